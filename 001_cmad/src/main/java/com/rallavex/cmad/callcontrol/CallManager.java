package com.rallavex.cmad.callcontrol;

import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.h323.CcH323Stack;
import com.rallavex.cmad.callcontrol.h323.H323Terminal;
import com.rallavex.cmad.callcontrol.util.ControlUtils;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.util.RTCPPortMaker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * A singleton class implementing data manager.
 * All the calls and terminals can be managed in it.
 *
 */
public class CallManager {
	
	/**
	 * Local identity and rate defaults. CallController copies them into each terminal when dialing
	 * or answering.
	 */
	private String localE164Number;
	private String localH323Alias;
	private String srcDisplayName;
	private String srcIPAddress;
	
	private int maxCallRate;
	private int inboundCallRate;
	private int outboundCallRate;
	
	private boolean waitingShutNotify;
	
	private static final CallManager instance = new CallManager();
	private static final Logger log = Logger.getLogger(CcH323Stack.class);

	/**
	 * Three maps kept in step: call id to its terminals, call id to call, and terminal id to
	 * terminal. createTerminal adds to all three, and removeTerminal and removeCall remove from
	 * all three.
	 */
	private static Map<String, Vector<Terminal>> callToTermMap = new ConcurrentHashMap<String, Vector<Terminal>>();
	private static Map<String, Call> callMap = new ConcurrentHashMap<String, Call>();
	private static Map<String, Terminal> termMap = new ConcurrentHashMap<String, Terminal>();
	
	/**
	 * Ids of calls created but not yet dialed or ended. getCallingFlagList hands out this same
	 * list.
	 */
	private List<String> callingFlagList = new ArrayList<String>();
	
	public static int callCounter = 0;
	
	private CallManager() {}
	
	public static CallManager getInstance() {
		return instance;
	}
	
	/**
	 * A method obtaining the call by call Id.
	 * @param callId represents a call
	 * @return the call
	 */
	public Call getCall(String callId) {
		Call call = null;
		// A null id gives null instead of an exception.
		if(callId != null) {
			call = callMap.get(callId);
		}
		return call;
	}

	/**
	 * A method creating call by its control layer.
	 * Some call-related processes are handled in the method.
	 * @return
	 */
	public Call createCall() {
		
		// Only callMap is filled here. callToTermMap gets an entry when the first terminal is
		// created.
		String callId = ControlUtils.generateCallId();
		Call call = new Call();
		call.setCallId(callId);
		
		callMap.put(callId, call);

		return call;
	}
	
	/**
	 * Remove the call by its id in the call manager.
	 * @param callId which represents a call
	 * @throws CallException
	 */
	public void removeCall(String callId) throws CallException{
		// Throws for an unknown id. The call's terminals leave termMap before the call's own
		// entries are removed.
		checkCallId(callId);
		Vector<Terminal> terms = callToTermMap.get(callId);

		if (terms != null) {
			for (Terminal term : terms) {
				if (term != null)
					termMap.remove(term.getTerminalId());
			}
		}
		callToTermMap.remove(callId);
		callMap.remove(callId);
		// RTCP port allocation is reset once no terminal remains.
		if (termMap.isEmpty()) {
			RTCPPortMaker.resetRTCPPort();
		}
	}
	
	/**
	 * Obtains all the terminals in the call.
	 * @param callId which represents a call
	 * @return the terminal vector
	 */
	public Vector<Terminal> getTerminalsInCall(String callId) {
		Vector<Terminal> terminals = null;
		if(callId != null) {
			terminals = callToTermMap.get(callId);
		}
		return terminals;
	}
	
	/**
	 * Obtains terminal by its terminal Id.
	 * @param terminalId which represents a terminal
	 * @return the terminal
	 */
	public Terminal getTerminal(String terminalId) {
		Terminal terminal = null;
		if(terminalId != null) {
			terminal = termMap.get(terminalId);
		}
		return terminal;
	}
	
	/**
	 * Obtains terminal by its H323 call data structure.
	 * @param h323Call call handle
	 * @return the terminal
	 */
	public Terminal getTerminal(H323Call h323Call) {

		Terminal terminal = null;
		if(h323Call != null) {
			// Linear scan over all terminals. Only H323-type terminals are compared, by equals on
			// their call handle. Returns null when none matches.
			Collection<Terminal> terms = termMap.values();
			for(Terminal term : terms) {
				if(term == null ||
						term.getCallType() != CallType.H323 ||
						!((H323Terminal)term).getH323Call().equals(h323Call)) {
					continue;
				}
				terminal = term;
				break;
			}
		}
		return terminal;
		
	}
	
