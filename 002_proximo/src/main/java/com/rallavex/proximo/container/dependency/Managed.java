package com.rallavex.proximo.container.dependency;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field, setter, constructor or constructor parameter whose value the container injects.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
public @interface Managed {
  /**
   * The bound type to inject; DefaultInjection means the type of the dependency's target.
   */
  Class<?> type() default DefaultInjection.class;

  /**
   * The key of the binding.
   */
  String key() default "";

  /**
   * An expression narrowing the candidates to inject.
   */
  String expr() default "";

  /**
   * What to do when no value can be found.
   */
  InjectionStrategy strategy() default InjectionStrategy.ALWAYS;
}
