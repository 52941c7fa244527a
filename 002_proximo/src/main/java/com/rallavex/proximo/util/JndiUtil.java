package com.rallavex.proximo.util;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

public class JndiUtil {

   static LogTracer log = LogTracer.getLog(JndiUtil.class);

   // Constructor

   private JndiUtil() {
      // Prevent outside instantiation.
   }

   // Public Methods

   /**
    * Returns new search controls which use the subtree scope. Automatically
    * specifies a 30 second time-limit.
    * 
    * @return Newly instantiated and fully-configured search controls.
    * 
    * @see SearchControls#setSearchScope(int)
    * @see SearchControls#setTimeLimit(int)
    * @see SearchControls#setReturningAttributes
    * @see SearchControls#SUBTREE_SCOPE
    */
   public static SearchControls getSubtreeSearchControls(String... relevantAttributes) {
      SearchControls controls = new SearchControls();
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      // The time limit is in milliseconds.
      controls.setTimeLimit(30000); // 30 seconds
      // Calling with no names passes an empty array, which requests no attributes. An explicit
      // null requests all attributes.
      controls.setReturningAttributes(relevantAttributes);
      return controls;
   }

   /**
    * Safely closes connection to LDAP directory.
    * 
    * @param ctx
    *           The existing context to close. May be {@code null}.
    */
   public static void closeContext(Context ctx) {
      // Attempt to safely close the context.
      if (null != ctx) {
         try {
            ctx.close();
         } catch (NamingException e) {
            // A failure to close is logged and not rethrown, so callers can use this in a finally
            // block.
            log.error("Failed to close Context", e);
         }
      }
   }

   public static String getAttribute(
      Attributes attributes,
      String attributeName,
      String defaultValue
   ) throws NamingException {
      // Only the first value of a multi-valued attribute is returned. A null attributes argument
      // throws NullPointerException.
      Attribute attribute = attributes.get(attributeName);
      if (null == attribute) {
         return defaultValue;
      }
      Object value = attribute.get();
      if (null == value) {
         return defaultValue;
      }
      return value.toString();
   }
}
