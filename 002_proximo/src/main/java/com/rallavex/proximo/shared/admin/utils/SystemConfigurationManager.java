package com.rallavex.proximo.shared.admin.utils;

import com.rallavex.proximo.ProximoVersion;

import java.util.List;

/**
 * Access to system configuration information like time source, time
 * zone, version, etc.
 */
public interface SystemConfigurationManager
{
	/**
	 * The interface only queries values; none of its methods changes system configuration.
	 */
	public boolean isExternalTimeSource();

	public List<String> getNtpServers();

	public String displayConfiguration();

	public ProximoVersion getSystemVersion();

	public boolean isHaActive();

	public String getLocalTimeZone();

}
