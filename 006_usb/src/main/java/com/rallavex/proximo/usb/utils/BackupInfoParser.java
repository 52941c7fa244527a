/*
 * Reads a backup file into a BackupInfo. getBackupInfoFromFile first probes the format, trying the
 * package header and metadata readers and then a GZIP stream, and then dispatches to one of two
 * parsers. Each parser first sets its result to INTERNAL_ERROR with type, name and size filled in.
 * It then hashes the whole file (SHA-256 for the package format, SHA-1 for the gzipped tar) and
 * reads version and creation date from metadata. Status becomes OK only after every step succeeds;
 * a caught failure returns the partly filled object with its status code. Every pass opens a fresh
 * stream on the file and releases it through the null-tolerant close helpers.
 */
package com.rallavex.proximo.usb.utils;

import com.rallavex.rpp.uf.PackageHeader;
import com.rallavex.rpp.uf.PackageMetadata;
import com.rallavex.rpp.uf.PackageUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public class BackupInfoParser {

    /**
     * Exact, case-sensitive tar entry path whose text holds the date and version.
     */
    private static final String MASTER_META_FILE_NAME = "META/Master";

    /**
     * DOTALL lets .* cross newlines, and matches() needs the whole text to fit, so the captured
     * token must be followed by whitespace. The greedy leading .* picks the last "Date:" in the
     * text.
     */
    private static Pattern META_DATE_PATTERN
            = Pattern.compile(".*Date:\\s+([^\\s]+)\\s+.*", Pattern.DOTALL);

    /**
     * For example "Version: 4.1\n" captures "4.1", while "Version: 4.1" with nothing after it
     * fails because no trailing whitespace follows.
     */
    private static Pattern META_VERSION_PATTERN
            = Pattern.compile(".*Version:\\s+([^\\s]+)\\s+.*", Pattern.DOTALL);

    /**
     * A null file gives status NULL with no name. A missing file gives FILE_READ_ERROR and an
     * unrecognized one NOT_A_BACKUP, both keeping the file name for display.
     */
    public static BackupInfo getBackupInfoFromFile(File backupFile) {

        if (null == backupFile) {
            return new BackupInfo(BackupInfo.BackupStatusCode.NULL);
        }

        if (!backupFile.exists()) {
            Logger.warn("File [" + backupFile + "] doesn't exist");
            return new BackupInfo(BackupInfo.BackupStatusCode.FILE_READ_ERROR, backupFile.getName());
        }

        BackupInfo.BackupType backupType = getBackupTypeFromFile(backupFile);

        if (backupType == BackupInfo.BackupType.UNKNOWN) {
            Logger.warn("File [" + backupFile + "] is not a recognized backup file");
            return new BackupInfo(BackupInfo.BackupStatusCode.NOT_A_BACKUP, backupFile.getName());
        }

        // UNKNOWN has already returned, so only LEGACY and RPPUF reach this switch for the current
        // enum values.
        switch (backupType) {
            case LEGACY:
                return parseLegacyBackupFile(backupFile);
            case RPPUF:
                return parseRPPUFBackupFile(backupFile);
            default:
                // We should never get here...
                Logger.error("We should never get here!");
                return new BackupInfo(BackupInfo.BackupStatusCode.INTERNAL_ERROR, backupFile.getName());
        }
    }

    private static BackupInfo parseRPPUFBackupFile(File backupFile) {

        // Starting at INTERNAL_ERROR means any early return or caught Throwable reports that
        // status; only the last step of the try sets OK.
        BackupInfo bkinfo = new BackupInfo(BackupInfo.BackupStatusCode.INTERNAL_ERROR);

        bkinfo.setType(BackupInfo.BackupType.RPPUF);
        bkinfo.setName(backupFile.getName());

        bkinfo.setSize(backupFile.length());

        InputStream in = null;
        InputStream hashInStream = null;

        try {

            in = new FileInputStream(backupFile);

            // The header comes first because it gives the metadata length, and both reads take
            // bytes in order from the same stream.
            PackageHeader header = PackageUtils.getHeaderFromPackage(in);
            PackageMetadata metadata = PackageUtils.getMetadataFromPackage(in, header.getMetadataLength(), false);

            bkinfo.setVersion(metadata.getMetadataValue("version"));

            // Now we need to digest the entire package for SHA-256
            String digestAlgo = "SHA-256";

            // A second stream starts at byte 0, so the digest covers the header and metadata
            // already read from the first one.
            hashInStream = new FileInputStream(backupFile);
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance(digestAlgo);
            }
            catch (NoSuchAlgorithmException e) {
                Logger.error("couldn't setup digest with algo[" + digestAlgo + "]", e);
                return bkinfo;
            }

            int len;
            byte[] buf = new byte[1024];
            try {
                // read returns -1 at end of file, so the loop ends on any result of 0 or less.
                while ((len = hashInStream.read(buf)) > 0) {
                    digest.update(buf, 0, len);
                }

            }
            catch (IOException e) {
                Logger.error("could not read file for digest", e);
                return bkinfo;
            }

            byte[] sigBuf = digest.digest();
            // Signum 1 reads the digest as an unsigned number.
            BigInteger bi = new BigInteger(1, sigBuf);
            // BigInteger drops leading zero bytes; %064x pads back to 64 hex digits (32 bytes), so
            // a digest starting with 0x00 still yields 64 characters.
            String sha256 = String.format("%064x", bi);

            bkinfo.setHash(sha256 + " (" + digestAlgo + ")");

            String creationDate = metadata.getMetadataValue("date");
            // A missing date is stored as an empty string rather than null.
            bkinfo.setCreationDate(null != creationDate ? creationDate : "");

            bkinfo.setStatusCode(BackupInfo.BackupStatusCode.OK);
        }
        catch (Throwable t) {
            // Any Throwable stops here and leaves the INTERNAL_ERROR status set at the start.
            Logger.error("Unknown error caught parsing backup file", t);
        }
        finally {
            // Both closes run on every path, and close skips a null stream that was never opened.
            close(in);
            close(hashInStream);
        }

        return bkinfo;
    }

    private static BackupInfo parseLegacyBackupFile(File backupFile) {

        // Same INTERNAL_ERROR starting status as the package parser, so only full success reaches
        // OK.
        BackupInfo bkinfo = new BackupInfo(BackupInfo.BackupStatusCode.INTERNAL_ERROR);

        bkinfo.setType(BackupInfo.BackupType.LEGACY);
        bkinfo.setName(backupFile.getName());

        bkinfo.setSize(backupFile.length());

        // This is a legacy backup file
        // Now we need to digest the file for SHA1
        InputStream basiFileInputStream = null;

        TarEntry masterMetaFile = null;
        ByteArrayOutputStream uncompressedMasterMetaOutStream = null;

        try {

            String digestAlgo;
            MessageDigest digest;

            // The file passed the existence check earlier but can still fail to open, which gives
            // FILE_READ_ERROR.
            try {
                basiFileInputStream = new FileInputStream(backupFile);
            }
            catch (FileNotFoundException e) {
                Logger.error("could not open file[" + backupFile + "] to compute SHA1", e);
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.FILE_READ_ERROR);
                return bkinfo;
            }

            digestAlgo = "SHA-1";
            try {
                digest = MessageDigest.getInstance(digestAlgo);
            }
            catch (NoSuchAlgorithmException e) {
                Logger.error("couldn't setup digest with algo[" + digestAlgo + "]", e);
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.INTERNAL_ERROR);
                return bkinfo;
            }

            int len;
            byte[] buf = new byte[1024];
            try {
                while ((len = basiFileInputStream.read(buf)) > 0) {
                    digest.update(buf, 0, len);
                }

            }
            catch (IOException e) {
                Logger.error("could not read file for digest", e);
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.INTERNAL_ERROR);
                return bkinfo;
            }

            byte[] sigBuf = digest.digest();
            BigInteger bi = new BigInteger(1, sigBuf);

            // A 20-byte SHA-1 digest padded to 40 hex digits, for the same leading-zero reason as
            // the SHA-256 case.
            String sha1 = String.format("%040x", bi);
            bkinfo.setHash(sha1 + " (" + digestAlgo + ")");

            // Now read in the master meta file from the backup tar file...

            uncompressedMasterMetaOutStream = new ByteArrayOutputStream();

            FileInputStream fileInputStream = null;
            GZIPInputStream gzipInputStream = null;
            TarInputStream in = null;

            // A separate pass reopens the file as GZIP and then tar, and records every entry in
            // archive order so the GUI can list the contents.
            try {
                fileInputStream = new FileInputStream(backupFile);
                gzipInputStream = new GZIPInputStream(fileInputStream);
                in = new TarInputStream(gzipInputStream);

                TarEntry tarEntry = null;

                ArrayList<TarEntry> entries = new ArrayList<TarEntry>();
                while (null != (tarEntry = in.getNextEntry())) {
                    entries.add(tarEntry);
                    // compareTo equal to 0 means an exact match; the matching entry is then read
                    // to its end into the byte stream.
                    if (tarEntry.getName().compareTo(MASTER_META_FILE_NAME) == 0) {
                        masterMetaFile = tarEntry;
                        int masterMetaReadLen;
                        // The buffer is sized to the entry's declared size, and reading stops when
                        // the tar stream returns 0 or less at the end of the entry.
                        byte[] masterMetaFileBuffer = new byte[(int) tarEntry.getSize()];
                        try {
                            while ((masterMetaReadLen = in.read(masterMetaFileBuffer, 0, (int)tarEntry.getSize())) > 0) {
                                uncompressedMasterMetaOutStream.write(masterMetaFileBuffer, 0, masterMetaReadLen);
                            }

                            uncompressedMasterMetaOutStream.flush();
                        }
                        catch (IOException e) {
                            // This IOException returns INTERNAL_ERROR directly, so it never
                            // reaches the outer catch that would report NOT_A_BACKUP.
                            Logger.error("could not uncompress master meta data file", e);
                            bkinfo.setStatusCode(BackupInfo.BackupStatusCode.INTERNAL_ERROR);
                            return bkinfo;
                        }
                    }
                }
                
                // Entries are stored only after the whole archive is walked; a failure partway
                // leaves the list empty.
                bkinfo.setBackupEntries(entries);


            }
            catch (Exception e) {
                // Any other failure while reading GZIP or tar is reported as NOT_A_BACKUP.
                Logger.error("file[" + backupFile + "] not in Tar/GZIP format");
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.NOT_A_BACKUP);
                return bkinfo;
            }
            finally {
                close(gzipInputStream);
                close(fileInputStream);
                close(in);
            }

            // A readable archive without META/Master is NOT_A_BACKUP, even though its entries are
            // already stored.
            if (null == masterMetaFile) {
                Logger.error("could not find master META file");
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.NOT_A_BACKUP);
                return bkinfo;
            }

            // Decodes with the platform default charset.
            String masterMetaFileContents = new String(uncompressedMasterMetaOutStream.toByteArray());

            Matcher dateMatch = META_DATE_PATTERN.matcher(masterMetaFileContents);
            Matcher versionMatch = META_VERSION_PATTERN.matcher(masterMetaFileContents);

            if(!dateMatch.matches() || dateMatch.groupCount() < 1) {
                Logger.error("could not find date entry in master meta data["
                             + masterMetaFileContents + "] matches[" + dateMatch.matches() + "]"
                             + " grp cnt:" + dateMatch.groupCount());
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.NOT_A_BACKUP);
                return bkinfo;
            }

            // The date is stored before the version is checked, so a file with a date but no
            // version returns NOT_A_BACKUP with the date still filled in.
            bkinfo.setCreationDate(dateMatch.group(1));

            if(!versionMatch.matches() || versionMatch.groupCount() < 1) {
                Logger.error("could not find version entry in master meta data["
                             + masterMetaFileContents + "] matches[" + versionMatch.matches() + "]"
                             + " grp cnt:" + versionMatch.groupCount());
                bkinfo.setStatusCode(BackupInfo.BackupStatusCode.NOT_A_BACKUP);
                return bkinfo;
            }

            bkinfo.setVersion(versionMatch.group(1));
            bkinfo.setStatusCode(BackupInfo.BackupStatusCode.OK);

        }
        finally {
            // This finally runs on every return in the body above, closing the first hashing
            // stream even after the tar pass has failed.
            close(uncompressedMasterMetaOutStream, "could not close down all the streams after geting backup info");
            close(basiFileInputStream);
        }

        return bkinfo;
    }

    /**
     * Successfully reading the header and metadata means RPPUF. Otherwise the GZIPInputStream
     * constructor reads the gzip header, so LEGACY only means the file starts with a valid gzip
     * header; the tar contents are examined later, by the parser.
     */
    private static BackupInfo.BackupType getBackupTypeFromFile(File backupFile) {

        FileInputStream in = null;
        try {
            in = new FileInputStream(backupFile);
            PackageHeader header = PackageUtils.getHeaderFromPackage(in);
            PackageUtils.getMetadataFromPackage(in, header.getMetadataLength(), false);
        }
        catch (Throwable e) {
            // The first stream is closed before the gzip probe opens a new one on the same file.
            close(in);

            // Not an RPPUF package; check for a gzipped tar
            FileInputStream fileInputStream = null;
            GZIPInputStream gzipInputStream = null;
            TarInputStream tarInputStream = null;

            try {
                fileInputStream = new FileInputStream(backupFile);
                gzipInputStream = new GZIPInputStream(fileInputStream);
                tarInputStream = new TarInputStream(gzipInputStream);
            }
            catch (Throwable t) {
                close(tarInputStream);
                close(gzipInputStream);
                close(fileInputStream);
                return BackupInfo.BackupType.UNKNOWN;
            }

            close(tarInputStream);
            close(gzipInputStream);
            close(fileInputStream);
            return BackupInfo.BackupType.LEGACY;
        }
        finally {
            close(in);
        }

        // Reached only when both the header and the metadata were read without throwing.
        return BackupInfo.BackupType.RPPUF;
    }

    /**
     * Null is accepted, and an IOException is logged instead of thrown, so a close inside a
     * finally cannot replace the result being returned.
     */
    private static void close(Closeable closeable, String message) {

        try {
            if (null != closeable) {
                closeable.close();
            }
        }
        catch (IOException iox) {
            Logger.error(message, iox);
        }
    }

    private static void close(Closeable closeable) {

        close(closeable, "Could not close Closeable");
    }
}
