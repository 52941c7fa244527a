/*
 * Holds port counts, with video ports stored in parts-per-million so that fractional ports can be
 * represented, and audio ports stored as whole counts. Static helpers convert between whole ports
 * and ppm, round ppm up or down, and format ppm as a decimal string.
 */
package com.rallavex.proximo.shared.audit;

/**
 * Wrapper class for port information updates.
 *
 */
public class PortInfo {
	/**
	 * Virtual port parts-per-million
	 */
	public static final int PPM_FACTOR = 1000000;
	
    /**
     * The cast to long happens before the multiply, so large counts do not overflow int; for
     * example, 3 ports become 3,000,000.
     */
    public static long port2ppm(int portCnt) {
    	return PPM_FACTOR*(long)portCnt;
    }

	/**
	 * Rounds up: 1,500,000 ppm gives 2 ports.
	 */
	public static int roundUsedPpm(long ppm) {
		return (int)((ppm+PPM_FACTOR-1)/PPM_FACTOR);
	}

	/**
	 * Rounds down: 1,500,000 ppm gives 1 port.
	 */
	public static int roundFreePpm(long ppm) {
		return (int)(ppm/PPM_FACTOR);
	}

	/**
	 * 2,500,000 gives "2.5": the remainder 500,000 divided by 100,000 gives the digit 5 and leaves
	 * 0, so the loop ends without trailing zeros.
	 */
	static public String ppm2str(long ppm) {
		StringBuilder sb = new StringBuilder();
		if (ppm<0) {
			ppm = -ppm;
			sb.append('-');
		}
		sb.append(Long.toString(ppm/PPM_FACTOR));
		int r = (int)(ppm%PPM_FACTOR);
		if (0 != r)
			sb.append('.');
		int f = PPM_FACTOR;
		while (0 != r) {
			f /= 10;
			sb.append(r/f);
			r %= f;
		}
		return sb.toString();
	}

    private long videoPortsPpm;
    private int audioPorts;

    public PortInfo(int videoPorts, int audioPorts) {
        this(port2ppm(videoPorts), audioPorts);
    }

    /**
     * Public entry point for a raw ppm value, because the (long, int) constructor is private.
     */
    public static PortInfo ppm(long videoPortsPpm, int audioPorts) {
    	return new PortInfo( videoPortsPpm, audioPorts );
    }
    
    private PortInfo(long videoPortsPpm, int audioPorts) {
        this.videoPortsPpm = videoPortsPpm;
        this.audioPorts = audioPorts;
    }

    public long getVideoPortsPpm() {
        return videoPortsPpm;
    }
    public void setVideoPortsPpm(long portPpm) {
    	videoPortsPpm = portPpm;
    }
    
    public int getAudioPorts() {
        return audioPorts;
    }
    public void setAudioPorts(int audio) {
    	audioPorts = audio;
    }
    
}
