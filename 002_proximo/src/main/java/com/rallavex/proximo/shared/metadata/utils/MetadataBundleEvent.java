package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

/**
 * Event class that notifies anything listening that a particular MetadataBundle has been registered
 * or unregistered.
 */
public class MetadataBundleEvent {

	/**
	 * Both fields are set once in the constructor and have no setters.
	 */
	private MetadataBundle bundle;
	private EventType event;

    public enum EventType {
        Registered,
        Unregistered
    };

	/**
	 * Construct an event notification for a metadata bundle.
	 * @param bundle   the bundle concerned by the event, which may be null
	 * @param event  the event that took place, Registered or Unregistered.
     */
	public MetadataBundleEvent(MetadataBundle bundle, EventType event) {
		super();
		this.bundle = bundle;
		this.event = event;
	}

	public MetadataBundle getBundle() {
		return bundle;
	}

	public EventType getEvent() {
		return event;
	}

	@Override
	public String toString() {
		// A null bundle is allowed; toString then reports the invalid application id instead of
		// throwing.
		ApplicationId appId = bundle!=null ? bundle.getApplicationId() : ApplicationId.INVALID_APPLICATION_ID;
		return "Metadata Bundle Event for application: " + appId + " " + event;
	}
}
