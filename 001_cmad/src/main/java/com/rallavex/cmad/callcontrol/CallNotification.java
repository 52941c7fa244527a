/*
 * Converts call-control objects into their XML schema counterparts through Transformer and
 * forwards them, one call per method, to either the user-interface stub (CallNotificationStub) or
 * the media processor stub (CallControlToMediaProcessorStub). getHardwareInfo and
 * GetMediaStatistics run the other way: they ask the media processor for data and hand it back to
 * the caller. The class keeps no per-call state, and a single eagerly created instance is shared
 * through getInstance. Only incomingCall catches exceptions, so failures in the other methods
 * reach their callers.
 */
package com.rallavex.cmad.callcontrol;

import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.callcontrol.data.DisconnectCause;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.h323.H323Terminal;
import com.rallavex.cmad.callcontrol.interfaces.MediaProcessorNotification;
import com.rallavex.cmad.callcontrol.interfaces.UserInterfaceNotification;
import com.rallavex.cmad.callcontrol.util.Transformer;
import com.rallavex.cmad.service.stub.CallControlToMediaProcessorStub;
import com.rallavex.cmad.service.stub.CallNotificationStub;
import com.rallavex.cmad.xml.schema.ContentStatus;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.proximo.h323stack.util.HardwareInfo;
import com.rallavex.proximo.interfaces.h323.H323Call;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is used for calling UI or Mediaprocessor interface to send events
 * @see UserInterfaceNotification
 * @see MediaProcessorNotification
 */
public class CallNotification implements UserInterfaceNotification, MediaProcessorNotification {
	
	private static final Logger log = Logger.getLogger(CallNotification.class);
	
	/**
	 * Created when the class loads, so getInstance always returns this one object without locking,
	 * and the private constructor stops any other instance from being made.
	 */
	private static final CallNotification instance = new CallNotification();
	
	private CallNotification() {
	}
	
	public static CallNotification getInstance() {
		return instance;
	}
	
	final boolean autoAnswer = true;


	@Override
	public void incomingCall(Call call, Terminal terminal) {
		try {
			log.info("!!!send incoming call into UI");
			// The cast runs before the null check. A null terminal casts without error and returns
			// early, while a terminal that is not an H323Terminal throws ClassCastException, which
			// the catch below logs.
			H323Terminal h323Terminal = (H323Terminal) terminal;
			// Returning here means a null terminal sends nothing to the UI.
			if (h323Terminal==null) return;
			com.rallavex.cmad.xml.schema.Call xmlCall = Transformer.transform(call);
			com.rallavex.cmad.xml.schema.Terminal xmlTerminal = Transformer
					.transform(h323Terminal);
			
			log.info("display name:" + h323Terminal.getDestDisplayName() + ";remoteIP:"
				+ h323Terminal.getRemoteIpAddress() + ";status:" + h323Terminal.getTerminalStatus());
	    	
			CallNotificationStub.getInstance().IncomingCall(xmlCall, xmlTerminal);
		} catch (Exception e) {
			// Any conversion or stub failure is logged and swallowed, so a failed incoming-call
			// notice never propagates to the caller.
			log.error(e, e);
		}
		
	}

	@Override
	public void terminalStatusChanged(Call call, Terminal terminal,
			TerminalStatus terminalStatus, DisconnectCause disconnectCause) {
		// Calling terminalStatus.toString() throws NullPointerException for a null status before
		// anything is converted, while a null disconnectCause only prints as "null".
		log.info("[ENTER]terminalStatusChanged:TerminalStatus:"+terminalStatus.toString()+";disconnectCause:"+disconnectCause);
		
		com.rallavex.cmad.xml.schema.Call xmlCall = Transformer.transform(call);
		com.rallavex.cmad.xml.schema.Terminal xmlTerminal = Transformer
				.transform(terminal);
		com.rallavex.cmad.xml.schema.TerminalStatus xmlTerminalStatus = Transformer
				.transform(terminalStatus);
		com.rallavex.cmad.xml.schema.DisconnectCause xmlDisconnectCause = Transformer
				.transform(disconnectCause);

		// There is no try/catch here, so a stub failure reaches the caller and the exit log line
		// below is skipped.
		CallNotificationStub.getInstance().TerminalStatusChanged(xmlCall,
				xmlTerminal, xmlTerminalStatus, xmlDisconnectCause);
		log.info("[EXIT]terminalStatusChanged");
	}
	
	@Override
	public void FarSiteMuteStatusChanged(boolean muted) {
		
		CallNotificationStub.getInstance().FarSiteMuteStatusChanged(muted);
	}
	
