/*
 * Dispatches decoded XML request objects to a CallControl service and writes a matching XML
 * response. The static initializer loads the service implementation by reflection from a fixed
 * class name and creates the single instance that getInstance returns. process checks the
 * request's runtime type against each request class in turn. It unpacks the matched request's
 * fields into one service call, puts any return value in the paired response type and marshals it
 * with the caller's correlation number to the output stream. A request of no listed type gets no
 * response written but is still logged.
 */
package com.rallavex.cmad.processor;

import com.rallavex.cmad.service.CallControl;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.AnswerTerminalReq;
import com.rallavex.cmad.xml.request.CallOverReq;
import com.rallavex.cmad.xml.request.CreateCallReq;
import com.rallavex.cmad.xml.request.DialTerminalReq;
import com.rallavex.cmad.xml.request.EndCallReq;
import com.rallavex.cmad.xml.request.GetCallInfoReq;
import com.rallavex.cmad.xml.request.GetCallStatisticsReq;
import com.rallavex.cmad.xml.request.GetLocalIPReq;
import com.rallavex.cmad.xml.request.GetTerminalInfoReq;
import com.rallavex.cmad.xml.request.HangUpTerminalReq;
import com.rallavex.cmad.xml.request.LoginReq;
import com.rallavex.cmad.xml.request.LogoutReq;
import com.rallavex.cmad.xml.request.MuteCallReq;
import com.rallavex.cmad.xml.request.SendContentReq;
import com.rallavex.cmad.xml.request.SendDTMFKeyReq;
import com.rallavex.cmad.xml.request.SetCallSettingsReq;
import com.rallavex.cmad.xml.request.StopContentReq;
import com.rallavex.cmad.xml.response.AnswerTerminalResp;
import com.rallavex.cmad.xml.response.CallOverResp;
import com.rallavex.cmad.xml.response.CreateCallResp;
import com.rallavex.cmad.xml.response.DialTerminalResp;
import com.rallavex.cmad.xml.response.EndCallResp;
import com.rallavex.cmad.xml.response.GetCallInfoResp;
import com.rallavex.cmad.xml.response.GetCallStatisticsResp;
import com.rallavex.cmad.xml.response.GetLocalIPResp;
import com.rallavex.cmad.xml.response.GetTerminalInfoResp;
import com.rallavex.cmad.xml.response.HangUpTerminalResp;
import com.rallavex.cmad.xml.response.LoginResp;
import com.rallavex.cmad.xml.response.LogoutResp;
import com.rallavex.cmad.xml.response.MuteCallResp;
import com.rallavex.cmad.xml.response.SendContentResp;
import com.rallavex.cmad.xml.response.SendDTMFKeyResp;
import com.rallavex.cmad.xml.response.SetCallSettingsResp;
import com.rallavex.cmad.xml.response.StopContentResp;
import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.Terminal;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class CallControlRequestProcessor {
    
    /**
     * Fully qualified name loaded at class initialisation; the class must be on the classpath and
     * have an accessible no-argument constructor.
     */
    public static final String CLAZZ_NAME = "com.rallavex.cmad.service.CallControlImpl";
    /**
     * Shared by every caller through this static field; stays null if loading fails.
     */
    public static CallControl control;
    public static CallControlRequestProcessor instance;
    private static final Logger log = Logger.getLogger(CallControlRequestProcessor.class);
    
    static{
        // instance is assigned only after control succeeds, so any of the three caught exceptions
        // leaves instance null. A ClassCastException, thrown when the loaded class does not
        // implement CallControl, is not caught and fails class initialisation.
        try {
            control = (CallControl)Class.forName(CLAZZ_NAME).newInstance();
            instance = new CallControlRequestProcessor();
        } catch (InstantiationException e) {
            log.error("Catch Exception: ",e);
        } catch (IllegalAccessException e) {
            log.error("Catch Exception: ",e);
        } catch (ClassNotFoundException e) {
            log.error("Catch Exception: ",e);
        }
    }
    
    /**
     * Returns null when the service class could not be loaded, so callers must have a working
     * implementation on the classpath.
     */
    public static CallControlRequestProcessor getInstance(){
        return instance;
    }
    
    /**
     * Private so the static initializer is the only place an instance is made.
     */
    private CallControlRequestProcessor(){}

    /**
     * Suppression covers the raw List from GetCallStatistics. Exceptions from the service or from
     * marshalling propagate to the caller, and then no response is written for that request.
     */
    @SuppressWarnings("unchecked")
    public void process(Object req, int correlation, OutputStream out) throws IOException, JAXBException {
        if (req instanceof SendDTMFKeyReq) {
            SendDTMFKeyReq request = (SendDTMFKeyReq)req;
            // The response carries no data; it only tells the client, by correlation number, that
            // the key was sent.
            control.SendDTMFKey(request.getDtmfKey(), request.getTerminalId());
            JaxbXmlUtil.marshalResp(new SendDTMFKeyResp(), correlation, out);
        }else if (req instanceof LoginReq){
            LoginReq request = (LoginReq)req;
            // The nine login fields are passed positionally in this order, and the boolean outcome
            // is copied into LoginResp.
            boolean result = control.Login(request.getGatekeeperIp(), request.getGatekeeperPort(), 
                                           request.getE164Number(), request.getH323Alias(), 
                                           request.getDisplayName(), request.getSrcIPAddress(), 
                                           request.getCurrentCallRate(), request.getInboundCallRate(), 
                                           request.getOutboundCallRate());
            LoginResp response = new LoginResp();
            response.setResult(result);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof LogoutReq){
            LogoutReq request = (LogoutReq)req;
            boolean result = control.Logout();
            LogoutResp response = new LogoutResp();
            response.setResult(result);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof CreateCallReq){
            CreateCallReq request = (CreateCallReq)req;
            // CreateCall takes no arguments; the call id it returns is what later requests such as
            // DialTerminalReq, EndCallReq and MuteCallReq pass back as getCallId.
            String callId = control.CreateCall();
            CreateCallResp response = new CreateCallResp();
            response.setCallId(callId);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof DialTerminalReq){
            DialTerminalReq request = (DialTerminalReq)req;
            // The returned terminal id identifies the dialled party in later HangUpTerminal,
            // AnswerTerminal, GetTerminalInfo and SendDTMFKey requests.
            String terminalId = control.DialTerminal(request.getCallId(), request.getAddress(), request.getAddressType(), 
                                                     request.getRate(), request.getCallType());
            DialTerminalResp response = new DialTerminalResp();
            response.setTerminalId(terminalId);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof HangUpTerminalReq){
            HangUpTerminalReq request = (HangUpTerminalReq)req;
            control.HangUpTerminal(request.getCallId(), request.getTerminalId());
            JaxbXmlUtil.marshalResp(new HangUpTerminalResp(), correlation, out);
        }else if (req instanceof EndCallReq){
            EndCallReq request = (EndCallReq)req;
            control.EndCall(request.getCallId());
            JaxbXmlUtil.marshalResp(new EndCallResp(), correlation, out);
        }else if (req instanceof AnswerTerminalReq){
            AnswerTerminalReq request = (AnswerTerminalReq)req;
            control.AnswerTerminal(request.getCallId(), request.getTerminalId());
            JaxbXmlUtil.marshalResp(new AnswerTerminalResp(), correlation, out);
        }else if (req instanceof GetCallInfoReq){
            GetCallInfoReq request = (GetCallInfoReq)req;
            // The Call object from the service is set on the response and marshalled as returned.
            Call callInfo = control.GetCallInfo(request.getCallId());
            GetCallInfoResp response = new GetCallInfoResp();
            response.setCall(callInfo);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof GetTerminalInfoReq){
            GetTerminalInfoReq request = (GetTerminalInfoReq)req;
            Terminal terminalInfo = control.GetTerminalInfo(request.getTerminalId());
            GetTerminalInfoResp response = new GetTerminalInfoResp();
            response.setTerminal(terminalInfo);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof MuteCallReq){
            MuteCallReq request = (MuteCallReq)req;
            control.MuteCall(request.getCallId(), request.isMuted());
            JaxbXmlUtil.marshalResp(new MuteCallResp(), correlation, out);
        }else if (req instanceof SendContentReq){
            SendContentReq request = (SendContentReq)req;
            control.SendContent(request.getCallId());
            JaxbXmlUtil.marshalResp(new SendContentResp(), correlation, out);
        }else if (req instanceof StopContentReq){
            StopContentReq request = (StopContentReq)req;
            control.StopContent(request.getCallId());
            JaxbXmlUtil.marshalResp(new StopContentResp(), correlation, out);
        }else if (req instanceof GetCallStatisticsReq){
            GetCallStatisticsReq request = (GetCallStatisticsReq)req;
            // Statistics come back as a raw List and are copied element by element into the
            // response's media statistics list.
            List statistics = control.GetCallStatistics(request.getCallId(), request.getFilter());
            GetCallStatisticsResp response = new GetCallStatisticsResp();
            response.getMediaStatistics().addAll(statistics);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof GetLocalIPReq){
            GetLocalIPReq request = (GetLocalIPReq)req;
            String ip = control.GetLocalIP();
            GetLocalIPResp response = new GetLocalIPResp();
            response.setIpAddress(ip);
            JaxbXmlUtil.marshalResp(response, correlation, out);
        }else if (req instanceof SetCallSettingsReq){
            SetCallSettingsReq request = (SetCallSettingsReq)req;
            // The settings type and value go straight to the service, and the response is an empty
            // acknowledgement.
            control.SetCallSettings(request.getCallSettingsType(), request.getValue());
            JaxbXmlUtil.marshalResp(new SetCallSettingsResp(), correlation, out);
        }else if (req instanceof CallOverReq){
            CallOverReq request = (CallOverReq)req;
            control.CallOver(request.getCallId());
            JaxbXmlUtil.marshalResp(new CallOverResp(), correlation, out);
        }
        // Runs after every branch, including when none matched. A null req matches no instanceof
        // test and then throws NullPointerException here.
        log.info("Return response for "+req.getClass().getSimpleName());
    }

}
