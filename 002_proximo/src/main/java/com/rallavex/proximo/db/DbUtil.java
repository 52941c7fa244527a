/*
 * Static helpers for JDBC work: finding the database product behind a connection, closing
 * connections, logging chained SQL errors, gzip-compressing text and restoring it, and small input
 * checks. getDbProduct reads the product name from connection metadata, and the is* predicates
 * compare it with the product constants, which DbConnectionUtil also uses to pick drivers.
 * compressWithGzip and the public uncompressWithGzip are a round trip over UTF-8 text, and both
 * report I/O failures as SQLException.
 */
package com.rallavex.proximo.db;

import com.rallavex.proximo.util.LogTracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.sql.rowset.serial.SerialBlob;

public class DbUtil
{
    private static final LogTracer log = LogTracer.getLog(DbUtil.class);

    /**
     * These are compared with DatabaseMetaData.getDatabaseProductName values. The MySQL,
     * PostgreSQL and HSQL names must match exactly, while the solidDB name only needs to appear as
     * a substring.
     */
    public static final String MYSQL_PRODUCT_NAME = "MySQL";
    public static final String HSQL_PRODUCT_NAME = "HSQL Database Engine";
    public static final String POSTGRES_PRODUCT_NAME = "PostgreSQL";
    public static final String SOLID_PRODUCT_NAME = "solidDB";

    public static final String getMockProductName()
    {
        return HSQL_PRODUCT_NAME;
    }

    /**
     * Returns true only when input is non-null and strictly longer than max. With max 5, a
     * 6-character string gives true, while a 5-character string or null gives false.
     */
    public static boolean isStringToLong(String input, int max)
    {
        if (input == null || input.length() <= max)
        {
            return false;
        }
        return true;
    }

    /**
     * When auto-commit is off, uncommitted work is rolled back before closing instead of being
     * left to the driver's close behaviour. The rollback and the close each have their own try, so
     * a failed rollback still leads to a close. Both kinds of failure are only traced.
     */
    public static void closeConnection(Connection con)
    {
        if (con != null)
        {
            try
            {
                if (!con.getAutoCommit())
                    con.rollback();
            }
            catch (SQLException x)
            {
                if (log.isTraceEnabled())
                    log.trace("Ignored exception", x);
            }

            try
            {
                con.close();
            }
            catch (SQLException sqlEx)
            {
                if (log.isTraceEnabled())
                    log.trace("Ignored exception", sqlEx);
            }
        }
    }

    /**
     * Logs the error code and SQL state, then recurses down the getNextException chain and adds
     * "-->" at each level. A chain of three therefore logs msg, -->msg and -->-->msg.
     */
    public static void logSqlException(LogTracer tracer, String msg, SQLException x)
    {
        tracer.error(msg + " ErrorCode: " + x.getErrorCode() + " SQLState: " + x.getSQLState(), x);
        SQLException x2 = x.getNextException();
        if (x2 != null)
        {
            logSqlException(tracer, "-->" + msg, x2);
        }
    }

    public static byte[] compressWithGzip(String message) throws SQLException
    {
        if (message == null)
        {
            return null;
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;

        try
        {
            byte[] input = message.getBytes("UTF-8");
            gzipOutputStream = new GZIPOutputStream(byteStream);

            gzipOutputStream.write(input);
            // finish writes the gzip trailer, so toByteArray returns a complete stream.
            gzipOutputStream.finish();

            return byteStream.toByteArray();
        }
        catch (IOException e)
        {
            throw new SQLException("Exception when compress signaling messages: ", e);
        }
        finally
        {
            if (gzipOutputStream != null)
            {
                try
                {
                    gzipOutputStream.close();
                }
                catch (IOException ex)
                {
                    if (log.isTraceEnabled())
                        log.trace("Ignored exception", ex);
                }
            }

            try
            {
                byteStream.close();
            }
            catch (IOException ioex)
            {
                if (log.isTraceEnabled())
                    log.trace("Ignored exception", ioex);
            }
        }
    }

    /**
     * Reads the decompressed stream in 1024-byte chunks until read returns -1, then decodes the
     * bytes as UTF-8. Input that is not gzip makes the GZIPInputStream constructor or read throw
     * IOException, which is logged and rethrown as SQLException.
     */
    private static String uncompressWithGzip(Blob blob) throws SQLException
    {
        if (blob == null)
        {
            return null;
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPInputStream gzipInputStream = null;

        try
        {
            gzipInputStream = new GZIPInputStream(blob.getBinaryStream());

            int len = 0;
            byte[] b = new byte[1024];
            while ((len = gzipInputStream.read(b)) != -1)
            {
                byteStream.write(b, 0, len);
            }

            return new String(byteStream.toByteArray(), "UTF-8");
        }
        catch (IOException e)
        {
            log.error("IOException in uncompressWithGzip ", e);
            throw new SQLException("Exception when uncompressing signaling messages: ", e);
        }
        finally
        {
            if (gzipInputStream != null)
            {
                try
                {
                    gzipInputStream.close();
                }
                catch (IOException ex)
                {
                    if (log.isTraceEnabled())
                        log.trace("Ignored exception", ex);
                }
            }
        }
    }
    /**
     * The inverse of compressWithGzip. It wraps the bytes in a SerialBlob so they go through the
     * Blob path, and null gives null.
     */
    public static String uncompressWithGzip(byte[] bytes) throws SQLException
    {
        if (bytes == null) return null;

        Blob blob = new SerialBlob(bytes);
        return uncompressWithGzip(blob);
    }

    /**
     * Returns an empty string rather than null when the connection or its metadata is null, so
     * every is* check below gives false for it.
     */
    public static String getDbProduct(Connection dbConn) throws SQLException
    {
        if (null != dbConn)
        {
            DatabaseMetaData dbInfo = dbConn.getMetaData();
            return dbInfo == null ? "" : dbInfo.getDatabaseProductName();
        }

        return "";
    }

    /**
     * equals is called on the constant, so a null product gives false instead of throwing.
     */
    public static boolean isHSqlDataBaseEngine(String dbProduct)
    {
        return HSQL_PRODUCT_NAME.equals(dbProduct);
    }

    public static boolean isMySQL(String dbProduct)
    {
        return MYSQL_PRODUCT_NAME.equals(dbProduct);
    }

    public static boolean isPostgreSQL(String dbProduct)
    {
        return POSTGRES_PRODUCT_NAME.equals(dbProduct);
    }

    public static boolean isSolidSQL(String dbProduct)
    {
        return dbProduct != null && dbProduct.contains(SOLID_PRODUCT_NAME);
    }

    /**
     * A metadata failure is logged and treated as not solidDB.
     */
    public static boolean isSolidSQL(Connection dbConn)
    {
        boolean result = false;
        try
        {
            result = isSolidSQL(DbUtil.getDbProduct(dbConn));
        }
        catch (SQLException se)
        {
            log.error("Error getting product name", se);
        }

        return result;
    }

    /**
     * Any exception from UUID.fromString, including the NullPointerException for null input,
     * becomes false.
     */
    public static boolean isValidUUID(String input)
    {
        try
        {
            UUID.fromString(input);
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
}