	@Override
	public void setContentStatus2UI(H323Call.ContentStatus contentStatus) {

		log.info("send content status to UI:" + contentStatus);
		// The H.323 stack's content status enum is mapped to the schema type, because the UI stub
		// accepts only schema objects.
		final ContentStatus xmlContentStatus = Transformer
				.transform(contentStatus);

		CallNotificationStub.getInstance().SetContentStatus(xmlContentStatus);
	}

	@Override
	public void setAudioOnlyFlag(boolean audioOnlyFlag) {
		
		CallNotificationStub.getInstance().SetAudioOnlyFlag(audioOnlyFlag);

	}
	@Override
	public void ShowNoVideoPicture() {
		
		CallNotificationStub.getInstance().ShowNoVideoPicture();
		
	}
	
	@Override
	public void setPortProperties(PortId portId, String propertyString){
		log.info("!!!!! Sending setPortProperties event to MP\n==portid:"+portId+"===propertyString:"+propertyString+"======");
		// Port ids are converted to the schema enum before they cross to the media processor.
		com.rallavex.cmad.xml.schema.PortId xmlPortId = Transformer.transform(portId);
		CallControlToMediaProcessorStub.getInstance().SetPortProperties(xmlPortId, propertyString);
	}

	/**
	 * Change RX video rate received from far site
	 */
	@Override
	public void ReSetVideoRate(PortId portId, int videoRate) {
		log.info("send ReSetVideoRate() to MP, portid:" + portId + ";videoRate:"+videoRate);
		com.rallavex.cmad.xml.schema.PortId xmlPortId = Transformer.transform(portId);
		CallControlToMediaProcessorStub.getInstance().ResetVideoRate(xmlPortId, videoRate);
	}

	@Override
	public void sendKeyFrameToMP(PortId staticPort) {
		log.info("!!!!! Sending sendKeyFrame event to MP");
		final com.rallavex.cmad.xml.schema.PortId xmlPort = Transformer
				.transform(staticPort);

		CallControlToMediaProcessorStub.getInstance().SendKeyFrame(xmlPort);
	}

	@Override
	public void SendDTMFKey(DTMFKey key, String clientCallId) {
		log.info("!!!!! Send DTMFKey into MP");
		com.rallavex.cmad.xml.schema.DTMFKey xmlDtmfKey = Transformer
				.transform(key);

		CallControlToMediaProcessorStub.getInstance().SendDTMFKey(xmlDtmfKey,
				clientCallId);
	}

	@Override
	public HardwareInfo getHardwareInfo() {
		// This is a request/response call: the media processor answers through the stub, and the
		// schema reply is then converted back into the stack's HardwareInfo.
		com.rallavex.cmad.xml.schema.HardwareInfo xmlHardwareInfo = CallControlToMediaProcessorStub
				.getInstance().GetHardwareInfo();

		HardwareInfo hardwareInfo = Transformer.transform(xmlHardwareInfo);
		// The log reads fields of hardwareInfo, so a null result from the conversion would throw
		// NullPointerException here, before the return.
		log.info("fetch hardware information from MP:CPU speed="
				+ hardwareInfo.CPUSpeed + ";core number="
				+ hardwareInfo.coreNum + ";pcName=" + hardwareInfo.pcName);
		return hardwareInfo;
	}

	/**
	 * GetMediaStatistics() is a method for getting media statistics information from MP
	 */
	@Override
	public List<MediaStatistics> GetMediaStatistics(String callId, String terminalId) {
		// The stub's list of schema MediaStatistics is returned as is, with no Transformer step,
		// unlike the other getters.
		return CallControlToMediaProcessorStub.getInstance().GetMediaStatistics(callId,terminalId);
	}

	@Override
	public void InactiveChannel(PortId portID) {
		
		
		log.info("!!!!! Sending InactiveChannel event to MP");
	}

	@Override
	public void ActiveChannel(PortId portID) {
		log.info("!!!!! Sending ActiveChannel event to MP");		
	}

	@Override
	public void CloseChannel(PortId portID) {
		log.info("!!!!! Sending CloseChannel event to MP["+portID+"]");	
		
		// The port is converted to the schema enum so the stub can tell the media processor which
		// channel to close.
		com.rallavex.cmad.xml.schema.PortId xmlPortId  = Transformer.transform(portID);
		
		CallControlToMediaProcessorStub.getInstance().CloseChannel(xmlPortId);	
		
	}

	@Override
	public String getCapabilities() {
		log.info("!!!!! Sending getCaps event to MP");
		return null;
	}
	
}
