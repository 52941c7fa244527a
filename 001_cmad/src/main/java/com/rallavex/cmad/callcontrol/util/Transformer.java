package com.rallavex.cmad.callcontrol.util;

import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.CallSettingsType;
import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.xml.schema.AddressType;
import com.rallavex.cmad.xml.schema.CallType;
import com.rallavex.cmad.xml.schema.ContentStatus;
import com.rallavex.cmad.xml.schema.DisconnectCause;
import com.rallavex.cmad.xml.schema.PortId;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.cmad.xml.schema.TerminalStatus;
import com.rallavex.proximo.h323stack.util.HardwareInfo;
import com.rallavex.proximo.interfaces.h323.H323Call;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Transformer class used to transform between data objects and generally
 * help with different transformations from one form of data to another
 * 
 */
public class Transformer {
	private final static Logger log = Logger.getLogger(Transformer.class);
	
	/**
	 * Private constructor - the class can be used only through the static
	 * methods
	 */
	private Transformer() {
		
	}
	
	/**
	 * Transform from a schema based Call (used for communication over XML API) 
	 * to internal call data class (callcontrol.data.Call)
	 * @param scheamCall schema based Call
	 * @return internal call data class (CallControl.data.Call)
	 */
	public static Call transform(com.rallavex.cmad.xml.schema.Call scheamCall) {
		// Null input gives null. If a setter throws, the exception is logged and the partly filled
		// Call is still returned, not null.
		Call returnValue = null;
		
		if (scheamCall != null) {
			try {
				returnValue = new Call();
				// The call ID is copied only when present, so a missing ID leaves whatever the new
				// Call already holds.
				if(scheamCall.getCallId()!=null) {
					returnValue.setCallId(scheamCall.getCallId());
				}
				returnValue.setEncrypted(scheamCall.isEncrypted());
				returnValue.setMaxTerms(scheamCall.getMaxTerms());
				returnValue.setNumTerms(scheamCall.getNumTerms());
				returnValue.setRate(scheamCall.getRate());
				returnValue.setTerminalId(scheamCall.getTerminalId());
			} catch (Exception e) {
				// Both IDs are logged to show which call failed to convert. The exception is then
				// swallowed at info level.
				log.info("callId:" + scheamCall.getCallId());
				log.info("terminalId:" + scheamCall.getTerminalId());
				log.info(e, e.fillInStackTrace());
			}				
			
		}

		return returnValue;
	}
	
	/**
	 * Transform from internal call data class (CallControl.data.Call) to XML Schema based Call class (used for transport) 
	 * @param callControlCall internal call data class (CallControl.data.Call) 
	 * @return XML Schema based Call class
	 */
	public static com.rallavex.cmad.xml.schema.Call transform(Call callControlCall) {
		com.rallavex.cmad.xml.schema.Call returnValue = null;
		
		if (callControlCall != null) {
			returnValue = new com.rallavex.cmad.xml.schema.Call();
			if(callControlCall.getCallId()!= null) {
				returnValue.setCallId(callControlCall.getCallId());
			}
			// Fields are copied in the same order as the reverse transform above. The call ID is
			// copied only when non-null.
			returnValue.setEncrypted(callControlCall.isEncrypted());
			returnValue.setMaxTerms(callControlCall.getMaxTerms());
			returnValue.setNumTerms(callControlCall.getNumTerms());
			returnValue.setRate(callControlCall.getRate());

			// Terminal IDs are appended to the list the schema Call returns, because that list is
			// filled in place. Order and duplicates are kept.
			List<String> returnValueTerminalId = returnValue.getTerminalId();
			for ( String terminalId : callControlCall.getTerminalId()) {
				returnValueTerminalId.add(terminalId);
			}
		}

		return returnValue;
	}
	
