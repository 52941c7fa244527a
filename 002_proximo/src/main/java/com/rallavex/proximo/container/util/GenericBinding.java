/*
 * Binding identified by a class and a string key, where two bindings match only when both are
 * equal. It is built from a type and key, from a type alone with DEFAULT_KEY, or from a Managed
 * hint resolved against a target type.
 */
package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Binding;
import com.rallavex.proximo.container.core.ContainerException;
import com.rallavex.proximo.container.dependency.DefaultInjection;
import com.rallavex.proximo.container.dependency.Managed;

import java.lang.reflect.Modifier;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Basic off-the-rack Binding implementation.
 * 
 */
public class GenericBinding implements Binding {
  private static final long serialVersionUID = 8298942150652268705L;
  private final Class<?> type;
  private final String key;

  public GenericBinding(final Class<?> type, final String key) {
    Validate.notNull(type, "type");
    Validate.notNull(key, "key");
    int mods = type.getModifiers();
    // Only public, non-primitive, non-array, non-anonymous types pass; int.class or String[].class
    // throws ContainerException.
    if (type.isPrimitive() || type.isArray() || type.isAnonymousClass() || !Modifier.isPublic(mods)) {
      throw new ContainerException(type + " must be public, and cannot be a primitive, array, or anonymous type");
    }
    this.type = type;
    this.key = key;
  }

  public GenericBinding(final Class<?> type) {
    this(type, DEFAULT_KEY);
  }
  
  /**
   * The key comes from the hint as is; the type is the hint's type unless that is
   * DefaultInjection, so a DefaultInjection hint with key "x" and target Foo yields Foo with key
   * "x".
   */
  public GenericBinding(final Managed managed, Class<?> targetType) {
    Validate.notNull(managed, "managed");
    Validate.notNull(targetType, "targetType");
    this.type = DefaultInjection.class.equals(managed.type()) ? targetType : managed.type();
    this.key = managed.key();
  }

  public Class<?> getType() {
    return type;
  }

  public String getKey() {
    return key;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing exact classes rather than using instanceof keeps a subclass from equalling a
    // GenericBinding with the same type and key, which keeps equals symmetric.
    if (null == obj || !this.getClass().equals(obj.getClass())) {
      return false;
    }
    final GenericBinding rhs = (GenericBinding) obj;
    return new EqualsBuilder()
          .append(type, rhs.type)
          .append(key, rhs.key)
          .isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(type)
                                .append(key)
                                .toHashCode();
  }
  
  @Override
  public String toString() {
    // The quoted key in angle brackets is shown only when it differs from DEFAULT_KEY, e.g.
    // GenericBinding(java.lang.String<"k">).
    return getClass().getSimpleName() + "(" + getType().getName() + (!DEFAULT_KEY.equals(key) ? "<\""+key+"\">" : "") + ")";
  }
}
