package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

/**
 * The purpose of {@code CallNotification} is to model the #notification
 * Proximo-internal messages in the system. 
 */

public final class CallNotification extends ProximoNotification {
    private static final long serialVersionUID = 1610002894375668629L;
    
    public CallNotification(UUID uuid,long sequence,EventTypeEnum event,String ... attributes) {
        super(uuid,sequence,event,attributes);
    }

    public CallNotification(long callUuidMsb, long callUuidLsb, long sequence, EventTypeEnum event, long datetime, String ... attributes) {
        // The UUID is rebuilt from its two 64-bit halves, the same halves that toString prints.
        super(new UUID(callUuidMsb, callUuidLsb), sequence, event, datetime, attributes);
    }
    
    /*
     * (non-Javadoc)
     * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
     */
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CALL_NOTIFICATION;
    }

    /**
     * @return The unique ID of the call, either a CallGUID or UUID depending on the source of the call.
     */
    public UUID getCallUuid() {
        return getSourceUuid();
    }
    
    /**
     * @return The sequence number for the call it is the incrementing of the current call. It 
     * starts from 0 and increases
     */
    public long getSequence() {
        return getSourceSequence();
    }
    
    /*
     * (non-Javadoc)
     * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#isValidNotification()
     */
    @Override
    public boolean isValidNotification() {
        // Only the UUID is checked; the sequence and attributes are not.
        return null != getSourceUuid();
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder    buf = new StringBuilder(  "<CallNotification>\n");
        buf.append("   <event>"   ).append(        getEventName()     ).append("</event>\n"   );
        // A null UUID prints "NULL" for both halves instead of throwing.
        if (null == getCallUuid()) {
            buf.append("   <uuidmsb>" ).append(        "NULL"             ).append("</uuidmsb>\n" );
            buf.append("   <uuidlsb>" ).append(        "NULL"             ).append("</uuidlsb>\n" );
        } else {
            // The halves print as signed decimal longs, so either one may be negative.
            buf.append("   <uuidmsb>" ).append(        getCallUuid().getMostSignificantBits() ).append("</uuidmsb>\n" );
            buf.append("   <uuidlsb>" ).append(        getCallUuid().getLeastSignificantBits() ).append("</uuidlsb>\n" );
        }
    
        buf.append("   <sequence>").append(        getSequence()     ).append("</sequence>\n");
        buf.append(         encodeAttributes());
        buf.append("   <datetime>").append(        getDateString()   ).append("</datetime>\n");
        buf.append("</CallNotification>\n"  );

        return buf.toString();
    }
}
