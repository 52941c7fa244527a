package com.rallavex.proximo.util;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fast forward-only iterator class for files.
 */
public class LineIterator
implements Iterator<String>, AutoCloseable {

	// Protected Fields
	
	protected final Object lock;
	
	// Private Fields

	private final BufferedReader bufferedReader;
	private String cachedLine;
	private boolean closed;
	private boolean finished;

	// Constructors

	/**
	 * Instantiate a new instance of the specified character source.
	 * 
	 * @param reader
	 *          The reader to be used as the source. Must not be {@code null}.
	 */
	public LineIterator(Reader reader) {
		cachedLine = null;
		closed = false;
		finished = false;
		if (reader == null) {
			throw new IllegalArgumentException("Reader must not be null");
		}
		// An existing BufferedReader is reused so that no second buffer reads ahead of it.
		if (reader instanceof BufferedReader) {
			bufferedReader = (BufferedReader) reader;
		} else {
			bufferedReader = new BufferedReader(reader);
		}
		// The lock is the reader that was passed in, not the wrapper. Code elsewhere that
		// synchronizes on that reader is serialized with this iterator.
		this.lock = reader;
	}

	// Public Methods

	/**
	 * Checks to see if there are any valid lines remaining to be read from the
	 * file.
	 * 
	 * @return {@code true} if this iterator has more valid lines to return or
	 *         {@code false} if the current line is the last line. An exception
	 *         while reading causes this to release the underlying resources.
	 */
	public boolean hasNext() {
		synchronized (lock) {
			// The line is cached, so repeated hasNext calls never consume more than one line.
			if (cachedLine != null) {
				return true;
			} else if (finished) {
				return false;
			} else {
				try {
					while (true) {
						String line = bufferedReader.readLine();
						if (line == null) {
							// The finished flag is set before handleFinished runs. If that hook
							// throws, later calls still return false after the exception below.
							finished = true;
							handleFinished();
							return false;
						}
						// Lines rejected by isValidLine are skipped, and reading continues until a
						// valid line or the end.
						if (isValidLine(line)) {
							cachedLine = line;
							return true;
						}
					}
				} catch (Exception e) {
					// Any read or hook failure closes the reader first, so the iterator is never
					// left open in a broken state.
					try {
						close();
					} catch (Exception e1) {
						// Not interested in any error for auto-closing.
					}
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/**
	 * Allows sub-classes to handle resource clean-up when the end of the stream
	 * has been reached.
	 * <p>
	 * This class does nothing except throw any exception. It may be overridden
	 * to perform some useful operation.
	 * 
	 * @throws Exception
	 *           To simply propagate any exception.
	 */
	protected void handleFinished() throws Exception { }

	/**
	 * Indicates whether the specified line is valid. By default all lines are
	 * considered valid.
	 * 
	 * @param line
	 *          The line to inspect. Must not be {@code null}, but may be empty.
	 * @return {@code true} as a default.
	 */
	protected boolean isValidLine(String line) {
		return true;
	}

	/**
	 * Returns the next line from this file.
	 * 
	 * @return The next available line from the file.
	 * 
	 * @throws IllegalStateException
	 *           If the underlying resources can not be read.
	 */
	public String next() {
		synchronized (lock) {
			// The lock is reentrant, so calling hasNext inside it is allowed. After close or the
			// end, this throws NoSuchElementException.
			if (!hasNext()) {
				throw new NoSuchElementException("No more lines");
			}
			String currentLine = cachedLine;
			cachedLine = null;
			return currentLine;
		}
	}

	/**
	 * Closes the underlying input stream.
	 * 
	 * @throws Exception
	 *           Any error that occurs while closing underlying resources.
	 */
	@Override
	public void close() throws Exception {
		synchronized (lock) {
			// Closing is idempotent, and it clears the cache so that a pending line is not
			// returned.
			if (!closed) {
				closed = true;
				finished = true;
				cachedLine = null;
				try {
					// Close errors are swallowed even though the method declares Exception.
					bufferedReader.close();
				} catch (Exception e) {
				   // Not interested, just preventing further use.
				}
			}
		}
	}

	/**
	 * Throws an {@link UnsupportedOperationException}. This is not supported
	 * for this iterator.
	 * 
	 * @throws UnsupportedOperationException
	 *           Always.
	 */
	public void remove() {
		throw new UnsupportedOperationException(
			"Remove unsupported on LineIterator"
		);
	}

	// Public Methods

	/**
	 * Indicates whether this iterator is closed.
	 * 
	 * @return {@code true} if this iterator is closed and shouldn't be used.
	 */
	public final boolean isClosed() {
		synchronized (lock) {
			return closed;
		}
	}

	/**
	 * Indicates whether this iterator has finished.
	 * 
	 * @return {@code true} if this iterator has reached the end of the source.
	 */
	public final boolean isFinished() {
		synchronized (lock) {
			return finished;
		}
	}
}
