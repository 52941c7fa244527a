package com.rallavex.proximo.shared.licensing;

/**
 *    This class contains all constants relating to FlexNET DMA Capabilities.  
 */
public interface FlexeraConstants
{
   /**
    * The DMA capability version name to use when requesting a license for DMA, value is "DMA".
    */
   public final static String DMA_CAPABILITY_VERSION_NAME        = "DMA";

   /**
    * The DMA capability major version number to use when requesting a license for DMA, value is "2014".
    */
   public final static String DMA_CAPABILITY_VERSION_MAJOR       = "2014";

   /**
    * The DMA capability minor version number to use when requesting a license for DMA, value is "1101".
    */
   public final static String DMA_CAPABILITY_VERSION_MINOR       = "1101";

   /**
    * The DMA capability version number to use when requesting a license for DMA, value is "2014.1101".
    */
   public final static String DMA_CAPABILITY_VERSION_VERSION     = "2014.1101";

   /**
    * The service provider "API" capability name to use when requesting a license for DMA, value is "DMA_API".
    */
   public final static String DMA_CAPABILITY_SERVICE_PROVIDER_API_NAME = "DMA_API";

   /**
    * The high availability capability name to use when requesting a license for DMA, value is "DMA_HA".
    */
   public final static String DMA_CAPABILITY_HA_NAME             = "DMA_HA";

   /**
    * The maximum VMR calls capability name to use when requesting a license for DMA, value is "DMA_MAX_VMR_CALLS".
    */
   public final static String DMA_CAPABILITY_MAX_VMR_CALLS_NAME  = "DMA_MAX_VMR_CALLS";

   /**
    * The maximum P2P calls capability name to use when requesting a license for DMA, value is "DMA_MAX_P2P_CALLS".
    */
   public final static String DMA_CAPABILITY_MAX_P2P_CALLS_NAME  = "DMA_MAX_P2P_CALLS";
   
   /**
    * The burst mode capability name to use when requesting a burst license, value is "CLARITI_LOCAL_BURST".
    */
   public final static String DMA_LICENSING_BURST = "CLARITI_LOCAL_BURST";
   
   /**
    * The maximum VMRs capability name to use when requesting a license for DMA, value is "DMA_MAX_VMRS".
    */
   public final static String DMA_CAPABILITY_MAX_CONCURRENT_VMRS = "DMA_MAX_VMRS";
   
   /**
    * The Media Encryption capability name to use when requesting a license for DMA, value is "MEDIA_ENCRYPTION".
    */
   public final static String DMA_CAPABILITY_MEDIA_ENCRYPTION = "MEDIA_ENCRYPTION";
   
   /**
    * The CLARITI feature capability name to use when requesting a license for DMA, value is "CLARITI".
    */
   public final static String DMA_CAPABILITY_CLARITI_FEATURE = "CLARITI";
}
