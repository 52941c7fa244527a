/*
 * Holds the GUI's shared fonts, colors, sizes, insets, file-name patterns and resource-bundle
 * keys, plus a few static factories that build labels, buttons and spacers from them. The label
 * and button factories turn a key into display text through
 * ResourceBundleManager.getResourceString and then apply DEFAULT_NORMAL_FONT, so every component
 * they make shares one font. The spacer methods wrap Box.createRigidArea, and the no-argument
 * forms fall back to DEFAULT_SPACER_WIDTH and DEFAULT_SPACER_HEIGHT. The class keeps no state
 * beyond its static final fields, and its methods can be called in any order.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Static-only holder: the private constructor blocks instances, so every member is reached through
 * the class name, as the factory methods themselves do with GuiConstants.DEFAULT_NORMAL_FONT.
 */
public class GuiConstants
{
	/**
	 * A pair read together as a default size, 950 wide by 750 high.
	 */
	public static final int DEFAULT_WIDTH = 950;
	public static final int DEFAULT_HEIGHT = 750;

	/**
	 * All four fonts use the Verdana family and differ only in style and point size, from plain 11
	 * up to bold 14; DEFAULT_NORMAL_FONT is the one every factory method below applies. If Verdana
	 * is not installed, AWT substitutes a fallback font for the name.
	 */
	public static final Font DEFAULT_NORMAL_FONT = new Font("Verdana", Font.PLAIN, 11);
	public static final Font DEFAULT_BOLD_FONT = new Font("Verdana", Font.BOLD, 11);
	public static final Font DEFAULT_COMMAND_LINK_LABEL_FONT = new Font("Verdana", Font.BOLD, 12);
	public static final Font DEFAULT_HEADER_FONT = new Font("Verdana", Font.BOLD, 14);

	/**
	 * Colors are given as red, green and blue components from 0 to 255; the normal table color is
	 * pure white at 255 on every channel and the alternate is an even gray at 238 on every
	 * channel.
	 */
	public static final Color DEFAULT_HIGHLIGHT_COLOR = new Color(127, 206, 255);
	public static final Color DEFAULT_TABLE_COLOR_NORMAL = new Color(255, 255, 255);
	public static final Color DEFAULT_TABLE_COLOR_ALTERNATE = new Color(238, 238, 238);

	/**
	 * getNewDefaultButton does not apply these two sizes, since it only sets text, background and
	 * font; a caller that wants a 100 by 25 button must set the size itself.
	 */
	public static final int DEFAULT_BUTTON_WIDTH = 100;
	public static final int DEFAULT_BUTTON_HEIGHT = 25;
	/**
	 * Defaults for the no-argument spacer methods below.
	 */
	public static final int DEFAULT_SPACER_WIDTH = 40;
	public static final int DEFAULT_SPACER_HEIGHT = 10;

	/**
	 * Insets take top, left, bottom and right in that order, so DEFAULT_FIELD_INSETS pads 5 on
	 * every side except the left, while DEFAULT_LABEL_INSETS pads 5 on all four. These objects are
	 * shared by every caller and Insets exposes public mutable fields, so they must be treated as
	 * read-only; editing one would change every layout that reuses it.
	 */
	public static final Insets DEFAULT_NULL_INSETS = new Insets(0, 0, 0, 0);
	public static final Insets DEFAULT_LABEL_INSETS = new Insets(5, 5, 5, 5);
	public static final Insets DEFAULT_FIELD_INSETS = new Insets(5, 0, 5, 5);

	public static final int MAX_BANNER_LENGTH = 1500;

	public static final Color FIELD_VALID_COLOR= new Color(229, 255, 229);
	public static final Color FIELD_INVALID_COLOR = new Color(255, 179, 179);

