/*
 * Declares an empty marker type with no methods for implementers to provide.
 */
package com.rallavex.proximo.util.mscml;

public interface Subscription {

}
