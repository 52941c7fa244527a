/*
 * Declares two no-argument callbacks, guideFinished and guideCancelled, for implementers.
 */
package com.rallavex.proximo.usb.gui;

public interface Guider
{
	public void guideFinished();
	public void guideCancelled();
}
