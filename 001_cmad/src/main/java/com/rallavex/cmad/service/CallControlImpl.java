/*
 * Implements the call-control service by handing each operation to one CallController and
 * converting between the XML schema types and the controller's data types with Transformer. Login
 * writes gatekeeper, identity and address values into the static H323StackConfiguration and Config
 * fields and then starts the stack, so these values must be in place before startStack runs. Many
 * methods catch CallException, log it and return null or nothing, so a caller often sees a failure
 * only as a null result. Logout releases all calls before it ends the stack.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.callcontrol.CallController;
import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.util.ControlUtils;
import com.rallavex.cmad.callcontrol.util.Transformer;
import com.rallavex.cmad.xml.schema.AddressType;
import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.CallSettingsType;
import com.rallavex.cmad.xml.schema.CallType;
import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.proximo.h323stack.util.RvCapBuilder;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;
import com.rallavex.proximo.util.Config;

import java.util.List;

import org.apache.log4j.Logger;

public class CallControlImpl implements CallControl {

	/**
	 * Taken from CallController.getInstance when this object is built; every method below acts on
	 * this one controller.
	 */
	private CallController callCtrl = CallController.getInstance();
	private static final Logger log =Logger.getLogger(CallControlImpl.class);
	@Override
	public boolean Login(String gatekeeperIp, int gatekeeperPort,
			String e164Number, String h323Alias, String displayName, String srcIPAddress,
			int rxCallRate, int txCallRate, int videoCallRate) {
	    // Stored before any checks, so a null or blank address is written as given.
	    Config.srcIPAddress = srcIPAddress;
        if (gatekeeperIp != null && !gatekeeperIp.trim().equals("")) {
            H323StackConfiguration.RAS_manualDiscovery = true;
            
            H323StackConfiguration.RAS_defaultGateKeeperIp = gatekeeperIp;
            H323StackConfiguration.RAS_defaultGateKeeperPort = gatekeeperPort;
        }else{
            H323StackConfiguration.RAS_manualDiscovery = false;
        }

        // A null or blank number leaves the earlier stack and controller values as they were. The
        // alias and display name below follow the same rule.
        if (e164Number != null && ! e164Number.trim().equals("")) {
            H323StackConfiguration.RAS_e164Number = e164Number;
            callCtrl.setLocalE164Number(e164Number);
        }

        if (h323Alias != null && !h323Alias.trim().equals("")) {
            H323StackConfiguration.RAS_H323Alias = h323Alias;
            callCtrl.setLocalH323Alias(h323Alias);
        }

        if (displayName != null && !displayName.trim().equals("")) {
            
            callCtrl.setSrcDisplayName(displayName);
        }
        
        // The rates are applied by position: rxCallRate sets the max rate, txCallRate the inbound
        // rate and videoCallRate the outbound rate.
        callCtrl.setMaxCallRate(rxCallRate);
        callCtrl.setInboundCallRate(txCallRate);
        callCtrl.setOutboundCallRate(videoCallRate);
        callCtrl.setScrIPAddress(srcIPAddress);
        // Runs last so the stack starts with every setting written above. Its result becomes
        // Login's result.
        return callCtrl.startStack();
	}

	@Override
	public boolean Logout() {
	    // Calls are released while the stack is still running, and only then is the stack ended.
	    callCtrl.releaseAllCalls();
		return callCtrl.endStack();
	}

	@Override
	public void AnswerTerminal(String callId, String terminalId) {
		try {
			callCtrl.answerTerminal(callId, terminalId);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
	}

	@Override
	public String CreateCall() {
		// Stays null if createCall throws, so a null return is how the caller sees the failure.
		String callId = null ;
		try {
			  callId = callCtrl.createCall();
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		return callId;
	}

	@Override
	public void EndCall(String callId) {
		try {
			callCtrl.endCall(callId);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
	}

	@Override
	public String DialTerminal(String callId, String address,
			AddressType addressType, int rate, CallType terminalType) {
		String chId = null;
		try {
			// The terminalType argument is not used here, because the data-layer CallType.H323 is
			// always passed. chId stays null if dialing throws.
			chId = callCtrl.dialTerminal(callId, address, Transformer.transform(addressType), rate, com.rallavex.cmad.callcontrol.data.CallType.H323);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		return chId;
	}

	@Override
	public Call GetCallInfo(String callId) {
		Call call = null;
		try {
			call = Transformer.transform(callCtrl.getCallInfo(callId));
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		return call;
	}

	@Override
	public Terminal GetTerminalInfo(String terminalId) {
		com.rallavex.cmad.callcontrol.data.Terminal t = null;
		Terminal terminal = null;
		// Catches any Exception, not only CallException, so a failure in either the lookup or the
		// conversion returns null.
		try {
			t = callCtrl.getTerminalInfo(terminalId);
			terminal = Transformer.transform(t);
		} catch (Exception e) {
			log.error(e, e.fillInStackTrace());
		}
		return terminal;
	}
	
	@Override
	public void HangUpTerminal(String callId, String terminalId) {

		try {
			callCtrl.hangUpTerminal(callId,terminalId);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
	}



	@Override
	public void MuteCall(String callId, boolean farSiteMute) {
		try {
			callCtrl.muteCall(callId, farSiteMute);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		
	}

	@Override
	public void SendContent(String callId) {
		try {
			callCtrl.sendContent(callId);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		
	}

	@Override
	public void StopContent(String callId) {
		try {
			callCtrl.stopContent(callId);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}
		
	}

	@Override
	public void SendDTMFKey(DTMFKey dtmfKey, String callID) {
		com.rallavex.cmad.callcontrol.data.DTMFKey dtmf = null;
		// The conversion runs outside the try, so anything it throws reaches the caller without
		// being logged.
		dtmf = Transformer.transform(dtmfKey);
		try {
			callCtrl.SendDTMFKey(dtmf, callID);
		} catch (CallException e) {
			log.error(e, e.fillInStackTrace());
		}	
	}

	@Override
	public List<MediaStatistics> GetCallStatistics(String callId,
			String chanId) {
		// This is the callcontrol package's CallNotification singleton, not the service interface
		// of the same name. Raw statistics are read from it and then handed to the controller for
		// processing.
		com.rallavex.cmad.callcontrol.CallNotification notification = com.rallavex.cmad.callcontrol.CallNotification.getInstance();
		List<MediaStatistics> statistics = notification.GetMediaStatistics(callId,chanId);
		List<MediaStatistics> modifiedStatistics = null;
		try {
			modifiedStatistics = callCtrl.processMediaStatistics(callId,chanId,statistics);
		} catch (CallException  e) {
			log.error(e, e.fillInStackTrace());
			// On failure the unprocessed statistics are returned rather than null.
			return statistics;			
		}
		return modifiedStatistics;	
	}

	@Override
	public String GetLocalIP() {
	    return ControlUtils.getLocalIPAddress();
	}

    @Override
    public void SetCallSettings(CallSettingsType settings,
            String value) {  
        com.rallavex.cmad.callcontrol.data.CallSettingsType callSettings;        
        callSettings = Transformer.transform(settings);
        // There is no try block, because this controller call declares no checked exception;
        // unchecked exceptions reach the caller.
        callCtrl.SetCallSettings(callSettings, value);
    }

    @Override
    public void CallOver(String callId) {
        // callId is not used. The over flag is set on the controller as a whole.
        callCtrl.SetCallOverFlag();
        // While cleanStackMemory is set, the stack is stopped and started again. The flag is
        // cleared only after the restart, so the next CallOver does not restart it a second time.
        // The result of startStack is ignored.
        if(RvCapBuilder.cleanStackMemory){
        	log.info("The stack occupy more than 45%, restart h323 stack");
        	callCtrl.stopStack();
        	callCtrl.startStack();
        	RvCapBuilder.cleanStackMemory = false;
        }
    }
	
}
