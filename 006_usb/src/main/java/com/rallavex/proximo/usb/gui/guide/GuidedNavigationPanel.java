/*
 * Shows the guide's steps as a clickable vertical list beside the step content. At construction it
 * walks the controller's steps from getFirstStep through getNextStep, adds one StepComponent row
 * per step and keeps the rows in stepMap. goToStep later moves the selection highlight to the row
 * of the step being shown. Clicking a row asks the controller to jump there, which happens only if
 * the current step validates.
 */
package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.MainFrame;
import com.rallavex.proximo.usb.gui.guide.GuideController.Step;
import com.rallavex.proximo.usb.gui.shared.TopPanel;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class GuidedNavigationPanel extends JPanel {

	private static final int LABEL_LEFT_OFFSET = 10;

	private static final long serialVersionUID = 3517539855460980084L;

	private static final Insets PANEL_NAME_LABEL_INSETS = new Insets(0, 0, 5, 0);
	
	protected JLabel selectedLabel;

	private GuideController controller;

	private JPanel labelPanel;

	public GuidedNavigationPanel(GuidedPanel guidedPanel) {
		controller = guidedPanel.getGuideController();
		init();
	}

	/**
	 * Rows are white normally, take the default highlight colour when selected, and a brighter
	 * version of it while the mouse is over an unselected row.
	 */
	private static Color getNormalBackgroundColor() {return Color.WHITE;}
	private static Color getSelectedBackgroundColor() {return GuiConstants.DEFAULT_HIGHLIGHT_COLOR;}
	private static Color getHighlightBackgroundColor() {return GuiConstants.DEFAULT_HIGHLIGHT_COLOR.brighter();}
	private static Font getNormalFont() {return GuiConstants.DEFAULT_NORMAL_FONT;}
	
	private void init() {
		setBackground(getNormalBackgroundColor());
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		TopPanel top = new TopPanel(ResourceBundleManager.getResourceString("guidedNavpanelTitle"),//$NON-NLS-1$
				GuiConstants.DEFAULT_BOLD_FONT, false);
		add(top);

		labelPanel = makeLabelPanel();
		add(labelPanel);
		
		setVisible(true);
	}

	private JPanel makeLabelPanel() {
		JPanel labelPanel = new JPanel();
		Border normalBorder = new BevelBorder(BevelBorder.LOWERED, MainFrame.MENU_BAR_COLOR, MainFrame.MENU_BAR_COLOR);
		labelPanel.setBorder(normalBorder);
		labelPanel.setOpaque(true);
		labelPanel.setBackground(getNormalBackgroundColor());
		labelPanel.setLayout(new GridBagLayout());
		labelPanel.setBackground(getNormalBackgroundColor());
		
		JLabel headerLabel = new JLabel(ResourceBundleManager.getResourceString("guidedNavpanelHeaderLabel")); //$NON-NLS-1$
		headerLabel.setFont(GuiConstants.DEFAULT_BOLD_FONT);
		GridBagConstraints headerLabelConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(3, 3, 5, 0),
					0, 0);
		labelPanel.add(headerLabel, headerLabelConstraints);
		
		// The header sits in row 0 and the steps take rows 1 to n; with three steps they fill rows
		// 1, 2 and 3, and y ends at 4 for the filler.
		int y = 1;
		// The walk ends only when getNextStep returns null, so the controller must return null
		// after its last step.
		for(GuideController.Step step = controller.getFirstStep(); step != null; step = controller.getNextStep(step)) {
			StepComponent comp = new StepComponent(step, controller);
			stepMap.put(step, comp);
			labelPanel.add(comp, makeStepContraints(y++));
		}

		// The filler has weight 1.0 in both directions, so it absorbs the spare height and keeps
		// the step rows packed at the top.
		JPanel filler = new JPanel();
		filler.setBackground(getNormalBackgroundColor());
		filler.add(new JLabel(" "), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));		labelPanel.add(filler, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		return labelPanel;
	
	}

	/**
	 * Step rows stretch across the width (weightx 1) but get no extra height, with a small gap
	 * below each.
	 */
	private static GridBagConstraints makeStepContraints(int gridy) {
		return new GridBagConstraints(0, gridy, 1, 1, 1, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, PANEL_NAME_LABEL_INSETS, 0, 0);
	}


	private StepComponent currentStepComponent = null;
	/**
	 * Field initializers run before the constructor body, so this map exists when init builds the
	 * rows. Lookups depend on the Step implementation's equals and hashCode.
	 */
	private Map<Step, StepComponent> stepMap = new HashMap<Step, StepComponent>();	
	private StepComponent getComponentForStep(Step step) {
		return stepMap.get(step);
	}

	/**
	 * The old highlight is cleared first; if the new step has no row, nothing stays selected,
	 * though currentStepComponent still refers to the old row.
	 */
	public void goToStep(Step newStep) {
		Logger.log("goToStep: "+newStep);
		if (currentStepComponent != null) {
			currentStepComponent.setSelected(false);
		}
		StepComponent newComp = getComponentForStep(newStep);
		if (newComp != null) {
			newComp.setSelected(true);
			currentStepComponent = newComp;
		}
	}

	/**
	 * One navigation row: a spacer followed by the step's label. The same listener is registered
	 * on both label and panel, so a click on either jumps to the step, and hovering either
	 * recolours the row unless it is selected.
	 */
	private static class StepComponent extends JPanel implements MouseListener {
		private static final long serialVersionUID = 1L;
		private Step step = null;
		private JLabel stepLabel;
		private boolean selected;
		private GuideController controller;


		
		public StepComponent(Step step, GuideController controller) {
			this.step = step;
			this.controller = controller;
			stepLabel = new JLabel(step.getDisplayName());
			stepLabel.addMouseListener(this);
			stepLabel.setOpaque(true);
			stepLabel.setFont(getNormalFont());
			stepLabel.setToolTipText(stepLabel.getText());
			setLayout(new FlowLayout(FlowLayout.LEFT));
			addMouseListener(this);
			setBackground(getNormalBackgroundColor());
			add(Box.createRigidArea(new Dimension(LABEL_LEFT_OFFSET, 1)));
			add(stepLabel);
		}



		public void setSelected(boolean selected) {
			this.selected = selected;
			setBackgrounds(selected ? getSelectedBackgroundColor() : getNormalBackgroundColor());
		}
		
		
		/**
		 * The label is opaque, so its background has to change along with the panel's or it would
		 * keep the old colour.
		 */
		private void setBackgrounds(Color color) {
			stepLabel.setBackground(color);
			this.setBackground(color);
		}

		/**
		 * If the current step fails validation the controller does not move, so the highlight
		 * stays where it was and an error dialog appears instead.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			controller.jumpToStep(this.step);
		}

		@Override
		public void mouseEntered(MouseEvent event) {
			setBackgrounds(selected ? getSelectedBackgroundColor() : getHighlightBackgroundColor());
		}

		@Override
		public void mouseExited(MouseEvent event) {
			setBackgrounds(selected ? getSelectedBackgroundColor() : getNormalBackgroundColor());
		}

		@Override
		public void mousePressed(MouseEvent event) {
			}

		@Override
		public void mouseReleased(MouseEvent event) {
			
		}
		
	}
}
