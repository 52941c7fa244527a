/*
 * Immutable value holding the settings for a digit collect: the tone count, the flush flag, the
 * overall and inter-digit timeouts, and the terminating tones. Every field is public final and is
 * set once in the five-argument constructor. The shorter constructor delegates to it with a
 * seven-second inter-digit default. equals and hashCode compare all five fields and treat null on
 * both sides as equal, so two instances with the same settings match as map keys.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.Duration;

/**
 * Groups the parameters of the collect digits primitive.
 *
 */
public class CollectParameters
{
    /**
     * Shared static instance, reused by every object built without an explicit inter-digit
     * timeout.
     */
    public static final Duration DEFAULT_INTERDIGIT_TIMEOUT = Duration.newSeconds(7L);

    public final int numTones;
    public final boolean flush;

    // Overall timeout for the collect.
    public final Duration collectTimeout;

    // Maximum time allowed between two digits.
    public final Duration interdigitTimeout;

    // Tones that end the collect.
    public final String terminationTones;

    public CollectParameters(int numTones, boolean flush, Duration collectTimeout, Duration interdigitTimeout, String terminationTones)
    {
        this.numTones = numTones;
        this.flush = flush;
        this.collectTimeout = collectTimeout;
        this.interdigitTimeout = interdigitTimeout;
        this.terminationTones = terminationTones;
    }
    
    // Uses the default inter-digit timeout.
    public CollectParameters(int numTones, boolean flush, Duration collectTimeout, String terminationTones)
    {
        this(numTones, flush, collectTimeout, DEFAULT_INTERDIGIT_TIMEOUT, terminationTones);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((collectTimeout == null) ? 0 : collectTimeout.hashCode());
        // 1231 and 1237 are the primes Boolean.hashCode uses for true and false, so the two flag
        // values land on different hashes.
        result = prime * result + (flush ? 1231 : 1237);
        result = prime * result + ((interdigitTimeout == null) ? 0 : interdigitTimeout.hashCode());
        result = prime * result + numTones;
        result = prime * result + ((terminationTones == null) ? 0 : terminationTones.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CollectParameters other = (CollectParameters) obj;
        if (collectTimeout == null) {
            if (other.collectTimeout != null) return false;
        } else if (!collectTimeout.equals(other.collectTimeout)) return false;
        if (flush != other.flush) return false;
        if (interdigitTimeout == null) {
            if (other.interdigitTimeout != null) return false;
        } else if (!interdigitTimeout.equals(other.interdigitTimeout)) return false;
        if (numTones != other.numTones) return false;
        if (terminationTones == null) {
            if (other.terminationTones != null) return false;
        } else if (!terminationTones.equals(other.terminationTones)) return false;
        return true;
    }

    @Override
    public String toString() {
        // toString calls toMillis on both timeouts, so both must be non-null here, although equals
        // and hashCode accept null.
        return (flush ? "Flush, " : "No flush, ") + numTones + " tones, " + collectTimeout.toMillis() + "ms timeout, " +
                interdigitTimeout.toMillis() + "ms interdigit timeout, Term tones: " + terminationTones;
    }
}
