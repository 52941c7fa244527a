package com.rallavex.proximo.util.mscml;

/**
 * <faxplay> part (RFC 5022 fax play); its attributes are those of {@link FaxPart}.
 */
public class FaxPlayPart extends FaxPart {

    public FaxPlayPart() {
        super("faxplay");
    }
}
