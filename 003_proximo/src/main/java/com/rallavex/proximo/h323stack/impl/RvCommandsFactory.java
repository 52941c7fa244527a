/*
 * Lazily loads the native library once as a shared RvCommands, using a type mapper that converts
 * RvStatus and SeliEvents, and registers two audit callbacks right after loading. Later calls
 * return the same proxy.
 */
package com.rallavex.proximo.h323stack.impl;

import com.rallavex.proximo.h323stack.audit.AuditCallbackImpl;
import com.rallavex.proximo.h323stack.audit.AuditUnknownMessageImpl;
import com.sun.jna.DefaultTypeMapper;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.HashMap;
import java.util.Map;

public class RvCommandsFactory {
	private static RvCommands instance = null;
	private static Object syncObj = new Object();
	/**
	 * Held in static fields so these callbacks stay reachable for JNA while the native side may
	 * call them.
	 */
	private static AuditCallbackImpl auditCB = new  AuditCallbackImpl();
	private static AuditUnknownMessageImpl auditUM = new AuditUnknownMessageImpl();
	private static DefaultTypeMapper typeMapper = new DefaultTypeMapper();
	
	static {
		typeMapper.addFromNativeConverter(RvStatus.class, RvStatus.TYPE_CONVERTER);
		typeMapper.addToNativeConverter(RvStatus.class, RvStatus.TYPE_CONVERTER);
		typeMapper.addFromNativeConverter(SeliEvents.class, SeliEvents.TYPE_CONVERTER);
		typeMapper.addToNativeConverter(SeliEvents.class, SeliEvents.TYPE_CONVERTER);
	}
	/**
	 * When loading throws UnsatisfiedLinkError, instance stays null, so the next call tries again.
	 */
	public static RvCommands getInstance() throws UnsatisfiedLinkError {
		synchronized(syncObj) {
			if(null == instance) {
				Map options = new HashMap();
				options.put(Library.OPTION_TYPE_MAPPER, typeMapper);
				instance = Native.loadLibrary("rvh323stack_6_0_0_5", RvCommands.class, options);
				instance.SetAuditCallbackFunc(auditCB);
                instance.SetAuditUnknownMessageFunc(auditUM);
			}
			return instance;
		}
		
	}
	
}
