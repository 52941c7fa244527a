package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;

import java.util.UUID;

/**
 * The purpose of {@code CdrPropertyNotification} is to model the notification
 * Proximo-internal messages in the system.
 * 
 */

public final class CdrPropertyNotification extends ProximoNotification implements Cloneable {
    private static final long serialVersionUID = 3889532408025017952L;
    /** Holds the value of this notification.*/
    private String value = "";
    /** Holds the type for this PropertyChange notification. */
    private SystemFacet.CdrProperty type = null;
    
    /**
     * Creates a new instance of CdrPropertyNotification with a sequence number of 0.
     *
     * @param sourceUuid The UUID of the source of the creation of the notification.
     * @param cdrType The type of the notification.
     * @param datetime The time in milliseconds of when the notification was created.
     */
    public CdrPropertyNotification(UUID sourceUuid, SystemFacet.CdrProperty cdrType,
            long datetime) {
        // Exactly three empty attribute placeholders are created, and clone copies indices 0 to 2,
        // so that count must stay 3.
        super(sourceUuid, 0L, SystemFacet.ProximoEvent.PROPERTY_CHANGE, datetime, new String[] {
                "", "", "" });
        this.type = cdrType;
    }
    
    /**
     * Creates a new instance of CdrPropertyNotification. In this version of the constructor the user
     * needs to pass in the notification's sequence number.
     * 
     * @param sourceUuid The UUID of the source of the creation of the notification.
     * @param sequence The sequence number to be associated with this notification.
     * @param cdrType The type of the notification that will be created.
     * @param datetime The time in milliseconds of when the notification was created.
     */
    public CdrPropertyNotification(UUID sourceUuid, long sequence, SystemFacet.CdrProperty cdrType, long datetime) {
        super(sourceUuid, sequence, SystemFacet.ProximoEvent.PROPERTY_CHANGE, datetime, new String[] { "", "", "" });
        this.type = cdrType;
    }
    
    /**
     * Set the notification object value.
     * 
     * @param val String representing the value to be set.
     */
    public void setValue(String val) {
        this.value = val;
    }
    
    /**
     * Get the notification object value.
     * 
     * @return String representing the value set.
     */
    public String getValue() {
        return this.value;
    }
    
    /**
     * Get the notification object type.
     * 
     * @return the type of the notification.
     */
    public SystemFacet.CdrProperty getType() {
        return this.type;
    }
    
    /**
     * Set the notification object type.
     * 
     * @param cdrType The new type to set.
     */
    public void setType(SystemFacet.CdrProperty cdrType) {
        this.type = cdrType;
    }
    
    /*
     * (non-Javadoc)
     * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
     */
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CDR_PROPERTY_NOTIFICATION;
    }
    
    /*
     * (non-Javadoc)
     * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#isValidNotification()
     */
    @Override
    public boolean isValidNotification() {
        // Constructors always set PROPERTY_CHANGE, so validity in practice rests on the source
        // UUID.
        return (null != getSourceUuid() && null != getEvent());
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public CdrPropertyNotification clone() {
        // The copy is rebuilt through the constructor rather than Object.clone, so the event stays
        // PROPERTY_CHANGE. The three attributes are then copied one by one.
        CdrPropertyNotification clone = new CdrPropertyNotification(getSourceUuid()
                                                , getSourceSequence()
                                                , getType()
                                                , getDatetime());
        clone.setAttValue(0, getAttValue(0));
        clone.setAttValue(1, getAttValue(1));
        clone.setAttValue(2, getAttValue(2));
        clone.setValue(getValue());
        return clone;
    }
}
