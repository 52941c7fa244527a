/*
 * Performs DNS queries through dnsjava's Lookup and Address classes and converts the answers into
 * SrvRR, NaptrRR, H225RasTxtRecord or InetAddress arrays. Every method is static. On a failed
 * query, an unsuccessful result or an empty answer, each method logs and returns an empty array
 * instead of null. getARR and getAAARR catch only UnknownHostException, while the others catch any
 * Exception. SRV answers are sorted by priority and then shuffled by weight within each priority
 * through SrvRFC2782WeightSorter. TXT answers are passed to DnsTextH225RasParser.
 */
package com.rallavex.proximo.dns;

import com.rallavex.proximo.util.InetUtil;
import com.rallavex.proximo.util.LogTracer;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Address;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.NAPTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

public class DnsServiceProviderHelper {
  private static final LogTracer log = LogTracer.getLog(DnsServiceProviderHelper.class);
  private DnsServiceProviderHelper() {
  }

  /**
   * Plain ascending priority; equal priorities compare as equal and get their final order from
   * sortDuplicatePrirotyRecordsByWeight.
   */
  private static final Comparator<SrvRR> rrComp = new Comparator<SrvRR>() {
    public int compare(SrvRR r1, SrvRR r2) {
      return r1.priority - r2.priority;
    }
  };
  
  /**
   * Expects the records sorted by priority; each run of records sharing the
   * same priority is reordered by the RFC2782 weight-based selection.
   */
  private static void sortDuplicatePrirotyRecordsByWeight(SrvRR[] rrs) {
      // Lies below every priority an SRV answer can carry (0 to 65535), so the first record never
      // opens a run.
      int prevPriority = -1;
      for (int i = 0; i < rrs.length; i++) {
          // A match means rrs[i-1] and rrs[i] share a priority; for priorities [1,2,2,2,5] this
          // first fires at i=2, giving startIndex 1, and the while loop then moves endIndex to 3.
          if (prevPriority == rrs[i].getPriority()) {
              // indexes of the duplicate priority RRs
              int startIndex = i - 1;
              int endIndex = i;
              // get to the end of this run
              while (endIndex + 1 < rrs.length
                      && rrs[endIndex + 1].getPriority() == prevPriority) {
                  endIndex++;
              }
              SrvRR[] rrsToSort = Arrays.copyOfRange(rrs, startIndex,
                      endIndex + 1); // include last
              SrvRFC2782WeightSorter.sort(rrsToSort);
              // copy the re-orderd elements back into the main array
              System.arraycopy(rrsToSort, 0, rrs, startIndex, endIndex
                      - startIndex + 1); // include last
              // Jumping to the run's end keeps the same run from being found and shuffled again;
              // in the example the loop resumes at i=4.
              i = endIndex; // point to end of run
          }
          prevPriority = rrs[i].getPriority();
      }
  }
  
  /**
   * Returns the SRV records for name by ascending priority, weight-shuffled within each priority.
   * Any exception, including an answer that is not an SRVRecord, yields an empty array.
   */
  public static SrvRR[] getSrvRR(String name) {
    try {
      Lookup l = new Lookup(name, Type.SRV);
      Record[] srvRecords = l.run();
      if ((l.getResult() == Lookup.SUCCESSFUL) && (null != srvRecords)
          && (srvRecords.length >= 1)) {
        SrvRR[] ret = new SrvRR[srvRecords.length];
        for (int i = 0; i < srvRecords.length; i++) {
          SRVRecord srvRec = (SRVRecord)srvRecords[i];
          ret[i] = new SrvRR(srvRec.getPriority(), srvRec.getWeight(),
              srvRec.getPort(), srvRec.getTarget().toString());
        }
        Arrays.sort(ret, rrComp); // sort by priority
        // Must come after the priority sort, because runs are detected only between neighbouring
        // records.
        sortDuplicatePrirotyRecordsByWeight(ret);
        return ret;
      }
    } catch (Exception e) {
      log.error("problem performing SRV lookup with[" + name + "]", e);
    }
    return new SrvRR[0];
  }

