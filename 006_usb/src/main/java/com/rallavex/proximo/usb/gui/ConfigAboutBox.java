/*
 * Lays out resource strings in a two-column GridBag beside an icon, with a right-aligned close
 * button below. The constructor adds rows in display order through addHeader and addLine, which
 * share the row counter. Headers span both columns, and lines put a value in the second column
 * when one is given. pack sizes the dialog once every row exists.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Help -> About: product name, versions, support contacts and copyrights, all from the about keys
 * of GuiConstants. Modal; the close button hides it so MainFrame can show it again.
 */
public class ConfigAboutBox extends JDialog
{
	private static final long serialVersionUID = 6510712357209011409L;

	private final JPanel infoPanel = new JPanel(new GridBagLayout());
	/**
	 * The next free grid row; addHeader and addLine each advance it by one, so rows appear in call
	 * order.
	 */
	private int row = 0;

	public ConfigAboutBox(JFrame parent)
	{
		super(parent, ResourceBundleManager.getResourceString(GuiConstants.aboutTitle), true);
		setResizable(false);

		JLabel iconLabel = new JLabel(ResourceBundleManager.getResourceIcon(GuiConstants.rallavexIcon));
		iconLabel.setBorder(new EmptyBorder(10, 10, 10, 10));

		addHeader(GuiConstants.productLongNameLabel);
		addLine(GuiConstants.productShortNameLabel, null);
		addLine(GuiConstants.appDescLabel, null);
		addHeader(GuiConstants.versionsHeaderLabel);
		addLine(GuiConstants.versionLabel, new JLabel(ResourceBundleManager.getResourceString(GuiConstants.versionDataLabel)));
		addLine(GuiConstants.javaVersionLabel, new JLabel(System.getProperty("java.version")));
		addHeader(GuiConstants.supportHeaderLabel);
		addLine(GuiConstants.phoneSupportLabel, new JLabel(ResourceBundleManager.getResourceString(GuiConstants.phoneSupportDataLabel)));
		// The link's shown text and its target come from separate keys; addLine leaves a
		// LinkLabel's font as it is.
		LinkLabel webLink = new LinkLabel();
		webLink.setText(ResourceBundleManager.getResourceString(GuiConstants.webSupportDataLabel));
		webLink.setURL(ResourceBundleManager.getResourceString(GuiConstants.webSupportLink));
		addLine(GuiConstants.webSupportLabel, webLink);
		addHeader(GuiConstants.copyrightsHeaderLabel);
		addLine(GuiConstants.rallavexCopyrightLabel, null);
		addLine(GuiConstants.otherTrademarksLabel, null);
		infoPanel.setBorder(new EmptyBorder(10, 0, 10, 10));

		JButton closeButton = GuiConstants.getNewDefaultButton(GuiConstants.closeAboutBoxButtonLabel, null);
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getRootPane().setDefaultButton(closeButton);

		setLayout(new BorderLayout());
		add(iconLabel, BorderLayout.WEST);
		add(infoPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	private void addHeader(String key)
	{
		JLabel header = GuiConstants.getNewDefaultLabel(key);
		header.setFont(GuiConstants.DEFAULT_BOLD_FONT);
		// row++ is evaluated before the Insets argument, so row > 1 is false only for the first
		// header. That header gets no top gap, and later headers get 10 pixels to mark a new
		// section.
		infoPanel.add(header, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(row > 1 ? 10 : 0, 0, 2, 0), 0, 0));
	}

	/**
	 * A label, with its value beside it when one is given.
	 */
	private void addLine(String key, JComponent value)
	{
		// With no value the label spans both columns; with a value it takes column 0 only. Both
		// cells share the current row, which advances only after both are placed.
		infoPanel.add(GuiConstants.getNewDefaultLabel(key), new GridBagConstraints(0, row, value == null ? 2 : 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, GuiConstants.DEFAULT_NULL_INSETS, 0, 0));
		if (value != null)
		{
			if (!(value instanceof LinkLabel))
			{
				value.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
			}
			// The value cell takes all the spare width (weight 1.0) and sits 10 pixels right of
			// its label.
			infoPanel.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		}
		row++;
	}
}
