package com.rallavex.cmad.callcontrol.interfaces;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.data.AddressType;
import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.callcontrol.data.Terminal;

/**
 * General Command interface to be used from the XML API or a GUI
 * 
 */
public interface UserInterfaceCommand {
    /**
     * Create a call
     */
    public String createCall() throws CallException;

    /**
     * Dial a terminal
     * @param callId
     * @param address
     * @param type
     * @param rate
     * @param callType
     * @throws CallException
     */
    public String dialTerminal(String callId, String address, AddressType type,
            int rate, CallType callType) throws CallException;

    /**
     * Start the hang up procedure for a terminal
     * 
     * @param callId
     * @param terminalId
     * @throws CallException
     */
    public void hangUpTerminal(String callId, String terminalId)
            throws CallException;

    /**
     * End a call
     * @param callId
     * @throws CallException
     */
    public void endCall(String callId) throws CallException;

    /**
     * Answer a terminal
     * @param callId
     * @param terminalId
     * @throws CallException
     */
    public void answerTerminal(String callId, String terminalId)
            throws CallException;

    /**
     * Get info for a given call
     * @param callId
     * @throws CallException
     */
    public Call getCallInfo(String callId) throws CallException;

    /**
     * Get info for a given terminal
     * @param terminalId
     * @throws CallException
     */
    public Terminal getTerminalInfo(String terminalId) throws CallException;

    /**
     * Send a mute request for a call
     * @param callId
     * @param isMute
     * @throws CallException
     */
    public void muteCall(String callId, boolean isMute) throws CallException;

    /**
     * Send a DTMF key over the media channel
     * @param key
     * @param callId
     * @throws CallException
     */
    public void SendDTMFKey(DTMFKey key, String callId) throws CallException;

    /**
     * Start content
     * 
     * @param callId
     * @throws CallException
     */
    public void sendContent(String callId) throws CallException;

    /**
     * Stop content
     * 
     * @param callId
     * @throws CallException
     */
    public void stopContent(String callId) throws CallException;
}
