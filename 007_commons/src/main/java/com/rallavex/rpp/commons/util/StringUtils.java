/*
 * Small text helpers: hex-encoding bytes, appending a labelled list line, joining an array, and
 * reading a whole stream into a String.
 */
package com.rallavex.rpp.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class StringUtils
{
	public static final String EOL = "\n";

	public static String bytesToHex(byte[] bytes, String separator)
	{
		StringBuilder buf = new StringBuilder();

		for (int i=0; bytes.length > i; i++)
		{
			if (0 != i)
			{ buf.append(separator); }

			// Masking turns the signed byte into 0-255, so -1 becomes 255 and then "ff".
			int couplet = bytes[i] & 255;

			String hex = String.format("%02x", couplet);
			buf.append(hex);
		}

		// Uppercasing covers the whole string, separators included; {0x0A, -1} with ":" gives
		// "0A:FF".
		return buf.toString().toUpperCase();
	}
	
	public static void appendList(StringBuilder builder, String name, String separator, List<?> items)
	{
		// A null list appends nothing, not even the name. An empty list appends the name and EOL.
		// A null item throws on toString.
		if(null != items)
		{
			builder.append(name);
			String s = "";

			for (Object item : items)
			{
				builder.append(s).append(item.toString());
				s = separator;
			}

			builder.append(EOL);
		}
	}

    public static String join(String[] array, String separator)
    {
        if (array == null)
        {
            return null;
        }
        int startIndex = 0;
        int endIndex = array.length;        

        // endIndex - startIndex > 0:   Len = NofStrings *(len(first)+1)
        //           (Assuming that all Strings are roughly equally long)
        int bufSize = (endIndex - startIndex);
        if (bufSize <= 0)
        {
            return "";
        }

        // The capacity guess is the count times the first element's length plus one, or 16 when
        // that element is null; the buffer grows if the guess is short.
        bufSize *= ((array[startIndex] == null ? 16 : array[startIndex].toString().length()) + 1);

        StringBuffer buf = new StringBuffer(bufSize);

        for (int i = startIndex; i < endIndex; i++)
        {
            if (i > startIndex)
            {
                buf.append(separator);
            }
            // A null element adds nothing but keeps its separators, so {"a", null, "b"} joined
            // with "," gives "a,,b".
            if (array[i] != null)
            {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

	public static String toString(final InputStream input) throws IOException
	{
		char[] buffer = new char[1024];
		// Decodes with the platform default charset, reading 1024 chars at a time until read
		// returns -1. The stream is not closed here, so the caller still owns it.
		Reader in = new InputStreamReader(input);
		StringBuffer out = new StringBuffer();
		int n;
		
		while (-1 != (n = in.read(buffer)))
		{
		    out.append(buffer, 0, n);
		}
		return out.toString();
	}
}
