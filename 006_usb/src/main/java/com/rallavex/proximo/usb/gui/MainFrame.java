/*
 * Builds and runs the main window, which swaps between two views in its content pane: a scrolled
 * MainCommandPanel and a GuidedPanel. main creates the frame on the Swing event thread. init then
 * sets the title, icons, menu bar and shared help dialog before showing the command view.
 * showGuidedMenu asks a modal NodeSelectionDialog for a configuration file, hides the command view
 * and starts a GuideControllerNetwork on that file; the Guider callbacks guideFinished and
 * guideCancelled rebuild the command view. The fields controller, guidedPanel and
 * mainCommandScrollPane carry the current view between these calls, so showSelectionPanel must run
 * once before showGuidedMenu.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.GuidedPanel;
import com.rallavex.proximo.usb.gui.network.GuideControllerNetwork;
import com.rallavex.proximo.usb.gui.shared.HelpDialog;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Main window of the configuration utility.
 */
public class MainFrame extends JFrame implements WindowListener, Guider
{
    /**
     * Background of the menu bar. MenuMouseListener also restores a menu to this color when the
     * pointer leaves it, and a darker shade of it draws the bar's border.
     */
    public static final Color MENU_BAR_COLOR = new Color( 95, 107, 129 );
    private static final long serialVersionUID = 1418907486168366829L;
    private MainCommandPanel selectionPanel;
    /**
     * Created on first use and then kept, so later openings reuse the same dialog.
     */
    private JDialog aboutBox;
    /**
     * Shows the about box.
     */
    protected void showAboutBoxActionPerformed()
    {
        // The dialog is built and centered over the frame only once; later calls only show it
        // again where it was left.
        if (aboutBox == null)
        {
            aboutBox = new ConfigAboutBox(this);
            aboutBox.setLocationRelativeTo(this);
        }
        aboutBox.setVisible(true);
    }   
    /**
     * Initializes the GUI
     */
    public synchronized void init()
    {
        this.setLocation(50, 100);
        this.setTitle(ResourceBundleManager.getResourceString("titleLabel"));
        // Both 16 and 32 pixel icons are passed so the platform can pick the size each place
        // needs, such as the title bar or the task switcher.
        List<Image> titleIconImages = new ArrayList<Image>();
        {
            titleIconImages.add(ResourceBundleManager.getResourceIcon("titleIcon16").getImage());
            titleIconImages.add(ResourceBundleManager.getResourceIcon("titleIcon32").getImage());    	
        }
        this.setIconImages(titleIconImages);
        this.setJMenuBar( makeMenuBar() );
        
        // The help dialog singleton is set up here, before showSelectionPanel reaches it through
        // getInstance to set the MAIN help page; its pages come from the HelpScreens values.
        HelpDialog.initHelpDialog(this,
				GuiConstants.DEFAULT_NORMAL_FONT,
                (Object[])HelpScreens.values());
		HelpDialog helpDialog = HelpDialog.getInstance();
		helpDialog.setTitle(ResourceBundleManager.getResourceString("helpHelpMenuItem"));
		helpDialog.setFont(GuiConstants.DEFAULT_BOLD_FONT);
        helpDialog.setHelpId(HelpScreens.MAIN);
        helpDialog.setLocation(150, 120);
        
        // pack below resizes the frame to its content's preferred size, which showSelectionPanel
        // sets to 790 by 580 for the scroll pane.
        this.setSize(900, 700);
        showSelectionPanel();
        this.pack();
        // Registered so windowClosing can end the process when this window is closed.
        this.addWindowListener(this) ;
        this.setVisible(true) ;
        this.repaint() ;
    }
    
