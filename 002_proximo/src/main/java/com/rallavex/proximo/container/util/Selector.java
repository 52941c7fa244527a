package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Binding;

import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This class contains information on the chosen factory's binding, and the criteria used to select it.
 * The content of its fields will be used for equality and hash codes, using the hashCode() and equals()
 * methods of the binding and of the objects in the criteria array.
 * <p/>
 * Note that Selector fields cannot be changed once created (but the criteria and binding objects may change).
 */
class Selector {
    /* The binding of the chosen factory. */
    private final Binding binding;

    /* The criteria used to locate the object. */
    private final Object[] criteria;

    /**
     * Constructor.
     *
     * @param binding  to use
     * @param criteria to use
     */
    public Selector(Binding binding, Object[] criteria) {
        super();
        this.binding = binding;
        // This is a shallow copy: later changes to the caller's array do not alter equality or the
        // hash, but the element objects are shared.
        this.criteria = (criteria == null ? null : criteria.clone());
    }

    /**
     * Compare the given object to this one for equality.
     *
     * @param obj the reference object with which to compare.
     * @return true or false
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact same class compares equal; subclasses never do.
        if ((null == obj) || !(getClass().equals(obj.getClass()))) {
            return false;
        }
        Selector rhs = (Selector) obj;
        // EqualsBuilder compares the criteria arrays element by element. Two null criteria arrays
        // are equal, but a null array never equals a non-null one.
        return (new EqualsBuilder()).append(binding, rhs.binding).append(criteria, rhs.criteria).isEquals();
    }

    /**
     * Generate and return a hash code for this object.
     *
     * @return hash code
     */
    public int hashCode() {
        // This uses the same fields as equals(). If a criteria element mutates, the hash changes
        // too, which would strand the key in a hash-based map.
        HashCodeBuilder hb = (new HashCodeBuilder()).append(binding).append(criteria);
        return hb.toHashCode();
    }

    /**
     * Return a serialization of this object.
     *
     * @return serialization
     */
    public String toString() {
        return "Selector(" + this.binding + ", " + Arrays.toString(this.criteria) + ")";
    }
}
