/*
 * Three event kinds as bare constants, with no fields or behavior.
 */
package com.rallavex.proximo.util;

public enum AEvents {
    SOMETHING_HAPPENED,
    SOMETHING_ELSE,
    FILTER_ME
}
