/*
 * Splits a multipart MIME body into parts using the boundary given in a Content-Type header, and
 * lets callers read each part's content type and content or replace its content. The constructor
 * does all parsing once. The header regex yields the subtype and boundary, the text between the
 * opening and closing delimiters is split on the inner delimiter into Mimes, and numParts counts
 * the parts. setContent marks the cached body stale, and toString rebuilds it from Mimes and
 * boundaryStr. If parsing fails, Mimes stays null and numParts stays 0, so the per-part getters
 * return null and setContent does nothing.
 */
package com.rallavex.proximo.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MimeMultipart implements SignalingComparable
{
    private static final LogTracer log = LogTracer.getLog(MimeMultipart.class);

    /**
     * Group 2 is the multipart subtype and group 3 the boundary without optional quotes, and other
     * parameters may come before boundary. For example, 'Content-Type: multipart/mixed; charset=x;
     * boundary="abc"' gives subtype mixed and boundary abc.
     */
    private static final Pattern CT_MP = Pattern.compile("^\\s*(Content-Type|c):\\s*multipart/(\\w+)\\s*;(?:[^;]*;)*?\\s*boundary=\"?([^\";]*?)\"?\\s*(?:;.*)?");
    private static final String EOL = "\r\n";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type: ";
    private String subtype;
    private int numParts;
    private String Mimes[];

    private String contentBody;
    /**
     * Set by setContent and cleared by toString once contentBody has been rebuilt.
     */
    private volatile boolean cacheModified = false;
    private String boundaryStr = null;

    public MimeMultipart(String header, String body)
    {
        numParts = 0;
        Matcher h;
        String bodyParam = body;

        try
        {
            // Stored before parsing, so toString and compare still return the original text when
            // parsing fails below.
            contentBody = body;
            if (log.isTraceEnabled())
            {
                log.trace(String.format("header[%s]", header));
            }

            h = CT_MP.matcher(header.trim());
            if (!h.matches())
            {
                log.error(String.format("Improper multipart header [%s]%n", header));
                numParts = 0;
                return;
            }

            subtype = h.group(2);

            if (log.isTraceEnabled())
            {
                log.trace(String.format("boundary (h.group(3)): [%s]", h.group(3)));
            }

            // The boundary is quoted so that characters such as '+' or '.' match literally. The
            // first delimiter must open the body. Inner and closing delimiters include the
            // preceding CRLF, so that CRLF does not end up inside the part before them.
            String firstBndry = "^--" + Pattern.quote(h.group(3)) + "\\s*\r\n";
            String lastBndry = "\r\n--" + Pattern.quote(h.group(3)) + "--\\s*";
            String boundary = "\r\n--" + Pattern.quote(h.group(3)) + "\\s*\r\n";

            boundaryStr = "--" + h.group(3);
            Pattern first = Pattern.compile(firstBndry);
            Pattern last = Pattern.compile(lastBndry);

            Matcher fm = first.matcher(body);
            Matcher lm = last.matcher(body);

            // Both delimiters are required, and find stops at the first closing delimiter, so any
            // text after it is not kept in any part.
            if (!fm.find() || !lm.find())
            {
                log.error(String.format("Improper multipart body [%s]%n", bodyParam));
                numParts = 0;
                return;
            }

            // For 'A CRLF --b CRLF B' between the opening and closing delimiters, this keeps
            // exactly that text, which the split below turns into parts A and B.
            bodyParam = bodyParam.substring(fm.end(), lm.start());

            if (log.isTraceEnabled())
            {
                log.trace(String.format("body:[%s]%n", bodyParam));
            }

            Pattern p = Pattern.compile(boundary);
            Mimes = p.split(bodyParam);

            numParts = Mimes.length;
        }
        catch (Exception e)
        {
            log.error(e.toString(), e);
        }
    }

    public String getMime(int index)
    {
        if (null == Mimes || index < 0 || index >= Mimes.length)
        {
            return null;
        }
        return Mimes[index];
    }

    public int getNumParts()
    {
        return numParts;
    }

    public String getContentType(int index)
    {
        int start, end;

        if (null == Mimes)
        {
            log.error("NPE.CONST:  Mimes is null; could not get content type");
            return null;
        }

        if (index < 0 || index >= Mimes.length)
        {
            log.warn(String.format("index [%d] out of bounds [0-%d]", index, Mimes.length));
            return null;
        }
        String mime = Mimes[index];
        // Only this exact spelling with one space is found, and end is searched from start so it
        // marks the CRLF ending that header line. If either search fails, the default type is
        // returned.
        start = mime.indexOf("Content-Type: ");
        end = mime.indexOf(EOL, start);
        if (start < 0 || end < 0)
        {
            // No explicit content type: digest parts default to message/rfc822, others to text/plain
            if ("digest".matches(subtype))
            {
                return CONTENT_TYPE_HEADER_NAME + "message/rfc822";
            }
            else
            {
                return CONTENT_TYPE_HEADER_NAME + "text/plain";
            }
        }

        return mime.substring(start, end);
    }

    public String getContentTypeWithOutHeaderName(int index)
    {
        String ret = getContentType(index);
        if (ret != null && !ret.isEmpty())
        {
            // Stripping by length works because both branches of getContentType return a string
            // that begins with exactly 'Content-Type: '.
            ret = ret.substring(CONTENT_TYPE_HEADER_NAME.length());
        }
        return ret;
    }

    public String getContent(int index)
    {
        if (null == Mimes)
        {
            log.error("NPE.CONST:  Mimes is null; could not get content");
            return null;
        }

        if (index < 0 || index >= Mimes.length)
        {
            log.warn(String.format("index [%d] out of bounds [0-%d]", index, Mimes.length));
            return null;
        }

        String mime = Mimes[index];
        String delim = "\r\n\r\n";
        int start = mime.indexOf(delim);
        if (start < 0)
        {
            log.warn("Cannot locate content (badly formed content?)");
            return null;
        }
        start += delim.length();
        return mime.substring(start);
    }

    public void setContent(int index, String newContent)
    {
        if (null == Mimes)
        {
            log.error("NPE.CONST:  Mimes is null; could not set content");
            return;
        }

        if (index < 0 || index >= Mimes.length)
        {
            log.warn(String.format("index [%d] out of bounds [0-%d]", index, Mimes.length));
            return;
        }

        String mime = Mimes[index];
        String delim = "\r\n\r\n";
        int contentStart = mime.indexOf(delim);
        if (contentStart < 0)
        {
            log.warn("Cannot locate content (badly formed content?)");
            return;
        }
        contentStart += delim.length();
        // Everything up to and including the blank line is copied unchanged, so the part's header
        // lines are not updated. Only the text after them is replaced.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(mime.substring(0, contentStart));
        stringBuffer.append(newContent);

        Mimes[index] = stringBuffer.toString();

        cacheModified = true;
    }

    public String getSubtype()
    {
        return subtype;
    }

    /**
     * Retrieves the full body, in its entirety, rebuilding it if a part was modified.
     *
     * @return body as a String
     */
    public String toString()
    {
        // Once rebuilt, the same string is reused until the next setContent.
        if (cacheModified)
        {
            contentBody = rebuildContentBody();
            cacheModified = false;
        }
        return contentBody;
    }

    protected String rebuildContentBody()
    {
        StringBuilder sb = new StringBuilder();
        // Delimiters are written without the extra whitespace the parser tolerated, and text after
        // the original closing delimiter is not restored. A rebuilt body can therefore differ from
        // the original even when no part changed.
        sb.append(boundaryStr).append(EOL);
        for (int i = 0; i < Mimes.length - 1; i++)
        {
            sb.append(Mimes[i]);
            sb.append(EOL).append(boundaryStr).append(EOL);
        }
        sb.append(Mimes[Mimes.length - 1]);
        sb.append(EOL).append(boundaryStr).append("--").append(EOL);
        return sb.toString();
    }

    public boolean compare(String rawContent)
    {
        // Uses the cached body, which reflects setContent edits only after toString has run.
        return contentBody.equals(rawContent);
    }

    public List<SDPContentInMultipart> getSDPContents()
    {
        List<SDPContentInMultipart> sdpContentParts = new ArrayList<SDPContentInMultipart>();

        // Selects parts whose content-type line contains 'sdp' anywhere, matched case-sensitively.
        // Each part's index is stored with its content, and the content may be null for a part
        // without a blank line.
        for (int i = 0; i < getNumParts(); i++)
        {
            String ctype = getContentType(i);
            if (null != ctype && ctype.contains("sdp"))
            {
                String sdpStr = getContent(i);
                SDPContentInMultipart sdpPart = new SDPContentInMultipart(i, sdpStr);
                sdpContentParts.add(sdpPart);
            }
        }

        return sdpContentParts;
    }

    public List<String> getSDPStrings()
    {
        List<String> sdpStringParts = new ArrayList<String>();

        for (int i = 0; i < getNumParts(); i++)
        {
            String ctype = getContentType(i);
            if (null != ctype && ctype.contains("sdp"))
            {
                String sdpStr = getContent(i);
                sdpStringParts.add(sdpStr);
            }
        }

        return sdpStringParts;
    }

}
