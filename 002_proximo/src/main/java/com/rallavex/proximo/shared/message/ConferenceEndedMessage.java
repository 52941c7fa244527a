/*
 * Carries an ended conference and an optional end reason as an application message, and the nested
 * Signal carries a reason alone as a thrown signal. Depending on the constructor, either field may
 * be null. Equality and hashing use both fields, so two messages match only when their runtime
 * classes, conferences and reasons all match.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.application.utils.Conference;

public class ConferenceEndedMessage extends ApplicationMessage {
    private static final long serialVersionUID = 5364379892740418076L;

    protected final ConferenceEndReason endReason;

    /**
     * Not final, because setConference can replace it after construction; this changes hashCode,
     * which matters for a message already stored in a hash-based collection.
     */
    private Conference conf;

    public ConferenceEndedMessage(Conference conf) {
        this(conf, null);
    }

    public ConferenceEndedMessage(ConferenceEndReason endReason) {
        this(null, endReason);
    }

    public ConferenceEndedMessage(Conference conf, ConferenceEndReason endReason) {
        this.conf = conf;
        this.endReason = endReason;
    }

    public void setConference(Conference conf) {
        this.conf = conf;
    }

    public Conference getConference() {
        return this.conf;
    }

    public ConferenceEndReason getConferenceEndReason() {
        return this.endReason;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( (conf == null) ? 0 : conf.hashCode());
        result = prime * result + ( (endReason == null) ? 0 : endReason.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison keeps a ConferenceDisconnectedMessage from equaling a
        // ConferenceEndedMessage with the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ConferenceEndedMessage other = (ConferenceEndedMessage) obj;
        if (conf == null) {
            if (other.conf != null) {
                return false;
            }
        } else if (!conf.equals(other.conf)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough and also treats two
        // null reasons as equal.
        if (endReason != other.endReason) {
            return false;
        }
        return true;
    }


    public static class Signal extends ApplicationSignal {
        private static final long serialVersionUID = 1L;
        
        public final ConferenceEndReason endReason;
        
        public Signal(ConferenceEndReason endReason) {
            this.endReason = endReason;
        }
        
        @Override
        public String toString() {
            return "ConferenceEndedMessage.Signal " + endReason.toString();
        }

    }
}
