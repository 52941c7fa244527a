/*
 * Lays out a guide window as a split pane. The left side holds the step navigation list. The right
 * side holds a title bar, the current step's content panel and a row of Cancel, Reload, Previous,
 * Next and Done buttons. Button presses go to GuideController.invokeAction. The controller calls
 * back setNewPage to swap in a step's panel and update the navigation and buttons, and calls
 * showSaveResult or showValidationResult to report outcomes.
 */
package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.Guider;
import com.rallavex.proximo.usb.gui.guide.GuideController.GuidedAction;
import com.rallavex.proximo.usb.gui.guide.GuideController.Step;
import com.rallavex.proximo.usb.gui.shared.TopPanel;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class GuidedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private GuideController controller;
	private Guider guider;

	private JPanel mainPanel;

	private TopPanel topGuidedPanel;
	private JPanel currentContent = null;

	public GuideController getGuideController() {
		return controller;
	}
	
	private GuidedNavigationPanel navPanel;

	public Guider getGuider() {
		return guider;
	}

	private JPanel guidedF;

	/**
	 * guider is assigned before the controller is linked because setGuidedPanel calls getGuider.
	 * The link comes before the navigation panel is built because GuidedNavigationPanel reads the
	 * controller back through getGuideController.
	 */
	public GuidedPanel(GuideController controller, Guider guider) {

		this.controller = controller;
		this.guider = guider;
		controller.setGuidedPanel(this);
		JSplitPane guideSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		navPanel = new GuidedNavigationPanel(this);
		guideSplitPane.setLeftComponent(navPanel);
		guidedF = makeGuidedFrame();
		guideSplitPane.setRightComponent(guidedF);

		setMinimumSize(new Dimension(645, 355));
		add(guideSplitPane);
	}



	/**
	 * Done follows canClose for the step, Next is disabled on the last step and Previous on the
	 * first, compared with equals; if the first and last step are the same, both are disabled.
	 */
	public void setNewPage(Step step, JPanel panel) {
		Logger.debug("setNewPage: "+step);
		navPanel.goToStep(step);
		installPanel(step.getDisplayName(), panel);
		JButton button;
		button = buttonMap.get(GuidedAction.Done); if (button != null) {button.setEnabled(controller.canClose(step));}
		button = buttonMap.get(GuidedAction.Next); if (button != null) {button.setEnabled(!step.equals(controller.getLastStep()));}
		button = buttonMap.get(GuidedAction.Previous); if (button != null) {button.setEnabled(!step.equals(controller.getFirstStep()));}
	}


	private JPanel makeGuidedFrame() {
		JPanel guidedFrame = new JPanel();
		guidedFrame.setLayout(new BoxLayout(guidedFrame, BoxLayout.Y_AXIS));
		guidedFrame.setBackground(Color.WHITE);
		
		topGuidedPanel = new TopPanel("", GuiConstants.DEFAULT_BOLD_FONT, true); //$NON-NLS-1$
		guidedFrame.add(topGuidedPanel);

		Border guidedContentPanelBorder = new BevelBorder(BevelBorder.LOWERED, new Color(255,0,0,0), new Color(128,0,0,0));
		JPanel buttonPanel = makeButtonPanel();
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(guidedContentPanelBorder);
		mainPanel.setBackground(Color.WHITE);
		JPanel defaultPanel = new JPanel();
		defaultPanel.setBackground(Color.WHITE);
		// A blank placeholder is installed so currentContent and the title are set before the
		// first step arrives.
		installPanel("", defaultPanel); //$NON-NLS-1$

		guidedFrame.add(mainPanel);
		guidedFrame.setMinimumSize(new Dimension(645, 505));
		guidedFrame.setPreferredSize(new Dimension(790, 580));

		return guidedFrame;
	}

	/**
	 * The previous content is removed before the new panel goes into BorderLayout.CENTER, and
	 * validate lays the container out again so the swap shows.
	 */
	private void installPanel(String title, JPanel panel) {
		topGuidedPanel.setTitleText(title);

		if (currentContent != null) {
			mainPanel.remove(currentContent);
		}

		mainPanel.add(panel, BorderLayout.CENTER);
		currentContent = panel;

		mainPanel.validate();
	}

	private Map<GuidedAction, JButton> buttonMap = new HashMap<GuidedAction, JButton>();
	private JPanel makeButtonPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(makeButton("cancelButtonLabel", GuidedAction.Cancel)); //$NON-NLS-1$
		buttonPanel.add(makeButton("reloadConfigButtonLabel", GuidedAction.Reload)); //$NON-NLS-1$
		buttonPanel.add(makeButton("previousButtonLabel", GuidedAction.Previous)); //$NON-NLS-1$
		buttonPanel.add(makeButton("nextButtonLabel", GuidedAction.Next)); //$NON-NLS-1$
		buttonPanel.add(makeButton("doneButtonLabel", GuidedAction.Done)); //$NON-NLS-1$
		return buttonPanel;
	}

	public void invokeAction(GuidedAction action) {
		controller.invokeAction(action);
	}
	
	/**
	 * A click, or Enter while the button has focus, calls invokeAction with the captured action.
	 * The button is recorded in buttonMap so setNewPage can enable or disable it.
	 */
	private JButton makeButton(String key, final GuidedAction action) {
		JButton button = new JButton(ResourceBundleManager.getResourceString(key));
		button.setFont(GuiConstants.DEFAULT_BOLD_FONT);
		button.setToolTipText(button.getText());
		button.setPreferredSize(new Dimension(GuiConstants.DEFAULT_BUTTON_WIDTH, GuiConstants.DEFAULT_BUTTON_HEIGHT));

		button.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent event) {
			}
			
			@Override
			public void keyReleased(KeyEvent event) {
			}
			
			@Override
			public void keyPressed(KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					invokeAction(action);
				}
			}
		});		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				invokeAction(action);
			}
		});	
		
		buttonMap.put(action, button);
		return button;
	}

	/**
	 * A failed save is logged with a fresh Exception so the log carries the current stack, then
	 * shown to the user in a modal error dialog.
	 */
	public void showSaveResult(boolean successful) {
		if (successful) {
			Logger.log("Save succeeded !");
		} else {
			Logger.error("Save failed !", new Exception());
			
		}
		if (!successful) {
			String msg = ResourceBundleManager.getResourceString("failedToSaveCfgMessage");
			String title = ResourceBundleManager.getResourceString("saveErrorDialogTitle");
			int msgType = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog(getMainFrame(), msg, title, msgType);
		}
	}
	
	/**
	 * Returns the first visible Frame in the order Frame.getFrames gives, or null when none is
	 * visible.
	 */
	public static Frame getMainFrame() {
		Frame frames[] = Frame.getFrames();
		Frame frame;
		for(int i = 0;i < frames.length; i++) {
			frame = frames[i];
			if (frame.isVisible()) {
				return frame;
			}
		}		
		return null;
	}

	/**
	 * Null and valid results are ignored, so callers may pass the result of an action that did no
	 * validation.
	 */
	public void showValidationResult(ValidationResult validationResult) {
		if ((validationResult != null) && (!validationResult.isValid())) {
			ValidationErrorDialog errorDialog = new ValidationErrorDialog(validationResult);
			errorDialog.showDialog();
		}
	}

}
