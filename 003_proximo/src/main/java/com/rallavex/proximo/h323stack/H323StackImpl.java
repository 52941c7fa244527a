/*
 * Wraps a native H.323 stack reached through RvCommands and drives its life cycle. The constructor
 * initializes the stack and publishes its handles in the StackSharedVariables singleton. start()
 * then schedules a polling task that keeps calling seliSelectUntil on the single scheduled
 * executor, and suspend/resume, stop and end move the stack between states. Native calls that
 * change stack state are wrapped in Callables handed to RvStatus together with the executor, while
 * encode/decode and the local address queries call the native layer on the caller's thread. The
 * volatile state field is the only thing the polling task checks.
 */
package com.rallavex.proximo.h323stack;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;
import com.rallavex.proximo.h323stack.audit.H323AuditMessageUtil;
import com.rallavex.proximo.h323stack.impl.CmRASTransaction;
import com.rallavex.proximo.h323stack.impl.CmTransportAddress;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.h323stack.util.ConfigFileBuilder;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323CallManager;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.H323Stack;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;
import com.rallavex.proximo.interfaces.h323.data.H323MessageProperties;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This class represents a H.323 Stack
 */
public class H323StackImpl implements H323Stack {
	static final Logger log = Logger.getLogger(H323StackImpl.class);
	
	final StackSharedVariables vars;
	final RvCommands rvCommands;
	final RvCommands.HAPP hApp;

	/**
	 * Wait limit passed to every seliSelectUntil call. Because the task is rescheduled after a
	 * near-zero delay, this sets how long one polling round can hold the single executor thread
	 * before other queued native calls run.
	 */
	private static final int MAX_SELISELECT_DELAY_MILLISECONDS = 20;
	private final ScheduledExecutorService executor;

	/**
	 * Volatile because it is written by the threads calling start, stop, end, suspend and resume,
	 * and read by the polling task on the executor thread. It goes INIT to ACTIVE, ACTIVE to
	 * INACTIVE and back, and to STOPPED from any state.
	 */
	volatile STACK_STATE state = STACK_STATE.INIT;	
	private final H323StackConfiguration stackConfig;
	private H323StackEventPublisher publisher;
	
	/**
	 * Builds a temporary config file, initializes the native stack on the single executor thread
	 * and publishes the handles in the shared singleton. On success the file is deleted only after
	 * cmInitialize has run and the handle has been read.
	 */
	public H323StackImpl(H323StackConfiguration stackConfig) throws H323Exception {
		this.stackConfig = stackConfig;
		final File configFile = ConfigFileBuilder.build(stackConfig);
		log.info("Starting H.323 Stack with configuration:\n"+ConfigFileBuilder.fileToString(configFile));
		
		executor = ExecutorFactory.newSingleThreadScheduledExecutor("H323Stack");

		// Stays false until the handle has been read, so any exception thrown before that point
		// makes the finally block shut the executor down and delete the config file.
		boolean initialized = false;
		try {
			try {
				rvCommands = RvCommandsFactory.getInstance();
			} catch (UnsatisfiedLinkError e) {
				// A missing or unloadable native library arrives as an Error; wrapping it lets
				// callers handle it through the declared H323Exception.
				throw new H323Exception(e.getMessage());
			}
			
			// Out-parameter filled by cmInitialize. Its value is read right after the RvStatus
			// helper returns, so the call must have completed by then or hApp would wrap an unset
			// pointer.
			final PointerByReference hAppPtr = new PointerByReference();
			RvStatus.processFuturePositiveIsWarning(executor, new Callable<RvStatus>(){

				@Override
				public RvStatus call() {
					return rvCommands.cmInitialize(configFile.getAbsolutePath(), hAppPtr);
				}}, "cmInitialize");
			hApp = new RvCommands.HAPP(hAppPtr.getValue());
			initialized = true;
		} finally {
			if (!initialized) {
				executor.shutdown();
				configFile.delete();
			}
		}

		// The handles go into the process-wide singleton so that call, RAS and call-manager
		// objects built from vars reach the same native application; constructing a second stack
		// overwrites these fields.
		vars = StackSharedVariables.getInstance();
		vars.rvCommands = rvCommands;
		vars.hApp = hApp;
		// Unlike cmInitialize, this native call runs directly on the constructing thread.
		vars.hPvt = rvCommands.cmGetValTree(hApp);
		vars.executor = executor;
		vars.config = this.stackConfig;
		
		// Only the success path gets here; on failure the finally block has already deleted the
		// file.
		configFile.delete();
	}
	
	@Override
	public int StackLogInit() {
		return 0;
	}
	
	public StackSharedVariables getStackSharedVariables() {
		return vars;
	}
		
