/*
 * Reads responses from the media processor's socket on a dedicated thread and hands them to the
 * threads that sent the requests. run() is a three-state parser (message id, length, content) that
 * unmarshals each complete frame, stores it in queue under its message id and notifies every
 * thread waiting on queue's monitor. Callers hold queue's lock, poll getResponse for their own id
 * and block in awaitResponse between polls. When run() ends for any reason, stopped is set under
 * the same lock and all waiters are woken.
 */
package com.rallavex.cmad.service.stub;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.JaxbXmlUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class CallControlToMediaProcessorResponseListener extends Thread {

    private Socket socket;

    /**
     * Current parser state; always one of the three STATE_ constants, starting at STATE_READID.
     */
    private String state;

    public final static String STATE_READID = "READ_MSGID";

    public final static String STATE_READLENGTH = "READ_LENGTH";

    public final static String STATE_READCONTENT = "READ_CONTENT";

    public final static int MSGID_LENGTH = 4;

    public final static int PAYLOAD_HEADER = 4;

    private Logger log = Logger.getLogger(CallControlToMediaProcessorResponseListener.class);

    /* queue's key is messageId */
    Map<Integer, Object> queue = new HashMap<Integer, Object>();

    /** Set when run() ends; no response arrives after that. */
    private volatile boolean stopped;

    public CallControlToMediaProcessorResponseListener(Socket socket) {
        this.socket = socket;
        this.state = STATE_READID;
    }

    /**
     * Each frame is 4 id bytes, 4 length bytes, then the payload; for example, id 12 with length
     * 300 reads a 300-byte buffer and stores the parsed response under key 12.
     */
    public void run() {

        try {
            InputStream is = socket.getInputStream();
            byte[] buffer = null;
            int responseLength = 0;
            int msgId = 0;
            int receivedPayloadLength = 0;
            while (true) {
                if (state.equals(STATE_READID)) {
                    buffer = new byte[MSGID_LENGTH];
                    // readHeader returns 4 only once the id is complete, so any other non-negative
                    // result keeps the state and the next pass reads a fresh header.
                    receivedPayloadLength = readHeader(is, buffer);
                    if (receivedPayloadLength == -1) {
                        throw new IOException("Connection closed while reading header");
                    } else if (receivedPayloadLength == MSGID_LENGTH) {
                        msgId = CMADUtil.bytesToInt(buffer);
                        state = STATE_READLENGTH;
                        receivedPayloadLength = 0;
                    } else {
                        state = STATE_READID;
                    }
                } else if (state.equals(STATE_READLENGTH)) {
                    buffer = new byte[PAYLOAD_HEADER];
                    receivedPayloadLength = readHeader(is, buffer);
                    if (receivedPayloadLength == -1) {
                        throw new IOException("Connection closed while reading header");
                    } else if (receivedPayloadLength == PAYLOAD_HEADER) {
                        responseLength = CMADUtil.bytesToInt(buffer);
                        log.info("Received a response msgId:" + msgId + " length:" + responseLength);
                        // Rejected before the content buffer is allocated; the thrown IOException
                        // ends run() and wakes all waiters.
                        if (responseLength < 0 || responseLength > CMADUtil.MAX_FRAME_LENGTH) {
                            throw new IOException("Invalid response length: " + responseLength);
                        }
                        state = STATE_READCONTENT;
                        receivedPayloadLength = 0;
                    } else {
                        state = STATE_READLENGTH;
                    }
                } else if (state.equals(STATE_READCONTENT)) {

                    // With a length of 0 the read asks for 0 bytes, gets 0, and the loop exits at
                    // once, so an empty payload goes straight to unmarshalling.
                    buffer = new byte[responseLength];
                    do {
                        int temp = is.read(buffer, receivedPayloadLength, responseLength - receivedPayloadLength);
                        if (temp == -1) {
                            throw new IOException("Connection closed while reading response msgId:" + msgId);
                        } else {
                            receivedPayloadLength += temp;
                        }
                    } while (!(receivedPayloadLength >= responseLength));

                    if (receivedPayloadLength == responseLength) {
                        log.debug(new String(buffer));
                        Object jo;
                        try {
                            jo = JaxbXmlUtil.unmarshalResp(new ByteArrayInputStream(buffer, 0, receivedPayloadLength));
                        } catch (JAXBException e) {
                            log.error("Catch Exception: ", e);
                            state = STATE_READID;
                            receivedPayloadLength = 0;
                            continue;
                        }
                        synchronized (queue) {
                            // A second response with the same id replaces an unclaimed earlier
                            // one; notifyAll wakes every caller, and each rechecks for its own id.
                            queue.put(msgId, jo);
                            queue.notifyAll();
                        }
                        state = STATE_READID;
                        receivedPayloadLength = 0;
                    } else {
                        log.error("Exceed expecting bytes, response" + " msgId:" + msgId + " length:" + responseLength);
                    }
                }

            }

        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } finally {
            synchronized (queue) {
                // Set and notified under queue's lock, so callers blocked in wait wake up and see
                // stopped the next time they call awaitResponse.
                stopped = true;
                queue.notifyAll();
            }
        }
    }

    /** Called holding queue's lock; see CMADUtil.awaitResponse. */
    void awaitResponse(long deadline) throws IOException, InterruptedException {
        // Reads stopped at each call, so a caller that loops after a wake-up picks up a listener
        // that has ended.
        CMADUtil.awaitResponse(queue, stopped, deadline, "media processor");
    }

    /**
     * Returns the first read's result when it is 0 or -1; otherwise reads until buf is full, and
     * end of stream part way through throws.
     */
    private int readHeader(InputStream is, byte[] buf) throws IOException {
        int n = is.read(buf, 0, buf.length);
        if (n <= 0) {
            return n;
        }
        while (n < buf.length) {
            int temp = is.read(buf, n, buf.length - n);
            if (temp == -1) {
                throw new IOException("Connection closed while reading header");
            }
            n += temp;
        }
        return n;
    }

    /**
     * Removes the entry, so each response is handed out at most once; null means it has not
     * arrived yet. This locks the listener itself, not queue.
     */
    public synchronized Object getResponse(int msgId) {

        Object result;
        if (queue.containsKey(msgId)) {
            result = queue.remove(msgId);
        } else {
            result = null;
        }
        return result;

    }

}
