/*
 * Static helpers that write text files and resolve paths against the JVM working directory. Both
 * writers create a missing file, overwrite any content, report success as a boolean, and log
 * failures instead of throwing.
 */
package com.rallavex.proximo.usb.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class FileUtil {
	
	private FileUtil() {
	
	}

	/**
	 * Writes the whole string in the platform charset. The true return happens before the finally
	 * closes the writer, so a failed close is logged but the result stays true.
	 */
	public static boolean writeFileContent(String fileName, String fileContent) {
		File aFile = new File(fileName);
		BufferedWriter output = null;
		try {

			if(!aFile.exists()) {
				Logger.log("file does not exist " + fileName);
				boolean fileCreated = false;
				
				try {
					// createNewFile returns false if the file appeared meanwhile, and the method
					// then returns false.
					fileCreated = aFile.createNewFile();
				} catch (IOException ex) {
					Logger.log("",ex);
				}
				if(!fileCreated) {
					Logger.log("failed to Create file");
					return false;
				}
			}

			output = new BufferedWriter(new FileWriter(aFile));
			output.write(fileContent);

			return true;
		} catch (FileNotFoundException ex) {
			Logger.log("",ex);
		} catch (IOException ex) {
			Logger.log("",ex);
		} finally {
			try {
				if(output != null)output.close();
			} catch (IOException ex) {
				Logger.log("",ex);
			}
		}

		return false;
	}

	/**
	 * Writes each line followed by "\n" on every platform; an empty list leaves an empty file.
	 * Here an IOException from createNewFile falls into the outer catch and gives false.
	 */
	public static boolean writeFileContent(String fileName, List<String> lines) {
		Logger.log("writeFileContent " + fileName);
		File aFile = new File(fileName);
		BufferedWriter output = null;
		try {

			if(!aFile.exists()) {
				Logger.log("file not exist " + fileName);
				boolean fileCreated = aFile.createNewFile();
				if(!fileCreated) {
					Logger.log("failed to Create file");
					return false;
				}
			}

			output = new BufferedWriter(new FileWriter(aFile));

			Iterator<String> it = lines.iterator();
			while(it.hasNext()) {
				String line = it.next();
				output.write(line + "\n");
			}

			return true;
		} catch (FileNotFoundException ex) {
			Logger.log("",ex);
		} catch (IOException ex) {
			Logger.log("",ex);
		} finally {
			try {
				if(output != null)output.close();
			} catch (IOException ex) {
				Logger.log("could not close",ex);
			}
		}

		return false;
	}

	/**
	 * Canonical form of ".", the working directory; "" if resolving it fails.
	 */
	public static String getCurrentPath() {
		File dir = new File(".");
		try {
			Logger.log("getCurrentPath: "  + dir.getCanonicalPath());
			return  dir.getCanonicalPath();
		} catch(Exception e) {
			Logger.log("",e);
		}

		return "";
	}

	/**
	 * A null argument ends the JVM with status 0. For example, folder "cfg" and file "a.txt" give
	 * "<cwd>/cfg/a.txt".
	 */
	public static String filePath(String folder, String fileName) {
		if(folder == null || fileName == null) {
			Logger.log("folder == null || fileName == null, exit");
			System.exit(0);
		}
		String path = getCurrentPath() + File.separator + folder + File.separator+ fileName;
		return path;
	}

	/**
	 * Same directory with a trailing separator, so callers can append a file name directly; "" on
	 * failure makes such names relative.
	 */
	public static String getRootPath() {
		try {
			File dir = new File("./");
			Logger.log("root= "  + dir.getCanonicalPath());
			return dir.getCanonicalPath() + File.separator;
		} catch(IOException e) {
			Logger.log("",e);
		}

		return "";
	}

}
