/*
 * Manages export temp files in the fixed directory "/tmp". Each instance owns the files whose
 * names start with its prefix and end with its extension. Constructing an instance first deletes
 * any such files left there. Each later createTmpExportFile call makes a new uniquely named file
 * that is marked for deletion at JVM exit and is also deleted ten minutes later on one shared
 * scheduler thread.
 */
package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppScheduledExecutorService;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ExportTempFileHelper
{
	protected final static LogTracer log = LogTracer.getLog(ExportTempFileHelper.class);
	
    /**
     * One thread shared by all instances runs every delayed deletion, so these deletions run one
     * after another.
     */
    private static final RppScheduledExecutorService scheduledTasks =
        ExecutorFactory.newScheduledThreadPool("ExportFileHelper-ScheduledTasks", 1);

    /**
     * Delay in minutes before a created export file is deleted, so a caller has this long to
     * finish with the file.
     */
    private final static int EXPORT_TMP_FILE_TIME_MIN = 10;

    /**
     * Fixed paths built once at class load with no random part, so every user of a constant refers
     * to the same single file.
     */
    public final static String CALLAUDIT_TEMPFILE       = getTempDirFullPath() + File.separator + "callaudit.csv";
    public final static String CALLDEVICEALIASES_TEMPFILE = getTempDirFullPath() + File.separator + "calldevicealiases.csv";
    public final static String CALLENDINFO_TEMPFILE     = getTempDirFullPath() + File.separator + "callendinfo.csv";
    public final static String CALLEVENT_TEMPFILE       = getTempDirFullPath() + File.separator + "callevent.csv";
    public final static String CALLMETADATA_TEMPFILE    = getTempDirFullPath() + File.separator + "callmetadata.csv";
    public final static String CALLPROPERTY_TEMPFILE    = getTempDirFullPath() + File.separator + "callproperty.csv";
    
    String prefix;
    String extension;

    public ExportTempFileHelper(String prefix1, String extension1)
    {
        prefix = prefix1;
        extension = extension1;

        //Clean up any left over export files.
        initialCleanup();
    }

    private void initialCleanup()
    {
        File tmpDir = getTempDir();

        // Matching is by name only, so this also removes files made by other instances that use
        // the same prefix and extension.
        String[] oldExportFiles = tmpDir.list(new FilenameFilter(){
            public boolean accept(File dir, String name)
            {
                if (name.startsWith(prefix) && name.endsWith(extension))
                    return true;

                return false;
            }
        });

		// File.list returns null when the directory cannot be listed, for example when it is
		// missing or is not a directory.
		if (null == oldExportFiles)
		{
			log.warn("NPE.RET:  oldExportFiles is null;  could not perform deletions");
		}
		else
		{
	        for (String oldExport : oldExportFiles)
	        {
	           File deleteFile = new File(tmpDir, oldExport);
	           log.info("Cleaning up left over export temp file: " + deleteFile);
	           deleteFile.delete();
	        }
		}
    }

    private static File getTempDir()
    {
        return new File(getTempDirFullPath());
    }

    public static String getTempDirFullPath()
    {
        return "/tmp";
    }

    public File  createTmpExportFile() throws IOException
    {
        return createTmpExportFile(null);
    }

    public File  createTmpExportFile(String filename) throws IOException
    {
        // createTempFile inserts a random part between prefix and suffix. For example, prefix
        // "cdr", filename "_x" and extension ".csv" give a name like "cdr_x123456.csv". The
        // combined prefix must be at least three characters long, and a null extension gives
        // ".tmp".
        final File tmpFile = File.createTempFile(filename == null ? prefix : prefix + filename, extension,
        										 getTempDir());
        tmpFile.deleteOnExit();

        scheduledTasks.schedule("ExportFileHelper-DeleteTmpExportFile", new Runnable()
        {
            public void run()
            {
            	try
            	{
	                if (tmpFile.exists())
	                {
	                	log.debug("Cleaning up cdr export temp file: " + tmpFile);
	                	tmpFile.delete();
	                }
            	}
                catch (Throwable t)
                {
                	log.error(String.format("Unexpected Throwable : %1$s : %2$s",
                							"ExportFileHelper-DeleteTmpExportFile",
                							t), t);
                }
            }
        }, EXPORT_TMP_FILE_TIME_MIN, TimeUnit.MINUTES);

        return tmpFile;
    }

    public static File getTmpExportFile(String fileName)
    {
        return new File(getTempDir(), fileName);
    }
}
