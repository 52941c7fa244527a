package com.rallavex.proximo.interfaces.audit.metadata;

/**
 * <code>Facet</code> is a common interface intended to be included or implemented
 * in audit subsystem enums defining audit events.
 * <p>
 * To define a facet, simply extend this class as demonstrated by this example:
 * <pre><code>
 * public enum ExampleFacet implements Facet {
 *
 * 	// a facet typically defines at least one event
 *	[add audit events here]
 *
 * 	// a facet typically defines at least one nested facet
 *	public enum ExampleNestedFacet implements Facet {
 *
 *	// add nested audit events here
 *
 * 	}
 * }
 * </code></pre>
 * <p>
 * A facet provides a mechanism to structure audit subsystems into a unit.
 * Subsystems of auditable events may group related events under a descendant
 * facet element. In effect, <code>Facet</code> allows a set of related Facet enums
 * to be treated as a single entity. Once defined, a facet may be registered with
 * <code>AuditManager</code> to establish the ability to use any included
 * audit events within the associated audit subsystem.
 *
 */

public interface Facet {
}
