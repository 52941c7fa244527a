/*
 * Swing panel that manages a working directory named "dma": the user can upload a backup into it,
 * mark the stored backup for restore, mark stored system parameters for loading, or open the
 * guided configuration menu. init builds the layout once, makes sure "dma" exists and scans it.
 * findAndLoadDmaDataFiles records whether a NetworkConfig zip and a valid backup are present, then
 * calls updateStates. updateStates enables or disables the two mode links and reconciles the
 * marker files handled by ModeFiles with what the scan found. Most click handlers change those
 * marker files and then rescan or call updateStates, so the mode label follows every change.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.gui.shared.CommandLinkButton;
import com.rallavex.proximo.usb.utils.BackupInfo;
import com.rallavex.proximo.usb.utils.BackupInfoParser;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ModeFiles;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class MainCommandPanel extends javax.swing.JPanel {

	/**
	 * Both borders share this width, so swapping between them on hover changes only the colour and
	 * never the button's size or layout.
	 */
	private static final int SELECTION_BORDER_WIDTH = 2;
	private static final long serialVersionUID = -8049130874622290637L;

	/**
	 * Predefined cursors shared by startWaitCursor and stopWaitCursor.
	 */
	public interface Cursors {
		Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * The colour has alpha 1 out of 255, so this border is effectively invisible but still takes
	 * the same rounded 2-pixel band as mouseOverBorder.
	 */
	protected static final Border normalBorder = new LineBorder(new Color(1,1,1,1), SELECTION_BORDER_WIDTH, true);
	protected static final Border mouseOverBorder = new LineBorder(GuiConstants.DEFAULT_HIGHLIGHT_COLOR, SELECTION_BORDER_WIDTH, true);

	private final MainFrame mainFrame;
	protected CommandLinkButton configureToLoadSysParametersCl;
	protected ConfigureToLoadSysParametersClMouseListener configureToLoadSysParametersClMouseListener;
	protected CommandLinkButton uploadBackupCl;
	protected CommandLinkButton configureToLoadBackupCl;
	protected ConfigureToLoadBackupCLMouseListener configureToLoadBackupCLMouseListener;
	protected CommandLinkButton configSysParametersCl;
	protected CommandLinkButton getCurrentBackupInfoCl;
	/**
	 * Shows details of the backup found in "dma" and is hidden while no valid backup is known; it
	 * is also handed to the restore link's constructor, so it must exist before makeLoadLink runs.
	 */
	protected BackupInfoPanel currentBkinfoPanel;

	private JLabel modeLabel;
	private BufferedImage backgroundImage;
	private JFileChooser fc;
	/**
	 * Set by the scan when a readable file named like NetworkConfig<one digit>_<name>.zip is
	 * present; it gates the configure-to-load link.
	 */
	private boolean hasSystemParametersFile;
	/**
	 * Relative path "dma/<name>" of the first valid backup the scan accepted, or null when there
	 * is none; it gates the restore link and is written into the restore marker.
	 */
	private String backupFilename;
	/**
	 * Guards init so a second call does not build the layout and add components again.
	 */
	private boolean initalized = false;
	/**
	 * These three icons are kept so updateStates can put the matching one on the mode label;
	 * stopImage stays null when its resource key does not resolve.
	 */
	private ImageIcon configureToLoadSysParametersClImage;
	private ImageIcon configureToRestoreClImage;
	private ImageIcon stopImage;

	public MainCommandPanel(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	/**
	 * Sets the wait cursor on the top-level window's glass pane and shows that pane, so the cursor
	 * applies over the whole window. The cast assumes the frame's top-level ancestor is a
	 * RootPaneContainer such as a JFrame.
	 */
	public void startWaitCursor() {
		// turn on wait cursor for whole application window
		JComponent component = this.mainFrame.getRootPane();
		RootPaneContainer root = (RootPaneContainer)component.getTopLevelAncestor();
		root.getGlassPane().setCursor(Cursors.WAIT_CURSOR);
		root.getGlassPane().setVisible(true);
	}

	/**
	 * Undoes startWaitCursor by restoring the default cursor and hiding the glass pane again.
	 */
	public void stopWaitCursor() {
		// turn off wait cursor for whole application window
		JComponent component = this.mainFrame.getRootPane();
		RootPaneContainer root = (RootPaneContainer)component.getTopLevelAncestor();
		root.getGlassPane().setCursor(Cursors.DEFAULT_CURSOR);
		root.getGlassPane().setVisible(false);
	}

	/**
	 * Needs the links, listeners and modeLabel that init creates, and the scan results in
	 * hasSystemParametersFile and backupFilename. It first sets each link from those results, then
	 * applies the marker files on top. A marker that contradicts the scan is deleted; for example,
	 * a restore marker with backupFilename null is removed and the label stays at "no config".
	 */
	private synchronized void updateStates() {

		// Re-enabling also resets border, background, opacity and label text, which clears any
		// highlighting a previous active mode left on this link.
		if ( this.hasSystemParametersFile ) {
			configureToLoadSysParametersCl.setEnabled(true);
			configureToLoadSysParametersClMouseListener.setClickable(true);
			configureToLoadSysParametersCl.setBorder(normalBorder);
			configureToLoadSysParametersCl.setBackground(null);
			configureToLoadSysParametersCl.setOpaque(false);
			configureToLoadSysParametersCl.setCommandLabelText(ResourceBundleManager.getResourceString("configToLoadSysParametersClLabelText"));
		} else {
			configureToLoadSysParametersCl.setEnabled(false);
			configureToLoadSysParametersClMouseListener.setClickable(false);
		}

		if ( backupFilename != null ) {
			configureToLoadBackupCl.setEnabled(true);
			configureToLoadBackupCl.setBorder(normalBorder);
			configureToLoadBackupCLMouseListener.setClickable(true);
			configureToLoadBackupCl.setBackground(null);
			configureToLoadBackupCl.setOpaque(false);
			configureToLoadBackupCl.setCommandLabelText(ResourceBundleManager.getResourceString("setToRestoreClLabelText"));
		} else {
			configureToLoadBackupCl.setEnabled(false);
			configureToLoadBackupCLMouseListener.setClickable(false);
		}

		// set defaults
		modeLabel.setText(ResourceBundleManager.getResourceString("modeLabelNoConfig"));
		modeLabel.setIcon(stopImage);

		boolean checkRestoreModeFile = ModeFiles.restoreModeFileExists();
		boolean checkConfigureModeFile = ModeFiles.configureModeFileExists();

		// some verification
		if ( ! this.hasSystemParametersFile && checkConfigureModeFile) {
			Logger.error("set to (re)configure but there is no configuration, unset the configure mode");
			ModeFiles.removeConfigureModeFile();
			checkConfigureModeFile = false;
		}
		if ( this.backupFilename == null && checkRestoreModeFile) {
			Logger.error("set to restore but there is no backup file, unset the restore mode");
			ModeFiles.removeRestoreModeFile();
			checkRestoreModeFile = false;
		}

		// figure out what is set
		if ( checkRestoreModeFile ) {
			modeLabel.setText(ResourceBundleManager.getResourceString("modeLabelRestore"));
			modeLabel.setIcon(configureToRestoreClImage);
			// The active mode's link is shown opaque and grey and made unclickable, so the user
			// cannot select the mode that is already set.
			configureToLoadBackupCl.setOpaque(true);
			configureToLoadBackupCl.setBackground(Color.LIGHT_GRAY);
			configureToLoadBackupCl.setBorder(normalBorder);
			configureToLoadBackupCl.setCommandLabelText(ResourceBundleManager.getResourceString("modeLabelRestore"));
			configureToLoadBackupCLMouseListener.setClickable(false);
		} else if ( checkConfigureModeFile ) {
			modeLabel.setText(ResourceBundleManager.getResourceString("modeLabelResetConfig"));
			modeLabel.setIcon(configureToLoadSysParametersClImage);
			configureToLoadSysParametersCl.setOpaque(true);
			configureToLoadSysParametersCl.setBackground(Color.LIGHT_GRAY);
			configureToLoadSysParametersCl.setBorder(normalBorder);
			configureToLoadSysParametersCl.setCommandLabelText(ResourceBundleManager.getResourceString("modeLabelResetConfig"));
			configureToLoadSysParametersClMouseListener.setClickable(false);
		}

		// The label text and icon can change size, so the layout is re-validated before
		// repainting.
		validate();
		repaint();
	}

	/**
	 * A null bkinfo is also passed to the panel, and then the panel is hidden.
	 */
	protected synchronized void updateBackupInfoPanel(BackupInfo bkinfo) {
		currentBkinfoPanel.setBackupInfo(bkinfo);
		if ( null == bkinfo ) {
			currentBkinfoPanel.setVisible(false);
		} else {
			currentBkinfoPanel.setVisible(true);
		}
	}

	/**
	 * Resolves "dma" against the process working directory. It returns false when a non-directory
	 * item of that name exists or mkdir fails. init does not act on the result, so a failure shows
	 * up later as the scan's list error.
	 */
	private synchronized boolean validateDmaDirectory() {
		File dma = new File("dma");
		if ( dma.exists() ) {
			if ( dma.isDirectory() ) {
				return true;
			} else {
				Logger.error("the [dma] item is not a directory.Remove it and rerun this tool");
				return false;
			}
		} else {
			if ( dma.mkdir() ) {
				Logger.log("created directory [dma]");
				return true;
			} else {
				Logger.error("could not create directory [dma]");
				return false;
			}
		}
	}

	/**
	 * look for data files
	 */
	private synchronized void findAndLoadDmaDataFiles() {

		// Resets the results and hides the info panel first, so files deleted since the last scan
		// do not leave stale state behind.
		Logger.log("loading data files");
		this.hasSystemParametersFile = false;
		this.backupFilename = null;
		this.updateBackupInfoPanel(null);

		File dma = new File("dma");

		// File.list returns null when "dma" is not a directory or cannot be read; that case is
		// logged and the method goes on with every flag cleared.
		String fileNames[] = dma.list();
		String testFileName;
		File testFile;

		if ( null != fileNames ) {

			for ( String fileName : fileNames ) {

				if ( null == fileName || fileName.length() == 0 ) {
					Logger.error("Found bad file name");
					continue;
				}
				testFileName = "dma/" + fileName;
				testFile = new File(testFileName);
				// Directories and unreadable entries are skipped before any name or content check.
				if ( ! testFile.isFile() || !testFile.canRead() ) {
					continue;
				}

				// matches() must match the whole name, and only one digit is allowed; for example
				// "NetworkConfig3_site.zip" matches, "NetworkConfig12_site.zip" does not.
				if ( fileName.matches("NetworkConfig([0-9])_(\\S+).zip") ) {
					Logger.log("found local sys parameters file:" + testFileName);
					this.hasSystemParametersFile = true;
					continue;
				}

				// Marker files are skipped here so they are never parsed as backup candidates
				// below.
				if ( ModeFiles.isConfigureModeFile(testFileName) ) {
					Logger.log("found config mode file:" + testFileName);
					continue;
				}
				if ( ModeFiles.isRestoreModeFile(testFileName) ) {
					Logger.log("found restore mode file:" + testFileName);
					continue;
				}

				Logger.debug("test for backup file[" + testFile.getName() + "]");

				// Every other file is parsed; only the first one whose status is OK is kept.
				// Because File.list gives no fixed order, which backup counts as first depends on
				// the file system.
				BackupInfo testBk = BackupInfoParser.getBackupInfoFromFile(testFile);
				if ( testBk.getStatusCode() == BackupInfo.BackupStatusCode.OK ) {
					if ( this.backupFilename != null ) {
						Logger.error("Extraneous backup file [" + testFile.getName() + "] found.  Using previously located backup file[" + this.backupFilename + "]");
					} else {
						Logger.log("found local backup file:" + testFileName);
						this.backupFilename = testFileName;
						this.updateBackupInfoPanel(testBk);
						repaint();
					}
				}
			}

		} else {
			Logger.error("Could not read file list from [dma]");
		}

		// Recomputes the links and mode label from the values just found, which also clears
		// markers that are no longer backed by files.
		this.updateStates();
	}

	/**
	 * Must run once, on the event thread, before any other method that touches the links, because
	 * updateStates and the listeners use the fields created here. The order matters: the info
	 * panel is created before makeLoadLink, and modeLabel is created before the scan, which calls
	 * updateStates.
	 */
	public synchronized void init() {
		if ( initalized ) {
			Logger.log("main command panel already initalized");
			return;
		}

		fc = new JFileChooser();
		fc.setDialogTitle(ResourceBundleManager.getResourceString("selectABackupFileDialogTitle"));
		this.setLayout(new GridBagLayout());
		this.currentBkinfoPanel = new BackupInfoPanel(null);
		this.currentBkinfoPanel.init();
		this.currentBkinfoPanel.setOpaque(false);
		this.currentBkinfoPanel.setVisible(false);

		// load images
		String imageIconFileName;

		imageIconFileName = ResourceBundleManager.getResourceString("stopImage");
		// The stop icon is loaded only when the key resolves to a non-empty value other than the
		// "--Resource Not Found--" placeholder; otherwise the mode label is shown without an icon.
		if (null != imageIconFileName && imageIconFileName.length() > 0 && "--Resource Not Found--".compareTo(imageIconFileName) != 0 ) {
			this.stopImage = new ImageIcon(getClass().getResource("/" + imageIconFileName));
		}

		// makeLoadNetLink and makeLoadLink also fill the icon and listener fields that
		// updateStates uses later.
		configSysParametersCl = makeNetConfigLink();
		this.configureToLoadSysParametersCl = makeLoadNetLink();

		this.uploadBackupCl = makeUploadLink();
		this.configureToLoadBackupCl = makeLoadLink();

		// Links are stacked top to bottom in this order; the glue and blank label take up space
		// below them.
		JPanel commandLinkPanel = new JPanel();
		commandLinkPanel.setOpaque(false);
		commandLinkPanel.setLayout(new BoxLayout(commandLinkPanel,BoxLayout.Y_AXIS));
		commandLinkPanel.add(this.configSysParametersCl);
		commandLinkPanel.add(this.uploadBackupCl);
		commandLinkPanel.add(this.configureToLoadSysParametersCl);
		commandLinkPanel.add(this.configureToLoadBackupCl);
		commandLinkPanel.add(Box.createVerticalGlue());
		commandLinkPanel.add(new JLabel(" "));

		JPanel mainLogoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		mainLogoPanel.setOpaque(false);
		JLabel mainLogoLabel = new JLabel();
		mainLogoLabel.setOpaque(false);
		ImageIcon mainHeaderImage = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("mainHeaderImage")));
		mainLogoLabel.setIcon(mainHeaderImage);
		mainLogoPanel.add(mainLogoLabel);

		this.modeLabel = new JLabel("");
		modeLabel.setFont(GuiConstants.DEFAULT_HEADER_FONT);
		modeLabel.setOpaque(false);

		JLabel commandQuestionLabel = new JLabel(ResourceBundleManager.getResourceString("mainClLabelQuestion"));
		commandQuestionLabel.setFont(GuiConstants.DEFAULT_NORMAL_FONT);

		GridBagConstraints mainLogoLabelConstraints;
		GridBagConstraints commandLinkPanelConstraints;
		GridBagConstraints modeLabelConstraints;
		GridBagConstraints commandQuestionLabelConstraints;

		// A single-column GridBag with rows 0 to 4: logo, mode label, question, links, spacer. The
		// logo row is right-aligned through its FlowLayout panel.
		mainLogoLabelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH, new Insets(0, 11, 0, 11), 0, 0);
		this.add(mainLogoPanel, mainLogoLabelConstraints);

		// The ipady of 5 and 15 on this row and the next add that many pixels to each label's
		// height.
		modeLabelConstraints = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 11, 0, 11), 0, 5);
		this.add(modeLabel, modeLabelConstraints);

		commandQuestionLabelConstraints = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 22, 2, 22), 0, 15);
		this.add(commandQuestionLabel, commandQuestionLabelConstraints);

		// Extra height is split by weighty 0.3 to 0.7 with the spacer row; for example, 100 spare
		// pixels give about 30 to the links and 70 to the spacer.
		commandLinkPanelConstraints = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.3, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(5, 22, 0, 22), 0, 0);
		this.add(commandLinkPanel, commandLinkPanelConstraints);

		// weight y 0.7 to eat up space so command links aren't centered
		GridBagConstraints spacerConstraints;
		spacerConstraints = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.7, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 11, 0), 0, 0);
		this.add(new JLabel(" "), spacerConstraints);

		// Create an image from resource
		try{
			// The background image is required: if it cannot be read, the stack trace is printed
			// and the process exits with status -1.
			backgroundImage = ImageIO.read(getClass().getResource("/" + ResourceBundleManager.getResourceString("mainBackgroundImage")));
		} catch(IOException ioe){
			ioe.printStackTrace();
			System.exit(-1);
		}


		setMinimumSize(new Dimension(645, 355));
		setPreferredSize(new Dimension(665, 450));

		// "dma" must exist before the scan, and pack runs after the scan so the frame is sized
		// with the mode label's final text and icon.
		validateDmaDirectory();
		findAndLoadDmaDataFiles();
		this.mainFrame.pack();
		this.initalized = true;
	}

	/**
	 * The parameters link is always clickable: it has no clickable flag, only a hover border swap
	 * and a click that opens the guided menu.
	 */
	private CommandLinkButton makeNetConfigLink() {
		ImageIcon configureSystemParametersCLImage = new ImageIcon(getClass().getResource("/"+ResourceBundleManager.getResourceString("configSysParametersClImage")));
		CommandLinkButton configSysParametersCl = new CommandLinkButton(
				ResourceBundleManager.getResourceString("configSysParametersClLabelText"),
				GuiConstants.DEFAULT_COMMAND_LINK_LABEL_FONT,
				ResourceBundleManager.getResourceString("configSysParametersClSupplementalText"),
				GuiConstants.DEFAULT_NORMAL_FONT,
				configureSystemParametersCLImage
				, null
				);
		configSysParametersCl.setBorder(normalBorder);
		configSysParametersCl.setOpaque(false);
		configSysParametersCl.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		configSysParametersCl.addMouseListener(new MouseListener() {
			@Override public void mouseReleased(MouseEvent e) {}
			@Override public void mousePressed(MouseEvent e) {}
			@Override public void mouseClicked(MouseEvent e) {
				configSysParametersClicked();
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				configSysParametersCl.setBorder(mouseOverBorder);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				configSysParametersCl.setBorder(normalBorder);
			}
		});
		return configSysParametersCl;
	}

	/**
	 * The listener is kept in a field so updateStates can turn its click handling on and off.
	 */
	private CommandLinkButton makeLoadNetLink() {
		this.configureToLoadSysParametersClImage = new ImageIcon(getClass().getResource("/"+ResourceBundleManager.getResourceString("configToLoadSysParametersClImage")));
		CommandLinkButton configureToLoadSysParametersCl = new CommandLinkButton(
				ResourceBundleManager.getResourceString("configToLoadSysParametersClLabelText"),
				GuiConstants.DEFAULT_COMMAND_LINK_LABEL_FONT,
				ResourceBundleManager.getResourceString("configToLoadSysParametersClSupplementalText"),
				GuiConstants.DEFAULT_NORMAL_FONT,
				this.configureToLoadSysParametersClImage
				, null
				);
		configureToLoadSysParametersCl.setBorder(normalBorder);
		configureToLoadSysParametersCl.setOpaque(false);
		configureToLoadSysParametersClMouseListener = new ConfigureToLoadSysParametersClMouseListener();
		configureToLoadSysParametersCl.addMouseListener(configureToLoadSysParametersClMouseListener);
		return configureToLoadSysParametersCl;
	}

	/**
	 * Builds the upload link; its click starts uploadClicked, and it has no disabled state.
	 */
	private CommandLinkButton makeUploadLink() {
		ImageIcon uploadBackupClImage = new ImageIcon(getClass().getResource("/"+ResourceBundleManager.getResourceString("uploadBackupClImage")));
		CommandLinkButton uploadBackupCl = new CommandLinkButton(
				ResourceBundleManager.getResourceString("uploadBackupClLabelText"),
				GuiConstants.DEFAULT_COMMAND_LINK_LABEL_FONT,
				ResourceBundleManager.getResourceString("uploadBackupClSupplementalText"),
				GuiConstants.DEFAULT_NORMAL_FONT,
				uploadBackupClImage
				,null
				);
		uploadBackupCl.setBorder(normalBorder);
		uploadBackupCl.setOpaque(false);
		uploadBackupCl.addMouseListener(new MouseListener() {
			@Override public void mouseReleased(MouseEvent e) {}
			@Override public void mousePressed(MouseEvent e) {}
			@Override public void mouseEntered(MouseEvent e) {
				uploadBackupCl.setBorder(mouseOverBorder);
			}
			@Override public void mouseExited(MouseEvent e) {
				uploadBackupCl.setBorder(normalBorder);
			}
			@Override public void mouseClicked(MouseEvent e) {
				uploadClicked();
			}
		});
		return uploadBackupCl;
	}

	/**
	 * Passes currentBkinfoPanel into the button, so init must create that panel before calling
	 * this method.
	 */
	private CommandLinkButton makeLoadLink() {

		configureToRestoreClImage = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("setToRestoreClImage")));
		CommandLinkButton configureToLoadBackupCl = new CommandLinkButton(
				ResourceBundleManager.getResourceString("setToRestoreClLabelText"),
				GuiConstants.DEFAULT_COMMAND_LINK_LABEL_FONT,
				ResourceBundleManager.getResourceString("setToRestoreClSupplementalText"),
				GuiConstants.DEFAULT_NORMAL_FONT,
				configureToRestoreClImage
				, this.currentBkinfoPanel
				);
		configureToLoadBackupCl.setBorder(normalBorder);
		configureToLoadBackupCl.setOpaque(false);
		configureToLoadBackupCLMouseListener = new ConfigureToLoadBackupCLMouseListener();
		configureToLoadBackupCl.addMouseListener(configureToLoadBackupCLMouseListener);

		return configureToLoadBackupCl;
	}

	/**
	 * Clears any restore marker, then hands control to the main frame's guided menu; it neither
	 * writes a configure marker nor rescans.
	 */
	protected synchronized void configSysParametersClicked() {

		Logger.log("config sys parameters clicked");
		ModeFiles.removeRestoreModeFile();
		this.mainFrame.showGuidedMenu();
	}

	/**
	 * Runs only when the restore link is clickable, which updateStates allows only after a scan
	 * has found a valid backup. When the panel's info is OK, both markers are removed before the
	 * restore marker is written with backupFilename, so only one mode is active. Both branches
	 * rescan, so the label and links reflect the marker files before the dialog appears.
	 */
	protected synchronized void configToLoadBackupClicked() {
		Logger.log("config to restore clicked");

		if ( this.currentBkinfoPanel.getBackupInfo().getStatusCode() == BackupInfo.BackupStatusCode.OK ) {
			ModeFiles.removeConfigureModeFile();
			ModeFiles.removeRestoreModeFile();
			ModeFiles.createRestoreModeFile(this.backupFilename);
			this.findAndLoadDmaDataFiles();
			JOptionPane.showMessageDialog(this,
					ResourceBundleManager.getResourceString("configredToLoadBackupMessage"),
					ResourceBundleManager.getResourceString("configurationChangedTitle"),
					JOptionPane.INFORMATION_MESSAGE
					);
		} else {
			Logger.error("could not set USB stick into restore mode");
			this.findAndLoadDmaDataFiles();
			JOptionPane.showMessageDialog(this,
					ResourceBundleManager.getResourceString("backupErrorCouldNotSetToRestoreBackup"),
					ResourceBundleManager.getResourceString("backupErrorDialogTitle"),
					JOptionPane.ERROR_MESSAGE
					);
		}
	}

	/**
	 * Only a marker file changes here, not the scanned data files, so updateStates is enough and
	 * no rescan is needed.
	 */
	protected synchronized void configToLoadSysParametersClicked() {
		Logger.log("config to load sys parameters clicked");
		ModeFiles.removeRestoreModeFile();
		ModeFiles.createConfigureModeFile();
		this.updateStates();
		JOptionPane.showMessageDialog(this,
				ResourceBundleManager.getResourceString("configredToLoadSystemParametersMessage"),
				ResourceBundleManager.getResourceString("configurationChangedTitle"),
				JOptionPane.INFORMATION_MESSAGE
				);
	}

	/**
	 * Copies a chosen file into "dma", validates it, and deletes it if it is not a backup. After a
	 * good upload it removes older backups and switches to restore mode. Every path except the
	 * cancelled dialog and the successful return ends with a rescan.
	 */
	protected synchronized void uploadClicked() {

		int result;
		File backupFile;
		File localBackpFile;
		File localDir;
		File[] fileList;

		Logger.log("upload clicked");
		result = fc.showOpenDialog(this);

		if ( JFileChooser.APPROVE_OPTION == result ) {

			backupFile = fc.getSelectedFile();
			// The target keeps only the chosen file's name. sameFile is true when the user picked
			// the copy already in "dma"; copying is then skipped, because opening the file for
			// output would truncate the source it reads from.
			localBackpFile = new File("dma/" + backupFile.getName());
			boolean sameFile = localBackpFile.getAbsoluteFile().equals(backupFile.getAbsoluteFile());
			localDir = new File("dma");
			// The listing is taken before the copy, and the new file is also skipped explicitly
			// below, so only files other than the upload can be removed.
			fileList = localDir.listFiles();

			// An older file with the same name is deleted so the new copy replaces it instead of
			// being mixed with it.
			if ( localBackpFile.exists() && ! sameFile ) {
				Logger.error("upload of file with same name, delete previous file[" + localBackpFile.getAbsolutePath() + "]");
				localBackpFile.delete();
			}
			try {

				// copy the selected backup into the local dma directory
				localBackpFile.createNewFile();
				localBackpFile.setReadable(true);
				localBackpFile.setWritable(true);

				if ( ! sameFile ) {
					try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(backupFile))) {
						try(BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(localBackpFile))){
							// Copies in 1 KB chunks; read returns -1 at end of file, which ends
							// the loop.
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
							out.flush();
						}
					}
				}

				// The copy in "dma" is validated, not the source, so a copy failure also shows up
				// as a bad backup.
				BackupInfo testBk = BackupInfoParser.getBackupInfoFromFile(localBackpFile);
				if ( testBk.getStatusCode() == BackupInfo.BackupStatusCode.OK ) {
					Logger.log("new local backup file a good backup[" + localBackpFile.getName() + "]");

					/* Look for other backups before creating this change,
					 * need to clean before we do the config to load option */

					if ( null != fileList ) {
						Logger.log("look for previous backups after good upload");
						for ( File f : fileList ) {
							if ( ! f.isFile() || !f.canRead() ) continue;
							if ( f.equals(localBackpFile) ) continue;
							Logger.log("check if file is a previous backup before upload[" + f.getAbsolutePath() + "]");

							BackupInfo fBackupInfo = BackupInfoParser.getBackupInfoFromFile(f);
							// A file is deleted only if it parses as an OK backup with non-empty
							// name, version and creation date. Parameter zips, markers and any
							// file that fails those checks stay.
							if ( null == fBackupInfo || fBackupInfo.getStatusCode() != BackupInfo.BackupStatusCode.OK || null == fBackupInfo.getName() || fBackupInfo.getName().isEmpty() || null == fBackupInfo.getVersion() || fBackupInfo.getVersion().isEmpty() || null == fBackupInfo.getCreationDate() || fBackupInfo.getCreationDate().isEmpty() ) {
								continue;
							}
							Logger.log("discovered another backup file on stick[" + f.getAbsolutePath() + "], remove before new backup upload");
							f.delete();
						}
					}
					Logger.log("all previous backups removed");

					// load up file information and info panel, then call set to load backup mode
					this.currentBkinfoPanel.setBackupInfo(testBk);
					this.findAndLoadDmaDataFiles();
					this.configToLoadBackupClicked();
					return;

				} else {
					Logger.error("uploaded backup file was no good, delete:" + localBackpFile.getName());
					localBackpFile.delete();
					JOptionPane.showMessageDialog(
							this,
							ResourceBundleManager.getResourceString("backupErrorNotABackupFile"),
							ResourceBundleManager.getResourceString("backupErrorDialogTitle"),
							JOptionPane.ERROR_MESSAGE
							);
				}

			} catch (Exception e) {
				// Any exception while creating, copying or parsing lands here; the user sees an
				// upload error, and the rescan below still runs.
				Logger.error("problem uploading file[" + backupFile.getName() + "]", e);
				JOptionPane.showMessageDialog(
						this,
						ResourceBundleManager.getResourceString("backupErrorCouldNotUploadFile"),
						ResourceBundleManager.getResourceString("backupErrorDialogTitle"),
						JOptionPane.ERROR_MESSAGE
						);
			}

			// Rescans after a rejected or failed upload so the panel reflects any files that were
			// deleted.
			this.findAndLoadDmaDataFiles();

		}

	}

	/**
	 * updateStates flips isClickable; while it is false, clicks do nothing and hovering shows no
	 * highlight. The wait cursor is cleared only after the handler returns, which is after its
	 * modal dialog is closed.
	 */
	private class ConfigureToLoadBackupCLMouseListener implements MouseListener {
		private boolean isClickable = true;
		public ConfigureToLoadBackupCLMouseListener() {
		}
		public void setClickable(boolean newClickable) {
			this.isClickable = newClickable;
		}
		@Override public void mouseReleased(MouseEvent e) {}
		@Override public void mousePressed(MouseEvent e) {}
		@Override public void mouseClicked(MouseEvent e) {
			if ( ! isClickable ) {
				return;
			}
			startWaitCursor();
			configToLoadBackupClicked();
			stopWaitCursor();
		}
		@Override
		public void mouseEntered(MouseEvent e) {
			if ( isClickable ) {
				configureToLoadBackupCl.setBorder(mouseOverBorder);
			} else {
				configureToLoadBackupCl.setBorder(normalBorder);
			}
		}
		@Override
		public void mouseExited(MouseEvent e) {
			configureToLoadBackupCl.setBorder(normalBorder);
		}
	};

	/**
	 * Same pattern as the restore listener, driving configToLoadSysParametersClicked for the
	 * parameters link.
	 */
	private class ConfigureToLoadSysParametersClMouseListener implements MouseListener {
		private boolean isClickable = true;
		public ConfigureToLoadSysParametersClMouseListener() {
		}
		public void setClickable(boolean newClickable) {
			this.isClickable = newClickable;
		}
		@Override public void mouseReleased(MouseEvent e) {}
		@Override public void mousePressed(MouseEvent e) {}
		@Override public void mouseClicked(MouseEvent e) {
			if ( ! isClickable ) { return; }
			startWaitCursor();
			configToLoadSysParametersClicked();
			stopWaitCursor();
		}
		@Override
		public void mouseEntered(MouseEvent e) {
			if ( isClickable ) {
				configureToLoadSysParametersCl.setBorder(mouseOverBorder);
			} else {
				configureToLoadSysParametersCl.setBorder(normalBorder);
			}
		}
		@Override
		public void mouseExited(MouseEvent e) {
			configureToLoadSysParametersCl.setBorder(normalBorder);
		}
	};

	/**
	 * Only logs the click.
	 */
	protected void getBackupInfoClicked() {
		Logger.log("get backup info clicked");
	}

	/**
	 * Draws the background image stretched to the panel's current size, after the normal painting.
	 * Swing paints child components after paintComponent, so the labels and links appear on top of
	 * the image.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(null != backgroundImage){
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g2.drawImage(backgroundImage,0,0,getWidth(), getHeight(), this);
		}
	}

}
