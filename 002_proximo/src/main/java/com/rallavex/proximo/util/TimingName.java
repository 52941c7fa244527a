package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.MonitoringUtils;

/**
 * Utility class handling timing name normalization.
 */
public class TimingName {
    /**
     * Fixed timing name
     */
    private final String name;

    /**
     * Constructor that takes in the initialization name and normalizes it.
     * @param fullName - name prior to processing
     */
    public TimingName(String fullName) {
        this.name = MonitoringUtils.fixSimonName(fullName);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