	/**
	 * Gets terminal by a channel handle.
	 * @param hchan channel handle
	 * @return the Terminal found, otherwise the last one looked at
	 */
	public H323Terminal getTerminal(RvCommands.HCHAN hchan) {
		H323Terminal terminal = null;
		if(hchan != null) {

			for(Map.Entry<String, Terminal> entry : termMap.entrySet()){
				 terminal = (H323Terminal)entry.getValue();
				 if (null == terminal){
					 continue;
				 }
				 else {
					 try {
						if (terminal.FindChannel(hchan)){
						 break;
						}
					} catch (CallException e) {
						log.error(e,e.fillInStackTrace());
					}
				 }  
			}
		}
		return terminal;
	}

	/**
	 * Creates terminal by callId.
	 * This method is called when outgoing call.
	 * @param callId represents a call which the terminal belongs to
	 * @return the created terminal
	 * @throws CallException
	 */
	public Terminal createTerminal(String callId) throws CallException {
		
		return createTerminal(callId, null);
		
	}
	
	/**
	 * Crates terminal by callId and its call handle.
	 * This method is called when incoming call.
	 * @param callId represents a call which the terminal belongs to
	 * @param h323RvCall is the callback handle of the terminal; a new one is created if null
	 * @return the created terminal, or null if the stack failed
	 * @throws CallException
	 */
	public Terminal createTerminal(String callId, H323Call h323RvCall) throws CallException
	{
		// The call must already exist through createCall, or CallException is thrown.
		checkCallId(callId);
		Terminal term = null;

		Call call = callMap.get(callId);
		
		try {
			// Outgoing calls get a new stack handle. Incoming calls reuse the handle the stack
			// supplied.
			if (h323RvCall == null) {
				h323RvCall = CcH323Stack.getInstance().getH323Stack().newCall();
			}
			term = new H323Terminal();
			// The terminal id is the stack handle's call id as a string.
			term.setTerminalId(h323RvCall.getCallId().toString());
			//assign the call handler
			((H323Terminal)term).setH323Call(h323RvCall);

			//update mapping
			term.setCall(call);
			// The call and both terminal maps are updated together. A stack failure returns null
			// instead of throwing.
			call.addTerminalId(term.getTerminalId());
			addTermToMaps(callId, term);
		} catch (H323Exception e) {
			log.error(e,e.fillInStackTrace());
			return null;
		}
		
		return term;
	}

	/**
	 * Returns the live list, so callers add and remove ids directly.
	 */
	public List<String> getCallingFlagList() {
		return callingFlagList;
	}

	public void setLocalE164Number(String localE164Number) {
		this.localE164Number = localE164Number;
	}

	public void setLocalH323Alias(String localH323Alias) {
		this.localH323Alias = localH323Alias;
	}

	public void setSrcDisplayName(String srcDisplayName) {
		this.srcDisplayName = srcDisplayName;
	}

	public String getLocalE164Number() {
		return localE164Number;
	}

	public String getLocalH323Alias() {
		return localH323Alias;
	}

	public String getSrcDisplayName() {
		return srcDisplayName;
	}

	public void setSrcIPAddress(String srcIPAddress) {
		this.srcIPAddress = srcIPAddress;
	}

	public String getSrcIPAddress() {
		return srcIPAddress;
	}

	public int getMaxCallRate() {
		return maxCallRate;
	}
	
	public void setMaxCallRate(int maxCallRate) {
		this.maxCallRate = maxCallRate;
	}

	public int getInboundCallRate() {
		return inboundCallRate;
	}

	public void setInboundCallRate(int inboundCallRate) {
		this.inboundCallRate = inboundCallRate;
	}

	public int getOutboundCallRate() {
		return outboundCallRate;
	}

	public void setOutboundCallRate(int outboundCallRate) {
		this.outboundCallRate = outboundCallRate;
	}

	/**
	 * remove the terminal by its terminal Id.
	 * @param terminalId represents a terminal
	 * @throws CallException
	 */
	public void removeTerminal(String terminalId) throws CallException {
		// An unknown id throws. The terminal is taken out of its call, and if it was the call's
		// last terminal, the whole call is removed (RTCP ports reset once no terminal remains).
		checkTerminalId(terminalId);
		Terminal term = termMap.get(terminalId);
		String call;
		for (Entry<String, Vector<Terminal>> entry : callToTermMap.entrySet()) {
			Vector<Terminal> terms = entry.getValue();
			if (terms != null && terms.contains(term)) {
				call = entry.getKey();
				Call c = callMap.get(call);
				if (c != null)
					c.removeTerminalId(term.getTerminalId());
				terms.remove(term);
				termMap.remove(terminalId);

				//remove a call
				if (terms.isEmpty()){
					removeCall(call);
				}
			}
		}
	}
	
