/*
 * Abstract base that joins ConferencePluginBase to the ScheduledConferencePlugin timer contract.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Basis for scheduled plugins.
 */
public abstract class ScheduledConferencePluginBase extends ConferencePluginBase implements ScheduledConferencePlugin {

	private static final long serialVersionUID = 2330149661125073132L;

}
