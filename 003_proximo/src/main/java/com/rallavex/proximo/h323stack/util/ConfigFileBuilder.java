/*
 * Turns an H323StackConfiguration into a temporary configuration file for the RADVISION H.323
 * stack, and can read such a file back as text. build writes a system section, a RAS section, a
 * Q931 section and an optional verbatim H.245 section, in that order, and emits only the options
 * that are set. It returns the file to the caller. fileToString rereads a file, such as one just
 * built, into a single string. The hex IP formatting the file needs comes from StringUtil.
 */
package com.rallavex.proximo.h323stack.util;

import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigFileBuilder {

	static final Log log = LogFactory.getLog(ConfigFileBuilder.class);
	
	/**
	 * The method never returns null: it either returns the written file or throws an
	 * H323Exception. A null config produces a file built from the H323StackConfiguration defaults.
	 */
	public static File build(H323StackConfiguration config) throws H323Exception {
		if ( null == config ) {
			// use defaults
			config = new H323StackConfiguration();
		}
		File configFile = null;
		PrintStream ps = null;
		try {
	        // createTempFile places the file in the default temporary directory under a unique
	        // name such as config123.val. Nothing here deletes it on success, so the caller owns
	        // the file.
	        configFile = File.createTempFile("config", ".val");
	        ps = new PrintStream(configFile);
	        ps.println("# Generated temporary RADVISION H.323 Stack Configuration File");
	        ps.println();
	        
	        // Init Parameters
	        ps.println("1 system = 0");        
	        // manualStart = 1 is always written. Each of the other system entries appears only
	        // when its field is non-null, so an unset value has no line in the file.
	        ps.println("+  manualStart = 1");
            if ( null != config.system_maxCalls )
                ps.println("   maxCalls = " + config.system_maxCalls);
            if ( null != config.system_maxChannels )
                ps.println("   maxChannels = " + config.system_maxChannels);
            if ( null != config.system_maxRasOutTransactions )
                ps.println("   maxRasOutTransactions = " + config.system_maxRasOutTransactions);
            if ( null != config.system_maxRasInTransactions )
                ps.println("   maxRasInTransactions = " + config.system_maxRasInTransactions);
            if ( null != config.system_allocations )
                ps.println("   allocations = " + config.system_allocations);
            if ( null != config.system_localAddress )
                ps.println("   localIPAddress = [" + StringUtil.ipAddressToHex(config.system_localAddress) + "]");
            // The leading marker and the spacing on each line are part of the file's layout. When
            // adding an entry, copy the marker used by the entries around it exactly.
            if ( null != config.system_portFrom )
                ps.println("2  portFrom = " + config.system_portFrom);
            if ( null != config.system_portTo )
                ps.println("   portTo = " + config.system_portTo);
            ps.println("   checkParamLength = 1" );
            ps.println();
            
            // RAS Parameters
            ps.println("1 RAS = 0");
            
            // the first entry of a section is prefixed with '+', the following ones with ' '
            int runningIndent = 43;
            
            // runningIndent holds a character code: 43 is '+' and 32 is a space. Whichever RAS
            // entry is written first gets '+', and every later one gets a space, however many
            // optional entries are skipped before it.
            if ( config.RAS_responseTimeOut != null ) { 
                ps.println((char) runningIndent + "  responseTimeOut = " + config.RAS_responseTimeOut);
                runningIndent = 32;
            }
            if ( config.RAS_maxRetries != null ) {  
                ps.println((char) runningIndent + "  maxFail = " + config.RAS_maxRetries);
                runningIndent = 32;
            }           
            if ( config.RAS_gatekeeper ) {
                ps.println((char) runningIndent + "  gatekeeper = 1" );
                runningIndent = 32;
            }
            
            // When the flag is off, a commented-out line is written instead. It sets nothing and
            // leaves runningIndent unchanged, so the next entry can still take '+'.
            if ( config.RAS_manualRAS ) {
                ps.println((char) runningIndent + "  manualRAS = 1" );
                runningIndent = 32;
            } else {
                ps.println("#  manualRAS = 0" );
            }

           if ( config.RAS_rasPort != null ) {
                ps.println("2  rasPort = " + config.RAS_rasPort );
                runningIndent = 32;
            }
            
            if ( config.RAS_allowCallsWhenNonReg ) {
                ps.println((char) runningIndent + "  allowCallsWhenNonReg = 1" );
                runningIndent = 32;
            }
            
            if ( config.RAS_manualRegistration ) {
                ps.println((char) runningIndent + "  manualRegistration = 1" );
            } else {
                ps.println("#  manualRegistration = 0" );
            }

            // This block and the registration block read static fields of H323StackConfiguration,
            // not the config argument. The default gatekeeper address is written as hex, in the
            // same way as localIPAddress.
            if ( H323StackConfiguration.RAS_manualDiscovery ) {
                ps.println("2  manualDiscovery = 1" );
                ps.println("+   defaultGatekeeper = 0" );
                ps.println("+    ipAddress = 0" );
                ps.println("+     ip = [" + StringUtil.ipAddressToHex(H323StackConfiguration.RAS_defaultGateKeeperIp) + "]" );
                ps.println("      port = " + H323StackConfiguration.RAS_defaultGateKeeperPort);
            } 
            
            // The registration block writes fixed vendor and terminal identification values. Only
            // the aliases vary: the E.164 and H.323-ID entries are each added under terminalAlias,
            // and only when their static field is non-null.
            if ( config.RAS_registrationTermType0 ) {
                ps.println("2  registrationInfo = 0" );
                ps.println("+   terminalType = 0" );
                ps.println("+    vendor = 0" );
                ps.println("+     vendor = 0" );
                ps.println("+      t35CountryCode = 181" );
                ps.println("       t35Extension = 0" );
                ps.println("       manufacturerCode = 9009" );
                ps.println("-     productId = 'CMAD Mac'" );
                ps.println("      versionId = '5.1.0.2692_1120'" );
                ps.println("-    terminal = 0" );
                ps.println("     mc = 0" );
                ps.println("     undefinedNode = 0" );
                ps.println("-   terminalAlias = 0" );
                if ( H323StackConfiguration.RAS_e164Number != null ) {
                    ps.println("4    * = 0" );
                    ps.println("5     e164 = '" + H323StackConfiguration.RAS_e164Number + "'" );
                }
                if ( H323StackConfiguration.RAS_H323Alias != null ) { 
                    ps.println("4    * = 0");
                    ps.println("5     h323-ID = \"" + H323StackConfiguration.RAS_H323Alias + "\"" );
                }
            }
            
            // This block passes config.system_localAddress to ipAddressToHex, which splits the
            // string. A RAS port must therefore be set only together with a local address.
            if (null != config.RAS_rasPort ) {
                ps.println("2  multipleRASAddresses = 0" );  
                ps.println("3   * = 0" );
                ps.println("4    address = 0" );
                ps.println("5     ipAddress = 0" );
                ps.println("6      ip = [" + StringUtil.ipAddressToHex(config.system_localAddress) + "]");
                ps.println("6      port = " + config.RAS_rasPort);
            }

            ps.println();
            
            // Q931 parameters
            ps.println("1 Q931 = 0");

            // runningIndent is reset to '+' so that the first Q931 entry written opens its section
            // the same way the RAS section does.
            runningIndent = 43;

            if ( null != config.Q931_responseTimeOut ) {
                ps.println((char) runningIndent + "  responseTimeOut = " + config.Q931_responseTimeOut);
                runningIndent = 32;
            }
            
            if ( null != config.Q931_connectTimeOut ) {
                ps.println((char) runningIndent + "  connectTimeOut = " + config.Q931_connectTimeOut);
                runningIndent = 32;
            }
            
            if ( null != config.Q931_callSignalingPort ) {
                ps.println((char) runningIndent + "  callSignalingPort = " + config.Q931_callSignalingPort);
                runningIndent = 32;
            }
            
            if ( null != config.Q931_maxCalls ) {
                ps.println((char) runningIndent + "  maxCalls = " + config.Q931_maxCalls);
                runningIndent = 32;
            }
            
            if ( config.Q931_manualAccept ) {
                ps.println((char) runningIndent + "  manualAccept = 1");
                runningIndent = 32;
            }
            
            if ( config.Q931_manualCallProceeding ) {
                ps.println((char) runningIndent + "  manualCallProceeding = 1" );
                runningIndent = 32;
            }
            
            if ( config.Q931_notEstablishControl ) {
                ps.println((char) runningIndent + "  notEstablishControl = 0" );
                runningIndent = 32;
            }
            
            if ( config.Q931_overlappedSending ) {
                ps.println((char) runningIndent + "  overlappedSending = 1" );
            }
            
            // H245 parameters
            if ( null != config.h245_section ) {
            	ps.println();
                // The H.245 text is copied unchanged, so it must already follow the file's layout.
                ps.println(config.h245_section);
            }
            ps.println();

            // Closing the stream before returning flushes everything written, so a later reader
            // sees the complete file.
            ps.close();
            return configFile;
            
		} catch (IOException ioe) {
			// cleanup
			if ( (null != configFile) && configFile.exists() ) {
				// Errors from deleting are swallowed, so the H323Exception below always carries
				// the original IOException as its cause.
				try {
					configFile.delete();
				} catch (Throwable tt) {
					
				}
			}
            throw new H323Exception("Error building H.323 stack configuration file", ioe);
		}
	}
	
	
    /**
     * Reads the file line by line and joins the lines with '\n'. Every line ending becomes '\n',
     * and the result ends with '\n' unless the file is empty, in which case "" is returned. Read
     * errors are rethrown as an H323Exception that names the file.
     */
    public static String fileToString(File file) throws H323Exception {
    	try {
	    	StringBuilder sb = new StringBuilder();
	    	BufferedReader br = new BufferedReader(new FileReader(file));
	    	String str;
	    	while ( null != ( str = br.readLine()) ) {
	    		sb.append(str);
	    		sb.append('\n');
	    	}
	    	br.close();
	    	return sb.toString();
    	} catch ( IOException ioe ) {
    		throw new H323Exception("Error reading temporary config file '" + file + "'", ioe);
    	}
    }

	

}
