/*
 * Builds audit message text from a fixed facility and log level that subclasses cannot change
 * after construction. getAuditMessage puts the header from getMessageHeader in front of the body
 * that each subclass supplies through getAuditMessageBody. Subclasses can use addMessageField to
 * append name/value pairs to the body.
 */
package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.shared.metadata.utils.Facility;
import com.rallavex.proximo.shared.metadata.utils.LogLevel;

/**
 * Build audit event messages.
 *
 */
public abstract class AbstractAuditMessageBuilder {
	private final Facility facility;
	private final LogLevel logLevel;

    public AbstractAuditMessageBuilder(Facility facility, LogLevel logLevel) {
        this.facility = facility;
        this.logLevel = logLevel;
    }

    public Facility getFacility() {
        return facility;
    }

    public LogLevel getLoglevel() {
        return logLevel;
    }

    /**
     * Appends " name=[value]"; for example name "user" and value "x" give " user=[x]". The leading
     * space separates fields, and a null value is written as "null".
     */
    protected void addMessageField(StringBuffer messageBuf, String name, String value) {
        messageBuf.append(" ");
        messageBuf.append(name);
        messageBuf.append("=[");
        messageBuf.append(value);
        messageBuf.append("]");
    }
    
    protected String getMessageHeader() {
        StringBuffer msgBuf = new StringBuffer();
        msgBuf.append(facility);
        msgBuf.append(" ");
        msgBuf.append(logLevel);
        return msgBuf.toString();
    }
    
    /**
     * Builds the complete audit message
     * 
     * @return The complete audit message
     */
    public String getAuditMessage() {
        // No separator is added between header and body, so the body must start with its own
        // space, as addMessageField output does.
        StringBuffer msgBuf = new StringBuffer();
        msgBuf.append(getMessageHeader());
        msgBuf.append(getAuditMessageBody());
        return msgBuf.toString();
    }

    /**
     * Builds the (no header) audit message body
     * 
     * @return The audit message body
     */
    protected abstract String getAuditMessageBody();

}
