/*
 * Inspects a gzip-compressed tar backup and records what it finds in a BackupInfo instance. The
 * factory method reads the file twice. The first pass computes a SHA-1 of the raw bytes. The
 * second pass walks the tar entries, keeps every entry header, and copies out the contents of the
 * META/Master entry. Date and Version values parsed from that text complete the record. Fields are
 * filled step by step, so on failure the instance holds whatever was gathered before that point,
 * and statusCode says where it stopped.
 */
package com.rallavex.proximo.usb.utils;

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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public class BackupInfo {

	/**
	 * Entry name matched exactly against each tar entry name; its text must hold the Date and
	 * Version lines.
	 */
	private static final String MASTER_META_FILE_NAME = "META/Master";
	/**
	 * DOTALL lets the outer .* span newlines; group 1 is the non-blank token after "Date:". The
	 * token must be followed by whitespace, so a value at the very end of the text with no
	 * trailing newline does not match.
	 */
	private static Pattern META_DATE_PATTERN = Pattern.compile(".*Date:\\s+([^\\s]+)\\s+.*", Pattern.DOTALL);
	/**
	 * Same shape as the date pattern: for "Version: 1.2\n", group 1 is "1.2".
	 */
	private static Pattern META_VERSION_PATTERN = Pattern.compile(".*Version:\\s+([^\\s]+)\\s+.*", Pattern.DOTALL);
	private String name;
	private String creationDate;
	private String version;
	/**
	 * Stays -1 only when the factory gets a null file.
	 */
	private long size = -1;
	private String sha1;
	/**
	 * Starts as FILE_READ_ERROR from the constructor; only the full success path sets OK.
	 */
	private BackupStatusCode statusCode;
	/**
	 * Every entry header read, in archive order, including the meta entry itself.
	 */
	private List<TarEntry> backupEntries = new ArrayList<TarEntry>();

	public enum BackupStatusCode {
		OK,
		FILE_READ_ERROR,
		NOT_A_BACKUP,
		INTERNAL_ERROR;
	}
	/**
	 * Gathers information about the backup from the meta data file in the backup
	 */
	public static BackupInfo getBackupInfoFromFile(File backupFile) {
		// Returns OK only when the file hashes, decompresses, contains META/Master, and that text
		// matches both the date and version patterns.
		BackupInfo bkinfo = new BackupInfo();
		// A null file gives FILE_READ_ERROR with name, sha1 and dates null and size -1.
		if(null == backupFile) {
			return bkinfo;
		}
		bkinfo.name = backupFile.getName();
		// File.length gives 0 for a missing file, so size is set before the open below fails.
		bkinfo.size = backupFile.length();
		TarEntry masterMetaFile = null;
		InputStream basiFileInputStream = null;

		ByteArrayOutputStream uncompressedMasterMetaOutStream = null;
		try {
			String digestAlgo = "SHA-1";
			try {
				// This stream serves only the digest pass; the outer finally closes it.
				basiFileInputStream = new FileInputStream(backupFile);


			} catch (FileNotFoundException e) {
				Logger.log("could not open file["+backupFile+"] to compute SHA1",e);
				bkinfo.statusCode = BackupStatusCode.FILE_READ_ERROR;
				return bkinfo;
			}
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance(digestAlgo);
			}
			catch (NoSuchAlgorithmException e) {
				Logger.log("couldn't setup digest with algo["+digestAlgo+"]",e);
				bkinfo.statusCode = BackupStatusCode.INTERNAL_ERROR;
				return bkinfo;
			}

			byte[] buf = new byte[1024];

			try {
				int len = 0;
				// read returns -1 at end of file, which ends the loop.
				while((len = basiFileInputStream.read(buf))>0) {
					digest.update(buf, 0, len);
				}
			}
			catch (IOException e) {
				Logger.log("could not read file for digest",e);
				bkinfo.statusCode = BackupStatusCode.INTERNAL_ERROR;
				return bkinfo;
			}

			byte[] sigBuf = digest.digest();
			// Signum 1 makes the bytes read as a positive number; the format width is 20 bytes * 2
			// = "%040x", which keeps leading zero bytes as "00".
			BigInteger bi = new BigInteger(1,sigBuf);
			String sha1 = String.format("%0" + (sigBuf.length * 2) + "x", bi);
			bkinfo.sha1 = sha1;

			// Collects the meta entry bytes; the outer finally closes it.
			uncompressedMasterMetaOutStream = new ByteArrayOutputStream();

			FileInputStream fileInputStream = null;
			GZIPInputStream gzipInputStream = null;
			TarInputStream in = null;

			try {
				// A fresh stream is needed because the digest pass has read the first one to the
				// end.
				fileInputStream = new FileInputStream(backupFile);
				gzipInputStream  = new GZIPInputStream(fileInputStream);
				in = new TarInputStream(gzipInputStream);

				TarEntry tarEntry = null;
				
				while(null != (tarEntry = in.getNextEntry())) {

					bkinfo.backupEntries.add(tarEntry);

					// If several entries carry this name, their bytes are all appended to the same
					// buffer.
					if(tarEntry.getName().compareTo(MASTER_META_FILE_NAME) == 0) {
						masterMetaFile = tarEntry;
						byte[] masterMetaFileBuffer = new byte[(int)tarEntry.getSize()];
						try {
							int masterMetaReadLen = 0;
							// Reads until the tar stream reports no more bytes for this entry.
							while((masterMetaReadLen = in.read(masterMetaFileBuffer, 0, (int)tarEntry.getSize())) > 0) {
								uncompressedMasterMetaOutStream.write(masterMetaFileBuffer, 0, masterMetaReadLen);
							}
							uncompressedMasterMetaOutStream.flush();
						}
						catch (IOException e) {
							Logger.log("could not uncompress master meta data file",e);
							bkinfo.statusCode = BackupStatusCode.INTERNAL_ERROR;
							return bkinfo;

						}
					}
				}
			}			
			catch (Exception e) {
				Logger.log("file["+backupFile+"] not in Tar/GZIP format");
				bkinfo.statusCode = BackupStatusCode.NOT_A_BACKUP;
				return bkinfo;
			}
			finally {
				// Each close logs its own IOException, so one failed close does not stop the
				// others.
				close(gzipInputStream);
				close(fileInputStream);
				close(in);
			}

			// The whole archive was read, but no entry carried the meta name.
			if(null == masterMetaFile) {
				Logger.log("ERROR: could not find master META file");
				bkinfo.statusCode = BackupStatusCode.NOT_A_BACKUP;
				return bkinfo;				
			}
			else {
				// Decoded with the platform default charset.
				String masterMetaFileContents = new String(uncompressedMasterMetaOutStream.toByteArray());
				Matcher dateMatch = META_DATE_PATTERN.matcher(masterMetaFileContents);
				Matcher versionMatch = META_VERSION_PATTERN.matcher(masterMetaFileContents);
				// Date is checked before version; both patterns have exactly one group, so only
				// matches() decides.
				if(dateMatch.matches() && dateMatch.groupCount() >= 1) {
					bkinfo.creationDate = dateMatch.group(1);
					if(versionMatch.matches() && versionMatch.groupCount() >= 1) {
						bkinfo.version = versionMatch.group(1);
						bkinfo.statusCode = BackupStatusCode.OK;
						return bkinfo;				
					}
					else {
						Logger.log("ERROR: could not find version entry in master meta data["+masterMetaFileContents+"] matches["+dateMatch.matches()+"] grp cnt:"+dateMatch.groupCount());
						bkinfo.statusCode = BackupStatusCode.NOT_A_BACKUP;
						return bkinfo;				
					}
				}
				else {
					Logger.log("ERROR: could not find date entry in master meta data["+masterMetaFileContents+"] matches["+dateMatch.matches()+"] grp cnt:"+dateMatch.groupCount());
					bkinfo.statusCode = BackupStatusCode.NOT_A_BACKUP;
					return bkinfo;				
				}

			}
		}
		finally {
			// Runs on every return after the null check, including the error returns above.
			close(uncompressedMasterMetaOutStream, "could not close down all the streams after geting backup info");
			close(basiFileInputStream);
		}
	}

	/**
	 * Accepts null and logs, rather than throws, a failed close.
	 */
	private static void close(Closeable closeable, String message) {
		try {
			if(null != closeable) closeable.close();
		} catch (IOException iox) {
			Logger.log(message,iox);
		}
	}


	private static void close(Closeable closeable) {
		close(closeable,"Could not close Closeable");
	}

	/**
	 * Instances come only from the factory and start in the FILE_READ_ERROR state.
	 */
	private BackupInfo() {
		this.statusCode = BackupStatusCode.FILE_READ_ERROR;
	}

	public String getName() {
		return name;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getVersion() {
		return version;
	}

	public long getSize() {
		return size;
	}

	public String getSha1() {
		return sha1;
	}

	public BackupStatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * Hands out the internal list itself, so callers who change it change this object.
	 */
	public List<TarEntry> getBackupEntries() {
		return backupEntries;
	}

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
		buf.append("] sha1[");
		buf.append(sha1);
		buf.append("] status[");
		buf.append(statusCode);
		buf.append("] contents[");
		for(TarEntry entry : backupEntries) {
			buf.append("[");
			buf.append(entry.getName());
			buf.append("]");
		}
		buf.append("]");
		return buf.toString();
	}

}
