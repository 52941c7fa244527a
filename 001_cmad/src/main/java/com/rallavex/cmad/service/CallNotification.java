/*
 * Declares the callbacks that report call events outward: an incoming call with its local
 * terminal, a terminal status change with its disconnect cause, far-site mute and content status,
 * audio-only mode, and a request to show the no-video picture.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.ContentStatus;
import com.rallavex.cmad.xml.schema.DisconnectCause;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.cmad.xml.schema.TerminalStatus;

public interface CallNotification {
	
	public void IncomingCall(Call call,Terminal localTerm);
	public void TerminalStatusChanged(Call call, Terminal terminal, TerminalStatus status,DisconnectCause disconnectCause);
	public void FarSiteMuteStatusChanged(boolean muted);
	public void SetContentStatus(ContentStatus farSiteContentStatus);
	
	public void SetAudioOnlyFlag(boolean audioOnly);
	public void ShowNoVideoPicture();
}
