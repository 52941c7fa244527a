package com.rallavex.proximo.usb.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.tar.TarEntry;

/**
 * Holds the backup file details shown in the GUI
 */
public class BackupInfo {

    /**
     * Setters are package-private, so only code in this package, such as BackupInfoParser, fills
     * the object. The GUI only reads it.
     */
    private BackupType type;
    private String name;
    private String creationDate;
    private String version;
    /**
     * -1 marks a size that was never set.
     */
    private long size = -1L;
    private String hash;
    private BackupStatusCode statusCode;
    /**
     * Starts as an empty list, not null, so toString can walk it on a status-only object. Only the
     * legacy parser replaces it.
     */
    private List<TarEntry> backupEntries = new ArrayList<TarEntry>();

    /**
     * Creates an info object that carries only a status code
     * @param statusCode
     */
    BackupInfo(BackupStatusCode statusCode) {
        // Status-only results have no type. A parser sets the type once it knows the format.
        this.statusCode = statusCode;
        this.type = BackupType.UNKNOWN;
    }

    /**
     * Keeps the file name so a failed result can still show which file it refers to.
     */
    BackupInfo(BackupStatusCode statusCode, String fileName) {
    	name = fileName;
        this.statusCode = statusCode;
        this.type = BackupType.UNKNOWN;
    }

    /**
     * Possible outcomes of reading a backup file
     */
    public enum BackupStatusCode {
        /**
         * OK is set only after every field a parser reads has been filled. NULL means no file was
         * given at all.
         */
        OK,
        FILE_READ_ERROR,
        NOT_A_BACKUP,
        INTERNAL_ERROR,
        NULL
    }

    /**
     * Represents the format of the backup package
     */
    public enum BackupType {
        UNKNOWN,
        LEGACY,
        /**
         * RPPUF results never get tar entries, so their entry list stays empty.
         */
        RPPUF
    }

    /**
     * @return the type
     */
    public BackupType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    void setType(BackupType type) {
        this.type = type;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * @return the creationDate
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * @param date the creationDate to set
     */
    void setCreationDate(String date) {
        this.creationDate = date;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    void setSize(long size) {
        this.size = size;
    }

    /**
     * @return the hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * @param hash the hash to set
     */
    void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * @return the statusCode
     */
    public BackupStatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode the statusCode to set
     */
    void setStatusCode(BackupStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<TarEntry> getBackupEntries() {
        return this.backupEntries;
    }

    void setBackupEntries(List<TarEntry> entries) { this.backupEntries = entries; }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder("BackupInfo:");

        buf.append(" name[");
        buf.append(name);
        buf.append("] creationDate[");
        buf.append(creationDate);
        buf.append("] version[");
        buf.append(version);
        buf.append("] size[");
        buf.append(size);
        buf.append("] hash[");
        buf.append(hash);
        buf.append("] status[");
        buf.append(statusCode);
        buf.append("] contents[");
        for (TarEntry entry : backupEntries) {
            buf.append("[");
            buf.append(entry.getName());
            buf.append("]");
        }
        buf.append("]");

        return buf.toString();
    }
}
