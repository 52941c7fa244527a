package com.rallavex.cmad.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

/**
 * @Description Conversions for the frame header: each int (message id, body length) travels as
 *              4 bytes in network byte order (big-endian).
 */
public class CMADUtil {

	/** Largest body length a frame header may announce; the XML messages are a few KiB. */
	public static final int MAX_FRAME_LENGTH = 1 << 20;

	/** How long a request waits for its response, from the media processor or the UI. */
	public static final long RESPONSE_TIMEOUT_MS = 10000;

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	/**
	 * Reads into buffer from offset up to end, however TCP splits it; returns end. The remote
	 * side closing the connection first is a SocketException, as the skeletons treat it.
	 */
	public static int readFully(InputStream s, byte[] buffer, int offset, int end) throws IOException {
		while (offset < end) {
			int n = s.read(buffer, offset, end - offset);
			if (n == -1) {
				throw new SocketException("Remote site has been disconneted.");
			}
			offset += n;
		}
		return offset;
	}

	/**
	 * Called holding lock, on which a response listener stores responses and notifies: waits for
	 * the next one until the deadline. A listener that has stopped, or a passed deadline, is an
	 * IOException for the waiting request.
	 */
	public static void awaitResponse(Object lock, boolean listenerStopped, long deadline, String peer)
			throws IOException, InterruptedException {
		long left = deadline - System.currentTimeMillis();
		if (listenerStopped || left <= 0) {
			throw new IOException("No response from the " + peer);
		}
		lock.wait(left);
	}

}
