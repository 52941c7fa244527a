/*
 * Declares local media controls: sending FECC and DTMF keys for a call, volume, window position
 * and full screen, listing and choosing video and audio inputs and outputs by name, and reading
 * statistics for a call and channel.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.FECCKey;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.WindowId;

import java.util.List;

public interface MediaControl {

	public void SendFECCKey(FECCKey fecckey,String callId);
	public void SendDTMFKey(DTMFKey dtmfKey,String callId);
	public void SetVolume(int volume);
	public void MoveWindow(WindowId windowId,int x,int y,int width, int height);
	public void SetFullScreen(WindowId windowId,boolean isFullscreen);
	public List<String> GetVideoInputs();
	public void SetVideoInput(String name);
	public List<String> GetAudioInputs();
	public void SetAudioInput(String name);
	public List<String> GetAudioOutputs();
	public void SetAudioOutput(String name);
	/**
	 * Returns a single MediaStatistics, unlike the list that CallControlToMediaProcessor returns.
	 */
	public MediaStatistics GetMediaStatistics(String callId,String chanId);
}
