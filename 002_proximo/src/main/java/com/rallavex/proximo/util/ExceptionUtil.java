/*
 * Rewrites a throwable's stack trace in place. The throwable's own frames come first, then a
 * marker frame naming the server and the local host IP, then the frames of whoever called this
 * method.
 */
package com.rallavex.proximo.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExceptionUtil {
	private ExceptionUtil() {}
	
	public static void fixStackTrace(Throwable e, String server) {		
		Throwable clientSide = new Throwable();		
		List<StackTraceElement> clientSideStack = Arrays.asList(clientSide.getStackTrace());				
		List<StackTraceElement> serverSideStack = Arrays.asList(e.getStackTrace());
		
		List<StackTraceElement> newStack = new ArrayList<StackTraceElement>();
		newStack.addAll(serverSideStack);
		StackTraceElement delim = new StackTraceElement("------Server(" + server + ") above /Client(" + InetUtil.hostIp() + ") below ------", "", "--", 0);
		newStack.add(delim);
		// Starts at 1 to drop index 0, which is the frame of fixStackTrace itself.
		for (int i=1; i<clientSideStack.size(); i++) {
			newStack.add(clientSideStack.get(i));
		}
		e.setStackTrace(newStack.toArray(new StackTraceElement[0]));
	}

}