    /**
     * Builds a bar holding one Help menu with Help and About items, with the menu placed at the
     * bar's trailing end.
     */
    private JMenuBar makeMenuBar()
    {
        JMenuItem helpAboutMenuItem = new JMenuItem( ResourceBundleManager.getResourceString("helpAboutMenuItem"), ResourceBundleManager.getResourceIcon("plcmLogoIcon"));
    	helpAboutMenuItem.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
        helpAboutMenuItem.addActionListener( new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    showAboutBoxActionPerformed();                
                }
            });
        JMenuItem helpHelpMenuItem = new JMenuItem( ResourceBundleManager.getResourceString("helpHelpMenuItem"), ResourceBundleManager.getResourceIcon("helpIcon") );
    	helpHelpMenuItem.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
        helpHelpMenuItem.addActionListener( new ActionListener(){
                public void actionPerformed( ActionEvent e ){
                	HelpDialog.getInstance().showHelp();
                    }
            });
        JMenu helpMenu = new JMenu(ResourceBundleManager.getResourceString("helpMenuLabel"));
        helpMenu.add(helpHelpMenuItem);
        helpMenu.add(helpAboutMenuItem);
        helpMenu.addMouseListener(new MenuMouseListener(helpMenu));
        JMenuBar menuBar = new JMenuBar();
        // A BorderLayout, instead of the bar's default layout, lets AFTER_LINE_ENDS put the menu
        // at the right edge in a left-to-right locale.
        menuBar.setLayout(new BorderLayout());
        menuBar.setBackground(MENU_BAR_COLOR);
        menuBar.setBorder(new LineBorder(MENU_BAR_COLOR.darker(), 1, true));
        menuBar.add(helpMenu, BorderLayout.AFTER_LINE_ENDS);
        return menuBar;
    }
    
    /**
     * Highlights a menu while the pointer is over it. Opacity is turned on so the highlight
     * background is painted, and turned off on exit so the bar color behind it shows through
     * again.
     */
    private static class MenuMouseListener implements MouseListener
    {
    	final JComponent component;
		public MenuMouseListener(JComponent component)
		{
			this.component = component;
		}
		public void mouseClicked(MouseEvent e) { }
		public void mouseEntered(MouseEvent e) { 
			component.setBackground(GuiConstants.DEFAULT_HIGHLIGHT_COLOR);
			component.setOpaque(true);
		}
		public void mouseExited(MouseEvent e) {
			component.setBackground(MENU_BAR_COLOR);
			component.setOpaque(false);
		}
		public void mousePressed(MouseEvent e) { }
		public void mouseReleased(MouseEvent e) { }
    }
    
    private JScrollPane mainCommandScrollPane;
    /**
     * Shows the main command panel, removing the guided panel if one is present.
     */
    public void showSelectionPanel()
    {
        // A guided view, if one was shown, is emptied and taken out of the frame. A fresh
        // MainCommandPanel and scroll pane are then built on every call rather than reused.
        if( null != guidedPanel ) {
            guidedPanel.setVisible(false) ;
            guidedPanel.removeAll() ;
            this.remove(guidedPanel) ;
        }
		HelpDialog.getInstance().
		setHelpId(HelpScreens.MAIN);
        selectionPanel = new MainCommandPanel(this);
        selectionPanel.init();
        mainCommandScrollPane = new JScrollPane(selectionPanel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        mainCommandScrollPane.setOpaque(false);
        add( mainCommandScrollPane );
        selectionPanel.setVisible(true);
        mainCommandScrollPane.setVisible(true);
        // These sizes, 645 by 505 at least and 790 by 580 preferred, are what pack below sizes the
        // frame around.
        mainCommandScrollPane.setMinimumSize(new Dimension(645, 505));
        mainCommandScrollPane.setPreferredSize(new Dimension(790, 580));
        mainCommandScrollPane.getViewport().setSize(mainCommandScrollPane.getSize());
        selectionPanel.validate();
        mainCommandScrollPane.validate();
        validate();
        pack();
        repaint();
    }
    
    private GuideController controller ;
    private JPanel guidedPanel = null ;
    /**
     * Blocks in the modal node dialog, and a null result means the user cancelled, so the command
     * view stays. Otherwise the chosen name is resolved under the dma directory, e.g.
     * NetworkConfig1_Lab.zip becomes dma/NetworkConfig1_Lab.zip, and the guided panel replaces the
     * command view.
     */
    public void showGuidedMenu() {
        NodeSelectionDialog dialog = new NodeSelectionDialog(this);
        dialog.setLocationRelativeTo(this);
        String configFileName = dialog.runDialog();
        if (configFileName == null) { Logger.log("Cancelling"); return; }
        String configPathName = "dma/" + configFileName;
        // The command panel is removed from the frame. showSelectionPanel later adds a new one.
        mainCommandScrollPane.setVisible(false) ;
        this.remove(mainCommandScrollPane) ;
        // The controller is kept in a field so guideFinished can call cleanUp on it. beginSteps
        // runs only after the panel holding it has been added to the frame.
        controller = new GuideControllerNetwork(configPathName);
        guidedPanel = new GuidedPanel(controller, this);
        add(guidedPanel) ;
        controller.beginSteps() ;
        validate() ;
        pack() ;
        repaint() ;
	}   
    
	/**
	 * Called when the guide ends normally: the controller is cleaned up before the command view is
	 * rebuilt.
	 */
	public void guideFinished() {
		Logger.log("guide finished") ;
        controller.cleanUp() ;
        showSelectionPanel();
	}
	/**
	 * Cancelling only rebuilds the command view; cleanUp is not called on this path.
	 */
	public void guideCancelled() {
		Logger.log("guide cancelled") ;
        showSelectionPanel();
	}
    /**
     * Closing the main window ends the whole process, including any dialogs still open.
     */
    public void windowClosing(WindowEvent e) { 
    	System.exit(0) ; 
    }
    public void windowActivated(WindowEvent e) { }
    public void windowClosed(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowOpened(WindowEvent e) { }

    /**
     * Building the frame is queued on the event dispatch thread, as Swing requires. Any Throwable
     * from construction or init is logged and printed there instead of escaping into the event
     * thread.
     */
    public static void main(final String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        MainFrame mainFrame = new MainFrame();
                        mainFrame.init();
                    }
                    catch (Throwable throwable)
                    {
                        Logger.error("Unexpected Throwable :" + throwable);
                        throwable.printStackTrace();
                    }
                }
            });
    }
}
