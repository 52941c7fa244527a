/*
 * Audio encoding constants whose lower-case names are also their toString values.
 */
package com.rallavex.proximo.shared.application.utils;

public enum Encoding
{
    unknown,
    systemX,
    ulaw,
    mp3;
}
