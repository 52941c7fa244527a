// Stand-in for the unshipped RPPUF package module (com.rallavex.rpp.uf). An RPPUF package here is:
// the 5 ASCII bytes "RPPUF", a 4-byte big-endian metadata length, that many bytes of metadata in
// java.util.Properties text (name=value lines, e.g. version= and date=), then the payload.
// Anything else is refused with an IOException.
package com.rallavex.rpp.uf;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

public class PackageUtils {

    private static final byte[] MAGIC = "RPPUF".getBytes(StandardCharsets.US_ASCII);

    private PackageUtils() {
    }

    /** Reads the header from the start of the package; the stream is left at the metadata. */
    public static PackageHeader getHeaderFromPackage(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] magic = new byte[MAGIC.length];
        data.readFully(magic);
        if (!Arrays.equals(magic, MAGIC)) {
            throw new IOException("not an RPPUF package");
        }
        int metadataLength = data.readInt();
        if (metadataLength < 0) {
            throw new IOException("bad RPPUF metadata length " + metadataLength);
        }
        return new PackageHeader(metadataLength);
    }

    /** Reads metadataLength bytes of metadata from the stream, which is closed after when closeStream. */
    public static PackageMetadata getMetadataFromPackage(InputStream in, int metadataLength, boolean closeStream)
            throws IOException {
        try {
            byte[] bytes = new byte[metadataLength];
            new DataInputStream(in).readFully(bytes);
            Properties values = new Properties();
            values.load(new ByteArrayInputStream(bytes));
            return new PackageMetadata(values);
        } finally {
            if (closeStream) {
                in.close();
            }
        }
    }
}
