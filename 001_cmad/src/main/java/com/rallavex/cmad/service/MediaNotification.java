/*
 * Declares callbacks for media changes: a new video resolution, and updated lists of video input,
 * audio input and audio output devices.
 */
package com.rallavex.cmad.service;

public interface MediaNotification {

	public void ResolutionChange(int width,int height);
	public void VideoInputChange(String[] devices);
	public void AudioInputChange(String[] devices);
	public void AudioOutputChange(String[] devices);
	
	
}
