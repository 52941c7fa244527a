/*
 * Holds an NTP setup, an optional time zone id and an ordered list of servers, and round-trips it
 * through a bash script in the cluster config directory. load reads the script line by line,
 * taking numbered NTPn lines as servers and a TZONE line as the time zone. writeScriptFile writes
 * the same variables back, plus the command that passes them to a time configuration script.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class NtpConfig
{
    /**
     * null means no usable TZONE line was read; both fields are package-private and filled
     * directly by readNtpFile.
     */
    String timeZoneId = null;
    List<ServerId> servers = new ArrayList<ServerId>();

    private static String TZONE = "TZONE";
    private static String NTP = "NTP";

    /**
     * Takes the text right after the variable name: '="UTC"' and '=UTC' both give UTC, while
     * '=""', '=' or text not starting with '=' gives null. At most one quote is stripped from each
     * end.
     */
    private static String extractTokenValue(String work)
    {
    	Logger.debug("Extracting token from '"+work+"'");
    	if(work.length() < 2)
    	{
    		return null;
    	}
    	if(!work.startsWith("="))
    	{
    		return null;
    	}
    	// trim off first "="
    	work = work.substring(1);
    	if(work.startsWith("\""))
    	{
    		work = work.substring(1);
    	}
    	if(work.endsWith("\""))
    	{
    		work = work.substring(0,work.length()-1);
    	}
    	if(work.length() > 0)
    	{
    		return work;
    	}
    	return null;
    }
    /**
     * TZONEX=a is rejected because what follows the prefix does not start with '='.
     */
    private static String parseTz(String line, String tzName)
    {
    	if(!line.startsWith(tzName)){
    		return null;
    	}
    	if(line.length() < (tzName.length()+2))
    	{
    		return null;
    	}
    	String postTz = line.substring(tzName.length());
    	return extractTokenValue(postTz);
    }
	
    /**
     * Requires at least one digit after the prefix and skips all of the digits. NTP1="x" gives x,
     * NTP10="y" gives y, and NTPSERVERS is rejected.
     */
    private static String parseNtp(String line, String ntpName)
    {
    	if(!line.startsWith(ntpName)){
    		return null;
    	}
    	// At least three characters must follow the prefix, such as a digit, '=' and a value, so
    	// NTP1= alone gives null.
    	if(line.length() < (ntpName.length()+3))
    	{
    		return null;
    	}
    	char c = line.charAt(ntpName.length());
    	if((c < '0') || (c > '9'))
    	{
    		return null;
    	}
    	int end = ntpName.length()+1;
    	while((end < line.length()) && (line.charAt(end) >= '0') && (line.charAt(end) <= '9'))
    	{
    		++end;
    	}
    	String postNtp = line.substring(end);
    	return extractTokenValue(postNtp);
    }

    private static NtpConfig readNtpFile(String filePath)
    {
        NtpConfig config = new NtpConfig();
        File ntpFile = new File(filePath);
        BufferedReader br = null;
        try
        {
            String line;
            br = new BufferedReader(new FileReader(ntpFile));
            // Each line is tried first as a server, then as a time zone; servers keep file order,
            // and with several TZONE lines the last one wins.
            while ((line = br.readLine()) != null)
            {
            	// check for NTP server
            	String tokenValue = parseNtp(line,NTP);
            	if(tokenValue != null)
            	{
            		Logger.debug("Found NTP Server '"+tokenValue+"' in line '"+line+"'");
            		ServerId server = ServerId.makeServer(tokenValue);
            		if(server != null)
            		{
            			config.servers.add(server);
            		}
            		else
            		{
            			// Values makeServer rejects are logged and skipped.
            			Logger.error("Could not parse '"+tokenValue+"' as an NTP Server");
            		}
            	}
            	else
            	{
            		// check for time zone
            		tokenValue = parseTz(line,TZONE);
            		if(tokenValue != null)
            		{
                		Logger.debug("Found TZ '"+tokenValue+"' in line '"+line+"'");
            			config.timeZoneId = tokenValue;
            		}
            	}
            }
        }
        catch(FileNotFoundException e)
        {
            // Printed rather than thrown, so load returns an empty or partly filled config.
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(br != null)
                {
                    br.close();
                }
            }
            catch(IOException e)
            {
                Logger.error("Problem closing npt config: " + filePath, e);
                e.printStackTrace();
            }
        }
        return config;
    }

    public static NtpConfig load(File tempDirectory)
    {
        String filePath = tempDirectory.getAbsolutePath()
                + "/proximo/config/cluster/configureNtp.sh";
        return readNtpFile(filePath);
    }

    /**
     * Returns nothing; an IOException is only printed, so the caller cannot detect a failed write.
     */
    public void writeScriptFile(File outputDirectory)
    {
        String filePath = outputDirectory.getAbsolutePath() +
                "/proximo/config/cluster/configureNtp.sh";
        try
        {
            FileUtils.writeStringToFile(new File(filePath),makeNtpScript(this));
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With servers a and b this writes NTP1="a", NTP2="b" and NTPSERVERS="${NTP1},${NTP2}"; with
     * none, NTPSERVERS is empty. Reading back skips NTPSERVERS because parseNtp needs a digit
     * after the prefix.
     */
    private static String makeNtpScript(NtpConfig config)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("#!/bin/bash\n");
        sb.append("\n");
        sb.append("readonly CFG_TIME_SCRIPT=\"/proximo/current/bin/admin-cfg-scripts/setTimeConfig.sh\"\n");
        sb.append("\n");
        // A null timeZoneId is written as an empty string.
        sb.append("TZONE=\""+(config.timeZoneId == null ? "" : config.timeZoneId)+"\"\n");

        // Ends one past the last server number, bounding the NTPSERVERS loop.
        int i = 1;
        for(ServerId server : config.servers)
        {
        	sb.append("NTP"+i+"=\""+server.toString()+"\"\n");
        	++i;
        }
        sb.append("\n");
        sb.append("NTPSERVERS=\"");
        for(int j = 1; j < i;++j)
        {
        	sb.append((j>1 ? "," : "")+"${NTP"+j+"}");
        }
        sb.append("\"\n");
        // The time script gets three quoted arguments: the time zone, an empty string and the
        // joined server list; eval turns the escaped quotes into real ones so each stays one
        // argument.
        sb.append("timeSetCmd=\"${CFG_TIME_SCRIPT} \\\"${TZONE}\\\" \\\"\\\" \\\"${NTPSERVERS}\\\"\"\n");
        sb.append("eval \"${timeSetCmd}\"\n");
        sb.append("exit $?\n");
        return sb.toString();
    }

}
