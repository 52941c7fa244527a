/*
 * Base class for per-event registration notifications that carry an event type, a description, a
 * direction flag, endpoint addresses and free-form message contents. The caller supplies the facet
 * event. toString uses that event to choose the outer tag and to decide whether the direction and
 * addresses are printed. DESCRIPTION gives standard texts that callers pass in as the description
 * string.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationEventType;

import java.util.UUID;

public class RegistrationEventNotification
        extends RegistrationNotification
{
    private static final long                 serialVersionUID = 1L;

    /**
     * Each constant stores its display text and returns it from toString, which is what callers
     * pass as description. For example, REG_CONTROL_RESULT.toString() yields "Registration control
     * script result".
     */
    public enum DESCRIPTION {
  	  REGISTRATION_REQUEST("Registration request"),
  	  KEEP_ALIVE_REQUEST("Keep-alive request"),
  	  KEEP_ALIVE_CONFIRM("Accept keep-alive"),
  	  KEEP_ALIVE_REJECT("Reject keep-alive"),
  	  UNREGISTRATION_REQUEST("Unregistration request"),
  	  REG_CALL_FORWARD_EVENT_REQUEST("Call forward activation or deactivation event request"),
  	  REG_ALIAS_CHANGE_EVENT_REQUEST("Manually added alias change event request"),
  	  REG_HUNT_GROUP_EVENT_REQUEST("Join or leave hunt group event"),
  	  REG_CONTROL_RESULT("Registration control script result"),
  	  REG_STATE_RESULT("Registration state change result");
  	  
  	private String value;
	private DESCRIPTION(String regDescription){
		value=regDescription;
	}

    	@Override
    	public String toString(){
    		return value;
    	}
 }
    
    
    /**
     * eventType and inbound are final. description, messageContents and the two addresses stay
     * reassignable and are read when toString runs.
     */
    public final RegistrationEventType        eventType;
    public        String                      description;
    public final  boolean                     inbound;
    public        String                      messageContents;
    public        String                      remoteAddress;
    public        String                      localAddress;
    
    public RegistrationEventNotification(
    		SystemFacet.ProximoEvent proximoEvent,
    		UUID             registrationUuid,
            long             sequence,
            long             datetime,
            RegistrationEventType     eventType,
            String           description,
            boolean          inbound,
            String           remoteAddress,
            String           localAddress,
            String           messageContents)
    {
        // The event comes from the caller rather than being fixed, so one class serves several
        // event kinds. The sequence is passed through unchanged.
        super(registrationUuid, sequence, proximoEvent, datetime);
        this.eventType       = eventType;
        this.description     = description;
        this.messageContents = messageContents;
        this.inbound         = inbound;
        this.remoteAddress   = remoteAddress;
        this.localAddress    = localAddress;
    }
    
    @Override
    public String toString()
    {
    	    String tagName = null;
        StringBuilder buf = new StringBuilder();
        // Four events have their own tag. Any other event, including one added later, falls
        // through to RegCallForwardEventNotification.
        if(	this.getEvent() == SystemFacet.ProximoEvent.REGISTRATION_SIGNALING_MESSAGE)
        {
        	tagName = "RegistrationSignalingMessageNotification";	
        } 
        else if (this.getEvent() == SystemFacet.ProximoEvent.REG_HUNT_GROUP_EVENT) {
			tagName = "RegHuntGroupEventNotification";
		} else if (this.getEvent() == SystemFacet.ProximoEvent.REGISTRATION_CONTROL_RESULT) {
			tagName = "RegistrationControlResult";
		} else if (this.getEvent() == SystemFacet.ProximoEvent.REGISTRATION_STATE_RESULT) {
			tagName = "RegistrationStateResult";
		} else {
			tagName = "RegCallForwardEventNotification";
		}

		buf.append("<" + tagName + ">\n");

		buf.append("   <event>");
        buf.append(getEventName());
        buf.append("</event>\n");
        if	(null == getRegistrationUuid())
        {
            buf.append("   <uuidmsb>NULL</uuidmsb>\n");
            buf.append("   <uuidlsb>NULL</uuidlsb>\n");
        }
        else
        {
            buf.append("   <uuidmsb>");
            buf.append(getRegistrationUuid().getMostSignificantBits());
            buf.append("</uuidmsb>\n");
            buf.append("   <uuidlsb>");
            buf.append(getRegistrationUuid().getLeastSignificantBits());
            buf.append("</uuidlsb>\n");
        }
        // The event type is written under the element name role, not eventType.
        appendAttribute(buf, "sequence",        Long.toString(getSequence()));
        appendAttribute(buf, "role",            eventType);
        appendAttribute(buf, "description",     description);
        // inbound and the two addresses are printed only for the signaling message tag. The check
        // compares against the tag chosen above, so renaming that tag means changing this string
        // as well.
        if("RegistrationSignalingMessageNotification".equals(tagName))
        {
            appendAttribute(buf, "inbound",         Boolean.toString(inbound));
            appendAttribute(buf, "remoteAddress",   remoteAddress);
            appendAttribute(buf, "localAddress",    localAddress);
        }
        // messageContents is written as is, so multi-line bodies such as the control result text
        // keep their line breaks inside the element.
        appendAttribute(buf, "messageContents", messageContents);
        appendAttribute(buf, "datetime",        getDateString());
        buf.append("</" + tagName + ">\n");
        return buf.toString();
    }

}
