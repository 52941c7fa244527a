/*
 * Names the signalling protocol of a logged message, with Unknown as the fallback.
 */
package com.rallavex.proximo.interfaces.h323.data;

public enum MessageProtocol
{
    Unknown,
    RAS,
    Q931,
    H245;
}
