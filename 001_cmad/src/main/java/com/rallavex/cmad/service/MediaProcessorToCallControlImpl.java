/*
 * Receives notices from the media processor and passes them to the shared CallController. Only
 * FastUpdateRequest and NoReceiveMedia act on the controller; the other methods are empty.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.callcontrol.CallController;
import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.util.Transformer;
import com.rallavex.cmad.xml.schema.PortId;

import org.apache.log4j.Logger;

public class MediaProcessorToCallControlImpl implements
		MediaProcessorToCallControl {
    
	private CallController callCtrl = CallController.getInstance();
	private static final Logger log =Logger.getLogger(MediaProcessorToCallControlImpl.class);
	@Override
	public void CapabilityChange(String caps) {

	}

	@Override
	public void FastUpdateRequest(PortId portId) {
		try {
			// A null port is ignored. Otherwise the port is converted with Transformer, and a
			// CallException is printed, not thrown.
			if(portId != null)
			callCtrl.fastUpdateRequest(Transformer.transform(portId));
		} catch (CallException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void MpResetNotify() {

	}

	@Override
	public void RateControlRequest(PortId portId, int rate) {

	}
    /**
     * This method is not in the interface, so only callers holding this class can reach it.
     */
    public void NoReceiveMedia() {
        this.callCtrl.NoReceiveMedia();
    }

}
