/*
 * Implements MediaControl with bodies that hold no state: each query returns null and each command
 * does nothing, so the order of calls has no effect.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.FECCKey;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.WindowId;

import java.util.List;

public class MediaControlImpl implements MediaControl {

	@Override
	public List<String> GetAudioInputs() {
		// Callers get null, not an empty list, so they must check for null before they iterate.
		// The same holds for the other device lists.
		return null;
	}

	@Override
	public List<String> GetAudioOutputs() {
		return null;
	}

	@Override
	public MediaStatistics GetMediaStatistics(String callId, String chanId) {
		// Null for any callId and chanId.
		return null;
	}

	@Override
	public List<String> GetVideoInputs() {
		return null;
	}

	@Override
	public void MoveWindow(WindowId windowId, int x, int y, int width,
			int height) {

	}

	@Override
	public void SendDTMFKey(DTMFKey dtmfKey, String callId) {

	}

	@Override
	public void SendFECCKey(FECCKey fecckey, String callId) {

	}

	@Override
	public void SetAudioInput(String name) {

	}

	@Override
	public void SetAudioOutput(String name) {

	}

	@Override
	public void SetFullScreen(WindowId windowId, boolean isFullscreen) {

	}

	@Override
	public void SetVideoInput(String name) {

	}

	@Override
	public void SetVolume(int volume) {

	}

}
