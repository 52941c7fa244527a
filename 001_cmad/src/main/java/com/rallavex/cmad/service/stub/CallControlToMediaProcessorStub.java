/*
 * Client side of the link from call control to the media processor. It connects to a local port,
 * starts a CallControlToMediaProcessorResponseListener on the same socket and offers one blocking
 * method per request type. Each request method takes a fresh id from IDGenerator, builds the
 * request, marshals it onto the socket under writeLock, then waits on the listener's queue until
 * the response with that id arrives or awaitResponse gives up at the deadline. Errors are logged
 * and swallowed, and methods that return a value return null in that case. startUp must run before
 * any request, and getInstance caches only a stub whose listener has started.
 */
package com.rallavex.cmad.service.stub;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.IDGenerator;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.CloseChannelReq;
import com.rallavex.cmad.xml.request.GetCapsReq;
import com.rallavex.cmad.xml.request.GetHardwareInfoReq;
import com.rallavex.cmad.xml.request.GetMediaStatisticsReq;
import com.rallavex.cmad.xml.request.ResetVideoRateReq;
import com.rallavex.cmad.xml.request.SendDTMFKeyReq;
import com.rallavex.cmad.xml.request.SendKeyFrameReq;
import com.rallavex.cmad.xml.request.SetPortPropertiesReq;
import com.rallavex.cmad.xml.response.CloseChannelResp;
import com.rallavex.cmad.xml.response.GetCapsResp;
import com.rallavex.cmad.xml.response.GetHardwareInfoResp;
import com.rallavex.cmad.xml.response.GetMediaStatisticsResp;
import com.rallavex.cmad.xml.response.ResetVideoRateResp;
import com.rallavex.cmad.xml.response.SendDTMFKeyResp;
import com.rallavex.cmad.xml.response.SendKeyFrameResp;
import com.rallavex.cmad.xml.response.SetPortPropertiesResp;
import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.HardwareInfo;
import com.rallavex.cmad.xml.schema.PortId;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class CallControlToMediaProcessorStub {

    private Socket socket;

    /**
     * Stays null until a stub has connected and started its listener.
     */
    private static CallControlToMediaProcessorStub instance;

    private final static Logger log = Logger.getLogger(CallControlToMediaProcessorStub.class);

    /**
     * Reads every response on the socket for all request methods, which match their responses by
     * message id.
     */
    private CallControlToMediaProcessorResponseListener listener;

    /**
     * Serialises whole frames from concurrent callers so that one request's id, length and payload
     * bytes never interleave with another's.
     */
    private final Object writeLock = new Object();

    /**
     * If startUp fails, listener stays null and the unconnected stub is returned without being
     * cached, so the next call tries to connect again.
     */
    static synchronized public CallControlToMediaProcessorStub getInstance() {
        if (instance == null) {
            CallControlToMediaProcessorStub stub = new CallControlToMediaProcessorStub();
            stub.startUp();
            if (stub.listener == null) {
                return stub;
            }
            instance = stub;
        }

        return instance;
    }

    public void startUp() {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress("127.0.0.1", 50004));
            this.listener = new CallControlToMediaProcessorResponseListener(socket);
            this.listener.start();
        } catch (UnknownHostException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        }
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Only writes use the new socket; the listener keeps reading from the socket it was built
     * with.
     */
    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Sends the DTMF key for the terminal and blocks until the matching response arrives; the
     * response content is not used.
     */
    public void SendDTMFKey(DTMFKey key, String terminalId) {

        try {
            // These checks only log; execution goes on to the send either way.
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            // Written into the frame header and used by the listener as the map key, so it has to
            // differ from every other outstanding request's id, or one caller could take another's
            // response.
            int msgId = IDGenerator.nextId();
            SendDTMFKeyReq req = new SendDTMFKeyReq();
            req.setDtmfKey(key);
            req.setTerminalId(terminalId);

            log.info("send SendDTMFKey request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                // Flushed while writeLock is still held, so the complete frame is handed to the
                // socket before another caller can start writing.
                socket.getOutputStream().flush();
            }
            Object object;
            // Fixed once before waiting, so wake-ups caused by responses for other ids make this
            // caller poll again without extending its total wait.
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            // Polling and waiting under queue's lock means a response stored between the poll and
            // the wait is not missed, because the listener takes the same lock to put and notify.
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            // The cast expects the listener to have stored a SendDTMFKeyResp under this id.
            SendDTMFKeyResp resp = (SendDTMFKeyResp) object;

            log.info("receive SendDTMFKey response");

        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            // Restores the interrupt flag that wait cleared, so code further up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends a property name for the port and waits for the acknowledgement; any failure is only
     * logged.
     */
    public void SetPortProperties(PortId portId, String propertyName) {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            SetPortPropertiesReq req = new SetPortPropertiesReq();
            req.setPortId(portId);
            req.setPropertyName(propertyName);

            log.info("send SetPortProperties request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            SetPortPropertiesResp resp = (SetPortPropertiesResp) object;

            log.info("receive SetPortProperties response");

        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Asks the media processor for a key frame on the given port and blocks until it replies.
     */
    public void SendKeyFrame(PortId portId) {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            SendKeyFrameReq req = new SendKeyFrameReq();
            req.setPortId(portId);

            log.info("send SendKeyFrame request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                // getResponse returns null until the listener has stored this id's response; each
                // pass through the loop is one poll followed by one wait.
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            SendKeyFrameResp resp = (SendKeyFrameResp) object;

            log.info("receive SendKeyFrame response");

        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the capability string from the response, or null when sending, waiting or parsing
     * fails.
     */
    public String GetCaps() {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            // The request carries no fields; only the id in the frame header distinguishes it.
            GetCapsReq req = new GetCapsReq();

            log.info("send GetCaps request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            GetCapsResp resp = (GetCapsResp) object;

            log.info("receive GetCaps response");
            // resp is non-null here, because the wait loop exits only once getResponse has
            // returned an object.
            return resp.getCapabilityString();
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Returns the raw statistics list for the call, narrowed by filter, or null after a logged
     * failure.
     */
    public List GetMediaStatistics(String callId, String filter) {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            GetMediaStatisticsReq req = new GetMediaStatisticsReq();
            req.setCallId(callId);
            req.setFilter(filter);

            log.info("send GetMediaStatistics request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            GetMediaStatisticsResp resp = (GetMediaStatisticsResp) object;

            log.info("receive GetMediaStatistics response");
            return resp.getMediaStatistics();
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Returns the hardware description, or null when any step fails.
     */
    public HardwareInfo GetHardwareInfo() {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            GetHardwareInfoReq req = new GetHardwareInfoReq();

            log.info("send GetHardwareInfo request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            GetHardwareInfoResp resp = (GetHardwareInfoResp) object;

            log.info("receive GetHardwareInfo response");
            return resp.getHardwareInfo();
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Asks the media processor to close the port's channel and waits for its reply, which is not
     * inspected.
     */
    public void CloseChannel(PortId portId) {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            CloseChannelReq req = new CloseChannelReq();
            req.setPortId(portId);

            log.info("send CloseChannel request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            CloseChannelResp resp = (CloseChannelResp) object;

            log.info("receive CloseChannel response");

        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends the new video rate for the port and blocks for the response; errors are logged and the
     * method returns normally.
     */
    public void ResetVideoRate(PortId portId, int videoRate) {

        try {
            if (socket == null) {
                log.error("socket is null");
            }
            if (socket.getOutputStream() == null) {
                log.error("socket.getOutputStream() is null");
            }
            if (listener == null) {
                log.error("listener is null");
            }

            int msgId = IDGenerator.nextId();
            ResetVideoRateReq req = new ResetVideoRateReq();
            req.setPortId(portId);
            req.setVideoRate(videoRate);

            log.info("send ResetVideoRate request");
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgId, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            Object object;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((object = listener.getResponse(msgId)) == null) {

                    listener.awaitResponse(deadline);
                }
            }

            ResetVideoRateResp resp = (ResetVideoRateResp) object;

            log.info("receive ResetVideoRate response");

        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds a stub directly, bypassing getInstance; the listener thread it starts is not a
     * daemon, so the JVM keeps running after main returns while the connection stays open.
     */
    public static void main(String[] args) throws IOException {
        new CallControlToMediaProcessorStub().startUp();
    }
}
