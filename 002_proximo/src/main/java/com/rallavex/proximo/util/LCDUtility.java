package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.runtime.SystemCommand;
import com.rallavex.rpp.commons.util.runtime.SystemCommandStatus;

import java.io.File;

/**
 * The class LCDUtility provides a select set of methods to interact with the
 * LCD screen.
 */
public class LCDUtility {

   private static final LogTracer log = LogTracer.getLog(LCDUtility.class);

   private static final String LCD_MESSAGE_SCRIPT = "/opt/rallavex/rpp/bin/lcd-message";
   private static final String SUDO = "/usr/bin/sudo ";
   private static final String DEFAULT_HOST_PREFIX = "proximo-node";
   private static final String DEFAULT_INSTALL = "DMA Installed";
   private static final String SYSTEM_READY = "DMA Ready";
   private static final String SYSTEM_CLUSTERED = "DMA Clustered";

   /**
    * Display message on the lcd screen.
    * 
    * @param message
    *           The message to be displayed
    */
   public static void displayMessage(String message) {

      // Verify the script is available
      if (new File(LCD_MESSAGE_SCRIPT).exists()) {
         log.info("Setting LCD message to [" + message + "]");
         // The message is appended to the command line after a single space, without quoting.
         SystemCommand command = new SystemCommand(
            SUDO + LCD_MESSAGE_SCRIPT + " " + message
         );
         try {
            // An error is logged only when execute returns true and the status is not
            // ENDED_SUCCESS. A false return is not logged.
            if ((command.execute(true, 5))
               && (command.getStatus() != SystemCommandStatus.ENDED_SUCCESS)) {
               log.error("Failed to set LCD message [" + message + "]");
            }
         } finally {
            // The command is destroyed even when execute throws.
            command.destroy();
         }
      }
   }

   /**
    * Set the LCD message to indicate that DMA is installed and ready.
    */
   public static void setReady() {
      // Matching the prefix followed by ".*" is a prefix test on the host name.
      if (InetUtil.hostName().matches(DEFAULT_HOST_PREFIX + ".*")) {
         // Default configuration and so system has been installed but not
         // yet clustered or upgraded
         displayMessage(DEFAULT_INSTALL);
      } else {
         // System has been configured
         displayMessage(SYSTEM_READY);
      }
   }

   /**
    * Set the LCD message to indicate that DMA is clustered
    */
   public static void setClustered() {
      displayMessage(SYSTEM_CLUSTERED);
   }
}
