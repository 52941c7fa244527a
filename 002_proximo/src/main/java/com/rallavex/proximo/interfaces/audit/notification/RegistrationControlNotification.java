/*
 * Builds registration event notifications whose message text summarises either a control script
 * run or a registration state change. Each constructor picks the matching event, event type and
 * description and marks the event inbound. It then passes a body assembled by one of two static
 * formatters to RegistrationEventNotification, which stores it as messageContents and prints it in
 * toString. StateChangeReason supplies the readable reason text placed in those bodies.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationEventType;

import java.util.UUID;

public final class RegistrationControlNotification
        extends RegistrationEventNotification
{
    private static final long serialVersionUID = -9062022918910550022L;


    /**
     * Each constant overrides toString with display text, while name() still returns the constant
     * name. The texts ending in "by " read as a sentence once the formatters append the user name
     * directly after them, e.g. GUIAction with user admin gives "GUI action by admin".
     */
    public enum StateChangeReason {
    	GUIAction{
    		public String toString(){
    			 return "GUI action by ";
    		}
    	},
    	ReapplyPolicy{
    		public String toString(){
    			 return "Reapply policy manually by ";
    		}
    	},
    	RerunRegistrationScript{
    		public String toString(){
    			 return "Re-run registration script manually by ";
    		}
    	},
    	Register{
    		public String toString() {
    			return "Policy execution during registration signaling";
    		}
    	},
    	UnRegister{
    		public String toString() {
    			return "Policy execution during unregistration signaling";
    		}
    	},
    	OutboundRegistrationTransition{
    		public String toString() {
    			return "Outbound registration state transition";
    		}
    	},
    	DeleteTimerExpired{
    		public String toString() {
    			return "Delete because delete timer expired";
    		}
    	},
    	RefreshTimerExpired{
    		public String toString() {
    			return "Inactive because refresh timer expired";
    		}
    	},   
    	SiteTopologyChanged
    	{
    		public String toString() {
    			return "Reapply policy because sitetopology was changed and the device compliant level is different with script compliant level";
    		}
    	},
    	HighAvailabilityVirtChange {
    		public String toString() {
    			return "Reapply policy because HA failover of virtual address.";
    		}
    	},
    	RegistrationPortChange
    	{
    		public String toString() {
    			 return "Registration port change by ";
    		}
    	}
    };
    
    /**
     * Constructs an instance of a registration notification for a control
     * script.
     */
    public RegistrationControlNotification(
    		UUID    registrationUuid,
    		long sequence,
            long    datetime,
            String  remoteAddress,
            String  localAddress,
            String  complianceLevel,
            String  admissionPolicy,
            String  EP_EXCEPTION,
            String    output, 
            boolean   reApply,
            StateChangeReason reason,
            String    userName)
    {
    	// Control results use REGISTRATION_CONTROL_RESULT, which the parent's toString maps to the
    	// RegistrationControlResult tag. That tag does not print inbound or the two addresses, so
    	// remoteAddress and localAddress are stored but not rendered.
    	super(
    			SystemFacet.ProximoEvent.REGISTRATION_CONTROL_RESULT,
    			registrationUuid,
    			sequence,
                datetime,
                RegistrationEventType.REGISTRATION_CONTROL,
                RegistrationEventNotification.DESCRIPTION.REG_CONTROL_RESULT.toString(),
                true,
                remoteAddress,
                localAddress,
                 formatMessageContents(
                		complianceLevel,
                		admissionPolicy,
                		EP_EXCEPTION,
                		output,
                		reApply,
                		reason, userName));
    }
    
    public RegistrationControlNotification(
    		UUID	registrationUuid, 
    		long	sequence,
    		long	datetime, 
    		String	remoteAddress, 
    		String	localAddress, 
    		String 	oldState, 
    		String	newState,
    		StateChangeReason reason,
            String    userName)
    {
    	// State results use REGISTRATION_STATE_RESULT and the RegistrationStateResult tag, with
    	// the same fixed inbound value of true. Here too the addresses are stored but not printed.
    	super(SystemFacet.ProximoEvent.REGISTRATION_STATE_RESULT,
    			registrationUuid, sequence, datetime, RegistrationEventType.REGISTRATION_STATE,
    			RegistrationEventNotification.DESCRIPTION.REG_STATE_RESULT.toString(), 
    			true, remoteAddress, localAddress, 
    			formatStateMessageContents(oldState, newState, reason, userName));
    }
    
    /**
     * reason must be non-null, since its toString is called without a check, and a null userName
     * is appended as the text null. Example: old Active, new Inactive, GUIAction and user admin
     * give "Initial state: Active", a blank line, "Current state: Inactive", a blank line, then
     * "Reason: GUI action by admin".
     */
    private static String formatStateMessageContents(
    		String 	oldState, 
    		String	newState,
    		StateChangeReason reason,
            String    userName)
    {
    	StringBuilder buffer = new StringBuilder();
    	
    	buffer.append("Initial state: ").append(oldState).append("\n\n");
    	buffer.append("Current state: ").append(newState).append("\n\n");
    	buffer.append("Reason: ").append(reason.toString()).append(userName);
    	
    	return buffer.toString();
    }

	private static String formatMessageContents(
            String complianceLevel,
            String admissionPolicy,
            String EP_EXCEPTION,
            String output, 
            boolean reApply,
            StateChangeReason reason,
            String    userName) {

		StringBuilder buffer = new StringBuilder();

		// The re-run line appears only when reApply is true; otherwise reason and userName are
		// ignored. A null reason is tolerated here and printed as "null" followed by a space and
		// the user name.
		if (reApply) {
			if (null != reason) {
				buffer.append("Re-run registration script. Reason: "
						+ reason.toString() + userName + "\n\n");
			} else {
				buffer.append("Re-run registration script. Reason: null " + userName + "\n\n");
			}
		}

		// Sections are separated by blank lines, and output comes last after its own line break so
		// multi-line script output stays intact. Null arguments appear as the text null.
		buffer.append("Compliance Level: ").append(complianceLevel)
				.append("\n\n");
		buffer.append("Admission Policy: ").append(admissionPolicy)
				.append("\n\n");
		buffer.append("EP_EXCEPTION: ").append(EP_EXCEPTION).append("\n\n");
		buffer.append("Output: \n").append(output);

		return buffer.toString();
	}
}
