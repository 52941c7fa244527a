package com.rallavex.proximo.util.mscml;

/**
 * <faxrecord> part (RFC 5022 fax record); its attributes are those of {@link FaxPart}.
 */
public class FaxRecordPart extends FaxPart {

    public FaxRecordPart() {
        super("faxrecord");
    }
}
