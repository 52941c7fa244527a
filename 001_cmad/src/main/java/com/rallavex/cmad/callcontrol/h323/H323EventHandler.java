/*
 * Consumes events from the stack's event queue and turns each one into updates on the matching
 * terminal, the call controller and the user interface. Almost every handler first looks up the
 * Terminal for the event's call or channel through the CallManager singleton. It then changes that
 * terminal's rate, capabilities, flags or content status, and forwards the change to
 * CallController or CallNotification. A new call creates both the Call and its Terminal.
 * Capability events either store the initial capabilities or close and reopen channels for changed
 * ones. The content handlers switch the CVRX and CVTX ports between idle, isSending and
 * isReceiving. Some handlers log and return when no terminal is found, while others use the
 * looked-up terminal without a null check.
 */
package com.rallavex.cmad.callcontrol.h323;

import com.rallavex.cmad.callcontrol.CallController;
import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.CallManager;
import com.rallavex.cmad.callcontrol.CallNotification;
import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.data.TerminalStatusMode;
import com.rallavex.proximo.h323.media.CapabilityManager;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Call.CmDropCallReason;
import com.rallavex.proximo.interfaces.h323.H323Call.ContentStatus;
import com.rallavex.proximo.interfaces.h323.H323Capability.H323CapDiversion;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.data.H323SourceInfo;
import com.rallavex.proximo.interfaces.h323.events.CallCapabilitiesEvent;
import com.rallavex.proximo.interfaces.h323.events.CallControlStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNewCallEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNotifyEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.CallTerminalNumberEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelMiscCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelNewRateEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelParametersEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelSetAddressEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelSetRTCPAddressEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentIndicationEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentRequestEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentResponseEvent;
import com.rallavex.proximo.interfaces.h323.events.DisconnectLostContactEvent;
import com.rallavex.proximo.interfaces.h323.events.MasterSlaveStatusEvent;
import com.rallavex.proximo.interfaces.h323.events.ShowNoVideoPictureEvent;
import com.rallavex.proximo.interfaces.h323.util.H323EventWatcher;

import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;

/**
 * This H323EventHandler use to handle H323 Events such as IncomingCall or CallStateChange .
 */
public class H323EventHandler extends H323EventWatcher {

        /** The log. */
       	private static final Logger log = Logger.getLogger(H323EventHandler.class);
        /**
         * Singletons fetched once in the constructor and shared by every handler method.
         */
        private CallController callCtrl = null;
        private CallManager callManager = null;
        private CapabilityManager capMgr = null;

        /**
         * Instantiates a new h323 event handler.
         */
        public H323EventHandler(BlockingQueue<? extends H323Event> eventQueue) {
               // The watcher base class is given the stack's queue; the capability manager
               // receives the hardware info before any event is handled.
               super(eventQueue);
               this.callCtrl = CallController.getInstance();
               this.callManager = CallManager.getInstance();
               this.capMgr = CapabilityManager.getInstance();
               capMgr.setHardwareInfo(CallNotification.getInstance().getHardwareInfo());
        }

		/**
		 * Received and sent message events are accepted here but cause no action.
		 */
		@Override
		protected void handleCallMessageReceived(CallMessageReceivedEvent event) {
			
		}

		@Override
		protected void handleCallMessageSent(CallMessageSentEvent event) {
			
		}

