package com.rallavex.proximo.util;

import java.security.Principal;

import org.apache.shiro.subject.Subject;

/**
 * Immutable principal whose fields are never null once any constructor finishes, so
 * getDomainAndName always has both parts.
 */
public class ProximoPrincipal implements Principal
{
    private final String domain;
    private final String uname;

    /**
     * Create new ProximoPrincipal from current Subject
     *
     * @param subject the subject to get the username and domain
     */
    public ProximoPrincipal(Subject subject){
        // The subject's principal text is parsed by the single-string constructor. A null subject
        // or principal gives domain LOCAL and an empty user name.
        this(null != subject && null != subject.getPrincipal() ? subject.getPrincipal().toString():"");
    }

    /**
     * Create a new ProximoPrincipal with two given params
     *
     * @param domain the domain of user
     * @param name the name of user
     */
    public ProximoPrincipal(String domain, String name)
    {
        uname = name == null ? "" : name;
        // A null or empty domain becomes LOCAL here. The single-string constructor instead keeps
        // an empty domain from input like "\\bob".
        if (null == domain || domain.isEmpty())
            this.domain = "LOCAL";
        else
            this.domain = domain;
    }

    /**
     * Constructs to a Domain\Username or Username@Domain string
     * Will use the domain <code>LOCAL</code> if the string does not
     * contain a domain or if the value is null.
     *
     * @param fname String containing value to parse
     */
    public ProximoPrincipal(String fname)
    {
        if (null == fname)
        {
            domain = "LOCAL";
            uname = "";
        }
        else
        {
            // case DOMAIN\Name
            int c = fname.indexOf('\\');
            // The backslash form is tested first, and only the first separator counts. "CORP\\a@b"
            // gives domain "CORP" and user name "a@b".
            if (c > -1)
            {
                domain = fname.substring(0, c);
                uname = fname.substring(c + 1, fname.length());
            }
            else
            {
                // case Name@DOMAIN
                c = fname.indexOf('@');
                if (c > -1)
                {
                    uname = fname.substring(0, c);
                    // "bob@CORP" gives user name "bob" and domain "CORP", so getDomainAndName
                    // returns "CORP\\bob".
                    domain = fname.substring(c + 1, fname.length());
                }
                else
                {
                    // case Name // set to LOCAL
                    domain = "LOCAL";
                    uname = fname;
                }
            }
        }
    }

    /**
     * Get the domain of user
     *
     * @return the domain of user
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Get Username 
     *
     * @return the user name of user
     */
    public String getUserName()
    {
        return uname;
    }

    /**
     * Get the Domain + Username in the format DOMAIN\\UserName
     *
     * @return the Domain + Username
     */
    public String getDomainAndName()
    {
        return getFullUserName(domain, uname);
    }

    /**
     * Get the Domain + Username in the format DOMAIN\\UserName
     *
     * @param domain domain of user
     * @param uname user name of user
     *
     * @return Domain + Username
     */
    public static String getFullUserName(String domain, String uname)
    {
        // There is no null check: a null domain is printed as "null".
        return domain + '\\' + uname;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + ((uname == null) ? 0 : uname.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a ProximoPrincipal.
        if (getClass() != obj.getClass())
            return false;
        ProximoPrincipal other = (ProximoPrincipal) obj;
        if (domain == null)
        {
            if (other.domain != null)
                return false;
        }
        else
            if (!domain.equals(other.domain))
                return false;
        if (uname == null)
        {
            if (other.uname != null)
                return false;
        }
        else
            if (!uname.equals(other.uname))
                return false;
        return true;
    }

    @Override
    public String toString(){
        return getDomainAndName();
    }

    /**
     * This is same as getDomainAndName
     *
     */
    @Override
    public String getName(){
        // Returns the combined DOMAIN\\name form, not the user name alone.
        return getDomainAndName();
    }
}
