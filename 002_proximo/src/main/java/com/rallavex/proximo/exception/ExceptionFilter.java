package com.rallavex.proximo.exception;

import com.rallavex.proximo.ProximoRemoteException;
import com.rallavex.proximo.util.StaleObjectException;

/**
 * This class is used to filter out certain exceptions that do not need to be logged as errors.
 */
public class ExceptionFilter {
    /**
     * Order matters to nothing here; only ERROR counts as severe, and WARNING and IGNORE are both
     * allowed.
     */
    public static enum Status { IGNORE, ERROR, WARNING }

    /**
     * Names are compared as strings with exact equality, so a subclass of any of these classes
     * falls through to ERROR.
     */
    private static final String PROXIMO_REMOTE_EXCEPTION = ProximoRemoteException.class.getName();
    private static final String CALL_DISCONNECT_EXCEPTION = "com.rallavex.proximo.shared.application.utils.CallDisconnectedException";
    private static final String STALE_OBJECT_EXCEPTION = StaleObjectException.class.getName();
    private static final String SOCKET_EXCEPTION = "java.net.SocketException";
    private static final String MARSHALL_EXCEPTION = "java.rmi.MarshalException";
    private static final String CONFERENCE_NOT_RUNNING_EXCEPTION = "com.rallavex.proximo.shared.application.utils.ConferenceNotRunningException";
    /**
     * Both fragments must appear somewhere in the message, in any order; matching is
     * case-sensitive.
     */
    private static final String PARTITION_DOWN_1 = "Remote partition member";
    private static final String PARTITION_DOWN_2 = "is down";
    private static final String SOCKET_CLOSED = "Socket closed";
    private static final String FAILED_TO_COMM = "Failed to communicate";
    private static final String CONFERENCE_IS_ENDING = "Conference is ending";

    /**
     * Determine if the given exception is allowed, i.e. is not an error.
     * @param e The exception that was caught
     * @return <code>true</code> if the exception is a warning or should be ignored,
     *         <code>false</code> if the exception is an error
     */
    public static boolean isAllowed(Exception e) {
        return getSeverity(e) != Status.ERROR;
    }

    /**
     * Determine if the given exception should be logged as an error.
     * @param e The exception that was caught
     * @return <code>true</code> if the exception is an error and should be logged as one,
     *         <code>false</code> if the exception is a warning or should be ignored.
     */
    public static boolean isSevere(Exception e) {
        return getSeverity(e) == Status.ERROR;
    }

    /**
     * Determine the severity of the given exception.
     * @param e The exception that was caught
     * @return The severity of the exception
     */
    public static Status getSeverity(Exception e) {
        // Anything not matched below stays an error, including a listed class whose message lacks
        // the expected text.
        Status status = Status.ERROR;
        String className = e.getClass().getName();
        // These two classes are downgraded whatever their message says.
        if (className.equals(CALL_DISCONNECT_EXCEPTION) ||
            className.equals(STALE_OBJECT_EXCEPTION)) {
            status = Status.WARNING;
        }
        else if (className.equals(PROXIMO_REMOTE_EXCEPTION)) {
            // Only this class is additionally checked by message, so another remote failure keeps
            // ERROR.
            String msg = e.getMessage();
            if (msg != null && msg.indexOf(PARTITION_DOWN_1) >= 0 &&
                msg.indexOf(PARTITION_DOWN_2) >= 0) {
                status = Status.WARNING;
            }
        }
        else if (className.equals(SOCKET_EXCEPTION)) {
            if (e.getMessage() != null && e.getMessage().indexOf(SOCKET_CLOSED) >= 0) {
                status = Status.WARNING;
            }
        }
        else if (className.equals(MARSHALL_EXCEPTION)) {
            if (e.getMessage() != null && e.getMessage().indexOf(FAILED_TO_COMM) >= 0) {
                status = Status.WARNING;
            }
        }
        else if (className.equals(CONFERENCE_NOT_RUNNING_EXCEPTION)) {
            if (e.getMessage() != null && e.getMessage().indexOf(CONFERENCE_IS_ENDING) >= 0) {
                status = Status.WARNING;
            }
        }
        // IGNORE is never returned by this method.
        return status;
    }
}
