package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

/**
 * <stop> part: ends the play, playcollect or playrecord running on the leg.
 * attributes: id
 */
public class StopPart implements RequestPart {

    private String id;

    public StopPart() {
    }

    public void setId(String id) {
        Validate.notNull(id);
        this.id = id;
    }

    /**
     * Example: id "s1" gives <stop id="s1"/>. Without an id the attribute is left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<stop");
        if (null != id) {
            sb.append(String.format(" id=\"%s\"", id));
        }
        sb.append("/>\r\n");
        return sb.toString();
    }
}
