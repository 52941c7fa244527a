/*
 * Static file helpers with no shared state, covering jar extraction, stream and string writes,
 * reading a first line, directory creation, byte comparison, recursive deletion, copying and path
 * joining. The extraction and directory helpers report failure by throwing IOException. The read,
 * write, compare and copy helpers log failures and give back false, an empty value or nothing.
 */
package com.rallavex.proximo.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileUtil 
{
    private static LogTracer log = LogTracer.getLog(FileUtil.class);
    
    private FileUtil()
    {
    	
    }

    /**
     * Explode a .jar file to a particular directory
     *
     * @param  jarFile The jar file to use
     * @param  outputDirectory The output directory for the jar file content
     * @throws IOException Thrown if anything fails
     */
    @SuppressWarnings("resource")
	public static void explodeJarFile( JarFile jarFile, File outputDirectory ) throws IOException
    {
        log.info("Extracting jar file [" + jarFile.getName() + "] to [" + outputDirectory + "]");
        ensureDirectory( outputDirectory );
        // Canonical paths resolve ".." and symbolic links. Ending the prefix with a separator
        // stops an output of "/out" from accepting a sibling such as "/out2/x".
        String outputPath = outputDirectory.getCanonicalPath();
        String outputPrefix = outputPath.endsWith( File.separator ) ? outputPath : outputPath + File.separator;

        for ( Enumeration<JarEntry> e = jarFile.entries(); e.hasMoreElements(); )
        {
            JarEntry entry = e.nextElement();
            File entryFile = new File( outputDirectory, entry.getName() );
            String entryPath = entryFile.getCanonicalPath();
            // Rejects entries that resolve outside the output directory. An entry "../evil" under
            // "/out" becomes "/evil", which neither equals "/out" nor starts with "/out/", so
            // extraction stops with an IOException and entries already written stay in place.
            if ( !entryPath.equals( outputPath ) && !entryPath.startsWith( outputPrefix ) )
            {
                throw new IOException( "Jar entry '" + entry.getName() + "' is outside of the output directory '" + outputPath + "'" );
            }
            if ( entry.isDirectory() )
            {
                ensureDirectory( entryFile );
            }else {
                // The entry stream is closed once its content has been written.
                try ( InputStream entryStream = jarFile.getInputStream( entry ) )
                {
                    streamToFile( entryFile, entryStream );
                }
            }
        }
    }

    /**
     * Copies the stream into outputFile, creating missing parent directories and replacing any
     * existing content; a null file does nothing. The stream is read to its end but is not closed
     * here, so the caller keeps ownership of it.
     */
    public static void streamToFile( File outputFile, InputStream stream ) throws IOException
    {
        if ( outputFile == null )
        {
            return;
        }

        ensureDirectory( outputFile.getParentFile() );
        try ( BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( outputFile ) ) )
        {
            byte[] buffer = new byte[ 4096 ];
            int read;
            // read returns -1 at end of stream, and a 0 also ends the loop.
            while ( ( read = stream.read( buffer ) ) > 0 )
            {
                bos.write( buffer, 0, read );
            }
        }
    }

    /**
     * Writes the string's bytes in the platform default charset, replacing any existing content.
     * Returns true on success and false after logging any IOException.
     */
    public static boolean writeToFile(String filename, String data)
    {
        FileOutputStream fop = null;
        try
        {
            File file = new File(filename);
            fop = new FileOutputStream(file);

            // if file doesn't exists, then create it
            file.createNewFile();

            // get the content in bytes
            byte[] bytes = data.getBytes();

            fop.write(bytes);
            fop.flush();
            fop.close();
            
            return true;
        }
        catch (FileNotFoundException e)
        {
            log.error("Could not find file to write to [" + filename + "]", e);
        }
        catch (IOException e)
        {
            log.error("Could not create file [" + filename + "]", e);
        }
        finally
        {
            try
            {
                if (fop != null)
                {
                    fop.close();
                }
            }
            catch (IOException e)
            {
                log.error("Couldn't close file: [" + filename + "]", e);
            }
        }

        return false;
    }
    
    /**
     * Returns only the first line of the file. Gives null for a null name or an empty file, and an
     * empty string after logging when the file cannot be opened or read.
     */
    public static String readFromFile(String filename)
    {
    	if (null == filename) return null;
    	
        try
        {
        	try (BufferedReader br = new BufferedReader(new FileReader(new File(filename))))
        	{
        		return br.readLine();
        	}
        }
        catch (FileNotFoundException e)
        {
            log.error("Could not find file to read from [" + filename + "]", e);
        }
        catch (IOException e)
        {
            log.error("Could not create file [" + filename + "]", e);
        }

        return "";
    }

    /**
     * Creates dir and any missing parents, then requires it to be a readable, writable directory;
     * an existing plain file at that path fails with IOException.
     */
    public static void ensureDirectory( File dir ) throws IOException
    {
        if ( !dir.exists() )
        {
            if ( !dir.mkdirs() )
            {
                throw new IOException( "Unable to create the directory '" + dir.getAbsolutePath() + "'" );
            }
        }
        if ( !dir.isDirectory() || !dir.canRead() || !dir.canWrite() )
        {
            throw new IOException( "Expected file '" + dir.getAbsolutePath() + "' to be a readable-writable directory, but it is not." );
        }
    }
    
    /* Compare two files.  Equality is dependent upon size and content.  Permissions
     * is not compared.
     * 
     * @param file1
     * @param file2
     * 
     * @return true if equal, else false.
     */
    public static boolean compareFiles(File file1, File file2)
    {
    	// Cheap checks come first: a missing or unreadable file, or a length mismatch, gives false
    	// without opening either file.
    	if (!file1.exists() || !file2.exists() || !file1.canRead() || !file2.canRead() ||
    			file1.length() != file2.length())
    		return false;
	
    	BufferedInputStream stream1 = null;
    	BufferedInputStream stream2 = null;

	    try
	    {
	    	stream1 = new BufferedInputStream(new FileInputStream(file1));
	    	stream2 = new BufferedInputStream(new FileInputStream(file2));

	    	// Compares byte by byte. Because the lengths match, both streams reach -1 on the same
	    	// step, and only then does the loop end with a match. Any exception during reading
	    	// gives false.
	    	for (;;)
	    	{
	    		int byte1 = stream1.read();
	    		int byte2 = stream2.read();
	
	    		if (byte1 != byte2)
	    			return false;
	
	    		if (-1 == byte1)
	    			break;
	    	}
	    }
	    catch (Throwable t)
	    {
	    	log.error(t);
	    	return false;
	    }
	    finally
	    {
	    	com.rallavex.rpp.commons.nodeps.util.FileUtil.close(stream1, stream2);
	    }
	
	    return true;
    }

    /* Recursively delete a file or directory.
     * 
     * @param file
     * 
     * @return true if delete was successful, else false.
     */
    public static boolean recursiveDelete(File file)
    {
        // Deletes children depth first and stops at the first one that cannot be deleted, leaving
        // the rest in place and returning false.
        if (file.isDirectory())
        {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be read. The directory itself is
            // still deleted below, and that fails if it still has entries.
            if (null == children)
            {
    			log.warn("NPE.RET:  children is null; could not delete directory entries");
            }
            else
            {
                for (File child : children)
                {
                    if (!recursiveDelete(child))
                    {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }
    
    /*
     * Quietly delete a file
     */
    public static void quiescentFileDelete(File file)
    {
    	// Null is ignored and the delete result is not checked; only a SecurityException is caught
    	// and logged at trace level.
    	if (null != file)
    	{
    		try
    		{
    			file.delete();
    		} catch (SecurityException ex)
    		{
    			if (log.isTraceEnabled())
    			{
    				log.trace("SecurityException - unable to delete file: "+file.getName());
    			}
    		}
    	}
    }
    
    @Deprecated
    public static void close(Closeable cls)
    {
    	com.rallavex.rpp.commons.nodeps.util.FileUtil.close(cls);
    }
    
    /**
     * Starts a chmod process that gives all users write permission and returns as soon as the
     * process is started, without waiting for its exit status.
     */
    public static void makeWorldWritable(File file) throws IOException
    {
    	// Pass the path as a single argument so whitespace in it is not split
    	Runtime.getRuntime().exec(new String[] { "/bin/chmod", "a+w", file.getCanonicalPath() });
    }

    /**
     * Joins path parts left to right with exactly one '/' at each joint. For example, ("a/", "/b",
     * "c") gives "a/" + "b" = "a/b", then "a/b/c". Null or no arguments give "", and a single
     * argument is returned unchanged.
     */
    public static String concatenateDirs(String... dirs)
    {
    	if (null == dirs || 0 == dirs.length)
    		return "";
    	
    	if (1 == dirs.length) return dirs[0];
    	
    	String result = internalConcatenateDirs(dirs[0],dirs[1]);
    	for (int i = 2; i < dirs.length; ++i)
    	{
    		result = internalConcatenateDirs(result,dirs[i]);
    	}
    	
    	return result;
    }

    /**
     * Both arguments must be non-null. An empty child leaves a parent without a trailing '/'
     * unchanged, so ("a", "") gives "a".
     */
    private static String internalConcatenateDirs(String parentDir, String childDir)
    {
    	if (parentDir.endsWith("/"))
    	{
    		if (childDir.startsWith("/"))
    		{
    			return parentDir+childDir.substring(1);
    		}
    		else
    		{
    			return parentDir+childDir;
    		}
    	}
    	else
    	{
    		if (childDir.startsWith("/") || 0 == childDir.length())
    		{
    			return parentDir+childDir;
    		}
    		else
    		{
    			return parentDir+"/"+childDir;
    		}
    	}
    }
    
    /**
     * Copies the source into dst through file channels starting at position 0, replacing dst's
     * content; failures are logged, not thrown.
     */
    public static void copy(File src, File dst) 
    {
    	try
    	{
	        try (FileInputStream fileInputStream = new FileInputStream(src))
	        {
	            try (FileOutputStream fileOutputStream = new FileOutputStream(dst))
	            {
	                try (FileChannel srcChannel = fileInputStream.getChannel())
	                {
	                    try (FileChannel dstChannel = fileOutputStream.getChannel())
	                    {
	                        dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
	                    }
	                }
	            }
	        }
    	}
    	catch (IOException e)
    	{
    	    log.error("Exception copying "+ src + " to " + dst, e);
    	}
    }

}
