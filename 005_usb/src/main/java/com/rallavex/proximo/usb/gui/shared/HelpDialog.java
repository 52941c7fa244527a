/*
 * Provides one shared, modeless help window whose pages are prepared up front, one per id passed
 * to initHelpDialog. initHelpDialog must run before getInstance, which returns null until then.
 * The private constructor looks up a resource path under the key "help-" plus each id, loads that
 * page into a text pane, and caches it in a scroll pane keyed by the id. The intended call order
 * is setHelpId to swap the centre content and resize, then showHelp to display it; the close
 * button and hideHelp only hide the window.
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
     * Sole instance, null until initHelpDialog runs.
     */
    private static HelpDialog _instance;
    
    /**
     * Built once in the constructor; ids are matched through equals/hashCode, and ids not present
     * get a fresh fallback pane from getNoHelpFoundPane.
     */
    private Map<Object, JScrollPane> contentForId;
    JButton closeButton;
    private JPanel mainPanel;
    private JScrollPane currentHelpContent;
    private Font defaultFont;

    /**
     * Instantiate the singleton help Dialog object 
     * Must be called before calling getInstance. Does nothing if the HelpDialog instance has already been instantiated
     * @param parent
     * @param defaultFont may be null, causes a default of Verdana, 10 when null
     * @param contentIds ids to associate with a help page. 
     * 
     */
    static public void initHelpDialog(JFrame parent,Font defaultFont,Object...contentIds) {
        Logger.log("init help system");
        if (null == _instance) {
            _instance = new HelpDialog(parent,defaultFont,contentIds);
        }
    }
    
    /**
     * Returns null if initHelpDialog has not been called yet.
     */
    static public HelpDialog getInstance() {
        return _instance;
    }
    
    /**
     * Construct a HelpDialog -- private because it's a singleton and must be instantiated with the static HelpDialog.initHelpDialog
     * @param parent
     * @param defaultFont may be null, causes a default of Verdana, 10 when null
     * @param contentIds ids to associate a help page
     */
    private HelpDialog(JFrame parent,Font defaultFont,Object...contentIds) {
        super(parent);
        if (null != defaultFont) {
            this.defaultFont = defaultFont;
        } else {
            this.defaultFont = new Font("Verdana",Font.PLAIN,10);
        }
        
        // Modeless so the user can keep working in the parent. APPLICATION_EXCLUDE keeps the
        // dialog usable while an application-modal dialog is open.
        setModalityType(Dialog.ModalityType.MODELESS);
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        mainPanel = new JPanel();
        add(mainPanel);
        closeButton = new JButton(ResourceBundleManager.getResourceString("closeButtonLabel"));
        closeButton.setFont(new Font("Verdana",Font.BOLD,11));
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideHelp();
            }
        });

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        btnPanel.add(closeButton);
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(btnPanel,BorderLayout.PAGE_END);
        
        // Enter in the dialog triggers the close button, which hides the help.
        getRootPane().setDefaultButton(closeButton);
        contentForId = new HashMap<>();
        for (Object id:contentIds) {
            Logger.log("setup help for id:"+id);
            // The id's toString() forms the resource key, for example "help-" plus the id's text.
            // A null id would throw a NullPointerException here.
            String resFile = ResourceBundleManager.getResourceString("help-"+id.toString());
            
            JTextPane helpTextPane = new JTextPane();

            // Falls back to the no-help text when the lookup yields null, an empty string or
            // exactly "help-".
            if (resFile!= null && resFile.length() > 0 && resFile.compareTo("help-") != 0) {
                // A path without a leading "/" is resolved relative to this class's package; one
                // with "/" is resolved from the classpath root.
                URL helpUrl = getClass().getResource(resFile);
                try {
                    helpTextPane.setFont(this.defaultFont);
                    // JEditorPane.setPage throws IOException for a null URL, so a path that names
                    // no resource also ends in the catch branch.
                    helpTextPane.setPage(helpUrl); 
                } catch (IOException e) {
                    Logger.log("couldn't load help page for id["+id+"] resFile["+resFile+"] url["+helpUrl+"]");
                    helpTextPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
                }
                Logger.log("loaded help page for id["+id+"] resFile["+resFile+"] url["+helpUrl+"]");
            } else {
                Logger.log("no help page resource defined for id["+id+"] resFile["+resFile+"]");
                helpTextPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
            }
            // Always shows the vertical scroll bar. The 550x600 preferred size is what pack()
            // later sizes the dialog to.
            JScrollPane helpScrollPane = new JScrollPane(helpTextPane);
            helpScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            helpScrollPane.setPreferredSize(new Dimension(550,600));
            helpScrollPane.setMinimumSize(new Dimension(100,100));
            // A repeated id replaces the pane built for its earlier occurrence.
            contentForId.put(id, helpScrollPane);
        }
    }

    /**
     * Builds a new pane on every call rather than caching one, so the default font is not applied
     * to it.
     */
    private JScrollPane getNoHelpFoundPane() {
        JTextPane textPane = new JTextPane();
        textPane.setText(ResourceBundleManager.getResourceString("noHelpFound"));
        JScrollPane helpScrollPane = new JScrollPane(textPane);
        return helpScrollPane;
    }
    
    /**
     * Set the content for the HelpDialog. Ids without loaded help show a "no help found" page
     * @param id
     */
    public void setHelpId(Object id) {
        Logger.log("set help id to:"+id);

        if (null != currentHelpContent) {
            mainPanel.remove(currentHelpContent);
        }
        
        if (contentForId.containsKey(id)) {
            currentHelpContent = contentForId.get(id);
        } else {
            currentHelpContent = getNoHelpFoundPane();
        }

        // pack() resizes the dialog to the new page's preferred size. The dialog is then left
        // hidden, so showHelp must follow to display it.
        mainPanel.add(currentHelpContent,BorderLayout.CENTER);
        pack();
        setVisible(false);
    }
    
    protected void hideHelp() {
        setVisible(false);
    }
    
    /**
     * Shows the current page; with no prior setHelpId the dialog holds only the close button row.
     */
    public void showHelp() {
        setVisible(true);
        repaint();
    }
}
