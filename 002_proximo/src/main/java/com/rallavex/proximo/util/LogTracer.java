/*
 * Wraps an SLF4J logger so that messages are prefixed with a per-tracer id and forwarded to the
 * wrapped logger. Tracers built with an id or UUID also write them into the calling thread's MDC
 * under "id" and "uuid". Spawned tracers keep the parent's UUID and extend its id, so related log
 * lines share one trace. Static helpers keep a nested context stack as a single MDC string joined
 * by a separator. Each method taking a Throwable parameter also reports it to a shared, optional
 * StackTrace counter.
 */
package com.rallavex.proximo.util;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.Marker;

/**
 * A convenience and consistency wrapper for standard logging facilities
 */
public final class LogTracer implements Logger {
	/**
	 * Joins stack entries into one MDC value; popNDC splits on it, so a context containing this
	 * text would be popped piecewise.
	 */
	static final String NDC_SEPERATOR = "-#-";
	private static final String NDC_KEY = "NDCKEY";
	private static final String SECURITY_PREFIX = "[SECURITY]";


	/**
	 * Shared by every tracer and null until setStackTrace is called; while it is null, Throwables
	 * are logged but not counted.
	 */
	private final static AtomicReference<StackTrace> stackTrace = new
			AtomicReference<>();
	// logger used when no other logger is given
	static final Logger defaultLogger = LoggerFactory.getLogger(LogTracer.class);

	// reference variables are final, but the Logger object can still change
	// its internal state
	private final Logger log;
	/**
	 * Null for tracers made from a bare Logger; spawned children then inherit the null and put no
	 * uuid into the MDC.
	 */
	private final UUID uuid;
	private final String id; // prefix added to every message

	/**
	 * The id is the UUID's high 64 bits in hex inside brackets, e.g. high bits of 255 give "[ff]";
	 * negative values print as 16 hex digits.
	 */
	public LogTracer(UUID uuid) {
		this(uuid, defaultLogger, "["+Long.toHexString(uuid.getMostSignificantBits())+"]");
	}

	/**
	 * Uses the given id verbatim as the prefix and draws a random UUID for the MDC.
	 */
	public LogTracer(String id) {
		this(UUID.randomUUID(), defaultLogger, id);
	}

	public LogTracer() {
		this(UUID.randomUUID());
	}

	/**
	 * Leaves the prefix empty and the UUID null and writes nothing to the MDC, so messages reach
	 * the logger unchanged; both getLog factories use this form.
	 */
	public LogTracer(Logger log) {
		this.log = log;
		this.id = "";
		this.uuid = null;
	}

	public static LogTracer getLog(Class<?> clazz) {
		return new LogTracer(LoggerFactory.getLogger(clazz));
	}

	public static LogTracer getLog(String name) {
		return new LogTracer(LoggerFactory.getLogger(name));
	}

	/**
	 * The child keeps this tracer's UUID and id but writes through the other tracer's logger.
	 */
	public LogTracer spawnLogTracer(LogTracer newLog){
		return new LogTracer(this, newLog.getLog(), null);
	}

	public LogTracer spawnLogTracer(LogTracer newLog, String newId){
		return new LogTracer(this, newLog.getLog(), newId);
	}

	/**
	 * Writes through the default logger rather than this tracer's, and appends newId to this id,
	 * e.g. "[ff]" with "-rx" becomes "[ff]-rx".
	 */
	public LogTracer spawnLogTracer(String newId){
		return new LogTracer(this, null, newId);
	}

	private LogTracer(LogTracer parent, Logger log, String newId) {
		// A null logger falls back to the default one, and a null newId keeps the parent's id as
		// is.
		this(parent.getUUID(), (null == log ? defaultLogger:log), (null == newId ? parent.getId():parent.getId()+newId));
	}

	private LogTracer(UUID uuid, Logger log, String id) {
		this.log = log;
		this.uuid = uuid;
		this.id = id;
		// MDC values are per thread, so these puts affect only the constructing thread. They
		// replace any id or uuid it held until clearDC or another put changes them.
		if (null != id && !id.isEmpty()) {
			MDC.put("id", id);
		}
		if (null != uuid) {
			MDC.put("uuid", uuid.toString());
		}
	}

	public String getId() {
		return id;
	}

	public Logger getLog() {
		return log;
	}

	public UUID getUUID() {
		return uuid;
	}

	public boolean isTraceEnabled() {
		return log.isTraceEnabled();
	}

