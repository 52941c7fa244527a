/*
 * Packs a directory tree into a zip archive and unpacks an archive back into that directory. zip()
 * opens the output stream and records how many leading characters to strip from each path, then
 * walks the tree. The walker calls handleFile for each file, which writes one entry through the
 * shared stream, so handleFile relies on zip() having set zos and stripChars first. unzip() reads
 * entries in order and writes each under the target directory.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.DirectoryWalker;
import org.apache.commons.io.FileUtils;

/**
 * archive and extract usb-config directory
 */
public class Zipper extends DirectoryWalker<Void> {
	private final File zipFile;
	private final File targetDir;
	private int stripChars = 0;
	private ZipOutputStream zos;

	public Zipper(File zipFile, File targetDir) {
		this.zipFile = zipFile;
		this.targetDir = targetDir;
	}

	public void zip() {
		boolean deleteFile = false;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			Logger.log("Creating [" + zipFile.getAbsolutePath() + "]");
			// we must remove the `target` from the front of the string to get just the relative name
			stripChars = targetDir.getPath().length();
			// Adding the separator length strips the slash too: for target "/tmp/P_1" (8 chars)
			// stripChars is 9, so "/tmp/P_1/ntp.conf" becomes entry "ntp.conf".
			stripChars += File.separator.length();

			walk(targetDir, null);
		} catch (IOException ioe) {
			Logger.error("Failed to complete zip operation.");
			ioe.printStackTrace();
			// A failed walk leaves a partial archive, so the finally block deletes it after
			// closing the stream.
			deleteFile = true;
		} finally {
			try {
				if (zos != null) {
					zos.close();
				}
				if (deleteFile) {
					zipFile.delete();
				}
			} catch (IOException ioe) {
				Logger.error("Problem closing/removing incomplete archive: " + zipFile);
				ioe.printStackTrace();
			}
		}
	}
	@Override
	protected boolean handleDirectory(File directory, int depth, Collection<Void> results) throws IOException {
		// Returning true makes the walker descend into every subdirectory; directories get no
		// entries of their own.
		return true;
	}

	@Override
	protected void handleFile(File file, int depth, Collection<Void> results) throws IOException {
		String filePath = file.getPath();
		String entryPath = filePath.substring(stripChars);
		Logger.log( "Adding file [" + file.getPath() + "] as [" + entryPath + "]");

		ZipEntry entry = new ZipEntry(entryPath);
		zos.putNextEntry(entry);
		FileUtils.copyFile(file, zos);
		zos.closeEntry();
	}

	public void unzip() {
		byte[] buffer = new byte[1024];
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry ze = zis.getNextEntry();
			while (ze != null) {
				String fileName = ze.getName();
				File newFile = new File(targetDir.getAbsolutePath() + File.separator + fileName);
				// never write outside the target directory
				if (!newFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
					Logger.error("Skipping zip entry outside target directory: " + fileName);
					ze = zis.getNextEntry();
					continue;
				}
				Logger.log("file unzip : " + newFile.getAbsoluteFile());
				// Parent directories are created per file because archives made by zip() hold only
				// file entries with nested paths.
				new File(newFile.getParent()).mkdirs();

				try (FileOutputStream fos = new FileOutputStream(newFile)) {
					int len;
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					fos.close();
				}
				ze = zis.getNextEntry();
			}
			zis.closeEntry();
			zis.close();
		} catch (Exception ex) {
			// Errors are logged, not rethrown, so unzip() returns normally either way.
			Logger.error("" + ex.getClass().getSimpleName() + " caught. message=" + ex.getMessage(), ex);
		}
	}
}
