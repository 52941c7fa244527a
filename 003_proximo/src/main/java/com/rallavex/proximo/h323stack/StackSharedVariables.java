/*
 * Holds, in one eagerly created process-wide instance, the native handles, executor and
 * configuration that H323StackImpl fills in its constructor. It also holds the event queue and the
 * maps from call and RAS handles to their wrappers. All fields are public and mutable.
 */
package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

/**
 * This class holds variables used on different classes implementing the H.323 interface
 */
public class StackSharedVariables {
	
	public RvCommands rvCommands;
	public RvCommands.HAPP hApp;
	public RvCommands.HPVT hPvt;
	/**
	 * Unbounded, so offers never block or fail for lack of capacity.
	 */
	public BlockingQueue<H323Event> eventQueue = new LinkedBlockingQueue<H323Event>();
	
	/**
	 * Hashtable synchronizes each operation and rejects null keys and values.
	 */
	public Map<RvCommands.HCALL,H323CallImpl> calls = new Hashtable<RvCommands.HCALL, H323CallImpl>();
	public Map<RvCommands.HRAS,H323RasImpl> rasi = new Hashtable<RvCommands.HRAS, H323RasImpl>(); 
	public ScheduledExecutorService executor; // invoke stack functions in separate thread
	public H323StackConfiguration config;
		
	private StackSharedVariables(){}
	
	private static StackSharedVariables instance = new StackSharedVariables();
	public static StackSharedVariables getInstance(){
		return instance;
	}
}
