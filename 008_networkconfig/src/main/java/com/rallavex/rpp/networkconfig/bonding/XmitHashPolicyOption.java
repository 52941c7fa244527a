package com.rallavex.rpp.networkconfig.bonding;

/**
 * The transmit hash policy option for balance-xor and 802.3ad modes.
 */
public final class XmitHashPolicyOption extends BondingOption<XmitHashPolicy> {

    /**
     * Constructor with a supplied XMIT hash policy value.
     *
     * @param policy
     *            the policy to use
     */
    public XmitHashPolicyOption(final XmitHashPolicy policy) {
        super(policy);
    }

    /**
     * Key is xmit_hash_policy; the value is parsed back by fromString with an upper-cased valueOf.
     */
    @Override
    public String getName() {
        return OptionName.XMIT_HASH_POLICY.name().toLowerCase();
    }

}
