package com.rallavex.proximo.util.mscml;

/**
 * The attributes shared by the <faxplay> and <faxrecord> parts (RFC 5022), and their rendering.
 * attributes: id
 *             lclid - the local fax identifier
 *             prompturl - the URL of the fax document
 *             recurl - the URL the fax session is recorded to
 *             rmtid - the remote fax identifier
 * Each attribute is written only when set.
 */
abstract class FaxPart implements RequestPart {

    private String id;
    private String localId;
    private String promptUrl;
    private String recordUrl;
    private String remoteId;

    private final String element;

    FaxPart(String element) {
        this.element = element;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(element);
        appendAttribute(sb, "id", id);
        appendAttribute(sb, "lclid", localId);
        appendAttribute(sb, "prompturl", promptUrl);
        appendAttribute(sb, "recurl", recordUrl);
        appendAttribute(sb, "rmtid", remoteId);
        sb.append("/>\r\n");
        return sb.toString();
    }

    private static void appendAttribute(StringBuilder sb, String name, String value) {
        if (null != value) {
            sb.append(String.format(" %s=\"%s\"", name, value.replace("&", "&amp;").replace("\"", "&quot;")
                    .replace("<", "&lt;").replace(">", "&gt;")));
        }
    }
}