		/* (non-Javadoc)
		 * @see com.rallavex.proximo.interfaces.h323.util.H323EventWatcher#handleNewCallEvent(com.rallavex.proximo.interfaces.h323.events.CallNewCallEvent)
		*/
		@Override
		protected void handleNewCallEvent(CallNewCallEvent event) {
			// Creates a Call and a Terminal bound to the stack call. When the terminal is null, or
			// the source signalling address is missing, the method returns without handing the
			// call to the controller, although the Call and Terminal have already been created.
			log.info("[ENTER]handleNewCallEvent() : A new call incoming!");
			// call h323 module to get the calling terminal ip address
            try {
                   String remoteIPAdress;
                   Call call = callManager.createCall();                  
                   
                   Terminal terminal = callManager.createTerminal(call
                                 .getCallId(), event.call);
                   if (terminal != null) {
	                   if(event.call.getSrcCallSignalAddress()==null){
	           			return;
	           		}
	                  // transform ip address from h323stack to the standard ip address
	                  // string format
	  				 remoteIPAdress = event.call.getSrcCallSignalAddress()
											.getAddress().toString();
					if (remoteIPAdress.charAt(0)=='/')
						remoteIPAdress=remoteIPAdress.substring(1);
					// The rate stored next is the smaller of the incoming call rate and the
					// manager's maximum, for example incoming 2048 with a maximum of 1024 gives
					// 1024; the cast requires the stack call to be an H323CallImpl.
					log.info("remoteIPAdress:"+remoteIPAdress);
					// set final bit rate value into the terminal.                   
					terminal.setCallRate(Math.min(((H323CallImpl)event.call).getIncomingCallRate(),callManager.getMaxCallRate()));                  
					                   
					terminal.setRemoteIPAddress(remoteIPAdress);                   
					// The terminal is marked OFFERING and typed H323 before the controller sees
					// it, so handleIncomingCall receives a fully filled terminal.
					terminal.setTerminalStatus(TerminalStatus.OFFERING); 
					terminal.setCallType(CallType.H323);
					callCtrl.handleIncomingCall(call, terminal);
					
                   }
             } catch (Exception e) {
                   // Any exception is logged and swallowed, so one bad incoming call does not end
                   // event processing.
                   log.error(e,e.fillInStackTrace());
             }
			    log.info("[EXIT]handleNewCallEvent()");
		}

        /**
     	 * Method update terminal state when call state change listener received the event.
     	 *
     	 * @param event the call state change event
     	 */
        protected void handleCallStateChange(CallStateChangeEvent event){
        		 // The stack's state and mode are mapped to TerminalStatus and TerminalStatusMode
        		 // by numeric value, and the stack's disconnect reason is passed through
        		 // unchanged.
        		 Terminal terminal = callManager.getTerminal(event.call);
        		 TerminalStatus termStatus=TerminalStatus.fromValue(event.state.getValue());
        		 TerminalStatusMode termStatusMode=TerminalStatusMode.fromValue(event.mode.getValue()); 
        		 callCtrl.handleTerminalCallStatusChange(terminal, 
        				 						termStatus,
        										termStatusMode, event.disconnectReason);
        		 		
        } 
        
        protected void handleCallControlStateChangeEvent(CallControlStateChangeEvent event){
        		Terminal terminal = callManager.getTerminal(event.call);
        		// Assumes the looked-up terminal is an H323Terminal; the cast fails otherwise.
        		callCtrl.handleTerminalCallControlStatusChange((H323Terminal)terminal,event.state);		
        }
        
