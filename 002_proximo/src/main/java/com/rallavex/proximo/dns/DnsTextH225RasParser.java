/*
 * Extracts gatekeeper entries from TXT strings of the form ras [id@]host[:port] [priority] and
 * returns them sorted by ascending priority. parseAndSort reuses one Matcher for all strings and
 * calls parseSingleTextRecord on each. Strings for which that call returns null are dropped.
 */
package com.rallavex.proximo.dns;

import com.rallavex.proximo.util.LogTracer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DnsTextH225RasParser {
  private static final LogTracer log = LogTracer.getLog(DnsTextH225RasParser.class);
  private static final H225RasTxtRecord[] EMPTY_RECORD_ARRAY = new H225RasTxtRecord[] {};
  private static final int DEFAULT_RAS_PORT = 1719;
  /**
   * Makes records that state no priority sort to the end.
   */
  private static final int DEFAULT_PRIORITY = Integer.MAX_VALUE;

  /**
   * Group 2 is the optional id before @, group 3 the host up to a colon or whitespace, group 6 the
   * port digits, and group 8 an optional, possibly negative, priority.
   */
  private static final String RAS_TEXT_PATTERN = "ras[\\t ]+(([^@]*)@)?([^\\:\\s]*)((:(\\d+))?)([\\t ]+([-]?\\d+))?";
  private static final Pattern domainPattern = Pattern
      .compile(RAS_TEXT_PATTERN);

  private static final Comparator<H225RasTxtRecord> priorityComparator = new Comparator<H225RasTxtRecord>() {
    public int compare(H225RasTxtRecord o1, H225RasTxtRecord o2) {
      if (o1.getGkPriority() == o2.getGkPriority()) {
        return 0;
      } else {
        if (o1.getGkPriority() < o2.getGkPriority()) {
          return -1;
        } else {
          return 1;
        }
      }
    }
  };

  public static H225RasTxtRecord[] parseAndSort(List<String> queryResult,String defaultDomain) {
    if (queryResult == null || queryResult.isEmpty()) {
      return EMPTY_RECORD_ARRAY;
    }

    Matcher matcher = domainPattern.matcher("");

    H225RasTxtRecord[] parsedRecords = new H225RasTxtRecord[queryResult.size()];
    int i = 0;
    for (String text : queryResult) {
      parsedRecords[i] = parseSingleTextRecord(text, matcher,defaultDomain);
      // A null result is overwritten by the next string because i does not advance; the copy below
      // keeps only the first i entries.
      if (parsedRecords[i] != null) {
        i++;
      }
    }
    H225RasTxtRecord[] result = Arrays.copyOf(parsedRecords, i);
    // Arrays.sort on objects is stable, so records with equal priority keep their input order.
    Arrays.sort(result, priorityComparator);
    return result;
  }

  private static H225RasTxtRecord parseSingleTextRecord(String text,
      Matcher matcher,String textSearchDomain) {
    if (log.isDebugEnabled())
      log.debug("parsing text [" + text + "]");
    matcher.reset(text);
    // Every path inside returns, so only the first match in a string is used.
    while (matcher.find()) {
      // parse domain
      String domainName = matcher.group(3);

      if (domainName == null || domainName.equals("")) {
        return null;
      } else {
        // For "ras gk1@host:1720 5" the dotless host becomes host plus a dot and textSearchDomain,
        // with id gk1, port 1720 and priority 5.
        if (domainName.indexOf(".") == -1) {
          domainName = domainName + "." + textSearchDomain; // complete the partial target
        }
        // use identity of domain if user not specified
        String gkID = matcher.group(2);
        if (gkID == null || gkID.equals("")) {
          gkID = domainName;
        }
        try {
        // parse port
        int port = matcher.group(6) == null ? DEFAULT_RAS_PORT: Integer.parseInt(matcher.group(6), 10);

        if(port < 0){
          return null;
        }

        int priority = matcher.group(8) == null ? DEFAULT_PRIORITY : Integer
            .parseInt(matcher.group(8), 10);

        return new H225RasTxtRecord(gkID, domainName, port, priority);
        } catch (NumberFormatException e) {
          // A port or priority too large for an int drops the whole string.
          return null;
        }
      }
    }
    return null;
  }
}
