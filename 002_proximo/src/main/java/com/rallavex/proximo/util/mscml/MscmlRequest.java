/*
 * Wraps one request part, such as configure_leg or configure_conference, inside a request element.
 * toString writes <request>, the part's own XML, then </request>. The typed getters let a caller
 * get the part back as its concrete class. Equality and hash code come from the part alone.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 *  An MSCML Request is one which instructs the media server to take some
 *  specific action. There are many different request types.
 */
public class MscmlRequest implements MscmlBody {

    /**
     * Null until set, and both the constructor taking a part and setPart reject null.
     */
    private RequestPart part;

    public MscmlRequest() {

    }

    public MscmlRequest(RequestPart part) {
        setPart(part);
    }

    public RequestPart getPart() {
        return part;
    }

    public void setPart(RequestPart part) {
        Validate.notNull(part);
        this.part = part;
    }

    /**
     * Each typed getter returns the part cast to that class, or null when the part is of another
     * class or unset, so callers can try several getters in turn to find the kind.
     */
    public ConfigureConferencePart getConfigureConference() {
        return (this.part instanceof ConfigureConferencePart)?((ConfigureConferencePart)this.part):null;
    }

    public ConfigureLegPart getConfigureLeg() {
        return (this.part instanceof ConfigureLegPart)?((ConfigureLegPart)this.part):null;
    }

    public FaxPlayPart getFaxPlay() {
        return (this.part instanceof FaxPlayPart)?((FaxPlayPart)this.part):null;
    }

    public FaxRecordPart getFaxRecord() {
        return (this.part instanceof FaxRecordPart)?((FaxRecordPart)this.part):null;
    }

    public PlayCollectPart getPlayCollect() {
        return (this.part instanceof PlayCollectPart)?((PlayCollectPart)this.part):null;
    }

    public PlayRecordPart getPlayRecord() {
        return (this.part instanceof PlayRecordPart)?((PlayRecordPart)this.part):null;
    }

    public PlayPart getPlay() {
        return (this.part instanceof PlayPart)?((PlayPart)this.part):null;
    }

    public StopPart getStop() {
        return (this.part instanceof StopPart)?((StopPart)this.part):null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<request>\r\n");
            sb.append(this.part.toString());
        sb.append("</request>\r\n");
        return sb.toString();
    }

    /**
     * Delegates to the parts' equals. ConfigureLegPart and ConfigureConferencePart use identity,
     * so requests holding those parts are equal only when they share the same part object.
     */
    public boolean equals(Object o) {
        if( this == o ) {
            return true;
        }
        if( !(o instanceof MscmlRequest) ) {
            return false;
        }
        MscmlRequest rhs = (MscmlRequest) o;
        return new EqualsBuilder()
                .append(rhs.getPart(), part)
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(part)
            .toHashCode();
    }
}