        /**
         * Sign call in case event CallCapabilitiesEvent 
         *
         * @param event - CallCapabilitiesEvent
         */
        protected void handleCallCapabilitiesEvent(CallCapabilitiesEvent event){
        	// A null capsChanged means the initial capability exchange, and a non-empty list means
        	// renegotiated capabilities; an empty list leaves the terminal untouched.
        	H323Terminal terminal = (H323Terminal) (CallManager.getInstance().getTerminal(event.h323Call));
 	       	if (event.capsChanged == null)		// Call capabilities have not been changed.
 	       	{
 	       		// Initial case: the call rate and send capabilities are stored, and the audio-only
 	       		// flag is only ever set to true here, never cleared.
 	       		terminal.setCallRate(event.h323Call.getCallRate());
 	       		terminal.storeCapsForSend(event.capsForSend);
 	       		if (event.capsForSend.size() == 1 &&
 	       				H323TypeConverter.getDiversionForSend(event.capsForSend.get(0)) == H323CapDiversion.transmitAudioCapability)
 	       		{
 	       			// The call is audio only.
 	       			terminal.setAudioOnlyFlag(true);
 	       		}
 	       		// Init HD content status.
 	       		if (event.capsSetRemote.contentVideoList.isEmpty())
 	       		{
 	       			// When the remote side lists no content video capability, content is marked
 	       			// UnSupported on both the terminal and the UI.
 	       			terminal.setContentStatus(H323Call.ContentStatus.UnSupported);
 	       			CallNotification.getInstance().setContentStatus2UI(H323Call.ContentStatus.UnSupported);
 	       		}
    
 	       	}
 	       	else if ((event.capsChanged.size() != 0))		// Capability list is not empty.
 	       	{
 	       	    	// Renegotiation case: the rate is refreshed first, then the old channels are
 	       	    	// closed.
 	       	    	terminal.setCallRate(event.h323Call.getCallRate());
 	       	    	// Each changed capability's port is closed before the channels are reopened below.
 	       	    	for(Capability cap : event.capsChanged)
 	       	    	{
 	       	 	    H323CapDiversion capDiversion = H323TypeConverter.getDiversionForSend(cap);
 	       	 	    CallNotification.getInstance().CloseChannel(terminal.getPortIdByDiversion(capDiversion));
 	       	 	    // Only when the multiplexed-stream capability changes while content is being
 	       	 	    // sent is the UI told content is idle; the terminal's own content status stays
 	       	 	    // as it is.
 	       	 	    if(capDiversion == H323CapDiversion.transmitMultiplexedStreamCapability && terminal.getContentStatus() == H323Call.ContentStatus.isSending)
 	       	 	    {
 	       	 	    	CallNotification.getInstance().setContentStatus2UI(H323Call.ContentStatus.idle);
 	    			}
 	       	    	}
	       	
	       	// Unlike the initial branch, the audio-only flag here is recomputed both ways, true
	       	// only for a single transmit-audio capability.
	       	if (event.capsChanged.size() == 1 &&
 	       			H323TypeConverter.getDiversionForSend(event.capsChanged.get(0)) == H323CapDiversion.transmitAudioCapability)
 	       	{
 	       		// The call is audio only.
 	       		terminal.setAudioOnlyFlag(true);
 	       	}
 	       	else
 	       	{
 	       		terminal.setAudioOnlyFlag(false);
 	       	}
 	       	try {
 	       	    	// isReversed stays true unless exactly one capability changed, its roleLabel
 	       	    	// is 1, and the remote product ID is known and contains neither listed product
 	       	    	// string. Missing source info or a missing product ID keeps it true.
 	       	    	boolean isReversed = true;
 	       	    	// if precodition is true, need to set reversed false until open receive channel.
 	       	    	if (event.capsChanged.size()==1 && event.capsChanged.get(0).roleLabel==1) {
 	       	    	    H323SourceInfo remoteSourceInfo = terminal.getRemoteSourceInfo();
 	       	    	    if (remoteSourceInfo!=null && remoteSourceInfo.productID!=null
 	       	    	            && !remoteSourceInfo.productID.contains("RMX 2000")
 	       	    	            && !remoteSourceInfo.productID.contains("RMX 4000")) {
 	       	    	        isReversed = false;
 	       	    	    }
 	       	    	}
 	       	    	// A failure to open channels is only logged; the send-capability list below is
 	       	    	// updated either way.
 	       	    	event.h323Call.OpenLogicalChannels(event.capsChanged,isReversed);
 	       	} catch (H323Exception e) {
 	       		log.error(e,e.fillInStackTrace());
 	       	}
 	       	terminal.UpdateCapsListForSend(event.capsChanged);
 	       }	
        }
        
        /**
         * Channel address, RTCP address and channel parameter events have empty handlers and
         * change nothing.
         */
        protected void handleChannelSetAddressEvent(ChannelSetAddressEvent event){
        }
        
        protected void handleChannelSetRTCPAddressEvent(ChannelSetRTCPAddressEvent event){
        }
        
