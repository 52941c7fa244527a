/*
 * Writes named fields into a StringBuilder as " name=length:value" and reads them back one at a
 * time with a shared cursor. Readers must ask for fields in the order they were written, because
 * decode looks only at the cursor's current position.
 */
package com.rallavex.proximo.shared.metadata.utils;

public class StringEncodingSupport {
  final private static char SEP = ':';
  
  /**
   * Text being parsed and the index of its next unread character; successive decode calls advance
   * pos.
   */
  public static class StringPos {
    
    public final String s;
    public int pos = 0;
    
    public StringPos(String s) {      
      this.s = s;
    }
  }

  /**
   * A null value writes nothing, so an absent field reads back as null. For name "domain" and
   * value "a:b" this appends " domain=3:a:b"; the length lets the value hold ':' or spaces.
   */
  public static void encode(StringBuilder sb, String name, String val) {
    if (null != val) {
      sb.append(' ').append(name).append('=').append(val.length()).append(SEP).append(val);
    }
  }

  public static void encode(StringBuilder sb, String name, Number val) {
    if (null != val) {
      encode(sb, name, val.toString());
    }
  }

  public static void encode(StringBuilder sb, String name, Boolean val) {
    if (null != val) {
      encode(sb, name, val.toString());
    }
  }
  
  public static void encode(StringBuilder sb, String name, int val) {
    encode(sb, name, Integer.toString(val));

  }

  public static void encode(StringBuilder sb, String name, long val) {
    encode(sb, name, Long.toString(val));

  }

  public static void encode(StringBuilder sb, String name, double val) {
    encode(sb, name, Double.toString(val));
  }

  public static void encode(StringBuilder sb, String name, boolean val) {
    encode(sb, name, Boolean.toString(val));
  }

  public static void encode(StringBuilder sb, String name, Enum<?> val) {
    if (null != val) {
      final String v = val.toString();
      sb.append(' ').append(name).append('=').append(v.length()).append(SEP).append(v);
    }
  }

  /**
   * When the text at the cursor does not start with " prefix=", returns null and leaves the cursor
   * unmoved, so the next field is tried at the same place. Otherwise it parses the length up to
   * the next ':' and moves past the value. With " username=3:bob" at position 0, it returns "bob"
   * and sets pos to 15.
   */
  public static String decode(String prefix, StringPos pos) {
    String fullPrefix = ' ' + prefix + '=';
    if (pos.s.startsWith(fullPrefix, pos.pos)) {
      pos.pos += fullPrefix.length();
      int i = pos.s.indexOf(SEP, pos.pos);
      final int len = Integer.valueOf(pos.s.substring(pos.pos, i));
      final int start = i + 1;
      pos.pos = start + len;
      return pos.s.substring(start, start + len);
    } else {
      return null;
    }
  }

}
