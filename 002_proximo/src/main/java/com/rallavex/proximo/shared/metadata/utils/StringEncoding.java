/*
 * Turns an object into a pair of a type name and a text value, and turns such a pair back into an
 * object. encode picks the type name and text by testing the object's kind in a fixed order.
 * decode first looks the type name up in a static table of decoders. Failing that, it loads the
 * class and tries enum constants, dates or a static fromString(String) method, and otherwise
 * returns the raw text. Lists, sets and maps are written by encodeCollection and encodeMap and
 * parsed back by decodeCollection and decodeMap, using the reader helpers decodeNested, readTo,
 * openClassCatalog and match. Each element goes through the same encode and decode, so collections
 * may nest.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.shared.application.utils.Call;
import com.rallavex.proximo.shared.application.utils.CallId;
import com.rallavex.proximo.shared.application.utils.Conference;
import com.rallavex.proximo.shared.application.utils.ConferenceId;
import com.rallavex.proximo.shared.application.utils.MRMEndpointStream;
import com.rallavex.proximo.shared.media.utils.ConferencePlcmInternalParams;
import com.rallavex.proximo.shared.media.utils.McuPlcmInternalParams;
import com.rallavex.proximo.util.DateUtil;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.rpp.group.dto.base.DtoCommonBase;

import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Encodes an object as a type name and a string value, and decodes it back. Collections and maps are
 * encoded element by element together with a catalog of the element types.
 */
public final class StringEncoding implements Serializable {

  private static final long serialVersionUID = 7071987390674341539L;
  private static final LogTracer log = LogTracer.getLog(StringEncoding.class);

  /**
   * Turns the text value of one registered type name back into an object; the class loader is
   * passed on so that collection and map decoders can decode their elements with it.
   */
  private static interface Decoder {

    Serializable decode(String value, ClassLoader classLoader) throws Throwable;
  }

  /**
   * Key for decoding: either a key of the decoders table or a class name to load; null for an
   * encoded null.
   */
  private final String type;
  private final String value;