        protected void handleChannelStateChange(ChannelStateChangeEvent event){
        		// Channel events are mapped to a terminal by channel handle; an unknown channel is
        		// logged and ignored.
        		H323Terminal terminal = CallManager.getInstance().getTerminal(event.hsChannel);
    			if (terminal!=null){
                	callCtrl.handleTerminalChannelStatusChange(terminal,event.state,event.hsChannel,event.stateMode);
    			} else {
    				log.error("can't get h323Terminal instance!!!handleChannelStateChange()"+event.state);
    			}	
        }
        
        protected void handleMasterSlaveStatus(MasterSlaveStatusEvent event){
        	//with this function we can judge who we are (master or slave) after MSD    		
        	((H323Terminal)(CallManager.getInstance().getTerminal(event.h323Call))).setMaster(event.status);
        }
        
        protected void handleChannelNewRateEvent(ChannelNewRateEvent event){
        	// The new rate is applied together with the channel handle, so the terminal can tell
        	// which channel it refers to.
        	H323Terminal terminal = CallManager.getInstance().getTerminal(event.hsChan);
                	if (terminal!=null){
                		terminal.ReSetVideoRate(event.rate, event.hsChan);
            		} else {
    				log.error("can't get h323Terminal instance!!!handleChannelNewRateEvent()");
    			}                                                                                                                                                                                              			
        }
        
        protected void handleChannelMiscCommandEvent(ChannelMiscCommandEvent event){
        	H323Terminal terminal = CallManager.getInstance().getTerminal(event.hsChannel);
                	if (terminal!=null){
                		terminal.handleChannelMiscCommand(event.miscCommand, event.hsChannel);
            		} else {
    				log.error("can't get h323Terminal instance!!!handleChannelMiscCommandEvent()");
    			}                  	                
        }
        
        /**
         * The remote side starts content. If this side is sending, the transmit port is stopped
         * and content set to idle first. Reception then starts on CVRX only when a receive
         * multiplexed-stream capability has been received; otherwise the terminal's waiting flag
         * is set.
         */
        protected void handleContentRequestEvent(ContentRequestEvent event){
        	log.info("Start recv content.");
        	H323Terminal terminal=(H323Terminal)CallManager.getInstance().getTerminal(event.call);
        	if (terminal!=null){
		    	if(ContentStatus.isSending == event.contentStatus){
		    		//content sending
		    		CallNotification.getInstance().setPortProperties(PortId.CVTX, "stop");
		    		terminal.setContentStatus(ContentStatus.idle);
		    		CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
		    	}	
		    	if(terminal.findCapReceived(H323CapDiversion.receiveMultiplexedStreamCapability)){
		    		//Content Channel is ready 
		    		CallNotification.getInstance().setPortProperties(PortId.CVRX, "start");
		    		terminal.setContentStatus(ContentStatus.isReceiving);	
		    	} else {
		            //Wait for Content Channel to be ready
		            terminal.setWaitingContentChannelFlag(true);
		        }
			} else {
				log.error("can't get h323Terminal instance!!!handleContentRequestEvent()");
			}		        
        }

        protected void handleContentResponseEvent(ContentResponseEvent event){
        	log.info("Start to send content.");
        	H323Terminal terminal=(H323Terminal)CallManager.getInstance().getTerminal(event.call);
        	// Accepting only sets the content flag; a rejection stops the transmit port and resets
        	// both terminal and UI to idle.
        	if (terminal!=null){
		    	if(event.isAccept){
		    		//content indication is accepted
		    		terminal.setContentFlag(true);
			    }else{
				//content indication is not accepted
				log.warn("content request is not accepted!");
				CallNotification.getInstance().setPortProperties(PortId.CVTX, "stop");
		    		terminal.setContentStatus(ContentStatus.idle);
		    		CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
			    }	
			} else {
				log.error("can't get h323Terminal instance!!!handleContentResponseEvent()");
			}	        	
        }
        
