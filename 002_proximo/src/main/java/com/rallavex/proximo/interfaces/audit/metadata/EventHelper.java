package com.rallavex.proximo.interfaces.audit.metadata;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.util.LogTracer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EventHelper provides Proximo clients a programmatic way to
 * interrogate the set of events that Proximo makes available
 * when it monitors a Collaboration Element. In particular,
 * out-of-the-box Proximo queries define a pull-down menu where
 * a customer can define which events to monitor.
 * <p>
 * EventHelper interrogates the audit event definitions for a single
 * given Proximo audit event to document each event:
 * <li> [bundle] Proximo provides the ability to localize the titles and
 * 			   descriptive text specific to each Proximo audit event. This
 * 			   metadata is stored external to source-code, using a Resource
 * 			   Bundle. Thus, you can customize or re-localize the administration
 * 			   portal (or any client application that utilizes EventHelper)
 * 			   according to your customers needs and bandwidth. In particular,
 * 			   if your build tool places individual event bundles into a customer
 * 			   jar, you can frequently change the out-of-the-box textual metadata
 * 			   by re-generating a jar without compromising your software. Tooltips
 * 			   in the administration portal using EventHelper lookup generate
 * 			   a title and description for each Proximo audit event. If you wish
 * 			   to supply tooltips to clarify methodology and caveats of a Proximo
 * 			   audit event, simply add text to the resource bundle.
 * <li> [attributes] Several important aspects of each Proximo audit event are
 * 			       defined in EventHelper, including filterability. For events
 * 				   that include attributes, you can discover the set of tokens
 * 				   used by the status attribute, and filter based on values found
 * 				   for each of your group's call tokens.
 *
 */

public class EventHelper {
	private static final LogTracer log = LogTracer.getLog(EventHelper.class);

	/**
	 * Shared by all instances and threads, so each event's annotation is read by reflection only
	 * once; an event with no descriptor is cached with the INVALID_EVENT descriptor.
	 */
	private static final ConcurrentHashMap<EventTypeEnum,EventDescriptor> descriptorCache
			= new ConcurrentHashMap<EventTypeEnum,EventDescriptor>();

	private final EventTypeEnum event;
	private final EventDescriptor descriptor;
	private final ResourceBundle bundle;
	private String bundleName = null;

	public EventHelper(final EventTypeEnum event) {
		this(event,null);
	}
	public EventHelper(final EventTypeEnum event,final Locale locale) {
		this.event = event;
		descriptor = findDescriptor(event);
		bundle = findBundle(locale);
	}
	private ResourceBundle findBundle(Locale locale) {
		// The search starts at the event's own enum class and walks outward through enclosing
		// classes; the nearest UsesResourceBundle wins.
		UsesResourceBundle urb = event.getClass().getAnnotation(UsesResourceBundle.class);
		Class<?> enclosingClass = event.getClass().getEnclosingClass();
		for (;urb==null&&enclosingClass!=null;enclosingClass=enclosingClass.getEnclosingClass())
			urb = enclosingClass.getAnnotation(UsesResourceBundle.class);
		// With no bundle every lookup returns null, so titles fall back to getFullName and
		// descriptions are null.
		if (urb == null) {
			log.error("No resource bundle is defined for EventTypeEnum: "+event.getClass().getName());
			return null;
		}
		ClassLoader loader = event.getClass().getClassLoader();
		// A null locale means the JVM default at construction time.
		if (locale == null)
			locale = Locale.getDefault();
		bundleName = urb.value();
		try {
			return ResourceBundle.getBundle(bundleName,locale,loader);
		} catch (Throwable e) {
			log.error("Expected resource bundle '"+bundleName+"' does not exist.");
			return null;
		}
	}

	/**
	 * The enum constant is read as the declared field named by name(). A constant with its own
	 * class body reports an anonymous subclass here, so its field is not found and the fallback
	 * applies.
	 */
	public static final EventDescriptor findDescriptor(EventTypeEnum event) {
		EventDescriptor descriptor = descriptorCache.get(event);
		if (null == descriptor) {
			try {
				Field field = event.getClass().getDeclaredField(event.name());
				descriptor = field.getAnnotation(EventDescriptor.class);
				if (descriptor == null) {
					// A missing annotation is thrown only so that it reaches the same
					// INVALID_EVENT fallback as a missing field.
					throw new NullPointerException();
				}
			} catch (Throwable e) {
				try {
					Field field = SystemFacet.ProximoEvent.class.getDeclaredField(SystemFacet.ProximoEvent.INVALID_EVENT.name());
					descriptor = field.getAnnotation(EventDescriptor.class);
				}
				catch (Throwable e2) {
					throw new RuntimeException("Unable to find a descriptor for INVALID_EVENT");
				}
			}
			// Two threads may compute the same entry at once; the second put stores the descriptor
			// from the same field.
			descriptorCache.put(event, descriptor);
		}
		return descriptor;
	}

	public EventTypeEnum getEvent() {
		return event;
	}
	public String getEventDescription() {
		return lookup("description");
	}
	public String getEventTitle() {
		String title = lookup("title");
		if (title == null || title.trim().equals(""))
			title = event.getFullName();
		return title;
	}
	public int getNumAttributes() {
		return descriptor.attributeNames().length;
	}
	public String getAttName(int index) {
		// index must be in 0..getNumAttributes()-1, otherwise ArrayIndexOutOfBoundsException.
		return descriptor.attributeNames()[index];
	}
	public boolean isFilterable() {
		return descriptor.filterable();
	}
	public String getAttDescription(int index) {
		// The key is the attribute name plus ".description"; for attribute "status" lookup asks
		// for fullName + ".status.description".
		return lookup(getAttName(index)+".description");
	}
	public String getAttTitle(int index) {
		String title = lookup(getAttName(index)+".title");
		// A missing or whitespace-only title falls back to the raw attribute name.
		if (title == null || title.trim().equals(""))
			title = getAttName(index);
		return title;
	}
	
	private String lookup(String propId) {
		if (bundle!=null) {
			try {
				// The keys have the form fullName.propId; a missing key is logged and yields null.
				return bundle.getString(event.getFullName()+"."+propId);
			} catch (Throwable e) {
				log.error("Expected resource '"+event.getFullName()+"."+propId+
						"' does not exist in resource bundle: "+bundleName);
				return null;
			}
		}
		return null;
	}
	
	public Class<?> getFacet() {
		// The event's own class is skipped. This returns the first enclosing class that implements
		// CallFacet or ConferenceFacet, or null when there is none.
		Class<?> facet = event.getClass().getEnclosingClass();
		for (;facet!=null;facet=facet.getEnclosingClass())
			if (CallFacet.class.isAssignableFrom(facet))
				return facet;
			else if (ConferenceFacet.class.isAssignableFrom(facet))
				return facet;
		return null;
	}
	
	public EventScope[] getScopes() {
		return descriptor.scopes();
	}
}
