/*
 * Shows a modal error dialog that lists the localized message for each key in a ValidationResult,
 * with the look-and-feel error icon on the left and a single Done button below. The constructor
 * builds and sizes the content from the result it is given. showDialog then blocks until the
 * dialog is dismissed and reports whether Done was used.
 */
package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.network.ResourceNames;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A {@link JDialog} for displaying errors to a user
 *
 */
public class ValidationErrorDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = -4318792450122970955L;

	private static String CLOSE_ACTION = "Close";

	private ValidationResult validationResult;
	private Boolean closed = null;

    /**
     * Create a dialog panel with a {@link ValidationResult} "vr"
     * @param vr the validation result
     */
    public ValidationErrorDialog(ValidationResult vr) {
		// The true argument makes the dialog modal, which is what lets showDialog block inside
		// setVisible until the dialog goes away.
		super(WidgetUtilities.getDialogOwnerFrame(),
				ResourceBundleManager.getResourceString("validationErrorDialogTitle"),
				true);

		this.validationResult = vr;

		this.add(makeContentPanel());
		this.validate();
		this.pack();
		// Setting the size after pack replaces the packed size, so the dialog always opens at 400
		// by 300 and a long error list scrolls instead of growing the window.
		this.setSize(new Dimension(400, 300));
	}

	private JComponent makeContentPanel() {
        Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(makeErrorsPanel(), BorderLayout.CENTER);
		panel.add(makeButtons(), BorderLayout.SOUTH);
		panel.add(new JLabel(errorIcon), BorderLayout.WEST);
		return panel;
	}

	private JComponent makeErrorsPanel() {
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		// Each key is looked up as the key plus ".error", and entries after the first are preceded
		// by a blank line; for keys ip and mask the text is the ip message, a newline, a blank
		// line, then the mask message and a newline.
		for (String key : validationResult.getKeys()) {
			if (!first) {
				sb.append("\n");
			}
			sb.append(getErrorText(key + ".error"));
			sb.append("\n");
			first = false;
		}
		JTextArea textArea = new JTextArea(sb.toString());
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollArea = new JScrollPane(textArea);
		return scrollArea;
	}

	/** @return the localized text for an error message */
	private String getErrorText(String key) {
		String msg = ResourceBundleManager.getResourceString(key);
		if (msg == null || msg.length() == 0) {
			Logger.error("Could not locate error message: " + key);
			// Falling back to the lookup key, such as ip.error, keeps an unmatched entry visible
			// in the dialog instead of leaving an empty line.
			msg = key;
		}
		return msg;
	}

	/** Displays the dialog
	 * @return true if "Done" was selected, null otherwise
	 */
	public Boolean showDialog() {
		// Because the dialog is modal, setVisible returns only once it is disposed or its window
		// is closed; closed is still null at that point unless actionPerformed set it.
		setVisible(true);
		return closed;
	}

	private JComponent makeButtons() {
		JButton done = new JButton(
				WidgetUtilities.getResourceText(ResourceNames.ButtonNames.doneButtonLabel));
		done.setActionCommand(CLOSE_ACTION);
		done.addActionListener(this);
		return done;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Logger.log("Dialog action: " + event.getActionCommand());
		if (event.getActionCommand().equals(CLOSE_ACTION)) {
			closed = true;
			dispose();
		}
	}
}