        protected void handleContentCommandEvent(ContentCommandEvent event){
        	log.info("Stop content sharing.");
        	H323Terminal terminal=(H323Terminal)CallManager.getInstance().getTerminal(event.call);
        	if (terminal!=null){
        		// The receive port is stopped, and both the UI and the terminal return to idle.
        		CallNotification.getInstance().setPortProperties(PortId.CVRX, "stop");
        		CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
        		terminal.setContentStatus(ContentStatus.idle);
        	} else {
				log.error("can't get h323Terminal instance!!!handleContentCommandEvent()");
			}		        	  
        }
        
        protected void handleContentIndicationEvent(ContentIndicationEvent event){
        	//content indication received, this after CC is connected
        	H323Terminal terminal=(H323Terminal)CallManager.getInstance().getTerminal(event.call);
        	if (terminal!=null){
		    	// Acts only when content is idle and the call is not already processing content;
		    	// an indication in any other state is ignored. getH323Call must return a non-null
		    	// call here.
		    	if(ContentStatus.idle == terminal.getContentStatus() && !terminal.getH323Call().getContentProcessingFlag()){
		    		if(terminal.findCapReceived(H323CapDiversion.receiveMultiplexedStreamCapability)){
			    		//Content Channel is ready 
		    			log.info("Start content sharing.");
			    		CallNotification.getInstance().setPortProperties(PortId.CVRX, "start");
			    		terminal.setContentStatus(ContentStatus.isReceiving);	
			    	} else {
			            //Wait for Content Channel to be ready
		    			terminal.setWaitingContentChannelFlag(true);
			        }   
		    	}
			} else {
				log.error("can't get h323Terminal instance!!!handleContentIndicationEvent()");
			}
           
        }
        
        public void handleCallTerminalNumberEvent(CallTerminalNumberEvent event){
        	// Stores the MCU and terminal numbers from the event; there is no null check on the
        	// terminal.
        	H323Terminal terminal = (H323Terminal) (CallManager.getInstance().getTerminal(event.call));
        	terminal.setConfMcuNumber(event.mcuNumber);
        	terminal.setConfTerminalNumber(event.terminalNumber);
        }
        
        public void handleCallNotifyEvent (CallNotifyEvent event){
        	H323Terminal terminal = (H323Terminal) (CallManager.getInstance().getTerminal(event.call));
        	// updateVideoRateRx is called only after the new call rate is stored on the terminal.
        	terminal.setCallRate(event.callRate);
        	terminal.updateVideoRateRx();
        }
        
        protected void handleLostConnectionEvent(DisconnectLostContactEvent event){
        	H323Terminal terminal = (H323Terminal) (CallManager.getInstance().getTerminal(event.h323Call));
        	if (terminal!=null){
        		// The lost-connection flag is set before the drop, and a drop failure is logged
        		// rather than rethrown.
        		terminal.setLostConnectionFlag(true);
    			try {
    				terminal.dropCallByReason(CmDropCallReason.cmReasonTypeUndefinedReason);
    			} catch (CallException e) {
    				log.error(e,e.fillInStackTrace());
    			}
        	} else {
				log.error("can't get h323Terminal instance!!!handleLostConnectionEvent()");
			}
        	
        }
        
        protected void handleShowNoVideoPictureEvent(ShowNoVideoPictureEvent event) {
        	log.info("handle the show no video picture event");
        	H323Terminal terminal = (H323Terminal) (CallManager.getInstance().getTerminal(event.h323Call));
        	if(terminal!=null){
        		// The first such event creates the video-received timer; later events reset the
        		// existing one.
        		if(terminal.getVideoReceivedTimer()==null){
            		terminal.setVideoReceivedTimer();
            	}else
            		terminal.resetVideoReceivedTimer();
        	}else
        		log.error("can't get h323Terminal instance!!!handleShowNoVideoPictureEvent()");
        }
        
        protected void handleChannelParametersEvent(ChannelParametersEvent event) {

        }        
}
