/*
 * Builds a clickable panel with an icon on the left and, on the right, a column holding a
 * bold-style command line, a supplemental text line, an optional extra component and a spacer. The
 * button registers itself as mouse listener on each child it creates and on the optional extra
 * component. Any mouse event those children receive is re-dispatched to whatever listeners callers
 * have added to this panel. A caller therefore attaches one listener to the button and gets clicks
 * from anywhere on it, and setEnabled both greys the children and stops that forwarding.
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

public class CommandLinkButton extends JPanel implements
		MouseListener {
	private static final long serialVersionUID = 7772653022353300299L;

	private String commandLabelText;
	private Font commandLabelFont;
	private String supplementalText;
	private Font supplementalFont;
	/**
	 * Optional; when null, row 2 of the command column is left out and setEnabled skips it.
	 */
	private JComponent extraCommandDetail;
	private ImageIcon icon;
	private JLabel iconLabel;
	
	private JPanel commandPanel, iconPanel;
	private JTextPane commandLabel, supplementalLabel;
	
	/**
	 * All fields are assigned before init runs, because init reads every one of them to build the
	 * children.
	 */
	public CommandLinkButton(String commandLabelText, Font commandLabelFont, 
			String suppliemntalText, Font supplimentalFont, 
			ImageIcon icon, JComponent extraCommandDetail){
		super();
		this.commandLabelText = commandLabelText;
		this.commandLabelFont = commandLabelFont; 
		this.supplementalText = suppliemntalText;
		this.supplementalFont = supplimentalFont; 
		this.icon = icon;
		this.extraCommandDetail = extraCommandDetail;
		
		init();
	}
	
	public void init(){
		// Horizontal row: icon panel, a 20-pixel gap, then the command column.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		iconPanel = new JPanel();
					
		//****** setup icon panel
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.Y_AXIS));
		iconLabel = new JLabel(icon);
		
		iconPanel.add(iconLabel);
		// Glue below the icon takes the extra height, so the icon stays at the top when the text
		// column is taller.
		iconPanel.add(Box.createVerticalGlue());
		// Each child gets this as listener so its events can be re-sent to the button's own
		// listeners.
		iconPanel.addMouseListener(this);
		iconPanel.setOpaque(false);
		
		//****** setup command panel
		commandPanel = new JPanel();
		commandPanel.setOpaque(false);
		commandPanel.setLayout(new GridBagLayout());
		commandPanel.setOpaque(false);
		
		//****** setup command label. 
		commandLabel = new JTextPane();

		commandLabel.setText(commandLabelText);
		commandLabel.setEditable(false);
		commandLabel.setFont(commandLabelFont);
		commandLabel.addMouseListener(this);
		commandLabel.setOpaque(false);
		
		// Row 0 stretches horizontally (weightx 1.0), and its ipady of 1 adds one pixel of
		// internal height below the text.
		GridBagConstraints commandLabelConstraints = 
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
					GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 1);
		commandPanel.add(commandLabel, commandLabelConstraints);
		
		//****** supplemental label.
		supplementalLabel = new JTextPane();
		supplementalLabel.setEditable(false);
		supplementalLabel.setText(supplementalText);
		supplementalLabel.setFont(supplementalFont);
		
		supplementalLabel.addMouseListener(this);
		supplementalLabel.setOpaque(false);
		
		GridBagConstraints supplementalLabelConstraints =
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
					GridBagConstraints.FIRST_LINE_START, 
					GridBagConstraints.BOTH, 
					new Insets(0, 0, 0, 0), 0, 0);
		commandPanel.add(supplementalLabel, supplementalLabelConstraints);
		
		//****** extra panel if not null
		if (null != extraCommandDetail){
			extraCommandDetail.addMouseListener(this);
			
			// weightx is 0.0 here, so horizontal slack goes to the text rows rather than to the
			// extra component.
			GridBagConstraints extraCommandPanelConstraints =
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.FIRST_LINE_START,
						GridBagConstraints.BOTH, 
						new Insets(0, 0, 0, 0), 0, 0);
			
			commandPanel.add(extraCommandDetail, extraCommandPanelConstraints);
		}
		
		// Row 3 is the only cell with weighty 1.0, so it takes all spare height and pushes rows 0
		// to 2 to the top.
		GridBagConstraints spacerConstraints = 
			new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 
					GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0);
		commandPanel.add(Box.createRigidArea(new Dimension(1, 1)), spacerConstraints);
		
		//****** now add the subpanels
		add(iconPanel);
		add(Box.createRigidArea(new Dimension(20, 1)));//a little space.
		add(commandPanel);
		setVisible(true);
		// Registered last, so a click on empty space in the column is forwarded like one on a
		// label.
		commandPanel.addMouseListener(this);
	}

	/**
	 * forwards mouse events from the child components to each of this
	 * item's own mouse listeners, while enabled.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// While disabled, events from the children are dropped; the event is passed on unchanged,
		// so its source is the child component.
		if (isEnabled()){
			MouseListener[] listeners = this.getMouseListeners();
			for (MouseListener m : listeners)
				m.mouseClicked(e);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (isEnabled()){
			MouseListener[] listeners = this.getMouseListeners();
			for (MouseListener m : listeners)
				m.mouseEntered(e);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (isEnabled()){
			MouseListener[] listeners = this.getMouseListeners();
			for (MouseListener m : listeners)
				m.mouseExited(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (isEnabled()){
			MouseListener[] listeners = this.getMouseListeners();
			for (MouseListener m : listeners)
				m.mousePressed(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (isEnabled()){
			MouseListener[] listeners = this.getMouseListeners();
			for (MouseListener m : listeners)
				m.mouseReleased(e);
		}
	}

	/**
	 * Keeps the stored text and the displayed pane in step.
	 */
	public void setCommandLabelText(String text){
		this.commandLabelText = text;
		commandLabel.setText(commandLabelText);
	}
	
	@Override
	public void setEnabled(boolean enabled){
		// Each child is disabled explicitly, since disabling a Swing container does not disable
		// its children.
		super.setEnabled(enabled);
		
		iconPanel.setEnabled(enabled);
		iconLabel.setEnabled(enabled);
		commandLabel.setEnabled(enabled);
		supplementalLabel.setEnabled(enabled);
		if (null != extraCommandDetail)
			extraCommandDetail.setEnabled(enabled);
	}
}
