package com.rallavex.proximo;

import com.rallavex.proximo.util.LogTracer;

import java.lang.reflect.Field;

public class JunitOsDetector {

	final static LogTracer log = LogTracer.getLog(JunitOsDetector.class);

	private static boolean shouldRun; 

	static {
		// Remove the cached system paths so we can force the ones jna/java we desire
		try {
			final Class<ClassLoader>	clazz = ClassLoader.class;
			// Clearing this cache is needed so the java.library.path set by fixPath below is read
			// again on the next native library load.
			final Field 				field = clazz.getDeclaredField("sys_paths");
			final boolean 				acc = field.isAccessible();
			if (!acc)
				field.setAccessible(true);
			field.set(clazz, null);
			field.setAccessible(acc);
		} catch (final Exception e) {
			// A reflection failure aborts class initialisation, so every later use of this class
			// fails too.
			throw new UnsupportedOperationException("Unexpected Exception", e);
		}

		// Get OS and Architecture
		final String os = System.getProperty("os.name");
		final String arch = System.getProperty("os.arch");

		// Adjust system path based on OS and arch
		if (os.equals("Linux")) {
			if (arch.equals("i386"))
				fixPath("Linux-i686");
			if (arch.equals("amd64"))
				fixPath("Linux-x86_64");
			shouldRun = true;
		} else if (os.startsWith("Windows")) {
			if (arch.equals("x86"))
				fixPath("Windows-i686");
			shouldRun = false;
		} else if (os.startsWith("Mac")) {
			shouldRun = false;
		} else {
			// An unrecognised OS fails class initialisation instead of silently skipping tests.
			throw new UnsupportedOperationException("unhandled OS and Arch: "+os+" "+arch);
		}

		if ( shouldRun)
			log.info("JunitOsDetector configured to run tests for "+os+" "+arch+" with jna.library.path="+System.getProperty("jna.library.path")+" and java.library.path="+System.getProperty("java.library.path"));
		else
			log.warn("JunitOsDetector configured Not to run tests for "+os+" "+arch);
	}

	static private void fixPath(final String os) {
		// Paths are relative to the working directory, and ':' is the Linux path separator.
		System.setProperty("jna.library.path", "../h323stack/"+os);
		System.setProperty("java.library.path", "../collabutron/"+os+":../h323stack/"+os);
	}

	/**
	 * Empty on purpose: calling it only forces the static block above to run.
	 */
	public static void init() {}	// call this to cause class static initializer to be called

	/**
	 * returns true if there are NOT libraries available to test
	 */
	public static boolean shouldNotRunTest() {
			return !shouldRun;
	}

	/**
	 * returns true if there are libraries available to test
	 */
	public static boolean shouldRunTest() {
			return shouldRun;
	}

}