  /**
   * Queries A records directly with a Lookup and keeps the answer order, unlike getARR, which goes
   * through Address.getAllByName.
   */
  public static InetAddress[] getARRFromDnsServer(String name) {
    try {
      Lookup l = new Lookup(name, Type.A);
      Record[] aRecords = l.run();
      if ((l.getResult() == Lookup.SUCCESSFUL) && (null != aRecords)
          && (aRecords.length >= 1)) {
        InetAddress[] addrs = new InetAddress[aRecords.length];
        for (int i = 0; i < aRecords.length; i++) {
          addrs[i] = ((ARecord)aRecords[i]).getAddress();
        }
        return addrs;
      }
    } catch (Exception e) {
      log.error("problem performing A record lookup with[" + name + "]", e);
    }
    return new InetAddress[0];
  }
  
  /**
   * Returns every address Address.getAllByName gives for name, of either family.
   */
  public static InetAddress[] getAllRR(String name) {
    try {
      return Address.getAllByName(name);
    } catch (Exception e) {
      log.error("Failed to resolve[" + name + "]", e);
    }
    return new InetAddress[0];
  }

  /**
   * Keeps only the IPv4 results of Address.getAllByName; an unresolved name is logged without its
   * exception and gives an empty array.
   */
  public static InetAddress[] getARR(String name) {
    List<InetAddress> listAddrs = new ArrayList<InetAddress>();
    try {
      InetAddress[] addrs = Address.getAllByName(name);
      for(InetAddress addr: addrs){
        if(addr instanceof Inet4Address){
          listAddrs.add(addr);
        }
      }      
    } catch (UnknownHostException e) {
      log.error("Failed to resolve(A)[" + name + "]");
    }
    return listAddrs.toArray(new InetAddress[0]);
  }
  
  /**
   * Same filtering as getARR, but over InetUtil.getAllByName and keeping only Inet6Address
   * entries.
   */
  public static InetAddress[] getAAARR(String name) {
    List<InetAddress> listAddrs = new ArrayList<InetAddress>();
    try {
      InetAddress[] addrs = InetUtil.getAllByName(name);
      for(InetAddress addr: addrs){
        if(addr instanceof Inet6Address){
          listAddrs.add(addr);
        }
      }
    } catch (UnknownHostException e) {
      log.error("Failed to resolve(AAAA)[" + name + "]");
    }
    return listAddrs.toArray(new InetAddress[0]);
  }

  /**
   * Maps each NAPTR answer field for field into NaptrRR, with the replacement name converted to
   * text; records keep the order the lookup returned.
   */
  public static NaptrRR[] getNaptrRR(String name) {
    try {
      Lookup l = new Lookup(name, Type.NAPTR);
      Record[] naptrRecords = l.run();
      if ((l.getResult() == Lookup.SUCCESSFUL) && (null != naptrRecords)
          && (naptrRecords.length >= 1)) {
        NaptrRR[] ret = new NaptrRR[naptrRecords.length];
        for (int i = 0; i < naptrRecords.length; i++) {
          NAPTRRecord nr = (NAPTRRecord)naptrRecords[i];
          ret[i] = new NaptrRR(nr.getOrder(), nr.getPreference(), nr
              .getFlags(), nr.getService(), nr.getRegexp(), nr.getReplacement()
              .toString());
        }
        return ret;
      }
    } catch (Exception e) {
      log.error("problem performing NAPTR lookup with[" + name + "]", e);
    }
    return new NaptrRR[0];
  }

  /**
   * Every string of every TXT record becomes one list entry, so a record holding several strings
   * contributes several candidates. The parser then completes partial host names with domain.
   */
  public static H225RasTxtRecord[] getH225TxtRecords(String domain) {
    try {
      Lookup l = new Lookup(domain, Type.TXT);
      Record[] txtRecords = l.run();
      if ((l.getResult() == Lookup.SUCCESSFUL) && (null != txtRecords)
          && (txtRecords.length >= 1)) {
        List<String> queryResult = new ArrayList<String>();
        for (int i = 0; i < txtRecords.length; i++) {
          TXTRecord tr = (TXTRecord)txtRecords[i];
          queryResult.addAll(tr.getStrings());
        }
        return DnsTextH225RasParser.parseAndSort(queryResult, domain);
      }
    } catch (Exception e) {
      log.error("problem performing an H225 TXT record lookup with[" + domain+ "]", e);
    }
    return new H225RasTxtRecord[0];
  }
}
