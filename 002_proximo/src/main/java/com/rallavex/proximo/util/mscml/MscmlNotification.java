package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

/**
 *  At present there is only one type of notification, instantiated here as the
 *  "ActiveTalkerEvent".  Use this as the basis for other notification types
 *  if you need to.
 */
public class MscmlNotification implements MscmlBody {

    /**
     * Left null by the default constructor. Parsing fills it through setConferenceEvent.
     */
    private ConferenceEventBase conferenceEvent;

    public MscmlNotification() {
        
    }

    /**
     * @return the conference event
     */
    public ConferenceEventBase getConferenceEvent() {
        return conferenceEvent;
    }

    /**
     * @param conferenceEvent the conference event to set
     */
    public void setConferenceEvent(ConferenceEventBase conferenceEvent) {
        Validate.notNull(conferenceEvent);
        this.conferenceEvent = conferenceEvent;
    }

    /**
     * The conference event must be set, otherwise this throws NullPointerException.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<notification>\r\n");
            sb.append(this.conferenceEvent.toString());
        sb.append("</notification>\r\n");
        return sb.toString();
    }
}
