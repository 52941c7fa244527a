package com.rallavex.proximo.interfaces.audit.metadata;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * EventDescriptor accompanies a given Proximo audit event identifier, and provides
 * developers with a simple mechanism to define optional metadata for an event.
 *
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EventDescriptor {
	/**
	 * scopes has no default, so every annotated event constant must state it; attributeNames and
	 * filterable may be left out.
	 */
	EventScope[] scopes();
	String[] attributeNames()	default {};
	boolean filterable()		default true;
}
