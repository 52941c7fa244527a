/*
 * Wraps one MSCML body (a request, response or notification) in the MediaServerControl root
 * element. toString, which toXml calls, writes the optional XML declaration, the root with version
 * 1.0 and the body's own XML. parse goes the other way, mapping incoming XML onto MscmlResponse,
 * MscmlNotification, ActiveTalkerEvent and Talker objects with a Commons Digester. It relies on
 * the enum converters that checkConverters registers globally with BeanUtils. Equality and hash
 * code depend only on the body.
 */
package com.rallavex.proximo.util.mscml;

import com.rallavex.proximo.util.LogTracer;

import java.io.StringReader;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.SetPropertiesRule;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 *  The default root element for an MSCML enabled message. It contains some of
 *  the other MSCML elements. 
 */
public class MscmlMessage {
    private static final LogTracer log = LogTracer.getLog(MscmlMessage.class);

    private static final String MSCML_VERSION = "1.0"; // value of version attribute

    /**
     * Controls only whether toString writes the <?xml version="1.0"?> line, and takes no part in
     * equals.
     */
    private boolean xmlHeaderEnabled = true;

    private MscmlBody body;
    
    public MscmlMessage() {
        checkConverters();
    }
    
    public MscmlMessage(MscmlBody body) {
        setBody(body);
    }

    /**
     * ConvertUtils keeps one process-wide registry. The five converters are registered together,
     * so finding a ResponseCode converter is taken to mean all are present, and repeat calls do
     * nothing.
     */
    protected void checkConverters() {
        if( null == ConvertUtils.lookup(ResponseCode.class) ) {
            ConvertUtils.register( new RequestType.Converter() , RequestType.class );
            ConvertUtils.register( new RecordMode.Converter(), RecordMode.class );
            ConvertUtils.register( new ResponseCode.Converter(), ResponseCode.class );
            ConvertUtils.register( new ResponseReason.Converter(), ResponseReason.class );
            ConvertUtils.register( new MixMode.Converter(), MixMode.class );
        }
    }
    
    /**
     * Parses into a new MscmlMessage pushed as the Digester root, so each top-level body reaches
     * its setBody. For <notification><conference uniqueid="c1"
     * numtalkers="2"><activetalkers><talker
     * callid="a"/></activetalkers></conference></notification>, the body is an MscmlNotification
     * holding an ActiveTalkerEvent with uniqueId "c1", numTalkers 2 and one Talker with callId
     * "a".
     */
    public static MscmlMessage parse(String xml) throws MscmlParseException {
        
        Digester digester = new Digester();
        MscmlMessage mscml = new MscmlMessage();
        digester.push(mscml);

        // <response request="..." reclength="..." playduration="...">
        digester.addObjectCreate("MediaServerControl/response", MscmlResponse.class);
        // Maps each listed XML attribute to the bean property at the same index, and BeanUtils
        // converts the attribute text to the property's type.
        SetPropertiesRule setResponseProps = new SetPropertiesRule(
                new String[] { "request", "reclength", "playduration" },
                new String[] { "requestType", "recordingLength", "playDuration" }
        );
        digester.addRule("MediaServerControl/response", setResponseProps);
        // Fires when the element ends, passing the finished response to setBody on the
        // MscmlMessage beneath it on the stack.
        digester.addSetNext("MediaServerControl/response", "setBody");

        // <notification>
        digester.addObjectCreate("MediaServerControl/notification", MscmlNotification.class);
        digester.addSetNext("MediaServerControl/notification", "setBody");
        
        // <notification><conference>
        digester.addObjectCreate("MediaServerControl/notification/conference", ActiveTalkerEvent.class);
        SetPropertiesRule setConferenceProps = new SetPropertiesRule(
                new String[] { "uniqueid", "numtalkers" },
                new String[] { "uniqueId", "numTalkers" } 
        );
        digester.addRule("MediaServerControl/notification/conference", setConferenceProps);
        digester.addSetNext("MediaServerControl/notification/conference","setConferenceEvent");

        // <notification><conference><activetalkers><talker>
        digester.addObjectCreate("MediaServerControl/notification/conference/activetalkers/talker", Talker.class);
        SetPropertiesRule setTalkerProps = new SetPropertiesRule(
                new String[] { "callid" },
                new String[] { "callId" }
        );
        digester.addRule("MediaServerControl/notification/conference/activetalkers/talker", setTalkerProps);       
        // No object is created for activetalkers, so the object beneath each Talker is the
        // ActiveTalkerEvent, and addTalker attaches it there.
        digester.addSetNext("MediaServerControl/notification/conference/activetalkers/talker","addTalker");
        
        try {
            // Do not resolve external entities from incoming XML
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return (MscmlMessage) digester.parse(new StringReader(xml));
        } catch (Exception ex) {
            // Any failure, including malformed XML or a failed conversion, is logged together with
            // the raw text and rethrown as the unchecked MscmlParseException, keeping the cause.
            log.error("Exception parsing xml from MscmlMessage");
            log.info(String.format("XML text was:%n%s",xml));
            throw new MscmlParseException("Mscml parse",ex);
        }
    }
    
    public String toXml() {
        return this.toString();
    }

    public boolean isXmlHeaderEnabled() {
        return xmlHeaderEnabled;
    }

    public void setXmlHeaderEnabled(boolean xmlHeaderEnabled) {
        this.xmlHeaderEnabled = xmlHeaderEnabled;
    }

    public String getVersion() {
        return MSCML_VERSION;
    }

    public MscmlBody getBody() {
        return body;
    }

    public void setBody(MscmlBody body) {
        Validate.notNull(body);
        this.body = body;
    }

    /**
     * Each typed getter returns the body cast to its type, or null when the body is of another
     * kind or unset.
     */
    public MscmlResponse getResponse() {
        return (this.body instanceof MscmlResponse)?((MscmlResponse)this.body):null;
    }

    public MscmlRequest getRequest() {
        return (this.body instanceof MscmlRequest)?((MscmlRequest)this.body):null;
    }

    public MscmlNotification getNotification() {
        return (this.body instanceof MscmlNotification)?((MscmlNotification)this.body):null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.xmlHeaderEnabled) {
            sb.append("<?xml version=\"1.0\"?>\r\n");
        }
        
        sb.append(String.format("<MediaServerControl version=\"%s\">\r\n", MSCML_VERSION));
            sb.append(this.body.toString());
        sb.append("</MediaServerControl>\r\n");
        return sb.toString();
    }

    public boolean equals(Object o) {
        if( this == o ) {
            return true;
        }
        if( !(o instanceof MscmlMessage) ) {
            return false;
        }
        MscmlMessage rhs = (MscmlMessage) o;
        return new EqualsBuilder()
                .append(rhs.getBody(), body)
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(body)
            .toHashCode();
    }
}