	@Override
	public void start() throws H323Exception {
		// Only a freshly constructed stack can be started; a suspended stack goes through resume
		// instead, and any other state just logs a warning.
		if(state == STACK_STATE.INIT){
			log.info("Starting H323 stack");

			RvStatus.processFuturePositiveIsOK(executor, new Callable<RvStatus>(){
				@Override
				public RvStatus call() {
					return rvCommands.cmStart(hApp);
				}
			}, "cmStart");
			
			// events are read in a different thread
			executor.scheduleWithFixedDelay(new Runnable(){
				@Override
				public void run() {
					// Checked at the start of each round, so once stop or end sets STOPPED no
					// further seliSelectUntil calls are made while the executor drains.
					if (state ==STACK_STATE.STOPPED){
						return;
					}
					// JAMon times each polling round under this label; stopping in finally counts
					// failed rounds too.
					final Monitor mon = MonitorFactory.start("seliSelectUntil");
					try {
						RvStatus.processStatusPositiveIsWarning(rvCommands.seliSelectUntil(MAX_SELISELECT_DELAY_MILLISECONDS), "seliSelectUntil");
					} catch(Throwable e){
						log.error("Unexpected Exception", e);
					} finally{
						mon.stop();
					}
				}}, 0, 1, TimeUnit.NANOSECONDS); // busy loop; each seliSelectUntil call waits at most MAX_SELISELECT_DELAY_MILLISECONDS
			
			state = STACK_STATE.ACTIVE;
			log.info("H323 stack was started");
			
			// Both address queries run on the calling thread after the state is already ACTIVE, so
			// a failure here throws while polling is running.
			stackConfig.runtimeRasAddr = this.getLocalRasAddress();
			stackConfig.runtimeCallSignalAddr = this.getLocalCallSignalAddress();
		} else {
			log.warn("Can not start stack when stack is in state ["+ state +"]" );
		}
	}

