/*
 * Tests DbConnectionUtil and DbUtil: a round trip of gzip-compressed text through an HSQL
 * connection, then rules for connection strings, product names, UUIDs and bad gzip input.
 */
package com.rallavex.proximo.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

public class DbConnectionUtilTest {

    @Test
    public void storesCompressedTextInHsqlAuditDb() throws Exception {
        Connection con = DbConnectionUtil.getDbConnection(DbUtil.HSQL_PRODUCT_NAME);
        try {
            assertTrue(DbUtil.isHSqlDataBaseEngine(DbUtil.getDbProduct(con)));
            Statement st = con.createStatement();
            st.execute("CREATE TABLE signaling (id INT PRIMARY KEY, msg VARBINARY(4000))");
            PreparedStatement ins = con.prepareStatement("INSERT INTO signaling VALUES (?, ?)");
            ins.setInt(1, 1);
            // The text holds a non-ASCII character, so the round trip checks that the characters
            // survive compress and uncompress, not just the compression.
            ins.setBytes(2, DbUtil.compressWithGzip("INVITE sip:bob@example.com SIP/2.0 \u00e9"));
            ins.executeUpdate();
            ResultSet rs = st.executeQuery("SELECT msg FROM signaling WHERE id = 1");
            assertTrue(rs.next());
            assertEquals("INVITE sip:bob@example.com SIP/2.0 \u00e9", DbUtil.uncompressWithGzip(rs.getBytes(1)));
        } finally {
            DbUtil.closeConnection(con);
        }
        // Checked after the finally block, so it proves closeConnection really closed the
        // connection.
        assertTrue(con.isClosed());
    }

    @Test
    public void productRulesAndBadData() throws Exception {
        assertEquals("jdbc:postgresql://db1/proxias", DbConnectionUtil.getDbConnString(DbUtil.POSTGRES_PRODUCT_NAME, "db1"));
        // An unsupported product name is expected to give null rather than throw.
        assertNull(DbConnectionUtil.getDbConnection("Oracle"));
        assertEquals("", DbUtil.getDbProduct(null));
        assertTrue(DbUtil.isValidUUID("123e4567-e89b-12d3-a456-426614174000"));
        try {
            // Bytes that are not gzip data must surface as SQLException.
            DbUtil.uncompressWithGzip("not gzip".getBytes("UTF-8"));
            fail();
        } catch (SQLException expected) {
        }
    }
}