  public StringEncoding(String type, String value) {
    this.type = type;
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  /**
   * Gives only the value, so the type name is lost; decoding needs getType as well.
   */
  @Override
  public String toString() {
    return value;
  }

  /* Decoders */
  private static final Map<String, Decoder> decoders = new HashMap<String, Decoder>();
  static {
    // Decoders keyed by type name, consulted before any class is loaded; each key must agree with
    // the type name encode writes for that kind of object.
    decoders.put(Boolean.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Boolean.valueOf(value);
      }
    });
    decoders.put(Byte.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Byte.valueOf(value);
      }
    });
    decoders.put(Character.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        // An empty value decodes to null; otherwise only the first character is kept.
        return (value.length() > 0) ? Character.valueOf(value.charAt(0)) : null;
      }
    });
    decoders.put(Double.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Double.valueOf(value);
      }
    });
    decoders.put(Float.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Float.valueOf(value);
      }
    });
    decoders.put(Integer.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Integer.valueOf(value);
      }
    });
    decoders.put(Long.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Long.valueOf(value);
      }
    });
    decoders.put(Short.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return Short.valueOf(value);
      }
    });
    decoders.put(Date.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) throws Throwable {
        // Parsed with DateUtil.parse, the counterpart of the DateUtil.format call in encode.
        return DateUtil.parse(value);
      }
    });
    decoders.put(List.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) throws Exception {
        // Lists and sets decode into a new ArrayList or HashSet; a HashSet keeps no order and
        // merges equal elements.
        List<Object> destination = new ArrayList<Object>();
        decodeCollection(value, destination, classLoader);
        return (Serializable) destination;
      }
    });
    decoders.put(Set.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) throws Exception {
        Set<Object> destination = new HashSet<Object>();
        decodeCollection(value, destination, classLoader);
        return (Serializable) destination;
      }
    });
    decoders.put(UUID.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return UUID.fromString(value);
      }
    });
    decoders.put(Map.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) throws Throwable {
        HashMap<Object, Object> destination = new HashMap<Object, Object>();
        decodeMap(value, destination, classLoader);
        return destination;
      }
    });
    // A Call is written as a CallReference string, so it decodes to a CallReference, not a Call;
    // Conference below likewise decodes to a ConferenceReference.
    decoders.put(Call.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return CallReference.fromString(value);
      }
    });
    decoders.put(CallReference.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return CallReference.fromString(value);
      }
    });
    decoders.put(ConferenceId.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferenceId.fromString(value);
      }
    });
    decoders.put(ApplicationId.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ApplicationId.fromString(value);
      }
    });
    decoders.put(CallId.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return CallId.fromString(value);
      }
    });
    decoders.put(Conference.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferenceReference.fromString(value);
      }
    });
    decoders.put(ConferenceReference.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferenceReference.fromString(value);
      }
    });
    decoders.put(ConferenceRoomTemplateReference.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferenceRoomTemplateReference.fromString(value);
      }
    });
    // This literal type name decodes through the same ConferenceRoomTemplateReference parser as
    // the reference type itself.
    decoders.put("com.rallavex.shared.kdto.conference.ConferenceRoomTemplate", new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferenceRoomTemplateReference.fromString(value);
      }
    });
    decoders.put(UserInfoReference.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return UserInfoReference.fromString(value);
      }
    });
    // This literal type name decodes through the same UserInfoReference parser as the reference
    // type itself.
    decoders.put("com.rallavex.proximo.shared.xcon.dto.UserInfo", new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return UserInfoReference.fromString(value);
      }
    });
    decoders.put(MRMEndpointStream.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return MRMEndpointStream.fromString(value);
      }
    });
    decoders.put(McuPlcmInternalParams.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return McuPlcmInternalParams.fromString(value);
      }
    });
    decoders.put(ConferencePlcmInternalParams.class.getName(), new Decoder() {
      public Serializable decode(String value, ClassLoader classLoader) {
        return ConferencePlcmInternalParams.fromString(value);
      }
    });
  }

  /**
   * Branches are tested in order and the first match wins, so an object that is both a Call and a
   * List is written as a Call. A null object gives an encoding whose type and value are both null;
   * any exception is logged and null is returned instead of an encoding.
   */
  public static StringEncoding encode(final Object original) {
    StringEncoding encoding = null;
    try {
      if (original == null) {
        encoding = new StringEncoding(null, null);
      } else if (original instanceof Call) {
        // Written with the interface name as type, which is the key the decoders table uses for
        // the reference parser.
        encoding =
            new StringEncoding(Call.class.getName(), new CallReference((Call) original)
                  .toString());
      } else if (original instanceof Conference) {
        encoding =
            new StringEncoding(Conference.class.getName(), new ConferenceReference(
                  (Conference) original).toString());
      } else if (original instanceof McuPlcmInternalParams) {
        // Written as the toString of a new instance built from the original by the copy
        // constructor.
        encoding =
            new StringEncoding(McuPlcmInternalParams.class.getName(), new McuPlcmInternalParams(
                  (McuPlcmInternalParams) original).toString());
      } else if (original instanceof ConferencePlcmInternalParams) {
        encoding =
            new StringEncoding(ConferencePlcmInternalParams.class.getName(),
                  new ConferencePlcmInternalParams((ConferencePlcmInternalParams) original)
                        .toString());
      } else if (original instanceof Date) {
        // The concrete class name is kept, so a Date subclass misses the decoders table and is
        // handled by the assignable-from-Date check in decode.
        encoding = new StringEncoding(original.getClass().getName(), DateUtil.format((Date) original));
      } else if (original instanceof List) {
        // The interface name is written, not the concrete class, so any List decodes to an
        // ArrayList and any Set to a HashSet.
        encoding = new StringEncoding(List.class.getName(), encodeCollection((List<?>) original));
      } else if (original instanceof Set) {
        encoding = new StringEncoding(Set.class.getName(), encodeCollection((Set<?>) original));
      } else if (original instanceof Map) {
        encoding = new StringEncoding(Map.class.getName(), encodeMap((Map<?, ?>) original));
      } else if (original instanceof Enum<?>) {
        // getDeclaringClass names the enum type even for constants with their own bodies; the
        // value is toString, which decode tries to match first.
        encoding =
            new StringEncoding((((Enum<?>) original).getDeclaringClass()).getName(),
                  original.toString());
      } else if (original instanceof DtoCommonBase) {
        DtoCommonBase dtoObject = (DtoCommonBase) original;
        // The concrete class name is kept with the JSON. decode then tries that class's static
        // fromString on the JSON and returns the JSON text when that fails.
        encoding = new StringEncoding(original.getClass().getName(), dtoObject.toJson(true, true));
      } else {
        // Anything else, String included, is written as its class name and toString.
        encoding = new StringEncoding(original.getClass().getName(), original.toString());
      }
    } catch (Throwable e) {
      log.error(String.format("Unable to string encode object of class: %s",
          (null == original) ? null : original.getClass().getName()), e);
    }
    return encoding;
  }

  /**
   * The loader is used only for type names missing from the decoders table.
   */
  public Serializable decode(ClassLoader classLoader) {
    return decode(getType(), getValue(), classLoader);
  }

  public Serializable decode() {
    // Uses the current thread's context class loader.
    return decode(getType(), getValue(), Thread.currentThread().getContextClassLoader());
  }

  /**
   * Returns null for a null or "null" type and when a registered decoder throws; an unregistered
   * type that cannot be rebuilt comes back as its raw text.
   */
  private static Serializable decode(String type, String value, ClassLoader classLoader) {

    if ((null == type) || ("null".equals(type))) {
      return null;
    }

    Decoder decoder = decoders.get(type);
    if (decoder != null) {
      try {
        return decoder.decode(value, classLoader);
      } catch (Throwable e) {
        log.error("Unable to string decode object of type: " + type + " with value: " + value, e);
        return null;
      }
    } else {
      try {
        // Any failure from here on, such as an unknown class name, is caught below and gives the
        // raw text.
        Class<?> clazz = classLoader.loadClass(type);
        if (clazz.isEnum()) {
          // Constants are matched on toString first, because encode writes toString. Enum.valueOf
          // then tries the constant name, and if neither matches, its exception leads to the raw
          // text.
          for (Object constant : clazz.getEnumConstants()) {
            if (value.equals(constant.toString())) {
              return (Serializable) constant;
            }
          }
          return Enum.valueOf((Class) clazz, value);
        }
        if (Date.class.isAssignableFrom(clazz)) {
          return DateUtil.parse(value);
        }
        // A class that is not Serializable cannot be returned as such, so its raw text is
        // returned.
        if (!Serializable.class.isAssignableFrom(clazz)) {
          return value;
        }

        // getMethod throws when there is no public fromString(String), so classes such as String
        // end in the catch below and come back as their raw text. Invoking with a null target
        // requires the method to be static.
        Method method = clazz.getMethod("fromString", new Class[] { String.class });
        if (null == method) {
          // no fromString method, just return the value
          return value;
        }

        return (Serializable) method.invoke(null, new Object[] { value });
      } catch (Throwable e) {
        // just a string, return the value
        if (log.isTraceEnabled()) {
          // Falling back to text is the normal path for plain strings, so the exception is logged
          // only at trace level.
          log.trace("Ignored exception " + e.getMessage());
        }
        return value;
      }
    }
  }

  /*
   * Collections are encoded as
   * 
   * [(i:len:value), null, ...] (class0, class1, ...)
   * 
   * where i is an index into the class catalog at the end and len is the length of value, so that a value may
   * contain any characters. Maps encode each entry as (i:len:key->j:len:value), with null in place of a null key
   * or value. The class catalog is left out when it is empty.
   * 
   * NestedEncoding holds one parsed element: its class index and its encoded value.
   */
  private static class NestedEncoding {

    /**
     * For the element (1:3:abc), value is abc and classIndex is 1, the catalog position of its
     * class name.
     */
    String value;
    int classIndex;
  }

  /*
   * Parses one element of the form index:length:value, or null.
   */
  private static NestedEncoding decodeNested(final StringReader in)
      throws Exception {

    // Set when the element follows '->', that is, when it is a map value; such a value must then
    // be null or start with a digit.
    boolean mapValue = false;

    int firstChar = in.read();
    // The mark sits after the first character, so the reset below skips an opening '(' or '>' but
    // keeps what follows. With (0:2:ab), the first read takes '(', the second takes '0', and the
    // reset returns to '0'.
    in.mark(1);
    if ('>' == firstChar) {
      firstChar = in.read();
      mapValue = true;
    } else if ('(' == firstChar) {
      firstChar = in.read();
    }

    // null may stand for an element, a map key or a map value. A following ')' or '-' belongs to
    // the map entry and is consumed; any other character, such as the ',' or ']' after a
    // collection element, is put back for the caller.
    if ('n' == firstChar) {
      final char[] ull = new char[3];
      final int length = in.read(ull);
      if (3 == length && 'u' == ull[0] && 'l' == ull[1]
          && 'l' == ull[2]) {
        in.mark(1);
        final char after = (char) in.read();
        if ((')' != after) && ('-' != after)) {
          in.reset();
        }
        return null;
      }
      throw new Exception(
          "Badly formatted nested encoding: expected 'null' or '('");
    } else if (('(' != firstChar) && mapValue
        && !(String.valueOf((char) firstChar).matches("\\d"))) {
      throw new Exception(
          "Badly formatted nested encoding: expected 'null', '(', or '[0-9]'");
    }
    in.reset();

    final NestedEncoding returnValue = new NestedEncoding();
    final char[] terminators = new char[] { ':' };
    // Index and length are each read up to a ':' that is consumed separately, since readTo leaves
    // the terminator unread.
    returnValue.classIndex = Integer.parseInt(readTo(terminators, in));
    match(':', in);
    final int expectedLength = Integer
        .parseInt(readTo(terminators, in));
    match(':', in);
    // Exactly expectedLength characters are read, so the value may contain ':', ',', ')' or any
    // other character; a short read means the text ended early.
    final char[] dataBuf = new char[expectedLength];
    final int length = in.read(dataBuf);
    if (length != expectedLength) {
      throw new Exception(
          "Badly formatted nested encoding: actual data string length does not match specified value of "
              + expectedLength);
    }
    // A ')' closes a collection element or a map value; a '-' is the first half of the '->' after
    // a map key, whose '>' the next decodeNested call consumes.
    final char nextChar = (char) in.read();
    if ((')' != nextChar) && ('-' != nextChar)) {
      throw new Exception(
          "Badly formatted nested encoding: expected ')' or '-', found '"
              + nextChar + "'");
    }
    returnValue.value = new String(dataBuf);

    return returnValue;
  }

  /*
   * Encodes a map as its entries followed by the class catalog of the keys and values.
   */
  private static String encodeMap(Map<?, ?> original) {
    // Distinct type names in order of first appearance; each key or value refers to its type by
    // position. With the entry "k" -> 7, String gets index 0 and Integer index 1, giving
    // [(0:1:k->1:1:7)] (java.lang.String, java.lang.Integer).
    List<String> classCatalog = new ArrayList<String>(original.size());
    StringBuilder buf = new StringBuilder("[");

    for (Map.Entry<?, ?> entry : original.entrySet()) {
      // Key and value go through encode, so nested collections and maps become length-prefixed
      // values inside the entry.
      StringEncoding[] encodings = new StringEncoding[] { encode(entry.getKey()),
          encode(entry.getValue()) };

      for (int i = 0; i < encodings.length; i++) {
        String elementClass = encodings[i].getType();
        if (null != elementClass) {
          int foundIndex = -1;
          for (int j = 0; j < classCatalog.size(); j++) {
            if (classCatalog.get(j).equals(elementClass)) {
              foundIndex = j;
              break;
            }
          }
          if (-1 == foundIndex) {
            foundIndex = classCatalog.size();
            classCatalog.add(elementClass);
          }
          StringBuilder data = new StringBuilder()
              .append(foundIndex).append(':')
              .append(encodings[i].getValue().length())
              .append(':')
              .append(encodings[i].getValue());

          // The key opens the entry with '(' and ends with '->'; the value closes it with ')'.
          buf.append((0 == i) ? "(" : "").append(data.toString()).append((1 == i) ? ")" : "->");
        } else {
          // A null key is written as (null-> and a null value as null), keeping the same brackets
          // as a non-null key or value.
          buf.append((0 == i) ? "(null->" : "null)");
        }
      }
      buf.append(", ");
    }
    // There is a trailing ", " to drop only when at least one entry was written; an empty map
    // stays "[]".
    if (1 < buf.length()) {
      buf.delete(buf.length() - 2, buf.length());
    }
    buf.append(']');

    // Left out when there were no entries or every key and value was null; openClassCatalog then
    // finds the end of the text.
    if (classCatalog.size() > 0) {
      buf.append(" (");
      for (int i = 0; i < classCatalog.size(); i++) {
        buf.append(classCatalog.get(i));
        if (i + 1 < classCatalog.size()) {
          buf.append(", ");
        }
      }
      buf.append(')');
    }

    return buf.toString();
  }

  /*
   * Fills destination with the entries parsed from an encoded map.
   */
  static void decodeMap(final String encodedMap,
      HashMap<Object, Object> destination, ClassLoader classLoader) throws Exception {

    // An empty map "[]" returns at once and leaves destination unchanged.
    final StringReader in = new StringReader(encodedMap);
    match('[', in);
    in.mark(1);
    char nextChar = (char) in.read();
    if (']' == nextChar) {
      return;
    }
    in.reset();

    boolean done = false;
    // Entries are parsed in full before any is decoded, because class indexes can be resolved only
    // after the catalog at the end has been read. NestedEncoding does not override equals, so each
    // parsed key stays a separate entry.
    HashMap<NestedEncoding, NestedEncoding> nestedMap = new HashMap<NestedEncoding, NestedEncoding>();
    while (!done) {

      NestedEncoding key = decodeNested(in);
      NestedEncoding val = decodeNested(in);
      nestedMap.put(key, val);
      nextChar = (char) in.read();
      if (']' == nextChar) {
        done = true;
      } else if (',' != nextChar) {
        throw new Exception(
            "Badly formatted list: expected ',' found '" + nextChar + "'");
      } else {
        match(' ', in);
      }
    }
    boolean doneClassCatalog = !openClassCatalog(in);

    List<String> classCatalog = new ArrayList<String>();
    // Class names are read up to ',' or ')', characters that class names do not contain.
    final char[] terminators = new char[] { ',', ')' };
    while (!doneClassCatalog) {
      classCatalog.add(readTo(terminators, in));
      nextChar = (char) in.read();
      if (')' == nextChar) {
        doneClassCatalog = true;
      } else if (',' == nextChar) {
        match(' ', in);
      } else {
        throw new RuntimeException("Unexpected error parsing collection.");
      }
    }

    for (Map.Entry<NestedEncoding, NestedEncoding> entry : nestedMap.entrySet()) {
      NestedEncoding key = entry.getKey();
      NestedEncoding val = entry.getValue();
      // Each key and value goes through decode with its catalog type name, so a failing element
      // becomes null or its raw text without stopping the rest of the map.
      destination.put(((key == null) ? null : decode(
          classCatalog.get(key.classIndex), key.value, classLoader)),
          ((val == null) ? null : decode(classCatalog.get(val.classIndex), val.value, classLoader)));
    }
  }

  /*
   * Encodes a collection as its elements followed by the class catalog of the elements.
   */
  private static String encodeCollection(Collection<?> original) {
    // Every element is encoded first, so nested lists, sets and maps become length-prefixed
    // values. For ["ab", 5] the result is [(0:2:ab), (1:1:5)] (java.lang.String,
    // java.lang.Integer).
    List<StringEncoding> elementEncodings = new ArrayList<StringEncoding>(original.size());
    for (Object name : original) {
      elementEncodings.add(encode(name));
    }

    List<String> classCatalog = new ArrayList<String>(original.size());
    StringBuilder buf = new StringBuilder("[");
    for (int i = 0; i < elementEncodings.size(); i++) {
      StringEncoding elementEncoding = elementEncodings.get(i);
      // A null element has a null type; it is written as a bare null and takes no catalog entry.
      if (null != elementEncoding.getType()) {
        String elementClass = elementEncoding.getType();
        // Linear search keeps one catalog entry per distinct type name, numbered in order of first
        // appearance.
        int foundIndex = -1;
        for (int j = 0; j < classCatalog.size(); j++) {
          if (classCatalog.get(j).equals(elementClass)) {
            foundIndex = j;
            break;
          }
        }
        if (-1 == foundIndex) {
          foundIndex = classCatalog.size();
          classCatalog.add(elementClass);
        }

        buf.append('(');
        buf.append(foundIndex);
        buf.append(':');
        // The length lets decodeNested read the value without scanning for a closing bracket.
        buf.append(elementEncoding.getValue().length());
        buf.append(':');
        buf.append(elementEncoding.getValue());
        buf.append(')');
      } else {
        buf.append("null");
      }
      if (i + 1 < elementEncodings.size()) {
        buf.append(", ");
      }
    }
    buf.append(']');

    if (classCatalog.size() > 0) {
      buf.append(" (");
      for (int i = 0; i < classCatalog.size(); i++) {
        buf.append(classCatalog.get(i));
        if (i + 1 < classCatalog.size()) {
          buf.append(", ");
        }
      }
      buf.append(')');
    }

    return buf.toString();
  }

  /**
   * Adds the parsed elements to destination in their encoded order; a set destination merges equal
   * elements. For "[]" destination is left untouched.
   */
  static void decodeCollection(final String encodedCollection,
      Collection<Object> destination, ClassLoader classLoader) throws Exception {
    final StringReader in = new StringReader(encodedCollection);
    match('[', in);
    in.mark(1);
    char nextChar = (char) in.read();
    if (']' == nextChar) {
      return;
    }
    in.reset();

    boolean done = false;
    List<NestedEncoding> nestedElements = new ArrayList<NestedEncoding>();
    while (!done) {
      // decodeNested returns null for a null element, which is added to destination as null.
      nestedElements.add(decodeNested(in));
      nextChar = (char) in.read();
      if (']' == nextChar) {
        done = true;
      } else if (',' != nextChar) {
        throw new Exception(
            "Badly formatted list: expected ',' found '" + nextChar + "'");
      } else {
        match(' ', in);
      }
    }
    // The catalog loop is skipped when there is no catalog, which happens when every element was
    // null.
    boolean doneClassCatalog = !openClassCatalog(in);

    List<String> classCatalog = new ArrayList<String>();
    final char[] terminators = new char[] { ',', ')' };
    while (!doneClassCatalog) {
      classCatalog.add(readTo(terminators, in));
      nextChar = (char) in.read();
      if (')' == nextChar) {
        doneClassCatalog = true;
      } else if (',' == nextChar) {
        match(' ', in);
      } else {
        throw new RuntimeException("Unexpected error parsing collection.");
      }
    }

    // Elements are decoded only now, once their class indexes can be looked up in the catalog.
    for (int i = 0; i < nestedElements.size(); i++) {
      final NestedEncoding nestedElement = nestedElements.get(i);
      if (null == nestedElement) {
        destination.add(null);
      } else {
        destination.add(decode(
            classCatalog.get(nestedElement.classIndex),
            nestedElement.value, classLoader));
      }
    }
  }

  /**
   * Collects characters up to the first terminator and resets before it, so the caller must still
   * consume the terminator; reaching the end of the text first throws. For "12:ab" with terminator
   * ':', it returns "12" and leaves the reader at ':'.
   */
  private static String readTo(final char[] terminators,
      final StringReader in) throws Exception {
    StringBuilder buf = new StringBuilder();
    while (true) {
      in.mark(1);
      int nextCh = in.read();
      if (-1 == nextCh) {
        throw new Exception("Unterminated string: " + buf.toString());
      } else {
        char nextChar = (char) nextCh;
        for (char terminator : terminators) {
          if (nextChar == terminator) {
            in.reset();
            return buf.toString();
          }
        }
        buf.append(nextChar);
      }
    }
  }

  /**
   * Reads the " (" that opens the class catalog. Returns false, reading nothing, when the text
   * ends first: no catalog is written when every element is null.
   */
  private static boolean openClassCatalog(final StringReader in) throws Exception {
    // The reset puts back the character just read, so match can check it as the space.
    in.mark(1);
    if (-1 == in.read()) {
      return false;
    }
    in.reset();
    match(' ', in);
    match('(', in);
    return true;
  }

  /**
   * Consumes one character and throws when it differs. At the end of the text, read returns -1,
   * and its char cast matches none of the characters this parser expects.
   */
  private static void match(final char c, final StringReader in)
      throws Exception {
    char nextChar = (char) in.read();
    if (c != nextChar) {
      throw new Exception("Badly formatted list: expected '" + c
          + "' found '" + nextChar + "'");
    }
  }
}
