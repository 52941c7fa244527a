package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

/**
 * The digit pattern of a <playcollect>, written as its <pattern> child. The type names the element (regex or
 * mgcpdigitmap); value holds the pattern and the optional name is reported back when the pattern matches.
 * Example: REGEX, "[0-9]{4}", "pin" gives <pattern><regex value="[0-9]{4}" name="pin"/></pattern>.
 */
public class Regex {
    private final RegexType type;
    private final String value;
    private final String name;

    public Regex(RegexType type, String value, String name) {
        Validate.notNull(type);
        Validate.notNull(value);
        this.type = type;
        this.value = value;
        this.name = name;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<pattern>\r\n");
        sb.append(String.format("<%s value=\"%s\"", type, value));
        if (null != name) {
            sb.append(String.format(" name=\"%s\"", name));
        }
        sb.append("/>\r\n");
        sb.append("</pattern>\r\n");
        return sb.toString();
    }
}
