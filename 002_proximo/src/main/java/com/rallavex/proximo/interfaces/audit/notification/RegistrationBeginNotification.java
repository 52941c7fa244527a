/*
 * Carries the attributes recorded when a registration starts and renders them as an XML-like text
 * block through toString. The constructor gives the parent the registration id, a fixed sequence
 * of 0, the REGISTRATION_BEGIN event and the timestamp, then copies each descriptive value into
 * its own public field. toString writes the event name and the id split into two signed long
 * halves. It then writes one element per field through the inherited appendAttribute helper,
 * reading the fields as they stand when it is called.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.AuthenticationStatus;
import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationDeviceType;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationDirection;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationSignalingProtocol;

import java.util.UUID;

public final class RegistrationBeginNotification
        extends RegistrationNotification
{
    private static final long serialVersionUID = 1L;
    public                String  deviceId;        // local URI for this registration
    /**
     * Only signalingProtocol and authenticationStatus are final. The other public fields can be
     * reassigned after construction, and toString prints whatever they hold at that moment.
     */
    public final  RegistrationSignalingProtocol signalingProtocol;
    public                RegistrationDeviceType   deviceType;
    public                String  model;
    public                String  version;
    public                RegistrationDirection  direction;
    public                String  owner;
    public                String  ipAddress;
    public                String  site;
    public                String  territory;
    public                String  disposition;
    public                String  authenticationName;
    public final  AuthenticationStatus authenticationStatus;
    public                String  pathHeader;
    public                String  aor;
    public                String  fqdn;
    public                String  appserverName;
    public                String  appserverPort;

    public RegistrationBeginNotification(
            UUID  registrationUuid,
            long  datetime,
            String  deviceId,
            RegistrationSignalingProtocol signalingProtocol,
            RegistrationDeviceType  deviceType,
            String  model,
            String  version,
            RegistrationDirection direction,
            String  owner,
            String  ipAddress,
            String  site,
            String  territory,
            String  disposition,
            String  authenticationName,
            AuthenticationStatus  authenticationStatus,
            String  pathHeader,
            String  aor,
            String  fqdn,
            String  appserverName,
            String  appserverPort)
    {
        // The sequence passed up is always 0 for a begin notification, whatever the caller's own
        // counters hold.
        super(registrationUuid, 0, SystemFacet.ProximoEvent.REGISTRATION_BEGIN, datetime);

        this.deviceId             = deviceId;
        this.signalingProtocol    = signalingProtocol;
        this.deviceType           = deviceType;
        this.model                = model;
        this.version              = version;
        this.direction            = direction;
        this.owner                = owner;
        this.ipAddress            = ipAddress;
        this.site                 = site;
        this.territory            = territory;
        this.disposition          = disposition;
        this.authenticationName   = authenticationName;
        this.authenticationStatus = authenticationStatus;
        this.pathHeader           = pathHeader;
        this.aor                  = aor;
        this.fqdn                 = fqdn;
        this.appserverName        = appserverName;
        this.appserverPort        = appserverPort;
    }

    @Override
    public String toString()
    {
        // The element order below is fixed and differs from the field order. authenticationName
        // and authenticationStatus come before ipAddress, and datetime sits between disposition
        // (or pathHeader) and aor.
        StringBuilder buf = new StringBuilder("<RegistrationBeginNotification>\n");
        buf.append("   <event>");
        buf.append(getEventName());
        buf.append("</event>\n");
        // With no id, both halves are written as the literal NULL rather than omitted. This also
        // avoids calling the UUID accessors on a null reference.
        if	(null == getRegistrationUuid())
        {
            buf.append("   <uuidmsb>NULL</uuidmsb>\n");
            buf.append("   <uuidlsb>NULL</uuidlsb>\n");
        }
        else
        {
            buf.append("   <uuidmsb>");
            // The UUID is written as two signed decimal longs rather than its hyphenated form. For
            // example, an id whose high 64 bits are all set appears as uuidmsb -1.
            buf.append(getRegistrationUuid().getMostSignificantBits());
            buf.append("</uuidmsb>\n");
            buf.append("   <uuidlsb>");
            buf.append(getRegistrationUuid().getLeastSignificantBits());
            buf.append("</uuidlsb>\n");
        }
        appendAttribute(buf, "sequence",             getSequence());
        // Null fields are still written, because appending a null reference to a StringBuilder
        // produces the text null inside the element.
        appendAttribute(buf, "deviceId",             deviceId);
        appendAttribute(buf, "signalingProtocol",    signalingProtocol);
        appendAttribute(buf, "deviceType",           deviceType);
        appendAttribute(buf, "model",                model);
        appendAttribute(buf, "version",				 version);
        appendAttribute(buf, "direction",            direction);
        appendAttribute(buf, "owner",                owner);
        appendAttribute(buf, "authenticationName",   authenticationName);
        appendAttribute(buf, "authenticationStatus", authenticationStatus);
        appendAttribute(buf, "ipAddress",            ipAddress);
        appendAttribute(buf, "site",                 site);
        appendAttribute(buf, "territory",            territory);
        appendAttribute(buf, "disposition",          disposition);
        // pathHeader is the only field whose element is left out entirely when null. Every other
        // field always gets an element.
        if(null != pathHeader)
        {
        appendAttribute(buf, "pathHeader",           pathHeader);
        }
        // datetime comes from the parent's getDateString, not from the raw long given to the
        // constructor.
        appendAttribute(buf, "datetime",             getDateString());
        appendAttribute(buf, "aor",                  aor);
        appendAttribute(buf, "fqdn",                 fqdn);
        appendAttribute(buf, "appserverName",        appserverName);
        appendAttribute(buf, "appserverPort",        appserverPort);
        buf.append("</RegistrationBeginNotification>\n");
        return buf.toString();
    }
}