	/**
	 * A fixed forward slash rather than the platform separator, so the derived relative names
	 * below come out the same on every platform.
	 */
	public static final String DIRECTORY_SEPARATOR = "/";
	public static final String DMA_SUBDIRECTORY_NAME = "dma";
	/**
	 * Resolves to the relative name dma/restore.mode; the configure-mode name is built the same
	 * way and resolves to dma/configure.mode.
	 */
	public static final String DMA_RESTORE_MODE_FILE_NAME = DMA_SUBDIRECTORY_NAME + DIRECTORY_SEPARATOR + "restore.mode";
	public static final String DMA_CONFIGURE_MODE_FILE_NAME = DMA_SUBDIRECTORY_NAME + DIRECTORY_SEPARATOR + "configure.mode";
	public static final String DMA_CFG_NETWORK_PREFIX = "NetworkConfig";
	public static final String DMA_CFG_NETWORK_SUFFIX = ".zip";
	/**
	 * Read as a regular expression this is NetworkConfig([0-9])_(\S+).zip: one digit in group 1,
	 * an underscore, then a run of non-space characters in group 2 before the zip ending. For
	 * example NetworkConfig2_lab.zip gives group 1 = 2 and group 2 = lab, after \S+ backtracks
	 * from lab.zip to leave .zip for the rest of the pattern. NetworkConfig12_x.zip does not
	 * match, because only one digit is allowed before the underscore.
	 */
	public static final String DMA_CFG_NETWORK_PATTERN = DMA_CFG_NETWORK_PREFIX + "([0-9])_(\\S+)" + DMA_CFG_NETWORK_SUFFIX;

	/**
	 * The value includes the trailing '=', so it holds the key together with its separator rather
	 * than the bare key.
	 */
	public static final String BACKUP_FILENAME_PROPERTY_ID = "BACKUP_FILENAME=";

	/**
	 * Lowercase unit strings whose values equal their own names.
	 */
	public static final String b = "b";
	public static final String kb = "kb";
	public static final String mb = "mb";
	public static final String gb = "gb";
	public static final String tb = "tb";

