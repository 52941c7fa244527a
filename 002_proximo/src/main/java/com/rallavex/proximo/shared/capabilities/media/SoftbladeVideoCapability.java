/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class SoftbladeVideoCapability  extends Capability {
	private static final long serialVersionUID = 5288553163331422980L;
}
