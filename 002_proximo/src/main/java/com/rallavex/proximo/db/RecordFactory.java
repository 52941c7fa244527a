package com.rallavex.proximo.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Java POJO record factory.
 *
 * @param <T> the object type that is returned from the factory.
 */
public interface RecordFactory<T>
{

    /**
     * Create a new instance of a Java POJO object that is populated from a result
     * set.  The caller is responsible for iterating through the result set.
     *
     * @param results results containing a record
     * @return an object filled with the information from the record
     * @throws SQLException if a database exception occurs
     */
    T buildRecord(ResultSet results) throws SQLException;

}
