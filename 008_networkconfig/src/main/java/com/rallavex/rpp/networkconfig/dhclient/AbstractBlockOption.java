/*
 * Renders statements whose value is a nested list of other statements as a brace-delimited block.
 * encodeBlock writes an opening brace and newline, then has each child encode itself one indent
 * level deeper, skipping children that return null. It closes with a brace at the parent's own
 * indent. The encode override writes the name, a space and the block with no trailing semicolon;
 * subclasses route the two-argument encode to encodeBlock.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.util.Collection;

/**
* Base class for options that contain blocks of other options
*
*/
public abstract class AbstractBlockOption<V> extends DhClientOption<V> {
   public static final String OPEN_BLOCK = "{\n";
   public static final String CLOSE_BLOCK = "}";

   public AbstractBlockOption(V value) {
      super(value);
   }

   protected String encodeBlock(Collection<DhClientOption<?>> value) {
      return encodeBlock(value, 0);
   }

   /**
    * Example at indentLevel 1: each child is encoded at level 2, six spaces deep, and the closing
    * brace gets three spaces. The opening brace carries no indent because it follows the name on
    * the caller's line.
    */
   protected String encodeBlock(Collection<DhClientOption<?>> value, int indentLevel) {
      StringBuilder encoder = new StringBuilder(OPEN_BLOCK);
      
      for(DhClientOption<?> encodable: value) {
         String encoded = encodable.encode(indentLevel + 1);
         if(encoded != null) {
            encoder.append(encoded).append("\n");
         }
      }

      encoder.append(getIndent(indentLevel)).append(CLOSE_BLOCK);
      return encoder.toString();      
   }

   @Override
   public String encode(int indentLevel) {
      String encodedValue = encode(getValue(), indentLevel);
      
      // Returning null lets an enclosing block or the config writer drop the whole statement.
      if(encodedValue == null) {
         return null;
      }
      
      StringBuilder builder = new StringBuilder(getIndent(indentLevel));
      builder.append(getName())
      .append(SPACE)
      .append(encodedValue);
      
      return builder.toString();
   }
}
