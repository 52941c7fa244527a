/*
 * Declares the requests that call control sends to the media processor: DTMF keys, per-port
 * properties, key frames, video rate resets, capability and hardware queries, closing a channel,
 * and media statistics for a call and channel.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.HardwareInfo;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.PortId;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public interface CallControlToMediaProcessor {
	
	public void SendDTMFKey(DTMFKey dtmfKey,String callId);
	public void SetPortProperties(PortId portId,String propertiesXMLString);
	public void SendKeyFrame(PortId portId);
	public void ResetVideoRate(PortId portId,int videoRate);
	public String GetCaps();
	public HardwareInfo GetHardwareInfo();
	public void CloseChannel(PortId portId);	
	/**
	 * JAXB names the returned list elements MediaStatistics in the cmad schema namespace.
	 */
	@XmlElement(name="MediaStatistics"  ,namespace = "http://www.rallavex.com/cmad/xml/schema")	
	public List<MediaStatistics> GetMediaStatistics(String callID, String chId);
	
}
