/*
 * Parses a dotted name once into a prefix path and a wildcard flag, then compares patterns through
 * implies; equals and hashCode use only the raw text.
 */
package com.rallavex.proximo.shared.permission;

/**
 * A dotted name that may end in a wildcard: a lone "*" or a trailing ".*" matches any name under that prefix.
 */
public class WildcardString
{
    private final String original;
    private final boolean wildcard;
    private final String path;

    public WildcardString(String original)
    {
        this.original = original;
        
        if( original == null )
        {
            throw new NullPointerException("wildcard string can't be null");
        }
        
        int len = original.length();
        
        if( len == 0 )
        {
            throw new IllegalArgumentException("wildcard string can't be empty");
        }
        
        char last = original.charAt( len-1 );
        // "a.b.*" becomes a wildcard with path "a.b." (trailing dot kept), "*" gives path "", and
        // "ab*" is not a wildcard and stays literal.
        if( last == '*' && (len==1 || original.charAt(len-2)=='.') )
        {
            this.wildcard = true;
            this.path = len==1 ? "" : original.substring( 0, len-1 );
        }
        else
        {
            this.wildcard = false;
            this.path = original;
        }
    }

    public boolean implies(WildcardString that)
    {
        if( that == null ) return false;
        
        if( this.wildcard )
        {
            if( that.wildcard ) 
            {
                // A wildcard covers another wildcard when its prefix starts the other's, so "a.*"
                // implies "a.b.*" and itself.
                return that.path.startsWith( this.path );
            }
            else
            {
                // A wildcard never matches its own bare prefix: "a.*" (path "a.") implies "a.b"
                // but not "a.", and "*" implies any non-empty literal.
                return that.path.length()>this.path.length() && that.path.startsWith( this.path );
            }
        }
        else
        {
            if( that.wildcard ) return false;
            else return this.path.equals( that.path );
        }
    }


    @Override
    public boolean equals(Object obj)
    {
        if( obj instanceof WildcardString )
        {
            return ((WildcardString)obj).original.equals(this.original);
        }
        return false;
    }


    @Override
    public int hashCode()
    {
        return this.original.hashCode();
    }
}