	@Override
	public void end() throws H323Exception {
		// Set first so the polling task stops touching the native layer before cmEnd is queued,
		// and so encodeMessage and decodeMessage reject further use.
		state = STACK_STATE.STOPPED;
		log.info("Ending H323 stack");
		
		vars.eventQueue.clear();
		
		RvStatus.processFuturePositiveIsWarning(executor, new Callable<RvStatus>(){
			@Override
			public RvStatus call() {
				return rvCommands.cmEnd(hApp);
			}}, "cmEnd");
		
		// The boolean from awaitTermination is ignored, so the method returns after at most 5
		// seconds whether or not the executor finished; only an interrupt during the wait is
		// reported.
		executor.shutdown();
		
		try {
			executor.awaitTermination(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new H323Exception("Unexpected Exception",e);
		}
		
		log.info("H323 stack was ended");
	}
	
	@Override
	public void stop() throws H323Exception {
		// Same sequence as end() but with cmStop, and the handles stay in vars.
		state = STACK_STATE.STOPPED;
		log.info("Stopping H323 stack");
		
		vars.eventQueue.clear();
		
		RvStatus.processFuturePositiveIsWarning(executor, new Callable<RvStatus>(){
			@Override
			public RvStatus call() {
				return rvCommands.cmStop(hApp);
			}}, "cmStop");
		
		executor.shutdown();
		
		try {
			executor.awaitTermination(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new H323Exception("Unexpected Exception",e);
		}
		
		log.info("H323 stack was stopped");
	}
	
	@Override
	public BlockingQueue<H323Event> getEventQueue() {
		return vars.eventQueue;
	}

	@Override
	public void setPublishedEventTypes(Set<Class<? extends H323Event>> eventTypes) throws H323Exception {
		// Each call builds a fresh publisher over the shared variables and replaces the previous
		// one.
		publisher = new H323StackEventPublisher(vars, eventTypes);
	}
	
	@Override
	public H323Call newCall() throws H323Exception  {
		final PointerByReference callPtr = new PointerByReference();
		
		RvStatus.processFuturePositiveIsOK(executor, new Callable<RvStatus>(){
			@Override
			public RvStatus call() {
				return rvCommands.cmCallNew(hApp, null, callPtr);
			}}, "cmCallNew");
		
		// Works in any state; the H323CallImpl gets the shared variables so it uses the same
		// executor, handles and maps.
		final RvCommands.HCALL hcall = new RvCommands.HCALL(callPtr.getValue());
		return new H323CallImpl(vars,hcall);
	}
	
	@Override
	public H323MessageProperties decodeMessage(final MessageProtocol protocol, final byte[] bytes) throws H323Exception {
		// Only STOPPED is rejected; INIT and INACTIVE still allow decoding.
		if (state == STACK_STATE.STOPPED)
			throw new IllegalStateException("decodeMessage called after the stack was stopped.");
		
		// attach the calling thread to the stack
		RvStatus.processStatusPositiveIsOK(rvCommands.cmThreadAttach(hApp, 0), "cmThreadAttach");
		// Decoding happens on the caller's thread, which is the thread just attached, not on the
		// executor.
		return H323AuditMessageUtil.decodeMessage(protocol, bytes);
	}
	
	@Override
	public byte[] encodeMessage(final H323MessageProperties properties) throws H323Exception {		
		if (state == STACK_STATE.STOPPED)
			throw new IllegalStateException("encodeMessage called after the stack was stopped.");

		// attach the calling thread to the stack
		RvStatus.processStatusPositiveIsOK(rvCommands.cmThreadAttach(hApp, 0), "cmThreadAttach");
		return H323AuditMessageUtil.encodeMessage(properties);
	}

	@Override
	public H323Ras newRasTransaction( H323Ras.RasTransaction rasTransactionType, final InetSocketAddress targetIp) throws H323Exception  {
		// Converted before the Callable is built and kept final so the anonymous class can capture
		// it.
		final CmRASTransaction rasTrans = H323TypeConverter.transactionConverter(rasTransactionType);
		
		final PointerByReference lsRasPtr = new PointerByReference();
		RvStatus.processFuturePositiveIsOK(executor, new Callable<RvStatus>(){
			@Override
			public RvStatus call() {
				// Null HAPPRAS and HCALL handles are passed, and targetIp is converted to the
				// native address inside the Callable.
				return rvCommands.cmRASStartTransaction(vars.hApp, new RvCommands.HAPPRAS(Pointer.NULL), lsRasPtr, rasTrans,CmTransportAddress.fromSocketAddress(targetIp),
														new RvCommands.HCALL(Pointer.NULL));
			}}, "cmRASStartTransaction");
		
		final RvCommands.HRAS hras = new RvCommands.HRAS(lsRasPtr.getValue());
			
		// The wrapper keeps the requested transaction type next to the native handle.
		return new H323RasImpl(vars,hras,rasTransactionType);
	}

	@Override
	public H323StackConfiguration getStackConfiguration(){
		return this.stackConfig;
	}
	
	@Override
	public H323CallManager createH323CallManager() {
		return new H323CallManagerImpl(vars);
	}

	@Override
	public InetSocketAddress getLocalCallSignalAddress() throws H323Exception {
		CmTransportAddress callSignalLocalAddress = new CmTransportAddress();
		
		RvStatus.processStatusPositiveIsOK(rvCommands.cmGetLocalCallSignalAddress(this.hApp, callSignalLocalAddress), "cmThreadAttach");
		// The native call runs on the caller's thread; read() loads the values it wrote before
		// they are converted to an InetSocketAddress.
		callSignalLocalAddress.read();
		return callSignalLocalAddress.toSocketAddress();
	}

	@Override
	public void resume() throws H323Exception {
		// Only INACTIVE can be resumed; the polling task from start() kept running during
		// suspension because it only stops for STOPPED.
		if(state == STACK_STATE.INACTIVE){
			log.info("Resume stack");
			RvStatus.processFuturePositiveIsOK(executor, new Callable<RvStatus>(){
				@Override
				public RvStatus call() {
					return rvCommands.cmStart(hApp);
				}
			}, "cmStart");
			state = STACK_STATE.ACTIVE;			
		} else {
			log.warn("Can not resume stack when stack is in state ["+ state +"]" );
		}
			
	}

	@Override
	public void suspend() throws H323Exception {
		if(state == STACK_STATE.ACTIVE){
			log.info("Suspend stack");
			// Pending events and the registered call and RAS wrappers are dropped before cmStop,
			// so objects created before suspension are no longer found in vars.
			vars.eventQueue.clear();
			vars.rasi.clear();
			vars.calls.clear();
			RvStatus.processFuturePositiveIsOK(executor, new Callable<RvStatus>(){
				@Override
				public RvStatus call() {
					return rvCommands.cmStop(hApp);
				}}, "cmStop");
			// Set only after the cmStop helper returns; if it throws, the state stays ACTIVE.
			state = STACK_STATE.INACTIVE;
		} else {
			log.warn("Can not suspend stack when stack is in state ["+ state +"]" );
		}			
	}

	@Override
	public STACK_STATE getState() {
		return state;
	}

	@Override
	public InetSocketAddress getLocalRasAddress() throws H323Exception {
		CmTransportAddress ras = new CmTransportAddress();
		
		// Same pattern as getLocalCallSignalAddress: a direct native call on the caller's thread,
		// then read() before conversion.
		RvStatus.processStatusPositiveIsOK(rvCommands.cmGetLocalRASAddress( this.hApp, ras), "cmThreadAttach");
		ras.read();
		return ras.toSocketAddress();
	}
		
}
