/*
 * Reads the OSGi version of the bundle that loaded a class and converts it to a ProximoVersion. It
 * returns null for a null class, a class outside any bundle, or a bundle without a version.
 */
package com.rallavex.proximo.osgi;

import com.rallavex.proximo.ProximoVersion;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

public class BundleUtils {

	public static ProximoVersion getBundleVersion(final Class<?> clazz)
	{
		if (clazz != null) {
			
			final Bundle bundle = FrameworkUtil.getBundle(clazz);
			
			if (bundle != null) {
				
				final Version ver = bundle.getVersion();
				
				if (ver != null)
					return new ProximoVersion(ver.getMajor(),
										      ver.getMinor(),
										      ver.getMicro(),
										      ver.getQualifier());	
			}
		}
		
		return null;
	}
}
