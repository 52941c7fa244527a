/*
 * Parses SRV records given as text lines of priority, weight, port and target into SrvRR objects.
 * Each line that is malformed or holds a negative number is skipped and logged. Survivors are
 * sorted by ascending priority, and each run of equal priority is then reordered by weight through
 * SrvRFC2782WeightSorter, so the order within a run can differ between calls. One shared instance
 * is reached through getInstance.
 */
package com.rallavex.proximo.dns;

import com.rallavex.proximo.util.LogTracer;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DnsSrvParser {
    private static final LogTracer log = LogTracer.getLog(DnsSrvParser.class);
    
    // singleton
    private static final DnsSrvParser instance = new DnsSrvParser();
    
    private DnsSrvParser() {
    };
    
    public static final DnsSrvParser getInstance() {
        return instance;
    }
    
    private static final Comparator<SrvRR> rrComp = new Comparator<SrvRR>() {
        public int compare(SrvRR r1, SrvRR r2) {
            // Equal priorities compare as equal; their final order comes from the weight pass
            // after the sort.
            return r1.priority - r2.priority;
        }
    };
    
    public SrvRR[] parse(List<String> srvRRList) {
        SrvRR[] parseResult = new SrvRR[srvRRList.size()];
        int i = 0; // counter
        int invalidRecordCount = 0;
        for (String s : srvRRList) {
            try {
                SrvRR rr = parseSingleSrv(s);
                // i advances only on success, so valid records sit at the front and the trailing
                // invalidRecordCount slots stay null until trimmed.
                parseResult[i++] = rr;
            } catch (ParseException ex) {
                invalidRecordCount++;
                log.warn(ex.getMessage());
                // skip the line, report
            }
        }

        if (invalidRecordCount > 0) {
            // remove the invalid records
            parseResult = Arrays.copyOfRange(parseResult, 0,
                    parseResult.length - invalidRecordCount);
        }
        Arrays.sort(parseResult, rrComp); // sort by priority
        // Runs after the priority sort because runs are found only between adjacent records.
        sortDuplicatePrirotyRecordsByWeight(parseResult);
        return parseResult;
    }
    
    private void sortDuplicatePrirotyRecordsByWeight(SrvRR[] rrs) {
        // -1 never equals a parsed priority, since parseSingleSrv rejects negatives, so the first
        // record cannot open a run.
        int prevPriority = -1;
        for (int i = 0; i < rrs.length; i++) {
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
                // Jumping to endIndex stops the just-shuffled run from being handled again; for
                // priorities [0,3,3,7] the run spans indexes 1 to 2 and the loop resumes at 3.
                i = endIndex; // point to end of run
            }
            prevPriority = rrs[i].getPriority();
        }
    }
    
    private SrvRR parseSingleSrv(String record) throws ParseException {
        String[] fields = record.split(" ");
        // "10 60 5060 host" gives priority 10, weight 60, port 5060 and target host; a double
        // space adds an empty field and fails the four-field check.
        if (4 == fields.length) {
            try {
                int priority = Integer.parseInt(fields[0]);
                int weight = Integer.parseInt(fields[1]);
                int port = Integer.parseInt(fields[2]);
                if(priority < 0 || weight < 0 || port < 0){
                    throw new ParseException("invalid DNS SRV record (priority or weight or port must never be negative): " + record,0);
                }
                return new SrvRR(priority, weight, port, fields[3]);
            } catch (NumberFormatException e) {
                throw new ParseException("invalid DNS SRV record: " + record,0);
            }
        } else
            throw new ParseException("invalid DNS SRV record: " + record,0);
    }
}
