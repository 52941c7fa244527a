package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppScheduledExecutorService;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

/**
 * Utility class for help in using {@link LdapContext}s.
 */
public class LdapContextUtil {

	// Protected Fields

	protected static final LogTracer log = LogTracer.getLog(LdapContextUtil.class);

	// Constants

	/**
	 * Single thread executor for LDAP context validation.
	 */
	private static final RppScheduledExecutorService scheduledTasks = ExecutorFactory.newScheduledThreadPool("LdapContext-ScheduledTasks", 1);

	/**
	 * Filter used in searches to obtain supported LDAP version. Assists with
	 * validating an existing connection.
	 */
	private static final String VALIDATE_FILTER = "(objectclass=*)";

	/**
	 * The default timeout to be used.
	 */
	private static final int VALIDATE_TO_MS = 3000;

	/**
	 * Search controls that only request the supported LDAP version attribute.
	 */
	private static final SearchControls VALIDATE_CONTROLS = new SearchControls(
		SearchControls.OBJECT_SCOPE, 0, VALIDATE_TO_MS,
		new String[] { "supportedLDAPVersion" }, false, false);

	// Public Methods

	/**
	 * Indicates whether the specified context can support a basic query in a
	 * timely fashion.
	 * 
	 * @param ctx
	 *          The context to query against. Specified for inspection. Must not
	 *          be {@code null}.
	 * @param connectionDescription
	 *          The description of the connection.
	 * @return {@code true} if the specified context is not {@code null} and if
	 *         a query could be performed within the specified timeframe.
	 */
	public static boolean doesAQueryWork(LdapContext ctx, final String connectionDescription) {
		// The watchdog is scheduled before the query starts. Its field initializer runs on the
		// calling thread, so it captures the thread doing the search. If the search is still
		// running after VALIDATE_TO_MS, that thread is interrupted. Whichever of the watchdog and
		// the finally below sets finished first wins, under its lock.
		final AtomicBoolean finished = new AtomicBoolean();
		ScheduledFuture<?> cancelTask = scheduledTasks.schedule(
		   "LdapContextUtil-QueryTimeout", new Runnable() {
            final Thread t = Thread.currentThread();

            public void run() {
               synchronized (finished) {
                  if (!finished.compareAndSet(false, true)) {
                     return;
                  }
                  log.error("Timed out, interrupting validation query for " + connectionDescription);
                  t.interrupt();
               }
            }
         }, 
		   VALIDATE_TO_MS, TimeUnit.MILLISECONDS
      );
		boolean success = false;
		try {
			// Searching the empty name with object scope reads the directory root entry. A null
			// ctx throws here and ends as false through the catch.
			NamingEnumeration<SearchResult> results = ctx.search("", VALIDATE_FILTER, VALIDATE_CONTROLS);
			// Success requires at least one returned entry; an empty result counts as failure.
			if (results.hasMore()) {
				results.close();
				success = true;
			}
		} catch (Throwable t) {
			log.info("LDAP connection to " + connectionDescription + " is invalid." + t.getMessage());
		} finally {
			// The watchdog is cancelled on every path. If it has already interrupted this thread,
			// that interrupt is cleared, so it cannot reach the caller after this method returns.
			cancelTask.cancel(true);
			synchronized (finished) {
				if (!finished.compareAndSet(false, true)) {
					Thread.interrupted();
				}
			}
		}
		if (success) {
			log.trace("doesAQueryWork: true");
		} else {
			log.debug("doesAQueryWork: false");
		}
		return success;
	}
}
