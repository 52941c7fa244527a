package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.ptr.PointerByReference;

/**
 * Store the application's handle for this call in ohphsCallControl before returning. The stack
 * hands that value back in later events for the same call. hsCallControl remains the stack's own
 * handle.
 */
public interface CmEvNewCallT extends Callback{

    /**
     * This callback is called when a new incoming H.323 call is detected when the TCP connection is opened by the remote endpoint.
     * Parameters:
     * hApp Handle of the application to the stack.
     * hsCallControl Stack's handle to the callcontrol object.
     * ohphsCallControl Pointer to an application handle for the callcontrol object. You set the new incoming call's application handle as the value of this pointer. The stack then uses the handle when it informs the application about other events relating to the same call. (The callcontrol object is independent of channels and sessions.)
     * The default application callback implementation checks the state of the call. If the state is cmCallStateOfferring, the callcontrol object was created with a NULL application handle in the StartCall API. In this case, the function returns the application handle of the callcontrol object that was created using the StartCall API so that the stack can continue associating the new call with the existing callcontrol object. If the state is cmCallStateIdle, the function just returns a dummy handle.
     *
     */
   int invoke(RvCommands.HAPP app, RvCommands.HCALL hsCallControl, PointerByReference ohphsCallControl);
}
