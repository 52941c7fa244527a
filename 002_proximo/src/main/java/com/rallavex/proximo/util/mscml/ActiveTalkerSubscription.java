/*
 * Builds the activetalkers subscription element that ConfigureConferencePart writes inside its
 * events block. Only non-default settings appear as attributes: report true with interval 30 gives
 * <activetalkers report="yes" interval="30"/>, while the defaults give a bare <activetalkers/>.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

public class ActiveTalkerSubscription implements Subscription {
    
    private static final int DEFAULT_INTERVAL = 60;

    // Written as report="yes" when set; omitted otherwise
    private boolean report = false;

    // Non-negative; only written when it differs from DEFAULT_INTERVAL
    private int interval = DEFAULT_INTERVAL;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        // Zero is allowed, and a negative value throws IllegalArgumentException from Validate.
        Validate.isTrue(interval >= 0);
        this.interval = interval;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<activetalkers");
        if (this.report) {
            sb.append(" report=\"yes\"");
        }
        // Setting the interval back to 60 drops the attribute, giving the same output as never
        // setting it.
        if (DEFAULT_INTERVAL != this.interval) {
            sb.append(String.format(" interval=\"%d\"", this.interval));
        }
        sb.append("/>\r\n");
        return sb.toString();
    }
}