	public boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return log.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		return log.isWarnEnabled();
	}

	public boolean isErrorEnabled() {
		return log.isErrorEnabled();
	}

	/**
	 * Push a context onto the NDC stack kept in the MDC
	 *
	 * @param context string to be added to stack
	 */
	public static void pushNDC(String context) {
		// Null or empty contexts are skipped, so the stack never holds blank entries; pushing "a"
		// then "b" stores "a-#-b".
		if (null == context || context.isEmpty()) {
			return;
		}
		String currentNdcVal = MDC.get(NDC_KEY);
		if (null == currentNdcVal || currentNdcVal.isEmpty()) {
			MDC.put(NDC_KEY, context);
		} else {
			MDC.put(NDC_KEY, currentNdcVal + NDC_SEPERATOR + context);
		}
	}

	public static void popNDC() {
		String currentNdcVal = MDC.get(NDC_KEY);
		// An absent or empty value just removes the key.
		if (null == currentNdcVal || currentNdcVal.isEmpty()) {
			clearNDC();
		} else {
			String[] ndcStack;
			// Popping "a-#-b-#-c" splits to [a, b, c] and appends all but the last, each followed
			// by a separator, to get "a-#-b-#-". It then trims the final separator to leave
			// "a-#-b".
			ndcStack = currentNdcVal.split(NDC_SEPERATOR);
			if (ndcStack.length <= 1) {
				// last item or an invalid stack - clear the whole thing
				clearNDC();
			} else {
				StringBuilder b = new StringBuilder();
				for(int i = 0; i < ndcStack.length - 1; i++) {
					b.append(ndcStack[i]).append(NDC_SEPERATOR);
				}
				// Deletes exactly one trailing separator; at least one entry was appended because
				// the stack had two or more.
				for(int i = 0; i < NDC_SEPERATOR.length(); i++) {
					b.deleteCharAt(b.length()-1);
				}
				MDC.put(NDC_KEY, b.toString());
			}
		}
	}

	/**
	 * Null when nothing was pushed on this thread, or after clearNDC.
	 */
	public static String getNDC(){ return MDC.get(NDC_KEY); }

	/**
	 * Will clear all NDC context information in the MDC
	 */
	public static void clearNDC() {
		MDC.remove(NDC_KEY);
	}

	/**
	 * Removes every MDC key on this thread, including the id and uuid the constructors set, not
	 * only the context stack.
	 */
	public static void clearDC() {
		MDC.clear();
	}

	public static void setMDC(String key, String val) {
		MDC.put(key, val);
	}

	/**
	 * Log security audit details
	 * @param content the content of the log
	 */
	public void logSecurityAudit(String content) {
		// Uses the security prefix in place of this tracer's id, so "login denied" is logged at
		// info as "[SECURITY]login denied".
		log.info(SECURITY_PREFIX + content);
	}

    ////////////////////////////////////////////
    // SLF4J implementation
    ////////////////////////////////////////////

	// slf4j.Logger extensions
	@Override
	public String getName() {
		return log.getName();
	}

	@Override
	public void trace(String msg) {
		// Each message or format method puts the id before the text, so the arguments still fill
		// the pattern's placeholders in order.
		log.trace(id + msg);
	}

	public void trace(Throwable t){
		// The Throwable-only variants log the Throwable's own message without the id prefix.
		log.trace(t.getMessage(), t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void trace(String format, Object arg) {
		log.trace(id + format, arg);
	}

	@Override
	public void trace(String format, Object arg1, Object arg2) {
		log.trace(id + format, arg1, arg2);
	}

	@Override
	public void trace(String format, Object... arguments) {
		log.trace(id + format, arguments);
	}

	@Override
	public void trace(String msg, Throwable t) {
		log.trace(id + msg, t);
		// Counting runs after the delegate call whether or not the level is enabled, since nothing
		// here checks it.
		incrementAndGetStackTrace(t);
	}

	@Override
	public boolean isTraceEnabled(Marker marker) {
		return log.isTraceEnabled(marker);
	}

	@Override
	public void trace(Marker marker, String msg) {
		log.trace(marker, id + msg);
	}

	@Override
	public void trace(Marker marker, String format, Object arg) {
		log.trace(marker, id + format, arg);
	}

	@Override
	public void trace(Marker marker, String format, Object arg1, Object arg2) {
		log.trace(marker, id + format, arg1, arg2);
	}

	@Override
	public void trace(Marker marker, String format, Object... argArray) {
		log.trace(marker, id + format, argArray);
	}

	@Override
	public void trace(Marker marker, String msg, Throwable t) {
		log.trace(marker, id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void debug(String msg) {
		log.debug(id + msg);
	}

	public void debug(Throwable t){
		log.debug(t.getMessage(), t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void debug(String format, Object arg) {
		log.debug(id + format, arg);
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
		log.debug(id + format, arg1, arg2);
	}

	@Override
	public void debug(String format, Object... arguments) {
		log.debug(id + format, arguments);
	}

	@Override
	public void debug(String msg, Throwable t) {
		log.debug(id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public boolean isDebugEnabled(Marker marker) {
		return log.isDebugEnabled(marker);
	}

	@Override
	public void debug(Marker marker, String msg) {
		log.debug(marker, id + msg);
	}

	@Override
	public void debug(Marker marker, String format, Object arg) {
		log.debug(marker, id + format, arg);
	}

	@Override
	public void debug(Marker marker, String format, Object arg1, Object arg2) {
		log.debug(marker, id + format, arg1, arg2);
	}

	@Override
	public void debug(Marker marker, String format, Object... argArray) {
		log.debug(marker, id + format, argArray);
	}

	@Override
	public void debug(Marker marker, String msg, Throwable t) {
		log.debug(marker, id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void info(String msg) {
		log.info(id + msg);
	}

	public void info(Throwable t){
		log.info(t.getMessage(), t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void info(String format, Object arg) {
		log.info(id + format, arg);
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
		log.info(id + format, arg1, arg2);
	}

	@Override
	public void info(String format, Object... arguments) {
		log.info(id + format, arguments);
	}

	@Override
	public void info(String msg, Throwable t) {
		log.info(id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public boolean isInfoEnabled(Marker marker) {
		return log.isInfoEnabled(marker);
	}

	@Override
	public void info(Marker marker, String msg) {
		log.info(marker, id + msg);
	}

	@Override
	public void info(Marker marker, String format, Object arg) {
		log.info(marker, id + format, arg);
	}

	@Override
	public void info(Marker marker, String format, Object arg1, Object arg2) {
		log.info(marker, id + format, arg1, arg2);
	}

	@Override
	public void info(Marker marker, String format, Object... argArray) {
		log.info(marker, id + format, argArray);
	}

	@Override
	public void info(Marker marker, String msg, Throwable t) {
		log.info(marker, id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void warn(String msg) {
		log.warn(id + msg);
	}

	public void warn(Throwable t){
		log.warn(t.getMessage(), t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void warn(String format, Object arg) {
		log.warn(id + format, arg);
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		log.warn(id + format, arg1, arg2);
	}

	@Override
	public void warn(String format, Object... arguments) {
		log.warn(id + format, arguments);
	}

	@Override
	public void warn(String msg, Throwable t) {
		log.warn(id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public boolean isWarnEnabled(Marker marker) {
		return log.isWarnEnabled(marker);
	}

	@Override
	public void warn(Marker marker, String msg) {
		log.warn(marker, id + msg);
	}

	@Override
	public void warn(Marker marker, String format, Object arg) {
		log.warn(marker, id + format, arg);
	}

	@Override
	public void warn(Marker marker, String format, Object arg1, Object arg2) {
		log.warn(marker, id + format, arg1, arg2);
	}

	@Override
	public void warn(Marker marker, String format, Object... argArray) {
		log.warn(marker, id + format, argArray);
	}

	@Override
	public void warn(Marker marker, String msg, Throwable t) {
		log.warn(marker, id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void error(String msg) {
		log.error(id + msg);
	}

	public void error(Throwable t){
		log.error(t.getMessage(), t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public void error(String format, Object arg) {
		log.error(id + format, arg);
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		log.error(id + format, arg1, arg2);
	}

	@Override
	public void error(String format, Object... arguments) {
		log.error(id + format, arguments);
	}

	@Override
	public void error(String msg, Throwable t) {
		log.error(id + msg, t);
		incrementAndGetStackTrace(t);
	}

	@Override
	public boolean isErrorEnabled(Marker marker) {
		return log.isErrorEnabled(marker);
	}

	@Override
	public void error(Marker marker, String msg) {
		log.error(marker, id + msg);
	}

	@Override
	public void error(Marker marker, String format, Object arg) {
		log.error(marker, id + format, arg);
	}

	@Override
	public void error(Marker marker, String format, Object arg1, Object arg2) {
		log.error(marker, id + format, arg1, arg2);
	}

	@Override
	public void error(Marker marker, String format, Object... argArray) {
		log.error(marker, id + format, argArray);
	}

	@Override
	public void error(Marker marker, String msg, Throwable t) {
		log.error(marker, id + msg, t);
		incrementAndGetStackTrace(t);
	}

	public void fatal(String msg) {
		// Logged at error level with the message as given, without the id prefix.
		log.error(msg);
	}

	public void fatal(String msg, Throwable t) {
		log.error(msg, t);
		incrementAndGetStackTrace(t);
	}

	public final static void incrementAndGetStackTrace(Throwable throwable) {
		// Reads the shared reference once, so a concurrent setStackTrace cannot change it between
		// the null check and the call.
		final StackTrace myStackTrace = stackTrace.get();
		if (null != myStackTrace)
			myStackTrace.incrementAndGet(throwable);
	}

	public static final void setStackTrace( StackTrace stackTrace) {
		// Affects all tracers at once; passing null turns counting off.
		LogTracer.stackTrace.set(stackTrace);
	 }
}
