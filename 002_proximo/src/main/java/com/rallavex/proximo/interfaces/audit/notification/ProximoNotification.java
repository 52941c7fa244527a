package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventDescriptor;
import com.rallavex.proximo.interfaces.audit.metadata.EventHelper;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.util.DateUtil;

import java.io.Serializable;
import java.util.UUID;

/**
 * The root of the Proximo notification object hierarchy.
 */
public abstract class ProximoNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The time at which this notification was generated. */
    private final long datetime;

    private final EventTypeEnum event;

    /**
     * Transient, so after deserialization this is null and is looked up again on first use.
     */
    private transient EventDescriptor __descriptor;

    /** The "parent" generic UUID which is associated with this notification. */
    private final UUID sourceUuid;
    
    /** The sequence for the source UUID. */
    private final long sourceSequence;

    /** Array of String values, mapping to the attribute names of the event descriptor. */
    String[] attributes;

    /** Creates a ProximoNotification.  All properties are set in the constructor, so make sure you know their values! */
    ProximoNotification(UUID theSourceUuid, long theSourceSequence, EventTypeEnum theEvent, long theDatetime, String... attribArgs) {
        this.sourceUuid = theSourceUuid;
        this.sourceSequence = theSourceSequence;
        if (theEvent == null) {
            throw new IllegalArgumentException("ProximoNotifications must have an event type.");
        }
        this.event = theEvent;
        this.datetime = theDatetime;
        // A null varargs array becomes an empty one. The clone keeps later writes to the caller's
        // array from reaching this notification.
        String[] tmpAttribs = attribArgs;
        if (tmpAttribs == null) {
            tmpAttribs = new String[0];
        }
        this.attributes = tmpAttribs.clone();

        // make sure the attribute set looks like the event set
        if (this.attributes.length > this.getDescriptor().attributeNames().length) {
            throw new IllegalArgumentException("Unable to create " + theEvent.name() + " notification with " + this.attributes.length + 
                    " attributes.  The event definition only includes " + this.getDescriptor().attributeNames().length + " attributes.");
        }
    }

    /** Creates a ProximoNotification, duplicating the supplied array for the attributes. */
    ProximoNotification(UUID theSourceUuid, long theSourceSequence, EventTypeEnum theEvent, String... attribs) {
        this(theSourceUuid, theSourceSequence, theEvent, System.currentTimeMillis(), attribs);
    }

    private EventDescriptor getDescriptor() {
        if (this.__descriptor == null) {
            // Looked up lazily and cached. Each attribute index maps to the descriptor name at the
            // same index.
            this.__descriptor = EventHelper.findDescriptor(this.event);
        }
        return this.__descriptor;
    }

    /**
     * The time at which this notification was generated.
     */
    public long getDatetime() {
        return this.datetime;
    }

    /**
     * Returns the type associated with the {@link ProximoNotification}.
     * One of the defined {@link NotificationType}s.
     * @return the type of the notification.
     */
    abstract public NotificationType getNotificationType();

    /**
     * Returns the {@link EventTypeEnum} associated with this notification.
     */
    public EventTypeEnum getEvent() {
        return event;
    }

    /**
     * Returns the internal descriptor string for the event.
     */
    String getEventName() {
        return event.getFullName();
    }

    /**
     * Returns the attribute value at the given index.
     * @param index
     * @return the String value of the attribute or null if the attribute does not exist.
     * @see EventDescriptor#attributeNames()
     */
    public String getAttValue(int index) {
        // Indexes at or past the attribute count give null. The index must not be negative.
        if (index < this.attributes.length) {
            return this.attributes[index];
        } else {
            return null;
        }
    }

    /**
     * Sets the attribute value associated with the index. If the attribute doesn't exist, ignored.
     * @param index
     * @param value
     * @see EventDescriptor#attributeNames()
     */
    public void setAttValue(int index, String value) {
        // Writes past the end are dropped silently. The array never grows.
        if (index < this.attributes.length) {
            this.attributes[index] = value;
        }
    }

    /**
     * Returns the attribute value associated with the attribute name.
     * @param name
     * @return the String value of the attribute or null if the attribute does not exist.
     * @see EventDescriptor#attributeNames()
     */
    public String getAttValue(String name) {
        if (name == null)   return null;
        // Only the first attributes.length descriptor names are searched. A name defined further
        // on gives null, as does an unknown name. The first match wins.
        for (int i = 0; i < this.attributes.length; i++) {
            if (name.equals(this.getDescriptor().attributeNames()[i])) {
                return this.attributes[i];
            }
        }
        return null;
    }

    /**
     * Returns the number of attributes in the notification.
     */
    public int getNumAttributes() {
        return this.attributes.length;
    }

    /**
     * A null value gives an empty element. An empty string is marked emptyString="true" so it
     * stays distinct from null.
     */
    static String encodeXml(String elementName, String value) {
        if (value == null) return "   <" + elementName + "/>\n";
        return "   <" 
            + elementName 
            + ((value.length() == 0) ? " emptyString=\"true\"" : "") 
            + "><![CDATA[" 
            + value.replace("]]>", "]]]]><![CDATA[>") // keep a "]]>" in the value from ending the CDATA section
            + "]]></" + elementName + ">\n";
    }

    /**
     * Returns a String, correctly encoded with all the attribute values in the message,
     * one value per line.  Useful in implementing {@link #toString()}.
     */
    protected String encodeAttributes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.attributes.length; i++) {
            sb.append(encodeXml(this.getDescriptor().attributeNames()[i], this.getAttValue(i)));
        }
        return sb.toString();
    }

    /**
     * The public interface to an attribute from this Notification.
     */
    public interface Attribute {

        /**
         * Returns the name of the attribute
         */
        public String getName();

        /**
         * Returns the human-readable title for this attribute
         */
        public String getTitle();

        /**
         * Returns the description for this attribute
         */
        public String getDescription();

        /**
         * Returns the value for this attribute
         */
        public String getValue();
    }

    public enum NotificationType {
        CALL_NOTIFICATION("Call Notification"),
        CDR_PROPERTY_NOTIFICATION("CDR Property Notification"),
        CONFERENCE_NOTIFICATION("Conference Notification"),
        REGISTRATION_NOTIFICATION("Registration Notification"),
        SUBSCRIPTION_NOTIFICATION("Subscription Notification"),
        NETWORK_USAGE_NOTIFICATION("Network Usage Notification"),
        ALERT_NOTIFICATION("Alert Notification"),
        API_NOTIFICATION("Api Notification"),
        CDR_SERVICE_EVENT_NOTIFICATION("CDR Service Event Notification"),
        ACL_NOTIFICATION("Acl Notification");

        /**
         * A public field that can be reassigned. It holds the display text, not the constant name.
         */
        public String name;

        private NotificationType(String theName) {
            this.name = theName;
        }

        @Override
        public String toString() {
            // Returns the display text, for example "Conference Notification". Use name() for the
            // constant.
            return this.name;
        }
    }

    /**
     * A utility method for formatting the date of this notification for inclusion
     * in for example an XML-formatted version of the notification.
     */
    protected String getDateString() {
        return DateUtil.format(this.datetime);
    }

    /**
     * See if this notification should be tagged as a valid notification.
     * @return true if the notification is valid, false otherwise.
     */
    public abstract boolean isValidNotification();

    public UUID getSourceUuid() {
        return this.sourceUuid;
    }

    public long getSourceSequence() {
        return this.sourceSequence;
    }
}
