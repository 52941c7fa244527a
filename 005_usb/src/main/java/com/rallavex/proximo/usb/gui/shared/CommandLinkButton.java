/*
 * Composite panel that behaves like a single clickable button: an icon column on the left, a
 * 20-pixel gap, and a text column stacking a command line, supplemental text and an optional extra
 * detail component. The constructor stores its arguments in fields and then calls init, which
 * builds the child components from those fields. The panel registers itself as mouse listener on
 * each child and on both inner panels. Each mouse event it receives is passed on to the listeners
 * registered on the button itself, but only while the button is enabled, so callers attach one
 * listener to the button rather than to its parts.
 */
package com.rallavex.proximo.usb.gui.shared;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Clicks on any child reach listeners added to this panel through the MouseListener methods below;
 * setEnabled both greys out the children and gates that forwarding.
 */
public class CommandLinkButton extends JPanel implements MouseListener {

    private static final long serialVersionUID = 7772653022353300299L;
    private String commandLabelText;
    private Font commandLabelFont;
    private String supplementalText;
    private Font supplementalFont;
    private JComponent extraCommandDetail; // an additional detail component to be
                                           // placed under the command and
                                           // supplemental labels
    private ImageIcon icon;
    private JLabel iconLabel;
    private JPanel commandPanel;
    private JPanel iconPanel;
    private JTextPane commandLabel;
    private JTextPane supplementalLabel;

    /***
     * Create a CommandLinkButton
     * @param commandLabelText the text to be displayed on the right
     * @param commandLabelFont the font for the command label above the supplemental text
     * @param suppliemntalText the text to to be displayed below the command label
     * @param supplimentalFont the font for the supplemental text
     * @param icon the image to display on the left
     * @param extraCommandDetail a panel of additional detail controls to display below the supplemental text
     */
    public CommandLinkButton(String commandLabelText, Font commandLabelFont, String suppliemntalText,
            Font supplimentalFont, ImageIcon icon, JComponent extraCommandDetail) {
        this.commandLabelText = commandLabelText;
        this.commandLabelFont = commandLabelFont;
        this.supplementalText = suppliemntalText;
        this.supplementalFont = supplimentalFont;
        this.icon = icon;
        this.extraCommandDetail = extraCommandDetail;
        
        // init reads every field set above, so the assignments must come first.
        init();
    }

    public void init() {
        // Horizontal box: children are laid out left to right in the order they are added at the
        // end of init.
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        
        iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel,BoxLayout.Y_AXIS));
        
        iconLabel = new JLabel(icon);
        iconPanel.add(iconLabel);
        // Glue below the icon takes the spare height when the text column is taller, keeping the
        // icon at the top.
        iconPanel.add(Box.createVerticalGlue());
        // Each child gets this panel as its mouse listener so that events over it can be forwarded
        // to the button's own listeners.
        iconPanel.addMouseListener(this);
        iconPanel.setOpaque(false);
        
        commandPanel = new JPanel();
        commandPanel.setOpaque(false);
        commandPanel.setLayout(new GridBagLayout());
        commandPanel.setOpaque(false);

        
        commandLabel = new JTextPane();
        commandLabel.setText(commandLabelText);
        commandLabel.setEditable(false);
        commandLabel.setFont(commandLabelFont);
        commandLabel.addMouseListener(this);
        commandLabel.setOpaque(false);


        // Row 0, weightx 1.0 so the command text stretches across the column; the final 1 is
        // ipady, which adds one pixel to its height.
        GridBagConstraints commandLabelConstraints = new GridBagConstraints(0,0,1,1,1.0,0.0,
                GridBagConstraints.FIRST_LINE_START,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,1);

        commandPanel.add(commandLabel,commandLabelConstraints);

        supplementalLabel = new JTextPane();
        supplementalLabel.setEditable(false);
        supplementalLabel.setText(supplementalText);
        supplementalLabel.setFont(supplementalFont);
        supplementalLabel.addMouseListener(this);
        supplementalLabel.setOpaque(false);
        
        GridBagConstraints supplementalLabelConstraints = new GridBagConstraints(0,1,1,1,1.0,0.0,
                GridBagConstraints.FIRST_LINE_START,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        commandPanel.add(supplementalLabel,supplementalLabelConstraints);
        

        // The extra detail row is optional; with null, row 2 is simply empty and the spacer still
        // sits in row 3.
        if (null != extraCommandDetail) {
            extraCommandDetail.addMouseListener(this);
            GridBagConstraints extraCommandPanelConstraints = new GridBagConstraints(0,2,1,1,0.0,0.0,
                    GridBagConstraints.FIRST_LINE_START,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
            commandPanel.add(extraCommandDetail,
                    extraCommandPanelConstraints);
        }
        
        // Row 3 is the only cell with weighty 1.0, so it takes all leftover height and rows 0 to 2
        // stay packed against the top instead of being centred vertically.
        GridBagConstraints spacerConstraints = new GridBagConstraints(0,3,1,1,1.0,1.0,
                GridBagConstraints.FIRST_LINE_START,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
        commandPanel.add(Box.createRigidArea(new Dimension(1,1)),spacerConstraints);

        
        add(iconPanel);
        add(Box.createRigidArea(new Dimension(20,1)));
        add(commandPanel);
        setVisible(true);
        // Registered last so that presses in the gaps between the labels, which land on
        // commandPanel itself, are forwarded too.
        commandPanel.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (isEnabled()) {
            MouseListener[] listeners = getMouseListeners();
            for (MouseListener m:listeners) {
                m.mouseClicked(e);
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (isEnabled()) {
            MouseListener[] listeners = getMouseListeners();
            for (MouseListener m:listeners) {
                m.mouseEntered(e);
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (isEnabled()) {
            MouseListener[] listeners = getMouseListeners();
            for (MouseListener m:listeners) {
                m.mouseExited(e);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (isEnabled()) {
            MouseListener[] listeners = getMouseListeners();
            for (MouseListener m:listeners) {
                m.mousePressed(e);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (isEnabled()) {
            MouseListener[] listeners = getMouseListeners();
            for (MouseListener m:listeners) {
                m.mouseReleased(e);
            }
        }
    }

    /**
     * Keeps the field and the displayed pane in step. The supplemental text has no setter and
     * keeps its constructor value.
     */
    public void setCommandLabelText(String text) {
        commandLabelText = text;
        commandLabel.setText(commandLabelText);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconPanel.setEnabled(enabled);
        iconLabel.setEnabled(enabled);
        commandLabel.setEnabled(enabled);
        supplementalLabel.setEnabled(enabled);
        
        if (null != extraCommandDetail) {
            extraCommandDetail.setEnabled(enabled);            
        }
    }
}
