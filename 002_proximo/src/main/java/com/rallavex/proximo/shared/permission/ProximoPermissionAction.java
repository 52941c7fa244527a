/*
 * Turns an action string such as "get(a.b.*), invoke(c.d)" into five arrays of WildcardString
 * patterns, one per action kind, all fixed at construction. The constructor scans the string with
 * a single regex and sorts each captured pattern into a list by its keyword. It then sorts each
 * list and wraps its entries, leaving package-private arrays for matching code in the same package
 * or in subclasses.
 */
package com.rallavex.proximo.shared.permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an action string into sorted wildcard lists, one per action kind
 * (get, set, invoke, sysevent, appevent).
 */
public abstract class ProximoPermissionAction
{
    /**
     * A match must begin at the start of the string or after a comma, then take a keyword and a
     * parenthesised token with no inner whitespace, so "get( x.y )" yields "x.y"; text that fits
     * no match is skipped by find().
     */
    private static final Pattern pattern = Pattern.compile("(?:^|,)\\s*(get|set|invoke|sysevent|appevent)\\s*\\(\\s*(\\S+?)\\s*\\)\\s*");
    
    final WildcardString[] gets;
    final WildcardString[] sets;
    final WildcardString[] invokes;
    final WildcardString[] sysEvents;
    final WildcardString[] appEvents;
    
    public ProximoPermissionAction(String actions)
    {
        // feed those lists with all the currently allowed info
        List<String> getsList = new ArrayList<String>();
        List<String> setsList = new ArrayList<String>();
        List<String> invokesList = new ArrayList<String>();
        List<String> sysEventsList = new ArrayList<String>();
        List<String> appEventsList = new ArrayList<String>();
        
        // put permissions into the corresponding list
        Matcher matcher = pattern.matcher(actions);
        while( matcher.find() )
        {
            String cl = matcher.group(1);
            String pat = matcher.group(2);
            if( cl.equals("get") ){ getsList.add(pat); }
            else if( cl.equals("set") ){ setsList.add(pat); }
            else if( cl.equals("invoke") ){ invokesList.add(pat); }
            else if( cl.equals("sysevent") ){ sysEventsList.add(pat); }
            else if( cl.equals("appevent") ){ appEventsList.add(pat); }
        }
        
        gets = this.buildArray(getsList);
        sets = this.buildArray(setsList);
        invokes = this.buildArray(invokesList);
        sysEvents = this.buildArray(sysEventsList);
        appEvents = this.buildArray(appEventsList);
    }
    
    private WildcardString[] buildArray(List<String> list)
    {
        // Sorting fixes the order whatever the order in the string; duplicates are kept, and an
        // empty list gives a zero-length array.
        Collections.sort(list);
        WildcardString[] array = new WildcardString[list.size()];
        for(int i=0; i<array.length; ++i) array[i] = new WildcardString( list.get(i) );
        return array;
    }
    
    @Override
    public String toString()
    {
        return "";
    }

}
