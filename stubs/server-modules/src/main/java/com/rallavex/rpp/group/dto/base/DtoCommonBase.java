/*
 * Stand-in for the server's data-transfer-object module (not shipped): the base of DTOs, which write
 * themselves as JSON objects of their instance fields (nested DTOs as nested objects, other values as their
 * text, numbers and booleans bare).
 */
package com.rallavex.rpp.group.dto.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class DtoCommonBase implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @param includeNulls write fields whose value is null as null
     * @param pretty put each field on its own indented line
     */
    public String toJson(boolean includeNulls, boolean pretty) {
        StringBuilder sb = new StringBuilder();
        write(sb, includeNulls, pretty, "");
        return sb.toString();
    }

    private void write(StringBuilder sb, boolean includeNulls, boolean pretty, String indent) {
        List<String> members = new ArrayList<String>();
        String inner = indent + "  ";
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(this);
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read field " + f, e);
                }
                if (value == null && !includeNulls) {
                    continue;
                }
                StringBuilder member = new StringBuilder();
                member.append(quote(f.getName())).append(pretty ? ": " : ":");
                if (value instanceof DtoCommonBase) {
                    ((DtoCommonBase) value).write(member, includeNulls, pretty, inner);
                } else if (value == null || value instanceof Number || value instanceof Boolean) {
                    member.append(value);
                } else {
                    member.append(quote(value.toString()));
                }
                members.add(member.toString());
            }
        }
        sb.append('{');
        for (int i = 0; i < members.size(); i++) {
            sb.append(i == 0 ? "" : ",");
            if (pretty) {
                sb.append('\n').append(inner);
            }
            sb.append(members.get(i));
        }
        if (pretty && !members.isEmpty()) {
            sb.append('\n').append(indent);
        }
        sb.append('}');
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            default:
                if (ch < 0x20) {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.append('"').toString();
    }
}
