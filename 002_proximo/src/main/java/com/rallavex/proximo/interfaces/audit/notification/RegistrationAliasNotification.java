/*
 * Carries one alias, made of a type and a value, for a registration as a registration
 * notification, and renders it as an XML-like text block. The constructor fixes the event to the
 * registration alias event and passes zeros for the other numeric arguments. type is final, while
 * value is a public field that callers can reassign after construction. toString writes the
 * registration UUID as two signed long halves, or NULL markers when the UUID is absent, followed
 * by the type and the value.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationAliasType;

import java.util.UUID;

/**
 * Registration notification carrying an alias.
 */
public final class RegistrationAliasNotification extends RegistrationNotification {

    private static final long serialVersionUID = 1;

    /**
     * Alias type.
     */
    public final RegistrationAliasType type;

    /**
     * Alias value.
     */
    public String value;

    /**
     * Creates a notification for a registration alias.
     * 
     * @param registrationUuid registration UUID.
     * @param type alias type.
     * @param value alias value.
     */
    public RegistrationAliasNotification(UUID registrationUuid, RegistrationAliasType type, String value) {
        super(registrationUuid, 0, SystemFacet.ProximoEvent.REGISTRATION_ALIAS, 0); // Fake time value

        // Neither argument is checked, so a null type or value is stored as is.
        this.type = type;
        this.value = value;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder("<RegistrationAliasNotification>\n");
        buf.append("   <event>");
        buf.append(getEventName());
        buf.append("</event>\n");

        if (getRegistrationUuid() == null) {
            buf.append("   <uuidmsb>NULL</uuidmsb>\n");
            buf.append("   <uuidlsb>NULL</uuidlsb>\n");
        } else {
            buf.append("   <uuidmsb>");
            buf.append(getRegistrationUuid().getMostSignificantBits());
            buf.append("</uuidmsb>\n");
            buf.append("   <uuidlsb>");
            buf.append(getRegistrationUuid().getLeastSignificantBits());
            buf.append("</uuidlsb>\n");
        }

        // No datetime element is written, unlike the conference and network usage renderings.
        appendAttribute(buf, "type", type);
        appendAttribute(buf, "value", value);

        buf.append("</RegistrationAliasNotification>\n");
        return buf.toString();
    }
}
