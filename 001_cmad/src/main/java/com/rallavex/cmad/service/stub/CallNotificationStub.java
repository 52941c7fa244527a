/*
 * Sends call-notification requests over one socket and blocks each caller until the reply carrying
 * the same message id comes back. getInstance hands out one shared object, and init attaches the
 * socket and starts a CallNotificationResponseListener reading replies from it. Each public method
 * takes a new id from IDGenerator, builds its request object and writes it under writeLock. It
 * then waits on the listener's map for the reply filed under that id. JAXB, I/O and interrupt
 * failures are logged rather than thrown, and every method returns void.
 */
package com.rallavex.cmad.service.stub;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.IDGenerator;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.FarSiteMuteStatusChangedReq;
import com.rallavex.cmad.xml.request.IncomingCallReq;
import com.rallavex.cmad.xml.request.SetAudioOnlyFlagReq;
import com.rallavex.cmad.xml.request.SetContentStatusReq;
import com.rallavex.cmad.xml.request.ShowNoVideoPictureReq;
import com.rallavex.cmad.xml.request.TerminalStatusChangedReq;
import com.rallavex.cmad.xml.response.FarSiteMuteStatusChangedResp;
import com.rallavex.cmad.xml.response.IncomingCallResp;
import com.rallavex.cmad.xml.response.SetAudioOnlyFlagResp;
import com.rallavex.cmad.xml.response.SetContentStatusResp;
import com.rallavex.cmad.xml.response.ShowNoVideoPictureResp;
import com.rallavex.cmad.xml.response.TerminalStatusChangedResp;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class CallNotificationStub {
    
    /**
     * Set by init and used by every send method for writing; the listener reads replies from this
     * same socket.
     */
    private java.net.Socket socket;
    
    /**
     * Created on the first getInstance call, before any socket is attached; init attaches one
     * afterwards.
     */
    private static CallNotificationStub instance;
     
    private static final Logger log = Logger.getLogger(CallNotificationStub.class); 
    
    /**
     * Created by init. The send methods lock its queue field directly while they wait for replies.
     */
    private CallNotificationResponseListener listener;
    
    /**
     * Serializes writes so frames from concurrent callers go out whole, one after another, on the
     * shared output stream. It is separate from the map lock, so a caller waiting for its reply
     * does not hold up other callers' writes.
     */
    private final Object writeLock = new Object();
    
    
    /**
     * The method is synchronized, so two threads calling it at once cannot create two instances.
     */
    public static synchronized CallNotificationStub getInstance() {
        if (instance == null) {
            instance = new CallNotificationStub();
        }
        return instance;
    }
    
    /**
     * Must run before any send method, since all of them use socket and listener.
     */
    public void init(java.net.Socket socket) {
        this.socket = socket;
        listener = new CallNotificationResponseListener(socket);
        listener.start();
    }
    
    public void IncomingCall(com.rallavex.cmad.xml.schema.Call call, com.rallavex.cmad.xml.schema.Terminal terminal) {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            // The reply is matched by the id the listener reads from the reply's own header, so
            // the pairing works when the peer sends back the id it received here.
            int msgid = IDGenerator.nextId();
                     
            IncomingCallReq req = new IncomingCallReq();
            req.setCall(call);
            req.setTerminal(terminal);

            log.info("send IncomingCall request");
            
            // flush pushes the framed request out before the wait starts, because the peer cannot
            // answer a request it has not yet received.
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
            
            
            Object resp = null;
            // The deadline is fixed once before waiting, so wakeups meant for other ids do not
            // restart the clock.
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            // The map's lock is taken before the first check, so a reply stored between the write
            // and this point is found by getResponse instead of being waited for.
            synchronized (listener.queue) {
                // Wakeups for other ids, or spurious ones, loop back into wait. The method returns
                // once the reply for msgid is present. No reply within
                // CMADUtil.RESPONSE_TIMEOUT_MS, or a listener that has stopped, is an IOException;
                // an interrupted wait also ends it.
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            IncomingCallResp response = (IncomingCallResp) resp;
            
            log.info("receive IncomingCall response");
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            // An interrupted wait is logged, the interrupt flag is restored and the method returns
            // without a reply.
            log.error("Catch Exception: ", e);
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Puts the call, terminal, new status and disconnect cause into one TerminalStatusChangedReq
     * and blocks in the same way until its reply arrives or the wait fails. The arguments go into
     * the request as given.
     */
    public void TerminalStatusChanged(com.rallavex.cmad.xml.schema.Call call, com.rallavex.cmad.xml.schema.Terminal terminal, com.rallavex.cmad.xml.schema.TerminalStatus terminalStatus, com.rallavex.cmad.xml.schema.DisconnectCause disconnectCause) {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            int msgid = IDGenerator.nextId();
                     
            TerminalStatusChangedReq req = new TerminalStatusChangedReq();
            req.setCall(call);
            req.setTerminal(terminal);
            req.setTerminalStatus(terminalStatus);
            req.setDisconnectCause(disconnectCause);
            
            log.info("send TerminalStatusChanged request");             
            
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }
                       
            Object resp = null;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                // Each pass takes the lock back after a wakeup and checks again. Only the reply
                // for this call's msgid ends the loop, and getResponse removes it from the map.
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            TerminalStatusChangedResp response = (TerminalStatusChangedResp) resp;
            
            log.info("receive TerminalStatusChanged response");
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
     * Sends only the muted flag and waits for the matching reply like the other methods.
     */
    public void FarSiteMuteStatusChanged(boolean muted) {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            int msgid = IDGenerator.nextId();
                     
            FarSiteMuteStatusChangedReq req = new FarSiteMuteStatusChangedReq();
            req.setMuted(muted);
            
            log.info("send FarSiteMuteStatusChanged request");             
            
            synchronized (writeLock) {
                // writeLock is held only for the write and flush, so another thread can send while
                // this one waits for its reply.
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }

            Object resp = null;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            // Waiting threads share this one monitor, so a reply for any id wakes all of them and
            // each rechecks its own id.
            synchronized (listener.queue) {
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            FarSiteMuteStatusChangedResp response = (FarSiteMuteStatusChangedResp) resp;
            
            log.info("receive FarSiteMuteStatusChanged response");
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
     * Sends the given content status and blocks until the reply with the same id arrives or the
     * wait fails.
     */
    public void SetContentStatus(com.rallavex.cmad.xml.schema.ContentStatus contentStatus) {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            int msgid = IDGenerator.nextId();
                     
            SetContentStatusReq req = new SetContentStatusReq();
            req.setContentStatus(contentStatus);
            
            log.info("send SetContentStatus request");             
            
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }

            Object resp = null;
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            SetContentStatusResp response = (SetContentStatusResp) resp;          
            log.info("receive SetContentStatus response");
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
     * Sends the audio-only flag; the request and wait follow the same steps as the other
     * notifications.
     */
    public void SetAudioOnlyFlag(boolean flag) {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            int msgid = IDGenerator.nextId();
                     
            SetAudioOnlyFlagReq req = new SetAudioOnlyFlagReq();
            req.setFlag(flag);
            
            log.info("send SetAudioOnlyFlag request");             
            
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }

            Object resp = null; 
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            SetAudioOnlyFlagResp response = (SetAudioOnlyFlagResp) resp;  
            log.info("receive SetAudioOnlyFlag response");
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
     * Sends a request with no fields set, so only the request type and the id reach the peer, and
     * then waits for the reply.
     */
    public void ShowNoVideoPicture() {
        try {
            if (socket == null) log.error("socket is null");
            if (socket.getOutputStream() == null) log.error("socket.getOutputStream() is null");
            if (listener == null) log.error("listener is null");
            
            int msgid = IDGenerator.nextId();
                     
            ShowNoVideoPictureReq req = new ShowNoVideoPictureReq();
        
            log.info("send ShowNoVideoPicture request");             
            
            synchronized (writeLock) {
                JaxbXmlUtil.marshalRequest(req, msgid, socket.getOutputStream());
                socket.getOutputStream().flush();
            }

            Object resp = null; 
            long deadline = System.currentTimeMillis() + CMADUtil.RESPONSE_TIMEOUT_MS;
            synchronized (listener.queue) {
                while ((resp = listener.getResponse(msgid)) == null) {
                    listener.awaitResponse(deadline);
                }
            }
           
            ShowNoVideoPictureResp response = (ShowNoVideoPictureResp) resp;
            
            log.info("receive ShowNoVideoPicture response");
        } catch (JAXBException e) {
            log.error("Catch Exception: ", e);
        } catch (IOException e) {
            log.error("Catch Exception: ", e);
        } catch (InterruptedException e) {
            log.error("Catch Exception: ", e);
            // Restoring the interrupt flag lets callers of this void method still see that the
            // thread was interrupted.
            Thread.currentThread().interrupt();
        }
    }   

}
