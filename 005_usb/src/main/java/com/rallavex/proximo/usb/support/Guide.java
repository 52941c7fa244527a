/*
 * Callbacks that a multi-panel guided flow offers its panels: navigation, saving the current
 * panel, and access to the main frame.
 */
package com.rallavex.proximo.usb.support;

import javax.swing.JFrame;

public interface Guide {
	void next(GuidedId newPanelId);
	void back(GuidedId newPanelId);
	void done(GuidedId newPanelId);
	void close(GuidedId newPanelId);
	void moveToPanel(GuidedId newPanelId);
	boolean validateAndSaveCurrentPanel();
	JFrame getMainFrame();
}
