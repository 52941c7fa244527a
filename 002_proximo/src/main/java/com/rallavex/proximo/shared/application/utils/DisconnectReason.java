/*
 * Disconnect causes, with a helper that turns an error text into a reason-and-message pair.
 */
package com.rallavex.proximo.shared.application.utils;

public enum DisconnectReason
{
  BUSY,
  TEMP_UNAVAIL,
  NOT_FOUND,
  CONF_END,
  SHUTDOWN,
  EULA,
  INTERNAL_ERROR,
  REMOVED_BY_SERVICE_API,
  UNSUPPORTED_CONTENT;
  
  public class DisconnectPair{
      public DisconnectReason reason;
      public String message;
    }
  
    /*
     * Picks the disconnect reason matching the given message;
     * INTERNAL_ERROR unless no valid media server was found.
     */
    public static DisconnectPair getApropriateCode(String context){
      // DisconnectPair is an inner class, so it needs an enclosing constant. The result defaults
      // to INTERNAL_ERROR with the full text, and a null context returns that default. For
      // example, "Failed: No valid media server" matches case-insensitively and yields
      // TEMP_UNAVAIL with the message "No valid media server".
      DisconnectPair pair = INTERNAL_ERROR.new DisconnectPair();
      pair.reason = INTERNAL_ERROR;
      pair.message = context;
      if(context == null)
          return pair;
      
      final String infoMessage = context.toLowerCase();
      final int tempUnavailable = infoMessage.indexOf("no valid media server");
      
      if(tempUnavailable >= 0){
        pair.reason = DisconnectReason.TEMP_UNAVAIL;
        pair.message = context.substring(tempUnavailable);
      }
      return pair;
    }
}