	/**
	 * Transform from internal terminal data class (callcontrol.data.Terminal)
	 * to a schema based Terminal (used for communication over XML API)
	 * @param callControlTerminal internal terminal data class (CallControl.data.Terminal)
	 * @return schema based Terminal
	 */
	public static Terminal transform(com.rallavex.cmad.callcontrol.data.Terminal callControlTerminal) {
		// Null input gives null. If any step throws, a reduced Terminal is built instead, so the
		// caller still gets the ID, type, status and cause.
		Terminal returnValue = null;
		
		if (callControlTerminal != null) {
			try {
				returnValue = new Terminal();
				
				if(callControlTerminal.getCallType()!=null) {
					returnValue.setCallType(transform(callControlTerminal.getCallType()));
				}
				
				if(callControlTerminal.getDisconnectCause() != null) {
					returnValue.setDisconnectCause((transform(callControlTerminal.getDisconnectCause())));
				}
				
				if(callControlTerminal.getSrcDisplayName()!=null) {
					returnValue.setSrcDisplayName(callControlTerminal.getSrcDisplayName());
				}
				
				if(callControlTerminal.getE164Number()!= null) {
					returnValue.setE164Number(callControlTerminal.getE164Number());
				}
				
				if(callControlTerminal.getH323Alias()!=null) {
					returnValue.setH323Alias(callControlTerminal.getH323Alias());
				}
				
				if(callControlTerminal.getRemoteIpAddress()!= null) {
					returnValue.setIpAddress(callControlTerminal.getRemoteIpAddress());
				}
				
				if(callControlTerminal.getSipAddress()!= null) {
					returnValue.setSipAddress(callControlTerminal.getSipAddress());
				}
				
				if(callControlTerminal.getTerminalId()!= null) {
					returnValue.setTerminalId(callControlTerminal.getTerminalId());
				}
				
				if(callControlTerminal.getTerminalStatus()!=null) {
					returnValue.setTerminalStatus(transform(callControlTerminal.getTerminalStatus()));
				}
				
				if(callControlTerminal.getDestDisplayName()!= null) {
					returnValue.setDestDisplayName(callControlTerminal.getDestDisplayName());
				}
				// Rate and mute are copied without null checks on the normal path.
				returnValue.setCallRate(callControlTerminal.getCallRate());
				returnValue.setMuted(callControlTerminal.isMuted());
			} catch(Exception e) {
				// The partly filled returnValue is dropped and the Terminal is rebuilt from
				// scratch.
				Terminal terminal = new Terminal();
								
				if(callControlTerminal.getCallType()!=null) {
					terminal.setCallType(transform(callControlTerminal.getCallType()));
				}
				
				if(callControlTerminal.getTerminalId()!= null) {
					terminal.setTerminalId(callControlTerminal.getTerminalId());
				}
				
				if(callControlTerminal.getTerminalStatus()!=null) {
					terminal.setTerminalStatus(transform(callControlTerminal.getTerminalStatus()));
				}
				
				if(callControlTerminal.getDisconnectCause() != null) {
					terminal.setDisconnectCause((transform(callControlTerminal.getDisconnectCause())));
				}
				
				// In the fallback Terminal the text fields are set to empty strings rather than
				// left null.
				terminal.setSrcDisplayName("");
				terminal.setE164Number("");
				terminal.setH323Alias("");
				terminal.setIpAddress("");
				terminal.setSipAddress("");
				terminal.setDestDisplayName("");
				// Rate and mute are kept in the fallback, the same as on the normal path.
				terminal.setCallRate(callControlTerminal.getCallRate());
				terminal.setMuted(callControlTerminal.isMuted());
								
				// This is logged after the fallback is built, and the exception does not reach the
				// caller.
				log.info(e, e);
				returnValue = terminal;
			}
		}

		return returnValue;
	}
	
	/**
	 * Transform  different address types
	 * @param other address type
	 * @return transformed address type
	 */
	public static AddressType transform(
			com.rallavex.cmad.callcontrol.data.AddressType other) {
		if (other == null)
			return null;
		
		// This and every enum transform below map by constant name, so both enums must keep
		// identical constant names. Null always maps to null.
		return AddressType.fromValue(other.name());
	}
	
	/**
	 * Transform  different address types
	 * @param other address type
	 * @return transformed address type
	 */
	public static com.rallavex.cmad.callcontrol.data.AddressType transform(
			AddressType other) {
		if (other == null)
			return null;
		
		return com.rallavex.cmad.callcontrol.data.AddressType.fromValue(other.name());
	}
	
	/**
	 * Transform  different call types
	 * @param other call type
	 * @return transformed call type
	 */
	public static CallType transform(
			com.rallavex.cmad.callcontrol.data.CallType other) {
		if (other == null)
			return null;
		
		return CallType.fromValue(other.name());
	}
	
	/**
	 * Transform  different call types
	 * @param other call type
	 * @return transformed call type
	 */
	public static com.rallavex.cmad.callcontrol.data.CallType transform(
			CallType other) {
		if (other == null)
			return null;
		
		return com.rallavex.cmad.callcontrol.data.CallType.fromValue(other.name());
	}

