/*
 * Brings up the native H.323 stack as a single shared instance and tears it down again. init
 * starts the stack manager, sets up native logging and builds the stack from a fixed
 * configuration. It then registers which event types the stack publishes, starts an
 * H323EventHandler on the stack's event queue and only then starts the stack. A failure at any
 * stage stops whatever was already started before the error is rethrown as a CallException. stop
 * and destroy use the stack, handler and manager fields that init sets, so init must have
 * completed before either is called.
 */
package com.rallavex.cmad.callcontrol.h323;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.Stack;
import com.rallavex.proximo.h323stack.H323ManagerImpl;
import com.rallavex.proximo.h323stack.impl.MyLogFunction;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Stack;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNewCallEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentRequestEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentResponseEvent;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class CcH323Stack extends Stack {



	/** The log. */
	private static final Logger log = Logger.getLogger(CcH323Stack.class);
	/**
	 * Eagerly created singleton; together with the private constructor it means every caller of
	 * getInstance shares one stack, handler and manager.
	 */
	private static final CcH323Stack instance = new CcH323Stack();	
	/**
	 * Set by init from the manager; null until init has created the stack instance.
	 */
	private H323Stack stack;
	private H323EventHandler eventHandler;
	private H323ManagerImpl stackManager;
	
	/**
	 * Returned by isStackStarted; a successful stop clears it, and init sets it again once
	 * stack.start returns.
	 */
	private boolean isStackStarted = true;
	

	private CcH323Stack() {

	}

	public static CcH323Stack getInstance() {
		return instance;
	}
	
	public H323Stack getH323Stack() {
		return stack;
	}
	
	/**
	 * Method to start the H323 stack.
	 *
	 * @throws CallException the call exception
	 */
	public void init() throws CallException
	{
		
		// Logs the library search path and working directory as they were before init changes
		// them.
		log.debug("java.library.path: "+System.getProperty("java.library.path"));
		log.debug("user.dir" +System.getProperty("user.dir"));

		// Setup jnaerator Library path
    	
		String jnaeratorLibPath = System.getProperty("java.library.path")+":"+System.getProperty("user.dir")+"/lib"+"/mac-x86_64";
    	
		// The value set here is the original java.library.path followed by the lib/mac-x86_64
		// folder under the working directory, joined with ':', so libraries in either place can be
		// found.
		System.setProperty("jna.library.path", jnaeratorLibPath);
    	
	    System.setProperty("java.library.path", jnaeratorLibPath);
		

		H323ManagerImpl manager;
		try {
			// The manager is started before any stack instance is created from it.
			manager = new H323ManagerImpl();
			this.stackManager=manager;
			stackManager.start();	
			
			// Catching Throwable also covers UnsatisfiedLinkError from the native logging calls,
			// so the manager is stopped on any failure here and the same error is rethrown.
			try {
				setStackLog();
				
				DemoStackConfiguration configuration = new DemoStackConfiguration();
				stack = manager.createStackInstance(configuration.config);
			} catch (Throwable t) {
				stackManager.stop();
				throw t;
			}
			// Only these seven event classes are passed to setPublishedEventTypes on the stack.
			Set set = new HashSet<>();
			set.add(CallStateChangeEvent.class);
			set.add(CallMessageSentEvent.class);
			set.add(CallMessageReceivedEvent.class);
			set.add(CallNewCallEvent.class);
			set.add(ContentRequestEvent.class);
			set.add(ContentResponseEvent.class);
			set.add(ContentCommandEvent.class);
			stack.setPublishedEventTypes(set);
			// The handler reads the stack's event queue and is started before stack.start, so
			// events raised during start-up already have a consumer.
			eventHandler = new H323EventHandler(stack.getEventQueue());
			eventHandler.start();
			try {
				// If start fails, the handler and manager are stopped and the error is wrapped in
				// H323Exception, which the outer catch then turns into a CallException.
				stack.start();
				if (!isStackStarted) {
					isStackStarted = true;
	            }
			} catch (Exception e) {
				eventHandler.stop();
				stackManager.stop();
				throw new H323Exception("Fail to start stack!", e);
			}
		} catch (H323Exception e) {

			// H323Exception from the manager, from stack creation or from the failed start above
			// all reach the caller as CallException.
			throw new CallException(
					"Catch exception while initiating H323 stack.", e);
		}
			
		return;
	}

	/**
	 * Sets the native debug level to 2 and routes every native log line to this class's log4j
	 * logger at info level, then opens the log and adds the filter entries.
	 */
	private void setStackLog() throws UnsatisfiedLinkError {
		RvCommandsFactory.getInstance().msSetDebugLevel(2); 
	  
	  RvCommandsFactory.getInstance().msSetStackNotify(new MyLogFunction() {
	  
		  public void print(String s) 
		  {
			  log.info(s);
		  } 				
	  });
	  
	  //This method must be called prior for calling msAdd function.
	  RvCommandsFactory.getInstance().msOpen();
	  //This method adds a list of warnings to the log. 
	  RvCommandsFactory.getInstance().msAdd("*=ERROR WARNING EXCEPTION");
	  
	  // Each msAdd call passes one entry string to the native log after msOpen; adding or removing
	  // a line changes only which entries are registered.
	  RvCommandsFactory.getInstance().msAdd("TPKTCHAN");
	  
	  RvCommandsFactory.getInstance().msAdd("UDPCHAN");
	  
	  RvCommandsFactory.getInstance().msAdd("FASTSTART");
	  
	  RvCommandsFactory.getInstance().msAdd("WATCHDOG");
	  
	  RvCommandsFactory.getInstance().msAdd("CONFIG");
	  
	  RvCommandsFactory.getInstance().msAdd("CMAPI");
	  
	  RvCommandsFactory.getInstance().msAdd("CMAPICB");
  
	  RvCommandsFactory.getInstance().msAdd("UNREG");
  
  	}
	  
	/**
	 * Method to terminate the H323 Stack.
	 *
	 * @throws CallException the call exception
	 */
	public void destroy() throws CallException
	{
		// The stack is ended first; the finally block stops the handler and manager even when end
		// throws, and an exception thrown there replaces the one from end.
		try {
				stack.end();
			} catch (H323Exception e) {
				throw new CallException(
							"Catch exception while destroying H323 stack.", e);
				}
			finally{
				try {
					eventHandler.stop();
					stackManager.stop();
				} catch (Exception e) {
					throw new CallException(
							"Catch exception while destroying H323 stack with eventHandler & stackManager.", e);
				}
			}
		
		return;
	}	
	
	
	/**
	 * Method to stop the H323 Stack.
	 *
	 * @throws CallException the call exception
	 */
	public void stop() throws CallException {
				
		// isStackStarted is cleared only when stack.stop returns normally; the handler and manager
		// are stopped in either case.
		try {			
			stack.stop();
			isStackStarted = false;
		} catch (H323Exception e) {
			throw new CallException(
					"Catch exception while stopping H323 stack.", e);
		} finally {
			try {
				eventHandler.stop();
				stackManager.stop();
			} catch (Exception e) {
				throw new CallException(
						"Catch exception while stopping H323 stack with eventHandler & stackManager.", e);
			}
		}
		return;

	}
	
	/**
	 * Returns the flag kept by init and stop; it is read directly and never queried from the
	 * stack.
	 */
	public boolean isStackStarted() {
		return isStackStarted;
	}
	
	
    /**
     * Inner class whose constructor fills one H323StackConfiguration; init reads its config field
     * and passes it to createStackInstance.
     */
    class DemoStackConfiguration {
       
    	public H323StackConfiguration config = new H323StackConfiguration();
    	
    	public DemoStackConfiguration() {
    		
            // System parameters
    		config.system_maxCalls = 4;
    		// The system call limit is set to 4 above, the same value as Q931_maxCalls below.
    		config.system_maxChannels= 100;
               
            // RAS configuration
            config.RAS_manualRAS = false;
            // With this set to true, calls are allowed while not registered; RAS uses one retry
            // and a response timeout of 4.
            config.RAS_allowCallsWhenNonReg = true;
            config.RAS_maxRetries = 1;
            config.RAS_responseTimeOut = 4;
            config.RAS_manualRegistration = false;
            config.RAS_registrationTermType0 = true;

            
            // Q.931 configuration
            config.Q931_callSignalingPort = 1720;
            // 1720 is the standard H.323 call signalling port; the Q.931 call limit here matches
            // the system limit of 4.
            config.Q931_maxCalls = 4;
            config.Q921_keepCallOnQ931Close = false;
            config.Q931_manualAccept = false;
            // Q.931 accept is automatic but call proceeding is manual; the H.245 section that
            // follows is a single multi-line string handed to the stack as it is.
            config.Q931_manualCallProceeding = true;
                    
            // H.245 configuration
            config.h245_section = "1 h245 = 0\n" +
                "+  masterSlave = 0\n" +
                "+   manualOperation = 0\n" +
                "    timeout = 500\n" +
                "-  capabilities = 0\n" +
                "+   manualOperation = 0\n" +
                "    timeout = 500\n" +
                "    terminalCapabilitySet = 0\n" +
                "+    sequenceNumber = 0\n" +
                "     protocolIdentifier = [00]\n" +
                "     multiplexCapability = 0\n" +
                "+     h2250Capability = 0\n" +
                "+      maximumAudioDelayJitter = 60\n" +
                "       receiveMultipointCapability = 0\n" +
                "+       multicastCapability = 0\n" +
                "        multiUniCastConference = 0\n" +
                "        mediaDistributionCapability = 0\n" +
                "+        * = 0\n" +
                "+         centralizedControl = 0\n" +
                "          distributedControl = 0\n" +
                "          centralizedAudio = 0\n" +
                "          distributedAudio = 0\n" +
                "          centralizedVideo = 0\n" +
                "          distributedVideo = 0\n" +
                "\n" +

                "6      transmitMultipointCapability = 0\n" +
                "+       multicastCapability = 0\n" +
                "        multiUniCastConference = 0\n" +
                "        mediaDistributionCapability = 0\n" +
                "+        * = 0\n" +
                "+         centralizedControl = 0\n" +
                "          distributedControl = 0\n" +
                "          centralizedAudio = 0\n" +
                "          distributedAudio = 0\n" +
                "          centralizedVideo = 0\n" +
                "          distributedVideo = 0\n" +
                "\n" +

                "6      receiveAndTransmitMultipointCapability = 0\n" +
                "+       multicastCapability = 0\n" +
                "        multiUniCastConference = 0\n" +
                "        mediaDistributionCapability = 0\n" +
                "+        * = 0\n" +
                "+         centralizedControl = 0\n" +
                "          distributedControl = 0\n" +
                "          centralizedAudio = 0\n" +
                "          distributedAudio = 0\n" +
                "          centralizedVideo = 0\n" +
                "          distributedVideo = 0\n" +
                "\n" +

                "6      mcCapability = 0\n" +
                "+       centralizedConferenceMC = 0\n" +
                "        decentralizedConferenceMC = 0\n" +
                "-      rtcpVideoControlCapability = 0\n" +
                "       mediaPacketizationCapability = 0\n" +
                "+       h261aVideoPacketization = 0\n" +
                "        rtpPayloadType = 0\n" +
                "+        * = 0\n" +
                "+          payloadDescriptor = 0\n" +
                "+           rfc-number = 2429\n" +
                "8        * = 0\n" +
                "+          payloadDescriptor = 0\n" +
                "+           oid = {0 0 8 241 0 0 0 0}\n";
    	}
    	
    }
}
