package com.rallavex.proximo.javascript;

import com.rallavex.proximo.hash.HashUtil;
import com.rallavex.proximo.hash.HashValue;

/**
 * The text of a script with its SHA-256 hash, by which compiled scripts are cached.
 */
public final class ScriptText {

    private final String text;
    private final HashValue hashValue;

    public ScriptText(final String text) {
        this.text = text;
        this.hashValue = HashUtil.sha256(text);
    }

    public String getText() {
        return text;
    }

    public HashValue getHashValue() {
        return hashValue;
    }

}
