/*
 * Drives a step-by-step guide. Subclasses supply the steps and build, validate, save and reload
 * each step's panel, while this class keeps the current step and panel. Every move between steps
 * first validates and saves the current panel, then builds the target panel and hands it to the
 * GuidedPanel and the help dialog. setGuidedPanel must run before beginSteps or any action,
 * because each move reports through that panel and Cancel and Done notify its Guider.
 */
package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.Guider;
import com.rallavex.proximo.usb.gui.HelpScreens;
import com.rallavex.proximo.usb.gui.shared.HelpDialog;

import javax.swing.JPanel;

public abstract class GuideController {
	public interface Step {
		HelpScreens getHelpScreen();
		String getDisplayName();
	}

	public enum GuidedAction {
		Reload, Previous, Next, Cancel, Done
	}
	
	Step currentStep = null;
	JPanel currentPanel = null;

	public abstract Step getFirstStep();

	public abstract Step getNextStep(Step currStep);

	public abstract Step getPreviousStep(Step currStep);

	public abstract Step getLastStep();

	public abstract JPanel makeScreen(Step theStep);

	public abstract ValidationResult validate(Step theStep, JPanel currentPanel);

	public abstract boolean saveScreen(Step step, JPanel currentPanel);

	public abstract boolean reloadScreen(Step step, JPanel currentPanel);

	public abstract boolean canClose(Step step);

	public abstract boolean cleanUp();

	public void beginSteps() {
		moveToStep(getFirstStep());
	}

	/**
	 * A fresh panel is built every time a step is entered; the help dialog is then pointed at that
	 * step's help screen.
	 */
	private void moveToStep(Step step) {
		currentStep = step;
		currentPanel = makeScreen(currentStep);
		guidedPanel.setNewPage(currentStep, currentPanel);
		HelpDialog.getInstance().setHelpId(currentStep.getHelpScreen());		
	}
	
	public void jumpToStep(Step step) {
		ValidationResult vr = validate(currentStep, currentPanel);
		if (vr.isValid()) {
			guidedPanel.showSaveResult(saveScreen(currentStep, currentPanel));
			moveToStep(step);			
		} else {
			guidedPanel.showValidationResult(vr);
		}
	}

	/**
	 * Returns false both when validation fails, after the errors are shown, and when the save
	 * itself fails.
	 */
	public boolean validateAndSaveCurrentScreen() {
		ValidationResult vr = validate(currentStep, currentPanel);
		if (vr.isValid()) {
			boolean status = saveScreen(currentStep, currentPanel);
			guidedPanel.showSaveResult(status);
			return status;
		} else {
			guidedPanel.showValidationResult(vr);
			return vr.isValid();
		}		
	}
	
	private GuidedPanel guidedPanel;
	private Guider guider;
	public void setGuidedPanel(GuidedPanel guidedPanel) {
		this.guidedPanel = guidedPanel;
		this.guider = guidedPanel.getGuider();
	}

	public void invokeAction(GuidedAction action) {
		ValidationResult vr = null;
		switch (action) {
		case Cancel:
			guider.guideCancelled();
			break;
		case Next:
			vr = validate(currentStep, currentPanel);
			if (vr.isValid()) {
				guidedPanel.showSaveResult(saveScreen(currentStep, currentPanel));
				moveToStep(getNextStep(currentStep));
			}
			break;
		case Previous:
			vr = validate(currentStep, currentPanel);
			if (vr.isValid()) {
				guidedPanel.showSaveResult(saveScreen(currentStep, currentPanel));
				moveToStep(getPreviousStep(currentStep));
			}
			break;
		case Done:
			vr = validate(currentStep, currentPanel);
			if (vr.isValid()) {
				guidedPanel.showSaveResult(saveScreen(currentStep, currentPanel));
				guider.guideFinished();
			}
			break;
		case Reload:
			reloadScreen(currentStep, currentPanel);
			break;
		}
		// vr stays null for Cancel and Reload, and GuidedPanel ignores null or valid results, so
		// only a failed validation opens a dialog.
		showValidationResult(vr);
	}

	public void showValidationResult(ValidationResult vr) {
		guidedPanel.showValidationResult(vr);
	}
}
