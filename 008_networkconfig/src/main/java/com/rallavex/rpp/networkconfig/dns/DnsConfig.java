package com.rallavex.rpp.networkconfig.dns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DNS configuration.
 */
public class DnsConfig
{
    private final List<String> domainSearchPath = new ArrayList<String>();
    private final List<SortListEntry> sortlist = new ArrayList<SortListEntry>();
    private final List<InetAddress> nameServers = new ArrayList<InetAddress>();
    /**
     * Options compare by rendered text, so a second "timeout:5" is dropped, while "timeout:5" and
     * "timeout:3" both stay.
     */
    private final Set<DnsOption<?>> dnsOptions = new HashSet<DnsOption<?>>();

    private String localDomain;

    public String getLocalDomain()
    {
        return localDomain;
    }
    
    public void setLocalDomain(String localDomain)
    {
        this.localDomain = localDomain;
    }

    /**
     * Read-only view over the live list, so later setter calls show through it.
     */
    public List<String> getDomainSearchPath()
    {
        return Collections.unmodifiableList(this.domainSearchPath);
    }

    /**
     * Will clear current search path!  If domains is null or empty, the
     * search path will be empty.
     */
    public void setDomainSearchPath(String... domains)
    {
        // Cleared first so each call replaces the path rather than appending to it.
        this.domainSearchPath.clear();
        if (domains != null)
        {
            this.domainSearchPath.addAll(Arrays.asList(domains));
        }
    }
    
    public Collection<InetAddress> getNameServers()
    {
        // Backed by a list, so insertion order is kept even though the type is Collection.
        return Collections.unmodifiableList(this.nameServers);
    }
    
    /**
     * Will clear current nameserver list!  If entries is null or empty, the
     * nameserver list will be empty.
     */
    public void setNameServers(InetAddress... entries)
    {
        // A null array is routed to an empty list so both overloads share the same clearing path.
        if (entries != null)
        {
            setNameServers(Arrays.asList(entries));
        }
        else
        {
            setNameServers(Collections.<InetAddress>emptyList());
        }
    }
    
    /**
     * Will clear current nameserver list!  If entries is null or empty, the
     * nameserver list will be empty.
     */
    public void setNameServers(Collection<InetAddress> entries)
    {
        this.nameServers.clear();
        if (entries != null)
        {
            // Elements are copied in, so later changes to the caller's collection do not reach
            // this list.
            this.nameServers.addAll(entries);
        }
    }
    
    /**
     * Add a nameserver to the end of the list.  If address is null, does
     * nothing.
     */
    public void addNameServer(InetAddress address)
    {
        if (address != null)
        {
            this.nameServers.add(address);
        }
    }
    
    /**
     * See {@link DnsOption}
     */
    public Set<DnsOption<?>> getDnsOptions()
    {
        return Collections.unmodifiableSet(this.dnsOptions);
    }
    
    /**
     * Will clear current options!  If entries is null or empty, the options
     * will be empty.
     */
    public void setDnsOptions(DnsOption<?>... entries)
    {
        if (entries != null)
        {
            setDnsOptions(Arrays.asList(entries));
        }
        else
        {
            setDnsOptions(Collections.<DnsOption<?>>emptyList());
        }
    }

    /**
     * Will clear current options!  If entries is null or empty, the options
     * will be empty.
     */
    public void setDnsOptions(Collection<DnsOption<?>> entries)
    {
        this.dnsOptions.clear();
        if (entries != null)
        {
            // Entries with the same rendered text collapse into one.
            this.dnsOptions.addAll(entries);
        }
    }

    /**
     * See {@link SortListEntry}
     */
    public List<SortListEntry> getSortList()
    {
        return Collections.unmodifiableList(this.sortlist);
    }
    
    /**
     * Will clear current sort list!  If entries is null or empty, the sort list
     * will be empty.
     */
    public void setSortList(SortListEntry... entries)
    {
        if (entries != null)
        {
            setSortList(Arrays.asList(entries));
        }
        else
        {
            setSortList(Collections.<SortListEntry>emptyList());
        }
    }

    /**
     * Will clear current sort list!  If entries is null or empty, the sort list
     * will be empty.
     */
    public void setSortList(List<SortListEntry> entries)
    {
        this.sortlist.clear();
        if (entries != null)
        {
            this.sortlist.addAll(entries);
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(DnsConfig.class.getSimpleName()).append("[");
        sb.append("nameservers=").append(this.nameServers);
        sb.append(" domains=").append(this.domainSearchPath);
        // Options and sortlist are printed only when non-empty, while nameservers and domains
        // always appear, even as [].
        if (!this.dnsOptions.isEmpty())
        {
            sb.append(" options=").append(this.dnsOptions);
        }
        if (!this.sortlist.isEmpty())
        {
            sb.append(" sortlist=").append(this.sortlist);
        }
        sb.append(']');
        return sb.toString();
    }
}
