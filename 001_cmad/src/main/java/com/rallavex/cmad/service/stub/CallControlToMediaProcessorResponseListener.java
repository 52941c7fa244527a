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

    private String state;

    public final static String STATE_READID = "READ_MSGID";

    public final static String STATE_READLENGTH = "READ_LENGTH";

    public final static String STATE_READCONTENT = "READ_CONTENT";

    public final static int MSGID_LENGTH = 4;

    public final static int PAYLOAD_HEADER = 4;

    private Logger log = Logger.getLogger(CallControlToMediaProcessorResponseListener.class);

    /* queue's key is messageId */
    Map<Integer, Object> queue = new HashMap<Integer, Object>();

    public CallControlToMediaProcessorResponseListener(Socket socket) {
        this.socket = socket;
        this.state = STATE_READID;
    }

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
                    receivedPayloadLength = is.read(buffer, 0, MSGID_LENGTH);
                    if (receivedPayloadLength == -1) {

                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else if (receivedPayloadLength == MSGID_LENGTH) {
                        msgId = CMADUtil.bytesToInt(buffer);
                        state = STATE_READLENGTH;
                        receivedPayloadLength = 0;
                    } else {
                        state = STATE_READID;
                    }
                } else if (state.equals(STATE_READLENGTH)) {
                    buffer = new byte[PAYLOAD_HEADER];
                    receivedPayloadLength = is.read(buffer, 0, PAYLOAD_HEADER);
                    if (receivedPayloadLength == -1) {
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (receivedPayloadLength == PAYLOAD_HEADER) {
                        responseLength = CMADUtil.bytesToInt(buffer);
                        log.info("Received a response msgId:" + msgId + " length:" + responseLength);
                        if (responseLength < 0) {
                            throw new IOException("Invalid response length: " + responseLength);
                        }
                        state = STATE_READCONTENT;
                        receivedPayloadLength = 0;
                    } else {
                        state = STATE_READLENGTH;
                    }
                } else if (state.equals(STATE_READCONTENT)) {

                    buffer = new byte[responseLength];
                    do {
                        int temp = is.read(buffer, receivedPayloadLength, responseLength - receivedPayloadLength);
                        if (temp == -1) {
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            receivedPayloadLength += temp;
                        }
                    } while (!(receivedPayloadLength >= responseLength));

                    if (receivedPayloadLength == responseLength) {
                        log.debug(new String(buffer));
                        Object jo = JaxbXmlUtil.unmarshalResp(new ByteArrayInputStream(buffer, 0, receivedPayloadLength));
                        synchronized (queue) {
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
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        }
    }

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