	/**
	 * Transform internal disconnect cause to schema based disconnect cause
	 * @param callControlDisconnectCause the internal disconnect cause parameter
	 * @return the schema based disconnect cause parameter
	 */
	public static DisconnectCause transform(com.rallavex.cmad.callcontrol.data.DisconnectCause callControlDisconnectCause) {
		if(callControlDisconnectCause==null) {
			return null;
		}
		
		return DisconnectCause.fromValue(callControlDisconnectCause.name());
	}
	
	/**
	 * Transform  disconnect cause 
	 * @param schemaDisconnectCause xml schema disconnect cause type
	 * @return internal disconnect cause type
	 */
	public static com.rallavex.cmad.callcontrol.data.DisconnectCause transform(
			DisconnectCause schemaDisconnectCause) {
		if (schemaDisconnectCause == null)
			return null;
		
		return com.rallavex.cmad.callcontrol.data.DisconnectCause.fromValue(schemaDisconnectCause.name());
	}

	
	/**
	 * Transform  other terminal status
	 * @param other other terminal status type
	 * @return transformed terminal status
	 */
	public static TerminalStatus transform(
			com.rallavex.cmad.callcontrol.data.TerminalStatus other) {
		if ( other == null) 
			return null;
		
		return TerminalStatus.fromValue(other.name());
	}
	
	/**
	 * Transform  terminal status
	 * @param schemaTerminalStatus schema based terminal status
	 * @return internal data terminal status
	 */
	public static com.rallavex.cmad.callcontrol.data.TerminalStatus transform(
			TerminalStatus schemaTerminalStatus) {
		if (schemaTerminalStatus == null) {
			return null;
		}
		
		return com.rallavex.cmad.callcontrol.data.TerminalStatus.fromValue(schemaTerminalStatus.name());
	}

	/**
	 * Transform  port ID
	 * @param other 
	 * @return transformed port ID
	 */
	public static PortId transform(
			com.rallavex.cmad.callcontrol.data.PortId other) {
		if ( other == null) 
			return null;
		
		return PortId.fromValue(other.name());
	}
	
	/**
	 * Transform  port id
	 * @param schemaPortId schema based port id
	 * @return internal data port id
	 */
	public static com.rallavex.cmad.callcontrol.data.PortId transform(
			PortId schemaPortId) {
		if (schemaPortId == null) {
			return null;
		}
		
		return com.rallavex.cmad.callcontrol.data.PortId.fromValue(schemaPortId.name());
	}

	/**
	 * Transform  DTMFKey
	 * @param other
	 * @return transformed DTMFKey
	 */
	public static DTMFKey transform(
			com.rallavex.cmad.xml.schema.DTMFKey other) {
		if ( other == null) 
			return null;
		
		return DTMFKey.fromValue(other.name());
	}
	
	/**
	 * Transform   DTMF code
	 * @param callControlDTMFKey call control based DTMF
	 * @return schema based DTMF
	 */	
	public static com.rallavex.cmad.xml.schema.DTMFKey transform(DTMFKey callControlDTMFKey) {
		if (callControlDTMFKey == null) {
			return null;
		}
		
		return com.rallavex.cmad.xml.schema.DTMFKey.fromValue(callControlDTMFKey.name());
	}	
	
	/**
	 * Transform content status
	 * @param other H323 stack content status
	 * @return schema based content status 
	 */
	public static ContentStatus transform(H323Call.ContentStatus other) {
		if ( other == null) 
			return null;
		
		return ContentStatus.fromValue(other.name());		
	}

	/**
	 * Transform call settings type 
	 * @param other schema based call settings type
	 * @return call settings type
	 */
	public static CallSettingsType transform(com.rallavex.cmad.xml.schema.CallSettingsType other) {
		if ( other == null) 
			return null;
		
		return CallSettingsType.fromValue(other.name());
	}
	
	/**
	 * Transform hardware info
	 * @param other xml schema based hardwareInfo  
	 * @return hardware info
	 */
	public static HardwareInfo transform(com.rallavex.cmad.xml.schema.HardwareInfo other) {
		// Null input gives a null HardwareInfo.
		HardwareInfo hardwareInfo = null;
		if ( other != null) {
			hardwareInfo = new HardwareInfo();
			// The CPU speed goes through Float.valueOf. A non-numeric text value would throw
			// NumberFormatException, which is not caught here.
			hardwareInfo.CPUSpeed = Float.valueOf(other.getCpuSpeed());
			hardwareInfo.coreNum = other.getCoreNum();				
			hardwareInfo.pcName = other.getPcName();
		} 
		
		return hardwareInfo;
	}
}
