/*
 * Lists three prompt-set update kinds, ADD, DELETE and SYNC, with no data or behaviour attached.
 */
package com.rallavex.proximo.shared.prompt.utils;

public enum PromptsetUpdate
{
    ADD,
    DELETE,
    SYNC
}
