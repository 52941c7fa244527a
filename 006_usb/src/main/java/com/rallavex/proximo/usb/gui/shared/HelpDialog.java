/*
 * Holds one shared help window whose pages are built once, at first init, from a resource key per
 * content id. initHelpDialog must run before getInstance returns anything but null. setHelpId then
 * swaps the page shown in the centre and resizes the window while keeping it hidden. showHelp
 * makes it appear, and the close button or hideHelp hides it again.
 */
package com.rallavex.proximo.usb.gui.shared;

import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class HelpDialog extends JDialog {
	private static final long serialVersionUID = -2726433380670125693L;
	
	/**
	 * Null until initHelpDialog is first called; later calls keep the first instance and ignore
	 * their arguments.
	 */
	private static HelpDialog _instance;
	//a map of content for ids
	private Map<Object, JScrollPane> contentForId;
	//close button.
	JButton closeButton;
	//the main panel of the dialog.
	private JPanel mainPanel;
	
	//current help content
	private JScrollPane currentHelpContent;
	
	//the default font
	private Font defaultFont;
	
	public static void initHelpDialog(JFrame parent, Font defaultFont, Object... contentIds){
		Logger.log("init help system");
		if (null == _instance)
			_instance = new HelpDialog(parent, defaultFont, contentIds);
	}
	
	public static HelpDialog getInstance(){
		return _instance;
	}
	
	private HelpDialog (JFrame parent, Font defaultFont, Object... contentIds) {
		super(parent);
		
		// A null font falls back to plain Verdana 10, which is applied to loaded help pages.
		if (null != defaultFont)
			this.defaultFont = defaultFont;
		else
			this.defaultFont = new Font("Verdana", Font.PLAIN, 10);
		
		// Modeless and excluded from application modality, so help stays usable while a modal
		// dialog of the application is open.
		this.setModalityType(Dialog.ModalityType.MODELESS);
		this.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		
		//setup panels
		mainPanel = new JPanel();
		this.add(mainPanel);
		
		//add button panel
		closeButton = new JButton(ResourceBundleManager.getResourceString(
				"closeButtonLabel"));
		closeButton.setFont(new Font("Verdana", Font.BOLD, 11));
		closeButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				hideHelp();
			}
		});
		
		JPanel btnPanel =new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(closeButton);
		
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(btnPanel, BorderLayout.PAGE_END);
		
		//add it to default button
		this.getRootPane().setDefaultButton(closeButton);
		
		//setup help information for each passed in id...
		contentForId = new HashMap<Object, JScrollPane>();
		
		// A null id throws NullPointerException at toString below; ids are later matched by equals
		// and hashCode in setHelpId.
		for (Object id : contentIds){
			Logger.log("setup help for id:" + id);
			
			// look up the help page resource for this id
			String resFile = ResourceBundleManager.getResourceString("help-" + 
					id.toString());
			
			JTextPane helpTextPane = new JTextPane();
			// The key is "help-" plus the id, so id "usb" looks up "help-usb"; a missing, empty or
			// literally "help-" value gets the no-help text instead of a page.
			if (resFile == null || resFile.length() <= 0  || 
					resFile.compareTo("help-") == 0){
				Logger.error("no help page resource defined for id[" + id + "] resFile[" + 
						resFile + "]");
				helpTextPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
			}
			else{
				// Resolved by Class.getResource, so a path without a leading slash is relative to
				// this class's package.
				URL helpUrl = getClass().getResource(resFile);
				try {
					helpTextPane.setFont(this.defaultFont);
					helpTextPane.setPage(helpUrl);
				}
				catch (IOException e) {
					Logger.error("couldn't load help page for id[" + id + "] resFile[" + 
							resFile + "] url[" + helpUrl + "]", e);
					helpTextPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
				}
				Logger.log("loaded help page for id[" + id + "] resFile[" + 
						resFile + "] url[" + helpUrl + "]");
			}
			
			// Each pane always shows a vertical scrollbar and asks for 550 by 600 pixels, which
			// pack uses to size the window.
			JScrollPane helpScrollPane = new JScrollPane(helpTextPane);
			helpScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			helpScrollPane.setPreferredSize(new Dimension(550, 600));
			helpScrollPane.setMinimumSize(new Dimension(100, 100));
			contentForId.put(id, helpScrollPane);
		}
	}
	
	/**
	 * Builds a new pane on each call; it is not cached in contentForId.
	 */
	private JScrollPane getNoHelpFoundPane(){
		JTextPane textPane = new JTextPane();
		textPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
		JScrollPane helpScrollPane = new JScrollPane(textPane);
		return helpScrollPane;
	}
	
	public void setHelpId(Object id){
		Logger.log("set help id to:" + id);
		// Removing the old pane first keeps only one component in the centre region.
		if (null != currentHelpContent)
			mainPanel.remove(currentHelpContent);
		
		if (contentForId.containsKey(id))
			currentHelpContent = contentForId.get(id);
		else
			currentHelpContent = getNoHelpFoundPane();
		
		mainPanel.add(currentHelpContent, BorderLayout.CENTER);
		this.pack();
		// The window is left hidden after packing, so callers must call showHelp after setHelpId
		// to display the page.
		this.setVisible(false);
	}
	
	protected void hideHelp(){
		setVisible(false);
	}
	
	public void showHelp(){
		this.setVisible(true);
		this.repaint();
	}
}
