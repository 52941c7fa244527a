/*
 * Reads replies from a socket on its own thread and passes them, unmarshalled, to waiting callers
 * through a shared map keyed by message id. run() steps through three states: a 4-byte message id,
 * then a 4-byte payload length, then that many payload bytes. It unmarshals the XML payload,
 * stores it under its id and wakes every thread waiting on the map's monitor. Callers lock the
 * map, poll getResponse for their id and wait through awaitResponse between polls. When run() ends
 * for any reason, stopped is set and waiters are woken so they can see it.
 */
package com.rallavex.cmad.service.stub;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.JaxbXmlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class CallNotificationResponseListener extends Thread {
    
    private java.net.Socket socket;
    
    /**
     * Current parse step, one of the three STATE_ constants compared with equals. The constructor
     * sets it to STATE_READID, and after that only run() changes it.
     */
    private String state;
    
    public static final String STATE_READID      = "READ_MSGID";
    public static final String STATE_READLENGTH  = "READ_LENGTH";
    public static final String STATE_READCONTENT = "READ_CONTENT";
    
    /**
     * Byte sizes of the two header fields in front of each payload. Both fields are turned into
     * ints with CMADUtil.bytesToInt.
     */
    public static final int MSGID_LENGTH   = 4;
    public static final int PAYLOAD_HEADER = 4;
    
    private Logger       log   = Logger.getLogger(CallNotificationResponseListener.class);
    /**
     * Holds replies waiting to be picked up, keyed by message id. Its monitor guards the map and
     * carries the wakeups. A second reply with the same id replaces an unclaimed first one, and a
     * reply nobody claims stays in the map.
     */
    Map<Integer, Object> queue = new HashMap<Integer, Object>();

    /** Set when run() ends; no reply arrives after that. */
    private volatile boolean stopped;
    
    public CallNotificationResponseListener(java.net.Socket socket) {
        this.socket = socket;
        this.state = STATE_READID;
    }
    
    public void run() {
        try {
            // msgId and length are kept across loop passes because each is read in one state and
            // used in a later one.
            int msgId = 0;
            int length = 0;
            
            java.io.InputStream in = socket.getInputStream();
            int bytesRead = 0;
            while (true) {
                if (state.equals(STATE_READID)) {
                    // readFull keeps reading until the buffer is full, so a header that arrives in
                    // several pieces is still decoded whole.
                    byte[] temp = new byte[MSGID_LENGTH];
                    // End of stream is treated as closed and ends the listener.
                    bytesRead = readFull(in, temp);
                    if (bytesRead == -1) {
                        log.info("Connection closed");
                        return;
                    }
                    if (bytesRead == MSGID_LENGTH) {
                        msgId = CMADUtil.bytesToInt(temp);
                        state = STATE_READLENGTH;
                        bytesRead = 0;                
                    } else {
                        state = STATE_READID;
                    }         
                    
                } else
                if (state.equals(STATE_READLENGTH)) {
                    byte[] temp = new byte[PAYLOAD_HEADER];
                    bytesRead = readFull(in, temp);
                    if (bytesRead == -1) {
                        log.info("Connection closed");
                        return;
                    }
                    if (bytesRead == PAYLOAD_HEADER) {
                        length = CMADUtil.bytesToInt(temp);
                        log.info("Received a response msgId:" + msgId + " length:" + length);
                        state = STATE_READCONTENT;
                        bytesRead = 0;
                    } else {
                        state = STATE_READLENGTH;
                    }
                } else
                if (state.equals(STATE_READCONTENT)) {
                    // A negative length is logged and the frame is abandoned; parsing resumes by
                    // treating the next 4 bytes as a message id.
                    if (length < 0) {
                        log.error("Invalid payload length, response msgId:" + msgId + " length:" + length);
                        state = STATE_READID;
                        bytesRead = 0;
                        continue;
                    }
                    // The payload is read in pieces of at most 8192 bytes, each capped at what is
                    // still missing, so no bytes of the next frame are consumed; for length 20000,
                    // full reads ask for 8192, 8192 and then 3616. A length of 0 gives one
                    // zero-byte read and an empty payload for unmarshalling.
                    byte[] chunk = new byte[Math.min(length, 8192)];
                    java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream(chunk.length);
                    int bytesRead2 = 0;
                    do {
                      bytesRead2 = in.read(chunk, 0, Math.min(chunk.length, length - bytesRead));
                      if (bytesRead2 == -1) {
                          log.info("Connection closed, response msgId:" + msgId);
                          return;
                      } else {
                          content.write(chunk, 0, bytesRead2);
                          bytesRead += bytesRead2;
                      }
                    } while (bytesRead < length);
                    
                    if (bytesRead == length) {
                        byte[] resbit = content.toByteArray();
                        // The bytes are decoded with the platform default charset, for the debug
                        // log only.
                        log.debug(new String(resbit));
                        Object obj;
                        try {
                            // A payload that fails to unmarshal is logged and dropped, so no reply
                            // is stored under this id, and the loop goes back to reading an id.
                            obj = JaxbXmlUtil.unmarshalResp(new java.io.ByteArrayInputStream(resbit, 0, bytesRead));
                        } catch (JAXBException e) {
                            log.error("Catch Exception: ", e);
                            state = STATE_READID;
                            bytesRead = 0;
                            continue;
                        }
                                             
                        // Storing and notifying under the map's lock pairs with callers that check
                        // and wait under the same lock, so a reply stored before a caller starts
                        // waiting is found by that caller's next getResponse.
                        synchronized (queue) {
                            queue.put(msgId, obj);
                            queue.notifyAll();
                        }
                        
                        state = STATE_READID;
                        bytesRead = 0;
                        
                    } else {
                        log.error("Exceed expecting bytes, response msgId:" + msgId + " length:" + length);
                    }
                }
            }
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } finally {
            // Runs on end of stream, on IOException and on any other exit from run(). It sets
            // stopped under the map's lock so a woken waiter sees it.
            synchronized (queue) {
                stopped = true;
                queue.notifyAll();
            }
        }
    }

    /** Called holding queue's lock; see CMADUtil.awaitResponse. */
    void awaitResponse(long deadline) throws IOException, InterruptedException {
        // stopped is read on each call, so a caller looping around this method picks up the flag
        // once run() has ended.
        CMADUtil.awaitResponse(queue, stopped, deadline, "UI");
    }
    
    /**
     * Removes and returns the reply for msgId, or null if none is stored yet, so each reply is
     * handed out once. It locks the listener object, not the map; the stub calls it inside its
     * synchronized block on queue, the lock run() stores under.
     */
    public synchronized Object getResponse(int msgId) {
        if (queue.containsKey(msgId)) {
           return queue.remove(msgId);
        }
        return null;
    }   
    
    /**
     * Returns buf.length after looping over short reads, or -1 if the stream ends first,
     * discarding any bytes already read. For a 4-byte buffer, reads of 1 and 3 bytes give 4.
     */
    private static int readFull(java.io.InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n == -1) {
                return -1;
            }
            total += n;
        }
        return total;
    }
}
