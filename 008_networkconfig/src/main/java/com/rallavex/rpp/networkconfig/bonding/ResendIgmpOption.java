package com.rallavex.rpp.networkconfig.bonding;

/**
 * The number of IGMP messages that will be sent on the newly selected adapter when a new adapter is selected as a
 * result of a failover action.
 */
public final class ResendIgmpOption extends BondingOption<Byte> {

    /**
     * Constructor with the number of messages.
     *
     * @param value
     *            the number of messages to send
     */
    public ResendIgmpOption(final byte value) {
        // A byte, so counts above 127 cannot be held; fromString rejects them when parsing.
        super(value);
    }

    @Override
    public String getName() {
        return OptionName.RESEND_IGMP.name().toLowerCase();
    }
}
