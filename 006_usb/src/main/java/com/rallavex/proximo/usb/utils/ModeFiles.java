/*
 * Tracks two marker files, dma/configure.mode and dma/restore.mode, relative to the working
 * directory; their presence can be tested, and they can be created or removed. Creation and
 * removal poll up to 50 times at 200 ms intervals (about ten seconds), so callers block until the
 * change shows or the attempts run out. Errors are only logged, never thrown.
 */
package com.rallavex.proximo.usb.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ModeFiles - utility class to help check/create/delete mode files
 * 
 */

public class ModeFiles
{
	public static boolean isConfigureModeFile(String testFileName)
	{
		return testFileName.equals("dma/configure.mode");
	}

	public static boolean isRestoreModeFile(String testFileName)
	{
		return testFileName.equals("dma/restore.mode");
	}

	public static boolean configureModeFileExists()
	{
		return new File("dma/configure.mode").exists();
	}
	
	public static boolean restoreModeFileExists()
	{
		return new File("dma/restore.mode").exists();
	}
	
	
	public static void createConfigureModeFile() 
	{
		Logger.log("creating configure mode file");
		File configureModeFile = new File("dma/configure.mode");
		try
		{
			configureModeFile.createNewFile();
		} catch (IOException ex)
		{
			Logger.error("could not create configure mode file", ex);
		}
		// Waits up to 50 × 200 ms = 10 s for the file to appear, then returns quietly whether or
		// not it exists.
		for (int i = 0; i < 50; i++)
		{
			if (configureModeFile.exists())
				break;
			try
			{
				Thread.sleep(200);
			} catch (InterruptedException e)
			{
				Logger.error("exception waiting to create configure mode file", e);
			}
		}
	}

	public static void createRestoreModeFile(String backupFilename)
	{
		FileOutputStream out = null;
		try
		{
			File restoreModeFile =  new File("dma/restore.mode");
			restoreModeFile.createNewFile();
			for (int i = 0; !restoreModeFile.exists() && i < 50; i++)
			{
				try
				{
					Thread.sleep(200l);
				} catch (InterruptedException e)
				{
					Logger.error("exception waiting to create restore mode file", e);
				}
			}
			// The stream truncates any existing content, so the file holds one line; for "a.zip"
			// it reads "BACKUP_FILENAME=a.zip" plus a newline, encoded in the platform default
			// charset.
			out = new FileOutputStream(restoreModeFile);
			out.write("BACKUP_FILENAME=".getBytes()); 
			out.write(backupFilename.getBytes());
			out.write("\n".getBytes());
			out.flush();
		} catch (IOException e) {
			Logger.error("IO error creating restore mode file", e);
		} finally {
			if (out != null) try {out.close();} catch( IOException e ) { Logger.error("Couldn't close restoreModeFile", e); }
		}
	}

	/**
	 * Both remove methods lock the class, so removals never interleave; the create methods take no
	 * lock.
	 */
	public static synchronized void removeRestoreModeFile()
	{
		Logger.log("remove restore mode file");
		removeFile("dma/restore.mode");
	}

	public static synchronized void removeConfigureModeFile()
	{
		Logger.log("remove configure mode file");
		removeFile("dma/configure.mode");
	}
	

	/**
	 * aggressively removes the target file. 
	 * 
	 * @param fileName
	 */
	private static void removeFile(String fileName)
	{
		File targetFile = new File(fileName);
		if (targetFile.exists())
		{
			for (int i=0; i< 50; i++)
			{
				boolean fileDeleted = targetFile.delete();
				if (fileDeleted) { 
					Logger.log("Delete [" + targetFile.getAbsolutePath() + "] success");
					break; 
				}
				try
				{
					Thread.sleep(200l);
					// On odd attempts (i = 1, 3, …) a garbage collection is requested so
					// unreachable streams may release the file before the next delete.
					if (i%2 != 0)
						System.gc();
				} catch (InterruptedException e)
				{
					Logger.error("exeption waiting for file to be removed["
							+ targetFile.getAbsolutePath() + "]", e);
				}
			}
			// After 50 failed deletes the file is left in place and only an error is logged.
			if (targetFile.exists())
				Logger.error("after many attempts, OS could not remove file["
					+ fileName + "] ["+ targetFile.getAbsolutePath() + "]");
		}
	}
}
