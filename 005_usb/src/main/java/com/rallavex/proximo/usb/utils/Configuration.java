/*
 * Properties subclass for application settings. During construction it first asks the subclass to
 * put in defaults, then overlays values from a properties file under the working-directory root.
 * saveConfiguration writes the current state back to that same path. Subclasses supply the file
 * name and the defaults, and can keep their instance in the shared static field.
 */
package com.rallavex.proximo.usb.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

public abstract class Configuration extends Properties {

	private static final long serialVersionUID = 2978460355768875511L;

	/**
	 * Shared by subclasses; it is never assigned in this class.
	 */
	protected static Configuration _instance;
	
	/**
	 * Full path of the backing file; it stays null if building the path throws.
	 */
	private String cfgDefaultsFileName = null;
	
	// get the default properties file for this configuration
	protected abstract String getDefaultPropertiesFile();
	
	// *** CAREFUL: This method is called from the constructor, before the subclass is completely
	//              instantiated. That means that subclass fields haven't been initialized yet!!!!
	protected abstract void initDefaults();
	
	protected Configuration() {
		// Runs before load, so a key present in the file overrides the default set here.
		initDefaults();
		FileInputStream fileInputStream = null;
		try { 
			cfgDefaultsFileName = FileUtil.getRootPath() + getDefaultPropertiesFile(); 
			fileInputStream = new FileInputStream(cfgDefaultsFileName);
			load(fileInputStream);        
			Logger.log("loaded configuration["+toString()+"]");
	 	} catch (Exception e) {          
	 		Logger.log("No initial or previous configuration found");                       
	 	} finally {
	 		try {
				if(null != fileInputStream) fileInputStream.close();
			} catch (IOException iox) {
				Logger.log("Could not close fileInputStream",iox);
			} 
	 	}
	}
	
	public boolean saveConfiguration() {
	    
		 boolean written = false;
	     try {

	    	 ByteArrayOutputStream sw = new ByteArrayOutputStream();
	    	 // store writes ISO-8859-1 with "#" comment lines, which is why the bytes are decoded
	    	 // with that charset below.
	    	 store(sw,"");
	    	 
	    	 // Turns the "\:" that store escapes back into a plain colon, so "a\:b" is written as
	    	 // "a:b".
	    	 written = FileUtil.writeFileContent(cfgDefaultsFileName, sw.toString("ISO-8859-1").replaceAll("\\\\:", ":"));
	    	 
	    	 if(written) {
	    		 Logger.log("Configuration written["+toString()+"]");
	    	 }
	     }
	     catch(Exception e) {
	    	Logger.log("Could not save configuration", e);
	     }
	     
	     // False when the write failed or when any step threw.
	     return written;        
	}
	
	@Override
	public synchronized Object setProperty(String key, String value) {
		
		// Properties is a Hashtable, which rejects null values, so null is stored as "".
		String propVal = null != value ? value : "";
	
		return super.setProperty(key,propVal);
	}
	
}
