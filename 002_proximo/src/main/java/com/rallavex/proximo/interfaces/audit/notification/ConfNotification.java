/*
 * Represents a conference event as a notification. The inherited source UUID and source sequence
 * belong to the conference, and an optional call UUID and call sequence tie it to one call.
 * Constructors take the UUIDs either as UUID objects or as most and least significant halves. The
 * superclass clones the attributes and rejects a null event or more attributes than the event
 * descriptor names. A notification is valid only when it has a conference UUID, and toString
 * renders every value as an XML-like block that ends with the encoded attributes and the formatted
 * datetime.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

public class ConfNotification extends ProximoNotification {
    private static final long serialVersionUID = 9047718288252589963L;
    private final UUID callUuid;
    private final Long callSequence;

    public ConfNotification(long confUuidMsb, long confUuidLsb, long confSequence, EventTypeEnum event,
            Long callUuidMsb, Long callUuidLsb, Long callSequence, long datetime, String... attributes) {
        super(new UUID(confUuidMsb, confUuidLsb), confSequence, event, datetime, attributes);
        // A call UUID is built only when both halves are present. For example, msb 5 with a null
        // lsb leaves callUuid null, so toString writes empty call UUID elements.
        this.callUuid = (null == callUuidMsb || null == callUuidLsb) ? null : new UUID(callUuidMsb, callUuidLsb);
        this.callSequence = callSequence;
    }

    public ConfNotification(UUID confUuid, long confSequence, EventTypeEnum event, UUID callUuid, Long callSequence, String... attributes) {
        // No datetime is passed here, so the superclass stamps System.currentTimeMillis() at
        // construction.
        super(confUuid, confSequence, event, attributes);
        this.callUuid = callUuid;
        this.callSequence = callSequence;
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
     */
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CONFERENCE_NOTIFICATION;
    }

    public UUID getConfUuid() {
        return getSourceUuid();
    }

    public UUID getCallUuid() {
        return callUuid;
    }

    public long getConfSequence() {
        return getSourceSequence();
    }

    /**
     * Returns the same value as getConfSequence, since both read the inherited source sequence.
     */
    public long getSequence() {
        return getSourceSequence();
    }

    public Long getCallSequence() {
        return callSequence;
    }

    public ConfNotification(UUID confUuid, long confSequence, EventTypeEnum event, long theDatetime, String... attributes) {
        super(confUuid, confSequence, event, theDatetime, attributes);
        callUuid = null;
        // With no call, the call sequence is 0L rather than null, so toString prints a
        // callsequence of 0. Only the first two constructors can leave it null.
        callSequence = 0L;
    }

    public ConfNotification(
    		UUID confUuid,
            SystemFacet.ProximoEvent event,
            String userDataA, //data
            String userDataB, //reserved
            String userDataC //reserved
    ) {
    	// ProximoEvent is passed where the superclass expects an EventTypeEnum. The sequence is
    	// fixed at 0 and the datetime comes from the current time. All three user data strings
    	// become attributes even when null, so the event descriptor must name at least three
    	// attributes or the superclass throws.
    	super(confUuid, 0L, event,
                new String[] {
                        userDataA,
                        userDataB,
                        userDataC
                }
        );
        callUuid = null;
        callSequence = 0L;
    }

    @Override
	public boolean isValidNotification() {
		// The call UUID is not required; a conference-only notification still counts as valid.
		return null != getSourceUuid(); //conf_notification must have a confuuid
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder("<ConfNotification>\n");
		buf.append("   <event>");
        buf.append(getEventName());
        buf.append("</event>\n");

        if (getConfUuid() == null) {
        	buf.append("   <confuuidmsb>NULL</confuuidmsb>\n");
        	buf.append("   <confuuidlsb>NULL</confuuidlsb>\n");
        } else {
        	buf.append("   <confuuidmsb>");
        	// Each half is written as a signed decimal long, so either half can be negative.
        	buf.append(getConfUuid().getMostSignificantBits());
        	buf.append("</confuuidmsb>\n");
        	buf.append("   <confuuidlsb>");
        	buf.append(getConfUuid().getLeastSignificantBits());
        	buf.append("</confuuidlsb>\n");
        }

		buf.append("   <confsequence>");
		buf.append(getConfSequence());
		buf.append("</confsequence>\n");

		if (callUuid != null) {
			buf.append("   <calluuidmsb>");
			buf.append(callUuid.getMostSignificantBits());
			buf.append("</calluuidmsb>\n");
			buf.append("   <calluuidlsb>");
			buf.append(callUuid.getLeastSignificantBits());
			buf.append("</calluuidlsb>\n");
		} else {
			buf.append("   <calluuidmsb/>");
			buf.append("   <calluuidlsb/>");
		}

		if (callSequence != null) {
			buf.append("   <callsequence>");
			buf.append(callSequence);
			buf.append("</callsequence>\n");
		} else {
			buf.append("   <callsequence/>");
		}

		buf.append(encodeAttributes());
		buf.append("   <datetime>");
		buf.append(getDateString());
		buf.append("</datetime>\n");
		buf.append("</ConfNotification>\n");
		return buf.toString();
	}
}
