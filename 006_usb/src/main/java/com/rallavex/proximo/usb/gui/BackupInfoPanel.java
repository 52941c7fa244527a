/*
 * A Swing panel that shows the name, creation date, version, size and hash of one BackupInfo as a
 * label/value grid. The constructor only stores the backup; init() must run before setBackupInfo,
 * because it builds the text areas that resetBackupInfoDisplay writes into. Each refresh goes
 * through resetBackupInfoDisplay, which shows either the formatted fields of a backup whose status
 * is OK or a placeholder in every value. Mouse events on any child are re-sent to the panel's own
 * listeners, so the whole panel acts as one clickable area.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.utils.BackupInfo;
import com.rallavex.proximo.usb.utils.BackupInfoParser;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class BackupInfoPanel extends JPanel implements MouseListener {
	
	private static final long serialVersionUID = -3684088047246279599L;
	
	/**
	 * Current backup shown; may be null, in which case init() leaves the placeholders in place.
	 */
	private BackupInfo backupInfo;
	private JLabel nameLabel;
	private JTextArea nameInfo;
	private JLabel versionLabel;
	private JTextArea versionInfo; 
	private JLabel creationdDateLabel;
	private JTextArea creationdDateInfo;
	private JLabel hashLabel;
	private JTextArea hashInfo;
	private JLabel sizeLabel;
	private JTextArea sizeInfo;
	
	/**
	 * Turns a compact timestamp, whose first 14 characters are read as year (4), month, day, hour,
	 * minute and second (2 each), into readable form, e.g. "YYYYMMDDhhmmss" becomes "YYYY-MM-DD
	 * hh:mm:ss". Characters after the 14th are dropped, shorter strings are returned unchanged,
	 * and d must not be null.
	 */
	public static String formatDate (String d) {
		if (d.length() >= 14) {
			String year = d.substring(0, 4);
			String month = d.substring(4, 6);
			String day = d.substring(6, 8);
			String hour = d.substring(8, 10);
			String minute = d.substring(10, 12);
			String second = d.substring(12, 14);
			return year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
		} else {
			return d;
		}
	}
	
	/**
	 * Picks the largest binary unit (1024-based) below which the size falls and divides with
	 * truncation, e.g. 1536 gives 1536/1024 = 1.5, shown as 1 with the "kb" resource string, and
	 * 1048576 (2^20) gives 1 with "mb". Sizes of 2^30 and up all stay in gigabytes, and negative
	 * sizes fall into the bytes branch.
	 */
	public static String formatSize (long size) {
		if (size < Math.pow(2, 10)) {
			return size + " " + ResourceBundleManager.getResourceString("b");
		} 
		else if (size < Math.pow(2, 20)) {
			long kbytes = (long) (size / Math.pow(2, 10));
			return kbytes + " " + ResourceBundleManager.getResourceString("kb");
		}
		else if (size < Math.pow(2, 30)) {
			long mbytes = (long) (size / Math.pow(2, 20));
			return mbytes + " " + ResourceBundleManager.getResourceString("mb");
		}
		else {
			long gbytes = (long) (size / Math.pow(2, 30));
			return gbytes + " " + ResourceBundleManager.getResourceString("gb");
		}
	}
	
	/**
	 * Builds no components; call init() before displaying the panel or setting a backup.
	 */
	public BackupInfoPanel (BackupInfo backupInfo) {
		super();
		this.backupInfo = backupInfo;
		// A null argument is replaced by whatever BackupInfoParser.getBackupInfoFromFile(null)
		// returns, which may itself be null.
		if (null == backupInfo) {
			this.backupInfo = BackupInfoParser.getBackupInfoFromFile(null);
		}
	}
	
	/**
	 * Builds the components and layout, wires the mouse forwarding and, if a backup is already
	 * held, fills in its values. Calling it more than once adds a second grid to the panel.
	 */
	public void init() {
		
		this.nameLabel = GuiConstants.getNewDefaultLabel("backupNameLabel");
		this.creationdDateLabel = GuiConstants.getNewDefaultLabel("backupCreationDateLabel");
		this.versionLabel= GuiConstants.getNewDefaultLabel("backupVersionLabel");
		this.sizeLabel = GuiConstants.getNewDefaultLabel("backupSizeLabel");
		this.hashLabel = GuiConstants.getNewDefaultLabel("backupHashLabel");
		// Every value area starts with the "no info" text, so the grid is readable before any
		// backup is applied.
		nameInfo = new JTextArea(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		nameInfo.setEditable(false);
		nameInfo.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		creationdDateInfo = new JTextArea(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		creationdDateInfo.setEditable(false);
		creationdDateInfo.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		versionInfo = new JTextArea(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		versionInfo.setEditable(false);
		versionInfo.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		sizeInfo = new JTextArea(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		sizeInfo.setEditable(false);
		sizeInfo.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		hashInfo = new JTextArea(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		hashInfo.setEditable(false);
		hashInfo.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		// Inner grid: column 0 holds the captions, column 1 a blank spacer label and column 2 the
		// values, one row per field from 0 (name) to 4 (hash).
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints nameLabelConstaints = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.nameLabel,nameLabelConstaints);
		GridBagConstraints nameSpacerConstaints = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(new JLabel("    "),nameSpacerConstaints);
		GridBagConstraints nameInfoConstaints = new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.LINE_END,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.nameInfo, nameInfoConstaints);
		
		GridBagConstraints creationDateLabelConstaints = new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.creationdDateLabel,creationDateLabelConstaints);
		GridBagConstraints dateSpacerConstaints = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(new JLabel("    "),dateSpacerConstaints);
		GridBagConstraints creationDateInfoConstaints = new GridBagConstraints(2,1,1,1,1.0,1.0,GridBagConstraints.LINE_END,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.creationdDateInfo, creationDateInfoConstaints);
		
		GridBagConstraints versionLabelConstaints = new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.versionLabel,versionLabelConstaints);
		GridBagConstraints versionSpacerConstaints = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(new JLabel("    "),versionSpacerConstaints);
		GridBagConstraints versionInfoConstaints = new GridBagConstraints(2,2,1,1,1.0,1.0,GridBagConstraints.LINE_END,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.versionInfo, versionInfoConstaints);
		
		GridBagConstraints sizeLabelConstaints = new GridBagConstraints(0,3,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.sizeLabel,sizeLabelConstaints);
		GridBagConstraints sizeSpacerConstaints = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(new JLabel("    "),sizeSpacerConstaints);
		GridBagConstraints sizeInfoConstaints = new GridBagConstraints(2,3,1,1,1.0,1.0,GridBagConstraints.LINE_END,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.sizeInfo, sizeInfoConstaints);

		GridBagConstraints sha1LabelConstaints = new GridBagConstraints(0,4,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.hashLabel,sha1LabelConstaints);
		GridBagConstraints sha1SpacerConstaints = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(new JLabel("    "),sha1SpacerConstaints);
		GridBagConstraints sha1InfoConstaints = new GridBagConstraints(2,4,1,1,1.0,1.0,GridBagConstraints.LINE_END,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0);
		infoPanel.add(this.hashInfo,sha1InfoConstaints);
		

		// A left-aligned FlowLayout gives the grid its preferred size at the top-left instead of
		// stretching it over the whole panel.
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(infoPanel);
		
		// Registers this panel on every child so their events reach the forwarding methods below.
		this.nameLabel.addMouseListener(this);
		this.nameInfo.addMouseListener(this);
		this.creationdDateLabel.addMouseListener(this);
		this.creationdDateInfo.addMouseListener(this);
		this.versionLabel.addMouseListener(this);
		this.versionInfo.addMouseListener(this);
		this.sizeLabel.addMouseListener(this);
		this.sizeInfo.addMouseListener(this);
		this.hashLabel.addMouseListener(this);
		this.hashInfo.addMouseListener(this);
		
		// Transparent children and grid let the outer panel's background show through.
		infoPanel.setOpaque(false);
		nameLabel.setOpaque(false);
		nameInfo.setOpaque(false);
		creationdDateLabel.setOpaque(false);
		creationdDateInfo.setOpaque(false);
		versionLabel.setOpaque(false);
		versionInfo.setOpaque(false);
		sizeLabel.setOpaque(false);
		sizeInfo.setOpaque(false);
		hashLabel.setOpaque(false);
		hashInfo.setOpaque(false);
		infoPanel.addMouseListener(this);
		
		// Refreshes only when a backup exists; otherwise the placeholders set above remain.
		if (null != this.backupInfo) {
			resetBackupInfoDisplay();
		}
		
	}
	
	/**
	 * Requires init() to have run, since the refresh writes into the text areas it creates.
	 * Passing null resets every value to the placeholder.
	 */
	public void setBackupInfo(BackupInfo bkinfo) {
		this.backupInfo = bkinfo;
		resetBackupInfoDisplay();
	}
	
	public BackupInfo getBackupInfo() {
		return backupInfo;
	}
	
	/**
	 * Shows real values only for a non-null backup with status OK; every other case gets the
	 * placeholder in all five fields.
	 */
	private void resetBackupInfoDisplay () {
		if (null != this.backupInfo  &&  this.backupInfo.getStatusCode() == BackupInfo.BackupStatusCode.OK) {
			Logger.log("backup info panel display updated with a good backup");
			this.nameInfo.setText(this.backupInfo.getName());
			this.creationdDateInfo.setText(formatDate(this.backupInfo.getCreationDate()));
			this.versionInfo.setText(this.backupInfo.getVersion());
			this.sizeInfo.setText(formatSize(this.backupInfo.getSize()));
			this.hashInfo.setText(this.backupInfo.getHash());
			this.repaint();
		} else {
			// A NULL status counts as a normal empty state and is not logged; any other non-OK
			// status is logged as an error before the placeholders are shown.
			if (null != this.backupInfo  &&  this.backupInfo.getStatusCode() != BackupInfo.BackupStatusCode.NULL) {
 			   Logger.error("backup info panel display updated with a bad backup");
			}
			this.nameInfo.setText(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
			this.creationdDateInfo.setText(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
			this.versionInfo.setText(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
			this.sizeInfo.setText(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
			this.hashInfo.setText(ResourceBundleManager.getResourceString("backupNoInfoLabel"));
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (isEnabled()) {
		MouseListener ml[] = this.getMouseListeners();
            for (MouseListener m : ml) {
                m.mouseClicked(e);
            }
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (isEnabled()) {
		MouseListener ml[] = this.getMouseListeners();
            for (MouseListener m : ml) {
                m.mouseEntered(e);
            }
		}

	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (isEnabled()) {
		MouseListener ml[] = this.getMouseListeners();
            for (MouseListener m : ml) {
                m.mouseExited(e);
            }
		}
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (isEnabled()) {
		MouseListener ml[] = this.getMouseListeners();
            for (MouseListener m : ml) {
                m.mousePressed(e);
            }
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (isEnabled()) {
		MouseListener ml[] = this.getMouseListeners();
            for (MouseListener m : ml) {
                m.mouseReleased(e);
            }
		}
	}
}
