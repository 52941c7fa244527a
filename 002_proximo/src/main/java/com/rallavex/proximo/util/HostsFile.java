/*
 * Loads a hosts file into an in-memory list of records, one per line in file order, then lets
 * callers look up, add and remove address-to-name mappings. Each line is classed as blank, comment
 * or record, and a record carries a parsed InetAddress, its names and any trailing comment.
 * Lookups compare addresses with InetAddress.equals and compare names case-insensitively. Changes
 * only touch the list; nothing is written until write emits each record's toString form on its own
 * line.
 */
package com.rallavex.proximo.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HostsFile {
    
    private static final String ETC_HOSTS_FILE_PATH = "/etc/hosts";
    
    private static final String TAB = "\t";

    static public class HostsFileRecord {
        static public enum Type {RECORD, COMMENT, BLANK};
       
        static public String COMMENT_CHARACTER = "#";
        Type type;
        String txt;
        //fields for Type==RECORD
        InetAddress address = null;
        List<String> names = new ArrayList<String>();
        //fields for Type==RECORD or Type==COMMENT
        String comment = "";
        
        /**
         * Throws when a record line cannot be parsed, and the file constructor turns this into
         * UnsupportedOperationException.
         */
        public HostsFileRecord(String txt) throws Exception {
            this.txt = txt.trim();
            if (this.txt.isEmpty()) {
                type = Type.BLANK;
            } else if (this.txt.startsWith(COMMENT_CHARACTER)) {
                this.type = Type.COMMENT;
                // The comment keeps the line exactly as passed in, leading whitespace included,
                // and toString prints it unchanged because comment records have no address or
                // names.
                this.comment = txt; //pre-trimmed
            } else {
                this.type = Type.RECORD;
                parseRecord(this.txt);
            }
        }
        
        private void parseRecord(String rec) throws UnknownHostException, Exception {
            String elems[] = rec.split("\\s");
            if (elems.length < 2) {
                throw new Exception("");
            }
            address = InetUtil.getByName(elems[0]);
            for (int i=1; i<elems.length; i++) {
                String name = elems[i];
                if (name.trim().isEmpty()) {
                    continue;
                } else if (name.startsWith(COMMENT_CHARACTER)) {
                    StringBuilder b = new StringBuilder();
                    for (int x=i; x<elems.length; x++) {
                        if (x>i) {
                            b.append(" ");
                        }
                        b.append(elems[x]);
                    }
                    comment = b.toString();
                    //ignore the rest of the record and exit the loop
                    break;
                } else {
                    names.add(name);
                }
            }
            
        }
        
        public String toString() {
            StringBuilder b = new StringBuilder();
            if (null != address) {
                b.append(address.getHostAddress().toString());
                b.append(TAB);
            }
            for (String name : names) {
                b.append(name);
                b.append(" ");
            }
            b.append(comment);
            return b.toString();
        }
    }
    
    private List<HostsFileRecord> records;
    
    public HostsFile() {
        this(ETC_HOSTS_FILE_PATH);
    }
    
    public HostsFile(String path) {
        this.records = new ArrayList<HostsFileRecord>();
        // Any failure while reading or parsing a line, including a malformed record, aborts
        // loading as UnsupportedOperationException, and the finally closes the reader either way.
        try {
            BufferedReader br = new BufferedReader(new FileReader(path));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    records.add(new HostsFileRecord(line));
                }
            } catch (Exception e) {
                throw new UnsupportedOperationException("Unexpected Exception", e);
            } finally {
                try { br.close(); } catch (IOException ioe) { }
            }
            
        } catch (FileNotFoundException fnfe) {
            throw new UnsupportedOperationException("Unexpected Exception", fnfe);
        }
        
    }
    
    public List<HostsFileRecord> getRecords() {
        return records;
    }
    
    /**
     * Returns only the first matching record, and the record itself rather than a copy, so
     * changing its names changes this file's contents.
     */
    public HostsFileRecord getRecordForAddress(String address) throws UnknownHostException {
        InetAddress adr = InetUtil.getByName(address);
        for (HostsFileRecord r : records) {
            if (HostsFileRecord.Type.RECORD == r.type && adr.equals(r.address)) {
                return r;
            }
        }
        return null;
    }
    
    /**
     * Collects names from every record with this address, in file order, keeping duplicates.
     */
    public List<String> getNamesForAddress(String address) throws UnknownHostException {
        InetAddress adr = InetUtil.getByName(address);
        List<String> nameList = new ArrayList<String>();
        for (HostsFileRecord r : records) {
            if (HostsFileRecord.Type.RECORD == r.type && adr.equals(r.address)) {
                nameList.addAll(r.names);
            }
        }
        return nameList;
    }
    
    public List<InetAddress> getAddressForName(String name) {
        List<InetAddress> addressList = new ArrayList<InetAddress>();
        for (HostsFileRecord r : records) {
            if (HostsFileRecord.Type.RECORD == r.type) {
                // A record that lists the name twice contributes its address twice.
                for (String n : r.names) {
                    if (name.toLowerCase().equals(n.toLowerCase())) {
                        addressList.add(r.address);
                    }
                }
            }
        }
        return addressList;
    }
    
    /**
     * Removes the name from the record with the given address, if present.
     * @param address The address to use when finding a record to modify.
     * @param name The name to remove from the record.
     */
    public void removeNameForAddress(String address, String name) throws UnknownHostException {
        InetUtil.getByName(address);
        HostsFileRecord r = getRecordForAddress(address);
        if (null == r) {
            return;
        }
        for (String n : r.names) {
            if (name.toLowerCase().equals(n.toLowerCase())) {
                r.names.remove(n);
                // The break is required because removing from r.names inside the for-each would
                // make the next iteration throw ConcurrentModificationException. Only the first
                // case-insensitive match in the first record for the address is removed.
                break; 
            }
        }
    }
    
    public void removeName(String name) {
        for (HostsFileRecord r : records) {
            // Holds the indexes of names to keep; when any were dropped, the record's list is
            // replaced by one with only those. A record left with no names stays and writes as its
            // address and a tab.
            List<Integer> indexes = new ArrayList<Integer>();
            if (HostsFileRecord.Type.RECORD == r.type) {
                for (int i=0; i<r.names.size(); i++) {
                    String n = r.names.get(i);
                    if (!name.toLowerCase().equals(n.toLowerCase())) {
                        indexes.add(i);
                    }
                }
                if (indexes.size() < r.names.size()) {
                    List<String> names = new ArrayList<String>();
                    for (int i=0; i<r.names.size(); i++) {
                        if (indexes.contains(i)) {
                            names.add(r.names.get(i));
                        }
                    }
                    r.names = names;
                }
            }
        }
        
    }
    
    public void removeAddress(String address) throws UnknownHostException {
        HostsFileRecord r = getRecordForAddress(address);
        if (null != r) {
            // Only the first record with this address is removed.
            records.remove(r);
        }
    }
    
    /**
     * Add the names to the record for the given address, creating a new record
     * if one with the specified address is not found.
     * @param address The address to use when finding a record to modify.
     * @param names The names to add to the record.
     */
    public void add(String address, String... names) throws Exception {
        HostsFileRecord r = getRecordForAddress(address);
        if (null == r) {
            StringBuilder b = new StringBuilder(address + TAB);
            for (String name : names) {
                b.append(name + " ");
            }
            r = new HostsFileRecord(b.toString());
            records.add(r);
        } else {
            for (String newName : names) {
                boolean exists = false;
                // This check also sees names added earlier in the same call, so a name repeated
                // among the arguments is added once.
                for (String n : r.names) {
                    if (newName.toLowerCase().equals(n.toLowerCase())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    r.names.add(newName);
                }
            }
        }
    }
    
    /**
     * Add a comment to the hosts file.
     * @param comment The comment, without the leading '#'
     */
    public void add(String comment) throws Exception {
        records.add(new HostsFileRecord(HostsFileRecord.COMMENT_CHARACTER + comment));
    }
    
    public void write(Writer w) throws IOException{
        for (HostsFileRecord r : records) {
            w.append(r.toString());
            w.append("\n");
        }
        // The writer is flushed but not closed, so closing it stays with the caller.
        w.flush();
    }
    
}
