/*
 * Static console logging with a fixed prefix per level: info and warn go to standard output,
 * error(String) goes to standard error, and debug prints only when its flag is set.
 */
package com.rallavex.proximo.usb.utils;

public class Logger
{
   private Logger() {}

   /**
    * Private and assigned nowhere in this class, so it stays false.
    */
   private static boolean debugging = false;

   private static final String LOG_PREFIX = "[INFO] ";
   private static final String WARN_PREFIX = "[WARN] ";
   private static final String ERROR_PREFIX = "[ERROR] ";
   private static final String DEBUG_PREFIX = "[DEBUG] ";

   public static void log(String logStr)
   {
      System.out.println(LOG_PREFIX + logStr);
   }

   public static void log(Object logObj)
   {
      log(logObj.toString());
   }

   public static void warn(String logStr)
   {
      System.out.println(WARN_PREFIX + logStr);
   }

   public static void error(String logStr)
   {      
       System.err.println(ERROR_PREFIX + logStr);
   }

   public static void debug(String logStr)
   {
      if(debugging)
      {
         System.out.println(DEBUG_PREFIX + logStr);
      }
   }

   /**
    * The message goes through log(), so it gets the INFO prefix; a null message prints as an empty
    * line, and the stack trace follows.
    */
   public static void error(Object logStr, Throwable e)
   {
      log((logStr != null) ? logStr.toString() : "" );
      System.out.println(e.getMessage());
      e.printStackTrace();
   }

   /**
    * The form 005's classes call; same output as error(Object, Throwable).
    */
   public static void log(Object logStr, Throwable e)
   {
      error(logStr, e);
   }


}