	/**
	 * From here to the last field, each constant except guidedNavpanelNamePrefix holds a string
	 * equal to its own name and serves as a key for ResourceBundleManager.getResourceString, as
	 * the label and button factories below use them. Changing a value means the matching bundle
	 * entry must change with it, while renaming only the Java constant leaves lookups unaffected.
	 */
	public static final String plcmLogoIcon = "plcmLogoIcon";
	public static final String titleIcon16 = "titleIcon16";
	public static final String titleIcon32 = "titleIcon32";
	public static final String titleLabel = "titleLabel";
	public static final String helpIcon = "helpIcon";
	public static final String iconUp = "iconUp";
	public static final String iconDown = "iconDown";
	public static final String iconEdit = "iconEdit";
	public static final String iconDelete = "iconDelete";
	public static final String iconSwap = "iconSwap";
	public static final String modeLabelNoConfig = "modeLabelNoConfig";
	public static final String modeLabelResetConfig = "modeLabelResetConfig";
	public static final String modeLabelRestore = "modeLabelRestore";
	public static final String mainBackgroundImage = "mainBackgroundImage";
	public static final String mainHeaderImage = "mainHeaderImage";
	public static final String topBorderImageFillActive = "topBorderImageFillActive";
	public static final String topBorderImageEndActive = "topBorderImageEndActive";
	public static final String topBorderImageRemainderActive = "topBorderImageRemainderActive";
	public static final String topBorderImageFillInactive = "topBorderImageFillInactive";
	public static final String topBorderImageEndInactive = "topBorderImageEndInactive";
	public static final String topBorderImageRemainderInactive = "topBorderImageRemainderInactive";
	public static final String nodeSelectionTitle = "nodeSelectionTitle";
	public static final String selectNodeLabel = "selectNodeLabel";
	public static final String nodeSelectNotes = "nodeSelectNotes";
	public static final String cancelNodeButtonLabel = "cancelNodeButtonLabel";
	public static final String addNodeButtonLabel = "addNodeButtonLabel";
	public static final String modeButtonLabel = "modeButtonLabel";
	public static final String node0NodeButtonLabel = "node0NodeButtonLabel";
	public static final String node1NodeButtonLabel = "node1NodeButtonLabel";
	public static final String node2NodeButtonLabel = "node2NodeButtonLabel";
	public static final String node3NodeButtonLabel = "node3NodeButtonLabel";
	public static final String node4NodeButtonLabel = "node4NodeButtonLabel";
	public static final String helpAboutMenuItem = "helpAboutMenuItem";
	public static final String appDescLabel = "appDescLabel";
	public static final String productLongNameLabel = "productLongNameLabel";
	public static final String productShortNameLabel = "productShortNameLabel";
	public static final String aboutTitle = "aboutTitle";
	public static final String closeAboutBoxButtonLabel = "closeAboutBoxButtonLabel";
	public static final String versionsHeaderLabel = "versionsHeaderLabel";
	public static final String versionLabel = "versionLabel";
	public static final String versionDataLabel = "versionDataLabel";
	public static final String javaVersionLabel = "javaVersionLabel";
	public static final String supportHeaderLabel = "supportHeaderLabel";
	public static final String phoneSupportLabel = "phoneSupportLabel";
	public static final String phoneSupportDataLabel = "phoneSupportDataLabel";
	public static final String webSupportLabel = "webSupportLabel";
	public static final String webSupportDataLabel = "webSupportDataLabel";
	public static final String webSupportLink = "webSupportLink";
	public static final String copyrightsHeaderLabel = "copyrightsHeaderLabel";
	public static final String rallavexCopyrightLabel = "rallavexCopyrightLabel";
	public static final String otherTrademarksLabel = "otherTrademarksLabel";
	public static final String rallavexIcon = "rallavexIcon";
	public static final String helpMenuLabel = "helpMenuLabel";
	public static final String helpHelpMenuItem = "helpHelpMenuItem";
	public static final String generalExitButtonLabel = "generalExitButtonLabel";
	public static final String mainSelectionTitle = "mainSelectionTitle";
	public static final String mainClLabelQuestion = "mainClLabelQuestion";
	public static final String stopImage = "stopImage";
	public static final String configSysParametersClLabelText = "configSysParametersClLabelText";
	public static final String configSysParametersClSupplementalText = "configSysParametersClSupplementalText";
	public static final String configSysParametersClImage = "configSysParametersClImage";
	public static final String configToLoadSysParametersClLabelText = "configToLoadSysParametersClLabelText";
	public static final String configToLoadSysParametersClImage = "configToLoadSysParametersClImage";
	public static final String configToLoadSysParametersClSupplementalText = "configToLoadSysParametersClSupplementalText";
	public static final String uploadBackupClLabelText = "uploadBackupClLabelText";
	public static final String uploadBackupClImage = "uploadBackupClImage";
	public static final String uploadBackupClSupplementalText = "uploadBackupClSupplementalText";
	public static final String setToRestoreClLabelText= "setToRestoreClLabelText";
	public static final String setToRestoreClSupplementalText= "setToRestoreClSupplementalText";
	public static final String setToRestoreClImage= "setToRestoreClImage";
	public static final String selectABackupFileDialogTitle= "selectABackupFileDialogTitle";
	public static final String guidedNavpanelTitle= "guidedNavpanelTitle";
	public static final String guidedNavpanelHeaderLabel= "guidedNavpanelHeaderLabel";
	public static final String guidedNavpanelCommandHeaderLabel= "guidedNavpanelCommandHeaderLabel";
	public static final String backupVersionLabel="backupVersionLabel";
	public static final String backupCreationDateLabel="backupCreationDateLabel";
	public static final String backupHashLabel="backupHashLabel";
	public static final String backupSizeLabel="backupSizeLabel";
	public static final String backupNameLabel="backupNameLabel";
	public static final String backupNoInfoLabel="backupNoInfoLabel";
	public static final String backupInfoLabel="backupInfoLabel";
	public static final String backupInfoOnStickLabel="backupInfoOnStickLabel";
	public static final String backupErrorCouldNotReadFile="backupErrorCouldNotReadFile";
	public static final String backupErrorNotABackupFile="backupErrorNotABackupFile";
	public static final String backupErrorDialogTitle="backupErrorDialogTitle";
	public static final String backupErrorCouldNotSetToRestoreBackup="backupErrorCouldNotSetToRestoreBackup";
	public static final String backupErrorCouldNotUploadFile="backupErrorCouldNotUploadFile";
	public static final String closeButtonLabel= "closeButtonLabel";
	public static final String nextButtonLabel = "nextButtonLabel";
	public static final String previousButtonLabel = "previousButtonLabel";
	public static final String doneButtonLabel = "doneButtonLabel";
	public static final String okButtonLabel = "okButtonLabel";
	public static final String cancelButtonLabel = "cancelButtonLabel";
	public static final String reloadConfigButtonLabel = "reloadConfigButtonLabel";
	public static final String helpButtonLabel = "helpButtonLabel";
	public static final String requiredIdLabel = "requiredIdLabel";
	public static final String requiredIdLabelToolTip = "requiredIdLabelToolTip";
	/**
	 * Unlike the keys around it, this value does not equal its name: it ends in a hyphen, so it is
	 * a prefix for building longer strings rather than a complete key.
	 */
	public static final String guidedNavpanelNamePrefix = "guidedNavpanelName-";
	public static final String systemIPTypeLabel = "systemIPTypeLabel";
	public static final String systemNodeConfigLabel = "systemNodeConfigLabel";
	public static final String systemSplitNetworkConfigLabel = "systemSplitNetworkConfigLabel";
	public static final String ip4Label = "ip4Label";
	public static final String ip4Nat = "ip4Nat";
	public static final String ip6Label = "ip6Label";
	public static final String node1HeaderLabel = "node1HeaderLabel";
	public static final String node2HeaderLabel = "node2HeaderLabel";
	public static final String managementInterfaceHeaderLabel = "managementInterfaceHeaderLabel";
	public static final String signalingInterfaceHeaderLabel = "signalingInterfaceHeaderLabel";
	public static final String managementHostnameLabel = "managementHostnameLabel";
	public static final String signalingLabel = "signalingLabel";
	public static final String virtualHostnameLabel = "virtualHostnameLabel";
	public static final String netmaskLabel = "netmaskLabel";
	public static final String ip4GatewayLabel = "ip4GatewayLabel";
	public static final String ip6PrefixLengthLabel = "ip6PrefixLengthLabel";
	public static final String linkNameLabel = "linkNameLabel";
	public static final String linkEnableLabel = "linkEnableLabel";
	public static final String linkAutoNegotiationLabel = "linkAutoNegotiationLabel";
	public static final String linkSpeedLabel = "linkSpeedLabel";
	public static final String linkDuplexLabel = "linkDuplexLabel";
	public static final String linkIP4BootProtocolLabel = "linkIP4BootProtocolLabel";
	public static final String linkIP6AutoconfLabel = "linkIP6AutoconfLabel";
	public static final String linkIP6PrivacyLabel = "linkIP6PrivacyLabel";
	public static final String linkDHCP6Label = "linkDHCP6Label";
	public static final String linkDHCP6OptionsLabel = "linkDHCP6OptionsLabel";
	public static final String managementLinkLabel = "managementLinkLabel";
	public static final String signalingLinkLabel = "signalingLinkLabel";
	public static final String networkGeneralHeaderLabel = "networkGeneralHeaderLabel";
	public static final String networkDNSSearchDomainsLabel = "networkDNSSearchDomainsLabel";
	public static final String networkDNS1Label = "networkDNS1Label";
	public static final String networkDNS2Label = "networkDNS2Label";
	public static final String networkDNS3Label = "networkDNS3Label";
	public static final String networkDomainLabel = "networkDomainLabel";
	public static final String networkDSCPSigLabel = "networkDSCPSigLabel";
	public static final String networkDSCPMgtLabel = "networkDSCPMgtLabel";
	public static final String networkDefaultIP4GatewayLabel = "networkDefaultIP4GatewayLabel";
	public static final String networkDefaultIP6GatewayLabel ="networkDefaultIP6GatewayLabel";
	public static final String routingWarningLabel ="routingWarningLabel";
	public static final String routingDestinationLabel ="routingDestinationLabel";
	public static final String routingLengthLabel ="routingLengthLabel";
	public static final String routingInterfaceLabel ="routingInterfaceLabel";
	public static final String routingViaLabel ="routingViaLabel";
	public static final String routingAddRouteLabel ="routingAddRouteLabel";
	public static final String routingAddv4RouteLabel ="routingAddv4RouteLabel";
	public static final String routingAddv6RouteLabel ="routingAddv6RouteLabel";
	public static final String routingSubnetColumnLabel ="routingSubnetColumnLabel";
	public static final String routingSubnetv4ColumnLabel ="routingSubnetv4ColumnLabel";
	public static final String routingSubnetv6ColumnLabel ="routingSubnetv6ColumnLabel";
	public static final String routingInterfaceColumnLabel ="routingInterfaceColumnLabel";
	public static final String routingViaColumnLabel = "routingViaColumnLabel";
	public static final String routingDeleteSelectedRouteLabel ="routingDeleteSelectedRouteLabel";
	public static final String ntpServersLabel ="ntpServersLabel";
	public static final String timeZoneLabel ="timeZoneLabel";
	public static final String adjDstLabel ="adjDstLabel";
	public static final String adjDstWarnLabel ="adjDstWarnLabel";
	public static final String validationErrorDialogTitle ="validationErrorDialogTitle";
	public static final String defaultValidationError ="defaultValidationError";
	public static final String quitWithoutSaveMessage ="quitWithoutSaveMessage";
	public static final String saveErrorDialogTitle ="saveErrorDialogTitle";
	public static final String failedToSaveCfgMessage ="failedToSaveCfgMessage";
	public static final String saveSuccessDialogTitle ="saveSuccessDialogTitle";
	public static final String succededToSaveCfgMessage ="succededToSaveCfgMessage";
	public static final String configurationChangedTitle ="configurationChangedTitle";
	public static final String configredToLoadSystemParametersMessage ="configredToLoadSystemParametersMessage";
	public static final String configredToLoadBackupMessage ="configredToLoadBackupMessage";
	public static final String multiNodeConfigLabel ="multiNodeConfigLabel";
	public static final String coreActiveClImage = "coreActiveClImage";
	public static final String coreInactiveClImage = "coreInactiveClImage";
	public static final String edgeActiveClImage = "edgeActiveClImage";
	public static final String edgeInactiveClImage = "edgeInactiveClImage";

