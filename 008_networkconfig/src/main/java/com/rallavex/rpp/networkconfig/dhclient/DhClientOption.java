/*
 * Base for every dhclient statement: it turns a value into text of the form indent, name, space,
 * value, semicolon. Subclasses choose the keyword through getOptionName, or override getName. They
 * shape the value text by overriding encode(V) or encode(V, int). A null value, or a value encoder
 * returning null, makes encode(int) return null, which callers treat as nothing to write. toString
 * gives the same text as encode().
 */
package com.rallavex.rpp.networkconfig.dhclient;

import com.google.common.base.Joiner;
import com.rallavex.rpp.networkconfig.AbstractConfigurationOption;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DhClientOption<V> extends AbstractConfigurationOption<V> {
   private static final Logger LOG = LoggerFactory.getLogger(DhClientOption.class);

   public enum OptionName {
      APPEND,
      BACKOFF_CUTOFF,
      DEFAULT,
      INITIAL_INTERVAL,
      INTERFACE,
      PREPEND,
      REBOOT,
      REQUEST,
      REQUIRE,
      RETRY,
      SELECT_TIMEOUT,
      SUPERSEDE,
      SEND,
      TIMEOUT;
      
      /**
       * The keyword is derived once per constant, so BACKOFF_CUTOFF becomes "backoff-cutoff".
       */
      private final String encodedName = name().toLowerCase().replaceAll("_", "-");
      
      public String encode() {
         return encodedName;
      }
      
      /**
       * Inverse of encode: a case-sensitive linear search over the constants that throws rather
       * than returning null for unknown text.
       */
      public static OptionName decode(String encodedName) {
         for(OptionName name: values()) {
            if(name.encodedName.equals(encodedName)) {
               return name;
            }
         }
         
         throw new IllegalArgumentException("No matching value for encoded name: " + encodedName);
      }
   }
   
   public static final String SEMI = ";";
   public static final String SPACE = " ";
   public static final String INDENT = "   ";
   public static final String DOUBLE_QUOTE = "\"";

   public DhClientOption(V value) {
      super(value);
   }

   /**
    * Each level adds three spaces; zero or a negative level gives an empty string.
    */
   protected String getIndent(int indentLevel) {
      StringBuilder indentation = new StringBuilder();
      for(int i = 0; i < indentLevel; i++) {
         indentation.append(INDENT);
      }
      return indentation.toString();
   }

   protected String encode(V value) {
      return encode(value, 0);
   }

   /**
    * The default value text is toString with every square bracket removed, so a list printing as
    * [a, b] becomes "a, b".
    */
   protected String encode(V value, int indentLevel) {
      if(value == null) {
         return null;
      }

      return getIndent(indentLevel).concat(value.toString().replaceAll("[\\[\\]]", ""));
   }

   public String encode() {
      return encode(0);
   }

   @Override
   public String toString() {
      return encode(0);
   }

   /**
    * The value is encoded at level 0 and the indent is applied once in front of the name, so
    * nested statements are not indented twice.
    */
   public String encode(int indentLevel) {
      String encodedValue = encode(getValue());
      
      if(encodedValue == null) {
         return null;
      }
      
      StringBuilder builder = new StringBuilder(getIndent(indentLevel));
      builder.append(getName())
      .append(SPACE)
      .append(encodedValue)
      .append(SEMI);
      
      return builder.toString();
   }

   /**
    * Wraps the text in double quotes without escaping anything inside it.
    */
   protected String quote(String value) {
      return DOUBLE_QUOTE.concat(value).concat(DOUBLE_QUOTE);
   }

   /**
    * Joins all strings inside one pair of quotes, so a and b give "a, b", unlike quoteEach, which
    * quotes each string separately.
    */
   protected String quoteAll(Collection<String> value) {
      return DOUBLE_QUOTE.concat(Joiner.on(", ").join(value)).concat(DOUBLE_QUOTE);
   }

   protected Collection<String> quoteEach(Collection<String> value) {
      Collection<String> strs = new ArrayList<String>();
      for(String str: value) {
         strs.add(quote(str));
      }

      return strs;
   }

   public abstract OptionName getOptionName();
   
   /* (non-Javadoc)
    * @see com.rallavex.rpp.networkconfig.AbstractConfigurationOption#getName()
    */
   @Override
   public String getName() {
      // The keyword comes from the enum constant, so a subclass whose getOptionName returns null
      // must override this, as DhcpOption does.
      return getOptionName().encode();
   }
}
