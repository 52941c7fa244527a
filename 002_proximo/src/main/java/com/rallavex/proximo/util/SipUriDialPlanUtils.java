package com.rallavex.proximo.util;

/**
 * <p>Utility methods for working with SIP URI dial plan parameters
 */
public class SipUriDialPlanUtils {

    /** Name of dialPlanUidParameter */
    public final static String DIAL_PLAN_UID_PARAMETER = "dial-plan-uid";

    /**
     * Adds the dialPlanUid parameter to the SipURI if it does not already exists.
     * @param sipUri The URI to add the parameter to.
     * @param dialPlanUid - The UID of the dial plan.
     */
    public static void addDialPlanUidParameter(final ProximoSipURI sipUri, final String dialPlanUid) {
        // An existing dial-plan-uid is kept, so the first UID added stays and later ones are
        // ignored.
        if(hasDialPlanUidParameter(sipUri)) return;
        sipUri.addParameter(DIAL_PLAN_UID_PARAMETER, dialPlanUid);
    }

    /**
     * Returns true if the dialPlanUidParameter is present
     * @param sipUri The URI to check.
     * @return true if the parameter is present, false otherwise or if the URI has no parameters.
     */
    public static boolean hasDialPlanUidParameter(final ProximoSipURI sipUri){
        // A URI with no parameter list counts as lacking the parameter.
        if(null == sipUri.getParameters()) return false;
        return sipUri.getParameters().contains(DIAL_PLAN_UID_PARAMETER);
    }
}
