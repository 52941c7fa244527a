/*
 * Handles one socket connection from the media processor on a dedicated thread. The connection
 * carries frames of a 4-byte message id, a 4-byte length and an XML payload. While the H.323 stack
 * reports that it is started, run() calls handleRequest over and over. Each frame is unmarshalled
 * and passed with its id and the socket's output stream to the
 * MediaProcessorToCallControlRequestProcessor singleton, which produces the reply. Any
 * SocketException, IOException or JAXBException stops the loop, and the socket is closed in the
 * finally block.
 */
package com.rallavex.cmad.service.skeleton;

import com.rallavex.cmad.callcontrol.h323.CcH323Stack;
import com.rallavex.cmad.processor.MediaProcessorToCallControlRequestProcessor;
import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.JaxbXmlUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

/**
 * Skeleton implementation
 * 
 */
public class MediaProcessorToCallControlSkeleton extends Thread {
    private Socket socket;

    private static String encoding = "UTF-8";

    private static Logger log = Logger.getLogger(MediaProcessorToCallControlSkeleton.class);

    public MediaProcessorToCallControlSkeleton(Socket socket) {
        this.socket = socket;
    }

    /**
     * Never returns normally; it leaves only through an exception, and until the stack has started
     * it keeps testing without touching the stream.
     */
    public void run() {
        try {
            InputStream s = socket.getInputStream();
            MediaProcessorToCallControlRequestProcessor processor = MediaProcessorToCallControlRequestProcessor
                    .getInstance();
            while (true) {
                if (CcH323Stack.getInstance().isStackStarted()) {
                    this.handleRequest(s);
                }

            }
        } catch (SocketException e) {
            // handleRequest throws this when the peer ends the stream before a new frame begins.
            log.warn("Remote site has been disconneted.", e);
        }

        catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);

        } finally {
            try {
                // Closing here covers every way out of the loop, including bad lengths and XML
                // that fails to parse.
                socket.close();
            } catch (IOException e) {
                log.error("Catch Exception: ", e);
            }
        }
    }

    /**
     * Example: header bytes decoding to id 42 and length 500 allocate a 500-byte array, read the
     * payload into it, and dispatch the parsed object under id 42.
     */
    private void handleRequest(InputStream s) throws SocketException, IOException, JAXBException {
        byte[] msgIdLengthBuffer = new byte[4];
        // The first read can deliver 1 to 4 bytes; -1 signals end of stream, and 0 falls through
        // to the short sleep.
        int msgIdRead = s.read(msgIdLengthBuffer, 0, 4);
        if (msgIdRead == -1) {
            throw new SocketException("Remote site has been disconneted.");
        }
        if (msgIdRead > 0) {
            // Reads the bytes of the id still missing after the first partial read.
            CMADUtil.readFully(s, msgIdLengthBuffer, msgIdRead, 4);
            int msgId = CMADUtil.bytesToInt(msgIdLengthBuffer);
            int requestLength = 0;
            CMADUtil.readFully(s, msgIdLengthBuffer, 0, 4);
            requestLength = CMADUtil.bytesToInt(msgIdLengthBuffer);
            log.info("Received a xml request id:" + msgId + " length:" + requestLength);
            // Bounds the length before it sizes an array, so a negative or oversized value ends
            // the connection instead of failing at allocation.
            if (requestLength < 0 || requestLength > CMADUtil.MAX_FRAME_LENGTH) {
                throw new IOException("Invalid request length: " + requestLength);
            }
            byte[] requestContent = new byte[requestLength];

            int receivedPayloadLength = CMADUtil.readFully(s, requestContent, 0, requestLength);
            // Payloads under 1000 bytes are logged as text in the platform default charset.
            if (requestLength < 1000) {
                log.info(new String(requestContent));
            }
            // A -1 from readFully skips dispatch for this frame and sleeps 3 ms before the caller
            // loops.
            if (receivedPayloadLength == -1) {
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (receivedPayloadLength == 4) {
                // A 4-byte payload is not parsed; the processor receives a new plain Object for
                // it.
                Object jo = new Object();
                MediaProcessorToCallControlRequestProcessor.getInstance().process(jo, msgId, socket.getOutputStream());
            } else {
                // Wraps only the received byte count so that JAXB sees exactly the payload.
                ByteArrayInputStream bais = new ByteArrayInputStream(requestContent, 0, receivedPayloadLength);
                Object jo = JaxbXmlUtil.unmarshalRequest(bais);
                MediaProcessorToCallControlRequestProcessor.getInstance().process(jo, msgId, socket.getOutputStream());
            }

        } else {
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
