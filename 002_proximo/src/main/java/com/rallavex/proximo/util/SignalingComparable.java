/*
 * Declares a single check that takes an input string and answers true or false.
 */
package com.rallavex.proximo.util;

public interface SignalingComparable {
    boolean compare(String input);
}
