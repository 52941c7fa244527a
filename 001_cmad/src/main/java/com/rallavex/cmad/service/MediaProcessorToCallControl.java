/*
 * Declares the notices the media processor sends to call control: a reset, a fast-update or rate
 * request for a port, and a capability change.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.PortId;

public interface MediaProcessorToCallControl {

	public void MpResetNotify();

	public void FastUpdateRequest(PortId portId);

	public void RateControlRequest(PortId portId, int rate);

	public void CapabilityChange(String caps);
}
