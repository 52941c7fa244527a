package com.rallavex.proximo.interfaces.audit.metadata;

/**
 * <code>CallFacet</code> is a common interface intended to be included or implemented
 * in audit subsystem enums defining call-audit events.
 * <p>
 * To define a call facet, simply extend this class as demonstrated by this example:
 * <pre><code>
 public enum ExampleCall implements CallFacet {

 [At least one event is typically defined in a facet]
 @EventDescriptor(scopes = {EventScope.CALL})
 INT_COLLAB_ELEMENT_CLASS_CHANGE,

 [A nested facet is typically defined last ]
 [You can define and document nested facet elements here.]
 public enum ExampleNestedCall implements CallFacet {
 INT_COLLAB_ELEMENT_SESSION_CREATED,
 }
 </code>
 * </pre>
 * <p>
 * Once defined, a facet may be registered with <code>AuditManager</code> to
 * establish the ability to use any included audit events within the associated
 * audit subsystem.
 *
 */

public interface CallFacet extends Facet {
}
