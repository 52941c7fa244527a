/*
 * Serializable text sink that script output is appended to and cleared from.
 */
package com.rallavex.proximo.javascript;

import java.io.Serializable;

public interface ScriptOutput extends Serializable {

    void append(String output);

    void clear();

    @Override
    String toString();

}
