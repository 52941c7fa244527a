package com.rallavex.proximo.usb.gui.widgets;

/**
 * One time zone of the tz bundle: its bundle key, its zone id and its display name. Sorted by name,
 * and shown by name.
 */
public class TimeZoneTriad implements Comparable<TimeZoneTriad>
{
    public final String key;
    public final String id;
    public final String name;

    public TimeZoneTriad(String key, String id, String name)
    {
        this.key = key;
        this.id = id;
        this.name = name;
    }

    @Override
    public int compareTo(TimeZoneTriad other)
    {
        return name.compareTo(other.name);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
