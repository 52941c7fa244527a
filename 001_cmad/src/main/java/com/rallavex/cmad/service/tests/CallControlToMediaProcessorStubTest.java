/*
 * Exercises the media-processor stub from two threads: one asks for capabilities once, then sends
 * a key frame and a port property every 50 ms, while the main thread sends one port property per
 * standard-input read until "q" or end of input.
 */
package com.rallavex.cmad.service.tests;

import com.rallavex.cmad.service.stub.CallControlToMediaProcessorStub;
import com.rallavex.cmad.xml.schema.PortId;

import java.io.IOException;

public class CallControlToMediaProcessorStubTest {

	public static void main(String[] args) throws IOException {

		new Thread() {

			@Override
			public void run() {

				CallControlToMediaProcessorStub ccToMpStub = CallControlToMediaProcessorStub
						.getInstance();
				String result = ccToMpStub.GetCaps();
				System.out.println("Capability in response " + result);
				while (true) {
					ccToMpStub.SendKeyFrame(PortId.PVTX);
					ccToMpStub.SetPortProperties(PortId.ARX,
							"test propertyName");
					try {
						sleep(50);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}.start();
		String str = "";
		do {
			byte[] b = new byte[10];
			if (System.in.read(b) < 0) {
				break;
			}
			// Each read takes up to 10 bytes, and trim also strips the unused zero bytes, so "q"
			// plus a newline equals "q".
			str = new String(b).trim();
			CallControlToMediaProcessorStub ccToMpStub = CallControlToMediaProcessorStub
					.getInstance();
			ccToMpStub.SetPortProperties(PortId.FECCRX, "propertyName");
		} while (!str.equals("q"));

	}

}
