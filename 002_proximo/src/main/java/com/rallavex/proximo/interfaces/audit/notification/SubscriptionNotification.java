package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

/**
 * An event that occurred for a subscription. The source UUID and source sequence number are the
 * unique identification of the subscription.
 *
 */
public class SubscriptionNotification extends ProximoNotification  {
    private static final long serialVersionUID = 2L;
    /**
     * role, description and inbound are not set by either constructor. They stay null until their
     * setters are called.
     */
    private String role;
    private String description;
    private Boolean inbound;

    /**
     * Constructs an event for the specified subscription.
     * @param subscriptionUuid the unique identifier of the subscription
     * @param sequence the unique active sequence number of the subscription
     * @param event the type of event
     * @param attributes the optional event attributes
     */
    public SubscriptionNotification(UUID subscriptionUuid, long sequence, EventTypeEnum event, long datetime, String... attributes) {
        super(subscriptionUuid, sequence, event, datetime, attributes);
    }

    /**
     * Same as the other constructor but takes no datetime, so the timestamp is left to the
     * superclass constructor.
     */
    public SubscriptionNotification(UUID uuid, long sequence, EventTypeEnum event, String... attributes){
        super(uuid, sequence, event, attributes);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.SUBSCRIPTION_NOTIFICATION;
    }

    /**
     * Returns the unique identifier of the event source subscription
     * @return the unique identifier of the event source subscription
     */
    public UUID getSubscriptionUuid() {
        return getSourceUuid();
    }

    /**
     * Returns the unique active sequence number of the event source subscription SIP dialog
     * @return the unique active sequence number of the event source subscription SIP dialog
     */
    public long getSequence() {
        return getSourceSequence();
    }


    @Override
    public boolean isValidNotification() {
        // A notification is valid whenever it has a source UUID. The sequence is not checked, so
        // zero or a negative value still passes.
        return null != getSourceUuid();
    }

    public void setInbound(Boolean inbound) {
        this.inbound = inbound;
    }

    /**
     * Boxed Boolean, so null means the direction was never set, as distinct from false.
     */
    public Boolean getInbound () {
        return this.inbound;
    }

    public void setRole(String role){
        this.role = role;
    }
    public String getRole(){
        return this.role;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return this.description;
    }

    /**
     * Writes one line: three spaces, then <name>value</name>, then a newline. A null attribute is
     * written as the text "null" by StringBuilder.append.
     */
    void appendAttribute(StringBuilder buf, String attributeName, Object attribute) {
        buf.append("   <" + attributeName + ">");
        buf.append(attribute);
        buf.append("</" + attributeName + ">\n");
    }
}
