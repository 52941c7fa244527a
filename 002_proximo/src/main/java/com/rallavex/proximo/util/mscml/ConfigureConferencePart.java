/*
 * Builds the configure_conference request part carried inside MscmlRequest. Callers set the
 * attributes, the optional input and output gains and any event subscriptions, then toString
 * writes them as MSCML. Attributes at their defaults are left out, gain blocks appear only when
 * set, and the subscribe block appears only when at least one subscription was added. Equality is
 * object identity.
 */
package com.rallavex.proximo.util.mscml;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class ConfigureConferencePart implements RequestPart {

    private String id;

    /**
     * Zero means unset. Once set through the setter the value lies in 2..250, so zero is never
     * written.
     */
    private int reservedTalkerCount;

    /**
     * True by default, and only the false value is written, as reserveconfmedia="no".
     */
    private boolean confMediaReserved = true;

    private GainType inputGain;

    private GainType outputGain;

    /**
     * Subscriptions without their own equals, such as ActiveTalkerSubscription, are compared by
     * identity here, so adding two equal-looking objects gives two entries. Output order follows
     * HashSet iteration.
     */
    private Set<Subscription> events = new HashSet<Subscription>();

    public ConfigureConferencePart() {
    }

    public GainType getInputGain() {
        return inputGain;
    }

    public void setInputGain(GainType inputGain) {
        Validate.notNull(inputGain);
        this.inputGain = inputGain;
    }

    public GainType getOutputGain() {
        return outputGain;
    }

    public void setOutputGain(GainType outputGain) {
        Validate.notNull(outputGain);
        this.outputGain = outputGain;
    }

    /**
     * Returns the live set, so changes a caller makes to it show up in toString.
     */
    public Set<Subscription> getEvents() {
        return events;
    }

    public void addSubscription(Subscription subscribedEvent) {
        Validate.notNull(subscribedEvent);
        this.events.add(subscribedEvent);
    }

    public void removeSubscription(Subscription subscribedEvent) {
        this.events.remove(subscribedEvent);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        Validate.notNull(id);
        this.id = id;
    }

    public boolean isConfMediaReserved() {
        return confMediaReserved;
    }

    public void setConfMediaReserved(boolean confMediaReserved) {
        this.confMediaReserved = confMediaReserved;
    }

    public int getReservedTalkerCount() {
        return reservedTalkerCount;
    }

    public void setReservedTalkerCount(int reservedTalkerCount) {
        Validate.isTrue(reservedTalkerCount >= 2 && reservedTalkerCount <= 250);
        this.reservedTalkerCount = reservedTalkerCount;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With id "c1", confMediaReserved false and reservedTalkerCount 4, the opening tag is
        // <configure_conference id="c1" reserveconfmedia="no" reservedtalkers="4">.
        sb.append("<configure_conference");
            if (null != this.id) {
                sb.append(String.format(" id=\"%s\"", this.id));
            }
        
            if (!confMediaReserved) {
                sb.append(" reserveconfmedia=\"no\"");
            }
        
            if ( 0 != this.reservedTalkerCount ) {
                sb.append(String.format(" reservedtalkers=\"%d\"", this.reservedTalkerCount));
            }
        sb.append(">\r\n");
        
        if (null != this.inputGain) {
            sb.append("<inputgain>\r\n");
                sb.append(this.inputGain.toString());
            sb.append("</inputgain>\r\n");
        }

        if (null != this.outputGain) {
            sb.append("<outputgain>\r\n");
                sb.append(this.outputGain.toString());
            sb.append("</outputgain>\r\n");
        }
        
        if ( 0 != this.events.size() ) {
            sb.append("<subscribe>\r\n");
                sb.append("<events>\r\n");
                for (Subscription s : this.events) {
                    sb.append(s.toString());
                }
                sb.append("</events>\r\n");
            sb.append("</subscribe>\r\n");
        }
        sb.append("</configure_conference>\r\n");
        return sb.toString();
    }
    
    public boolean equals(Object o) {
        return super.equals(o);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
}
