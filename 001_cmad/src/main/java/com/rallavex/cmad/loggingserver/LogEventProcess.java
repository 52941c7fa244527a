/*
 * Turns one text log event into a log4j call on one of two loggers. The first character picks the
 * logger: 'M' goes to the MP logger and 'U' goes to the UI logger. A level letter at a fixed
 * offset picks the level. The text after the first space at or after that offset becomes the
 * message. The constructor only stores the event, and process runs the parse.
 */
package com.rallavex.cmad.loggingserver;

import java.io.IOException;

import org.apache.log4j.Logger;

public class LogEventProcess
{
	private static final Logger uiLog = Logger.getLogger("UI");
	private static final Logger mpLog = Logger.getLogger("MP");
	private String data;

	public LogEventProcess(String data)
	{
		this.data = data;
	}

	public void process()
	{
		try
		{
			this.handleLogEvent(this.data);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void handleLogEvent(String logEvent) throws IOException
	{
		// First char selects the module, the level char follows the module prefix;
		// the message text starts after the next space
		if ('M' == logEvent.charAt(0))
		{
			if ('I' == logEvent.charAt(4))
			{
				mpLog.info(logEvent.substring(logEvent.indexOf(' ',4)+1));
			}
			else if ('W' == logEvent.charAt(4))
			{
				mpLog.warn(logEvent.substring(logEvent.indexOf(' ',4)+1));
			}
			else if ('E' == logEvent.charAt(4))
			{
				mpLog.error(logEvent.substring(logEvent.indexOf(' ',4)+1));
			}
			else if ('D' == logEvent.charAt(4))
			{
				mpLog.debug(logEvent.substring(logEvent.indexOf(' ',4)+1));
			}
		}
		else if ('U' == logEvent.charAt(0))
		{
			// For 'U' events the level is at index 3; e.g. "UI:W low disk" has 'W' at 3 and a
			// space at 4, logging "low disk" as a warning. Events too short for charAt throw
			// StringIndexOutOfBoundsException to the caller.
			if ('I' == logEvent.charAt(3))
			{
				uiLog.info(logEvent.substring(logEvent.indexOf(' ',3)+1));
			}
			else if ('D' == logEvent.charAt(3))
			{
				uiLog.debug(logEvent.substring(logEvent.indexOf(' ',3)+1));
			}
			else if ('E' == logEvent.charAt(3))
			{
				uiLog.error(logEvent.substring(logEvent.indexOf(' ',3)+1));
			}
			else if ('W' == logEvent.charAt(3))
			{
				uiLog.warn(logEvent.substring(logEvent.indexOf(' ',3)+1));
			}
			else if ('F' == logEvent.charAt(3))
			{
				uiLog.fatal(logEvent.substring(logEvent.indexOf(' ',3)+1));
			}
		}
		else
		{
			// Any other first character goes only to standard output and never reaches a logger.
			System.out.println("Module Not support!!");
		}
	}
}
