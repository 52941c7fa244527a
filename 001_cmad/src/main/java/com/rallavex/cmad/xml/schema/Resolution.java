package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for Resolution.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="Resolution"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="UNKNOW"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SQCIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_QCIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_CIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SIF_2"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_CIF_2"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_VGA_DIV_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_NTSC_DIV_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_VGA"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_NTSC"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SIF_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_CIF_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_CIF_16"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SVGA"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SVGA_DIV_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_XGA"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_XGA_DIV_4"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_XGA_DIV_16"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_HHRVGA"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_2_VRCIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_2_VRSIF"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_1280_720_P"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_SXGA"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_512_288"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_672_384"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_768_448"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_848_480"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_1024_576"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_704_240"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_704_288"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_640_368"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_432_240"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_480_320"/&gt;
 *     &lt;enumeration value="MPCEX_FORMAT_EXTENDED_RES"/&gt;
 *     &lt;enumeration value="HD_1920_1080"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum Resolution {

    /**
     * UNKNOW is the exact schema token; keep its spelling, since value() and fromValue() use
     * name(). Reordering constants changes ordinal() but not the XML.
     */
    UNKNOW,

    /**
     * Constant names, not the sizes in the Javadoc, are what goes into XML; the enum stores no
     * width or height for any constant.
     */
    MPCEX_FORMAT_SQCIF,

    /**
     * Width : 176 Height : 144
     */


    MPCEX_FORMAT_QCIF,

    /**
     * Width : 352 Height : 240
     */


    MPCEX_FORMAT_SIF,

    /**
     * Width : 352 Height : 288
     */


    MPCEX_FORMAT_CIF,

    MPCEX_FORMAT_SIF_2,

    MPCEX_FORMAT_CIF_2,

    MPCEX_FORMAT_VGA_DIV_4,

    MPCEX_FORMAT_NTSC_DIV_4,

    /**
     * Width : 640 Height : 480
     */


    MPCEX_FORMAT_VGA,

    MPCEX_FORMAT_NTSC,

    MPCEX_FORMAT_SIF_4,

    MPCEX_FORMAT_CIF_4,

    MPCEX_FORMAT_CIF_16,

    /**
     * Width : 800 Height : 600
     */


    MPCEX_FORMAT_SVGA,

    MPCEX_FORMAT_SVGA_DIV_4,

    /**
     * Width : 1024 Height : 768
     */


    MPCEX_FORMAT_XGA,

    MPCEX_FORMAT_XGA_DIV_4,

    MPCEX_FORMAT_XGA_DIV_16,

    MPCEX_FORMAT_HHRVGA,

    MPCEX_FORMAT_2_VRCIF,

    MPCEX_FORMAT_2_VRSIF,

    /**
     * Width : 1280 Height : 720
     */


    MPCEX_FORMAT_1280_720_P,

    /**
     * Width : 1280 Height : 1024
     */


    MPCEX_FORMAT_SXGA,

    /**
     * Width : 512 Height : 288
     */


    MPCEX_FORMAT_512_288,

    /**
     * Width : 672 Height : 384
     */


    MPCEX_FORMAT_672_384,

    /**
     * Width : 768 Height : 448
     */


    MPCEX_FORMAT_768_448,

    /**
     * Width : 848 Height : 480
     */


    MPCEX_FORMAT_848_480,

    /**
     * width : 1024, height : 576
     */


    MPCEX_FORMAT_1024_576,

    /**
     * width : 704, height : 240
     */


    MPCEX_FORMAT_704_240,

    /**
     * width : 704, height : 288
     */


    MPCEX_FORMAT_704_288,

    /**
     * width : 640, height : 368
     */


    MPCEX_FORMAT_640_368,

    /**
     * width : 432, height : 240
     */


    MPCEX_FORMAT_432_240,

    /**
     * width : 480, height : 320
     */


    MPCEX_FORMAT_480_320,

    /**
     * No size comment is given for this one; only the name is carried.
     */
    MPCEX_FORMAT_EXTENDED_RES,

    /**
     * width : 1920, height : 1080
     */


    HD_1920_1080;

	/**
	 * Returns the bare name, so HD_1920_1080 is written without the MPCEX_FORMAT_ prefix the other
	 * constants carry.
	 */
	public String value() {
        return name();
    }

    /**
     * Lookup is exact; "MPCEX_FORMAT_1280_720" without "_P" throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static Resolution fromValue(String v) {
        return valueOf(v);
    }

}
