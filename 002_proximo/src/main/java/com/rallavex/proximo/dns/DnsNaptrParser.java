/*
 * Turns NAPTR records given as space-separated text into NaptrRR objects and returns them ordered
 * by order, then preference. Any line that does not parse is dropped and logged as a warning. A
 * single shared instance is reached through getInstance. parse drives the work and calls parseSrv
 * once per line.
 */
package com.rallavex.proximo.dns;

import com.rallavex.proximo.util.LogTracer;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DnsNaptrParser {
    private static final LogTracer log = LogTracer
            .getLog(DnsNaptrParser.class);
    
    // singleton
    private static final DnsNaptrParser instance = new DnsNaptrParser();
    
    private DnsNaptrParser() {
    };
    
    public static final DnsNaptrParser getInstance() {
        return instance;
    }
    
    private static final Comparator<NaptrRR> rrComp = new Comparator<NaptrRR>() {
        public int compare(NaptrRR r1, NaptrRR r2) {
            // Orders ascending by order, and only on equal order does the smaller preference come
            // first; for example (10,50) sorts before (10,60), which sorts before (20,1).
            return r1.order == r2.order ? r1.preference - r2.preference
                    : r1.order - r2.order;
        }
    };
    
    public NaptrRR[] parse(List<String> rrList) {
        NaptrRR[] result = new NaptrRR[rrList.size()];
        int i = 0; // counter
        int invalidRecordCount = 0;
        for (String s : rrList) {
            try {
                NaptrRR rr = parseSrv(s);
                // i advances only on success, so valid records are packed at the front and only
                // the last invalidRecordCount slots stay null for the trim below.
                result[i++] = rr;
            } catch (ParseException ex) {
                invalidRecordCount++;
                log.warn("invalid NAPTR record: " + s);
                // skip the line, report
            }
        }
        if (invalidRecordCount > 0) {
            // remove the invalid records
            result = Arrays.copyOfRange(result, 0, result.length
                    - invalidRecordCount);
        }
        Arrays.sort(result, rrComp); // sort by order, then preference
        return result;
    }
    
    private NaptrRR parseSrv(String record) throws ParseException {
        String[] fields = record.split(" ");
        // Splitting on a single space requires exactly six fields: order, preference, flags,
        // service, regexp and replacement; "100 10 a b c d" gives order 100 and preference 10.
        if (6 == fields.length) {
            try {
                int order = Integer.parseInt(fields[0]);
                int preference = Integer.parseInt(fields[1]);
                return new NaptrRR(order, preference, fields[2], fields[3],
                        fields[4], fields[5]);
            } catch (NumberFormatException e) {
                throw new ParseException(
                        "invalid DNS NAPTR record: " + record, 0);
            }
        } else
            throw new ParseException("invalid DNS NAPTR record: " + record, 0);
    }
}
