package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * notificationIdentifier is a raw int to compare against the cmNotification constants. The handles
 * come application first, then stack.
 */
public interface CmEvCallNotifyT extends Callback {
    /**
     * This callback is received when a Q.931 Notify message is received in an incoming H.323 call.
     * Params:
     *  hsCallControl Handle to the CallControl object.
     *  hsCall Stack's handle to the call.
     *  notificationIdentifier ID of the notification message
     *      cmNotificationStartHandoff - The remote party is trying to reconnect to another call
     *      cmNotificationCallComplete - Reconnect has succeeded
     *  Note: This callback has been implemented for the HandOff procedure.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int notificationIdentifier);
}
