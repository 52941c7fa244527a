/*
 * Builds JDBC URLs and opens connections for four database products, chosen by a product-name
 * string compared against the DbUtil constants. getDbConnection picks the host, credentials and
 * driver class for each product, loads the driver, gets the URL from getDbConnString and passes
 * both to DriverManager. Both methods return null for a product they do not recognise.
 * getAllAuditTables stands apart and supplies a fixed list of table names.
 */
package com.rallavex.proximo.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbConnectionUtil
{

    public static String getDbConnString(String dbProd, String host)
    {
        if (dbProd.equals(DbUtil.MYSQL_PRODUCT_NAME))
            return "jdbc:mysql://" + host + ":3306/proxias?characterEncoding=utf8";
        else if (dbProd.equals(DbUtil.POSTGRES_PRODUCT_NAME))
            return "jdbc:postgresql://" + host + "/proxias";
        else if (dbProd.contains("solidDB"))
            return "jdbc:solid://" + host + ":2315";
        else if (dbProd.equals(DbUtil.HSQL_PRODUCT_NAME))
            return "jdbc:hsqldb:mem:" + host; // 'audit' is the name of hsql database

        return null;
    }

    /**
     * Each branch sets its own host, user, password and driver class. Class.forName loads the
     * driver before DriverManager.getConnection is called, and a missing driver jar shows up as
     * ClassNotFoundException. The URL comes from getDbConnString for the same product string, so
     * the two methods must keep matching branch conditions or the URL passed here would be null.
     */
    public static Connection getDbConnection(String dbProd) throws SQLException, ClassNotFoundException
    {
        String HOST;
        String USER_NAME;
        String PASSWORD;
        String DRIVER;
        String DB_CONN_STRING;
        if (dbProd.equals(DbUtil.MYSQL_PRODUCT_NAME))
        {
            HOST = "";
            USER_NAME = "";
            PASSWORD = "";
            DRIVER = "com.mysql.jdbc.Driver";

            DB_CONN_STRING = getDbConnString(dbProd, HOST);

            Class.forName(DRIVER);

            return DriverManager.getConnection(DB_CONN_STRING, USER_NAME, PASSWORD);
        }
        else if (dbProd.equals(DbUtil.POSTGRES_PRODUCT_NAME))
        {
            HOST = "";
            USER_NAME = "";
            PASSWORD = "";
            DRIVER = "org.postgresql.Driver";
            DB_CONN_STRING = getDbConnString(dbProd, HOST);

            Class.forName(DRIVER);

            return DriverManager.getConnection(DB_CONN_STRING, USER_NAME, PASSWORD);
        }
        else if (dbProd.contains(DbUtil.SOLID_PRODUCT_NAME))
        {
            HOST = "solid-db.example";
            USER_NAME = "DB_USER";
            PASSWORD = "DB_PASSWORD";
            DRIVER = "solid.jdbc.SolidDriver";
            DB_CONN_STRING = getDbConnString(dbProd, HOST);

            Class.forName(DRIVER);

            return DriverManager.getConnection(DB_CONN_STRING, USER_NAME, PASSWORD);
        }
        else if (dbProd.equals(DbUtil.HSQL_PRODUCT_NAME))
        {
            HOST = "audit";
            DRIVER = "org.hsqldb.jdbcDriver";
            USER_NAME = "sa";
            PASSWORD = "";

            DB_CONN_STRING = getDbConnString(dbProd, HOST);

            Class.forName(DRIVER);

            return DriverManager.getConnection(DB_CONN_STRING, USER_NAME, PASSWORD);
        }
        else
        {
            return null;
        }

    }

    /**
     * The array literal builds a new array on every call, so a caller can change the returned
     * array without affecting later calls.
     */
    public static String[] getAllAuditTables()
    {
        String[] allTables = {"alertaudit", "callaudit", "calldevicealiases", "callendinfo", "callevent",
            "callmetadata", "callproperty", "cdrproperty", "conferenceaudit", "conferenceevent", "conferenceproperty",
            "DAILY_STATISTICS", "EXPORTHISTORY", "HOURLY_STATISTICS", "MINUTELY_STATISTICS", "networkusage",
            "networkusage_scope", "registrationalias", "registrationbegin", "registrationend",
            "registrationsignalingmessage", "calldeviceinfo", "calldeviceinfo", "tempmetadata", "EXPORTED_CDR",
            "subscriptionbegin", "subscriptionend", "subscriptionsignalingmessage", "tempCallAudit", "tempCallAudit1",
            "tempCallEvent1", "callListForCallSummary1", "callList", "tempCallEvent2", "tempCallAudit2", "confList",
            "tempcallevents", "tempconfevents", "tempsubscriptionevents", "tempRegHist", "tempregistrationsignalingmessage",
            "tempsubscriptionaudit", "tempconfaudit", "tempnetworkusage"};
        return allTables;
    }
}
