package com.rallavex.proximo.interfaces.audit.metadata;

import com.rallavex.proximo.util.LogTracer;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang.Validate;

/**
 * PropertyHelper provides Proximo clients a programmatic way to
 * interrogate the set of events that Proximo makes available
 * when it monitors a Collaboration Element. For example, a Proximo
 * client may allow a customer the ability to choose from a set of audit
 * events to monitor.
 * <p>
 * PropertyHelper interrogates property key definitions to provide title and
 * description text to a Proximo audit event:
 * <li> [bundle] Proximo provides the ability to localize the titles and
 * 			   descriptive text specific to each audit event. This
 * 			   metadata is stored external to source-code, using a Resource
 * 			   Bundle. Thus, you can customize or re-localize a client portal
 * 			   according to your customers needs and localization bandwidth. In
 * 			   particular, if your build tool places individual event bundles into
 * 			   a customer jar, you can frequently change the out-of-the-box textual metadata
 * 			   by re-generating a jar without compromising your software.
 *
 */

public class PropertyHelper {

	private static final LogTracer log = LogTracer.getLog(PropertyHelper.class);
	private final PropertyKeyEnum property;
	private final ResourceBundle bundle;
	private String bundleName = null;

	public PropertyHelper(final PropertyKeyEnum property) {
		this(property,null);
	}
	public PropertyHelper(final PropertyKeyEnum property, final Locale locale) {
		// A null property fails here with IllegalArgumentException before any bundle lookup.
		Validate.notNull(property);
		this.property = property;
		bundle = findBundle(locale);
	}
	private ResourceBundle findBundle(Locale locale) {
		// The nearest UsesResourceBundle wins, starting from the property's own class and then
		// each enclosing class.
		UsesResourceBundle urb = property.getClass().getAnnotation(UsesResourceBundle.class);
		Class<?> enclosingClass = property.getClass().getEnclosingClass();
		for (;urb==null&&enclosingClass!=null;enclosingClass=enclosingClass.getEnclosingClass())
			urb = enclosingClass.getAnnotation(UsesResourceBundle.class);
		// Without a bundle every lookup returns null and the title falls back to getFullName.
		if (urb == null) {
			log.error("No resource bundle is defined for PropertyKeyEnum: "+property.getClass().getName());
			return null;
		}
		ClassLoader loader = property.getClass().getClassLoader();
		if (locale == null)
			locale = Locale.getDefault();
		bundleName = urb.value();
		try {
			// A missing bundle is logged, and the helper then behaves as if no annotation were
			// present.
			return ResourceBundle.getBundle(bundleName,locale,loader);
		} catch (Throwable e) {
			log.error("Expected resource bundle '"+bundleName+"' does not exist.");
			return null;
		}
	}

	public PropertyKeyEnum getProperty() {
		return property;
	}
	public String getPropertyDescription() {
		return lookup("description");
	}
	public String getPropertyTitle() {
		String title = lookup("title");
		if (title == null || title.trim().equals(""))
			title = property.getFullName();
		return title;
	}
	private String lookup(String propId) {
		if (bundle!=null) {
			try {
				// The key is fullName + "." + propId, e.g. fullName.title; a missing key is logged
				// and yields null.
				return bundle.getString(property.getFullName()+"."+propId);
			} catch (Throwable e) {
				log.error("Expected resource '"+property.getFullName()+"."+propId+
						"' does not exist in resource bundle: "+bundleName);
				return null;
			}
		}
		return null;
	}
	public Class<?> getFacet() {
		// Only enclosing classes are checked, not the property's own class; the first one that
		// implements Facet is returned, or null.
		Class<?> facet = property.getClass().getEnclosingClass();
		for (;facet!=null;facet=facet.getEnclosingClass())
			if (Facet.class.isAssignableFrom(facet))
				return facet;
		return null;
	}
}