	/**
	 * add a terminal into maps of call manager
	 * @param callId
	 * @param term
	 */
	private void addTermToMaps(String callId, Terminal term) {

		// A null id or terminal is ignored without an error.
		if (callId != null && term != null) {
			
			termMap.put(term.getTerminalId(), term);
	
			Vector<Terminal> vector = null;
			// Reuses the call's existing vector, so terminals accumulate per call.
			if (callToTermMap.containsKey(callId)) {
				vector = callToTermMap.get(callId);
			} else {
				vector = new Vector<Terminal>();
			}
	
			vector.add(term);
			callToTermMap.put(callId, vector);	
		}
	}

	/**
	 * get the number of current terminals' number
	 * @return the number of terminals
	 */
	public int getValidTerminalNum() {
		
		// Counts every terminal not in IDLE. A terminal stays counted until it goes IDLE or leaves
		// termMap.
		int count = 0;
		
		Collection<Terminal> terms = termMap.values();
		for(Terminal term : terms) {
			if (term==null || term.getTerminalStatus() == TerminalStatus.IDLE)
				continue;
			else
				count++;
		}
		return count;
	}
	
	private void checkCallId(String callId) throws CallException {
		// Empty and unknown ids are rejected the same way as null.
		if(callId == null || callId.equals("") || !callMap.containsKey(callId)) {
			throw new CallException("Invalid call Id");
		}
	}

	private void checkTerminalId(String terminalId) throws CallException {
		if(terminalId == null || terminalId.equals("") || !termMap.containsKey(terminalId)) {
			throw new CallException("Invalid teminal Id");
		}
	}
	
	/**
	 * Prints the information of current call and terminal map as plain text
	 * @return the map information
	 */
	public String print() {
        // Debug dump of the three maps, one id per line.
        StringBuffer sb = new StringBuffer();

		Set<String> callIdSet = null;
		Set<String> termIdSet = null;
		
		sb.append("Call Map, totally ").append(callMap.size()).append(" calls\n");
		callIdSet = callMap.keySet();
        for(String callId : callIdSet) {
            sb.append("[CallId = ").append(callId).append("]\n");
        }
        
        sb.append("Terminal Map, totally ").append(termMap.size()).append(" terminals\n");
        termIdSet = termMap.keySet();
        for(String termId : termIdSet) {
            sb.append("[TerminalId = ").append(termId).append("]\n");
        }
        
        sb.append("Call to Terminal Map, totally ").append(callToTermMap.size()).append(" calls\n");
        callIdSet = callToTermMap.keySet();
        for(String callId : callIdSet) {
            sb.append("[CallId = ").append(callId);
            Vector<Terminal> terminalList = callToTermMap.get(callId);
            
            if(!terminalList.isEmpty()) {
                sb.append(", TerminalId = [");
                for(Terminal term : terminalList) {
                    sb.append(term.getTerminalId()).append(", ");
                }
                sb.append("] ");
            }
            
            sb.append("]\n");
        }
        
        return sb.toString();
    }

	public void SendKeyFrame(PortId id) {
		// Sends to every terminal in every call, passing the port id through.
		Iterator<Entry<String, Vector<Terminal>>> ite = callToTermMap.entrySet().iterator();	
		while(ite.hasNext())
		{
			Vector<Terminal> terminals = ite.next().getValue();
			for (Terminal terminal : terminals) {
				terminal.sendKeyFrame(id);
			}
		}
	}
	
	/**
	 * Releases all the calls by removing the mapping in a terminal(s).
	 */
	public void releaseAllCalls(){
		
		for (Entry<String, Terminal> entry : termMap.entrySet()) {
			
			if (entry.getKey()==null && entry.getKey().isEmpty())
			{
				continue;
			}
			else{
				// A failure on one terminal is logged and the loop goes on. All three maps are
				// cleared afterwards either way.
				try {
					entry.getValue().dropCall();
				} catch (CallException e) {
					log.error(e,e.fillInStackTrace());
				}
			}
		}
		
        callToTermMap.clear();
        callMap.clear();
        termMap.clear();
	}

	/**
	 * This method is called when no media receiving indication comes in.
	 */
	public void SendDelayRequest() {
		
		// Asks every terminal of every call to send a delay request. Null entries are skipped.
		Iterator<Entry<String, Vector<Terminal>>> ite = callToTermMap.entrySet().iterator();	
		while(ite.hasNext())
		{
			Vector<Terminal> terminals = ite.next().getValue();
			for (Terminal terminal : terminals) {
				H323Terminal h323term = (H323Terminal)terminal;
				if (h323term!=null){
					h323term.SendDelayRequest();
				}
			}
		}
	}

	
	/**
	 * While set, handleIncomingCall refuses incoming calls.
	 */
	public void setWaittingShutFlag(boolean flag) {
		this.waitingShutNotify = flag;
	}
	
	public boolean getWaittingShutFlag() {
		return this.waitingShutNotify;
	}
}
