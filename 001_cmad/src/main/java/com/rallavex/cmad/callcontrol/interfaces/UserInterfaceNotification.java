package com.rallavex.cmad.callcontrol.interfaces;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.callcontrol.data.DisconnectCause;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.proximo.interfaces.h323.H323Call;

/**
 * Interface for communication from the Call Control to the user interface
 * (gui/application)
 * 
 */
public interface UserInterfaceNotification {
    /**
     * Notify the UI that a call is incoming
     * 
     * @param call
     * @param terminal
     */
    public void incomingCall(Call call, Terminal terminal);

    /**
     * Notify the UI for a change in the terminal status
     * 
     * @param call
     * @param terminal
     * @param status
     * @param cause
     */
    public void terminalStatusChanged(Call call, Terminal terminal,
            TerminalStatus status, DisconnectCause cause) throws CallException;

    /**
     * Notify the UI for a change in the mute status
     * 
     * @param isMute
     */
    public void FarSiteMuteStatusChanged(boolean isMute);

    /**
     * Send a DTMF key to the user interface
     * 
     * @param key
     * @param callId
     */
    public void SendDTMFKey(DTMFKey key, String callId);

    /**
     * Send the status of a content call
     * 
     * @param contentStatus
     */
    public void setContentStatus2UI(H323Call.ContentStatus contentStatus);

    /**
     * Tell the UI whether the current call is audio only. No call ID is passed, so the flag is not
     * tied to a specific call.
     */
    public void setAudioOnlyFlag(boolean isAudioOnly);

    /**
     * Ask the UI to show its no-video picture. Like the flag above, it carries no call or terminal
     * reference.
     */
    public void ShowNoVideoPicture();
}