	private GuiConstants()
	{
		// Private constructor so no one can instantiate this class...
	}

	/**
	 * Builds a fresh JLabel on each call, so a caller can restyle its own label without affecting
	 * others; the text is looked up once, at creation, and is not refreshed later.
	 */
	public static JLabel getNewDefaultLabel(final String resourceKey)
	{
		final JLabel l = new JLabel(ResourceBundleManager.getResourceString(resourceKey));
		l.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		return l;
	}

	/**
	 * Works like getNewDefaultLabel with the key fixed to requiredIdLabel, and adds a tooltip read
	 * from requiredIdLabelToolTip; both lookups happen once, when the label is built.
	 */
	public static JLabel getNewRequiredFieldLabel()
	{
		final JLabel l = new JLabel(ResourceBundleManager.getResourceString(GuiConstants.requiredIdLabel));
		l.setToolTipText(ResourceBundleManager.getResourceString(GuiConstants.requiredIdLabelToolTip));
		l.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		return l;
	}

	/**
	 * The caller's background color is applied exactly as given, with no default substituted; the
	 * text comes from the resource key and the font is DEFAULT_NORMAL_FONT.
	 */
	public static JButton getNewDefaultButton(final String resourceKey, final Color backgroundColor)
	{
		final JButton btn = new JButton(ResourceBundleManager.getResourceString(resourceKey));
		btn.setBackground(backgroundColor);
		btn.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
		return btn;
	}

	/**
	 * Delegates to the sized overload with DEFAULT_SPACER_WIDTH, giving a rigid area 40 wide and 0
	 * high.
	 */
	public static Component createHorizontalSpacer()
	{
		return createHorizontalSpacer(DEFAULT_SPACER_WIDTH);
	}

	/**
	 * Box.createRigidArea returns an invisible component whose minimum, preferred and maximum
	 * sizes all equal the given dimension, so the gap keeps its width when the container resizes,
	 * and the zero height means it adds no vertical space. The width is passed straight into the
	 * Dimension without any range check.
	 */
	public static Component createHorizontalSpacer(final int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	/**
	 * Delegates with DEFAULT_SPACER_HEIGHT, so it yields a rigid area 0 wide and 10 high.
	 */
	public static Component createVerticalSpacer()
	{
		return createVerticalSpacer(DEFAULT_SPACER_HEIGHT);
	}

	/**
	 * Mirror of the horizontal form: zero width and a fixed height, so it adds only vertical
	 * space.
	 */
	public static Component createVerticalSpacer(final int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}
}
