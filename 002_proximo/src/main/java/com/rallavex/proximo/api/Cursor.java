package com.rallavex.proximo.api;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * <p>
 * Cursor which represent the results in a table obtained from an executed Sql
 * query.
 * </p>
 * <p>
 * <p>
 * Holds a pointer to a valid row of data from the result set.
 * </p>
 * <p>
 * The cursor can provide un-directed iteration of the result set using the
 * following methods:
 * <UL>
 * <LI><code>{@link #next()}</code></LI>
 * <LI><code>{@link #reset()}</code></LI>
 * <LI><code>{@link #skip(long)}</code></LI>
 * <LI><code>{@link #hasNext()}</code></LI>
 * <UL>
 * </p>
 * <p>
 * Also the cursor can provide access to the Resultset data through an
 * Iterator, see {@link #iterator()}.
 * <p>
 *
 * @param <T>
 */
public interface Cursor<T> {
	/**
	 * Provides if the result set has any more entries to return.
	 *
	 * @return <code> true </code> if more entries are available.
	 */
	boolean hasNext();

	/**
	 * method to fetch the next data entry. The returned instance represents the row
	 * of data. The instance can be any type corresponding to the user chosen mode
	 * of representation.
	 *
	 * @return instance representing the row of data.
	 * @throws SQLException if no more entries are available if an error has occurred.
	 */
	T next() throws SQLException;

	/**
	 * Allows skipping of entries in the data set from the current position. The
	 * number of rows to be skipped must be provided to the method,
	 *
	 * @param rowsToSkip number of rows to skip
	 * @throws SQLException if more rows can not be skipped or if an error has occurred in
	 * the SQL data set.
	 */
	void skip(long rowsToSkip) throws SQLException;

	/**
	 * Must be invoked to close the result sett and thereby the cursor.
	 */
	void close();

	/**
	 * Enables resetting the data from the beginning. <code>next()</code> must be
	 * invoked after resetting to start the iteration of entries.
	 *
	 */
	void reset() throws SQLException;

	/**
	 * The number of rows returned by the cursor.
	 *
	 * @return count of entries
	 * @throws SQLException

	 */
	long getRowCount() throws SQLException;

	/**
	 * Allows the entries in the table to be directly accessed using
	 * this iterator.
	 *
	 * @return Iterator over the data entries.
	 */
	Iterator<T> iterator();
}
