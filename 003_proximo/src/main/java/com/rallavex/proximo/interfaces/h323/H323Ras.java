/*
 * Declares the handle for one RAS transaction: a caller drives it with request, confirm, reject
 * and close, reads and writes fields through setParam and getParam, and tracks progress through
 * setStatus and getStatus. Each nested enum carries static fromRadApi and toRadApi helpers that
 * turn a constant into a plain int and back by its ordinal position. RasTransaction and RasTrStage
 * shift that position by one, while the other converters use it unchanged. Because every mapping
 * depends on declaration order, inserting, removing or reordering a constant changes the int of
 * every constant after it.
 */
package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;

public interface H323Ras 
{
	
	/** Returns the RAS transaction type. */
	public RasTransaction getRasTransaction();
	
	/**
	 * Converts with a one-based offset: RASGatekeeper (ordinal 0) maps to 1, RASRegistration to 2,
	 * and the last constant, RASMaxTransaction (ordinal 13), maps to 14.
	 */
	public static enum RasTransaction {
		RASGatekeeper,
		RASRegistration,
		RASUnregistration,
		RASAdmission,
		RASDisengage,
		RASBandwidth,
		RASLocation,
		RASInfo,
		RASNonStandard,
		RASUnknown,
		RASResourceAvailability,
		RASUnsolicitedIRR,
		RASServiceControl,
		RASMaxTransaction;
		
		public static RasTransaction fromRadApi(int rasApiValue) {
			// Subtracting 1 turns the int back into an array index, so only 1 through 14 are
			// accepted; 0, a negative value or anything above 14 throws
			// ArrayIndexOutOfBoundsException.
			return values()[rasApiValue-1];
		}
		
		public static int toRadApi(RasTransaction tr) {
			// Inverse of fromRadApi, so toRadApi(fromRadApi(n)) == n for every n from 1 to 14; a
			// null argument throws NullPointerException.
			return tr.ordinal() + 1;
		}
	}
	
	/** Sends the RasTransaction request. */
	public void request() throws H323Exception;
	
	/** Closes the RasTransaction. */
    public void close() throws H323Exception;
    
    /** Sends the RasTransaction confirm. */
    public void confirm() throws H323Exception;
    
    /** Rejects the RasTransaction with the reason. */
    public void reject(RasReason rasReason) throws H323Exception;
        
    /**
     * Converts zero-based: RASReasonResourceUnavailable maps to 0, and the forty-six constants
     * cover 0 through 45. The enum is the argument type of reject.
     */
    public static enum RasReason {
    	RASReasonResourceUnavailable,
        RASReasonInsufficientResources,
        RASReasonInvalidRevision,
        RASReasonInvalidCallSignalAddress,
        RASReasonInvalidRASAddress,
        RASReasonInvalidTerminalType,
        RASReasonInvalidPermission,
        RASReasonInvalidConferenceID,
        RASReasonInvalidEndpointID,
        RASReasonCallerNotRegistered,
        RASReasonCalledPartyNotRegistered,
        RASReasonDiscoveryRequired,
        RASReasonDuplicateAlias,
        RASReasonTransportNotSupported,
        RASReasonCallInProgress,
        RASReasonRouteCallToGatekeeper,
        RASReasonRequestToDropOther,
        RASReasonNotRegistered,
        RASReasonUndefined,
        RASReasonTerminalExcluded,
        RASReasonNotBound,
        RASReasonNotCurrentlyRegistered,
        RASReasonRequestDenied,
        RASReasonLocationNotFound,
        RASReasonSecurityDenial,
        RASReasonTransportQOSNotSupported,
        RASResourceUnavailable,
        RASReasonInvalidAlias,
        RASReasonPermissionDenied,
        RASReasonQOSControlNotSupported,
        RASReasonIncompleteAddress,
        RASReasonFullRegistrationRequired, 
        RASReasonRouteCallToSCN,
        RASReasonAliasesInconsistent,
        RASReasonAdditiveRegistrationNotSupported,
        RASReasonInvalidTerminalAliases,
        RASReasonExceedsCallCapacity,
        RASReasonCollectDestination,
        RASReasonCollectPIN,
        RASReasonGenericData,
        RASReasonNeededFeatureNotSupported,
        RASReasonUnknownMessageResponse,
        RASReasonHopCountExceeded,
        RASReasonSecurityDHmismatch,
        RASReasonNoRouteToDestination,
        RASReasonUnallocatedNumber;
        
        public static RasReason fromRadApi(int rasApiValue) {
        	// Any int outside 0 to 45 throws ArrayIndexOutOfBoundsException instead of falling
        	// back to a default reason.
        	return values()[rasApiValue];
        }
        
        public static int toRadApi(RasReason reason) {
        	return reason.ordinal();
        }
    }
    
    /** Adds an RAS event watcher. */
    public void addRasWatcher(H323RasWatcher watcher);
    
    /** Removes an RAS event watcher. */
    public void removeRasWatcher();
    
    /**
     * Five zero-based constants, so ReregistrationRequired maps to 0 and Maintenance maps to 4;
     * fromRadApi accepts only 0 through 4.
     */
    public static enum RasUnregReason {
    	cmRASUnregReasonReregistrationRequired,
    	cmRASUnregReasonTtlExpired,
    	cmRASUnregReasonSecurityDenial,
    	cmRASUnregReasonUndefinedReason,
    	cmRASUnregReasonMaintenance;
    	
    	public static RasUnregReason fromRadApi(int rasApiValue) {
        	return values()[rasApiValue];
        }
        
        public static int toRadApi(RasUnregReason reason) {
        	return reason.ordinal();
        }
    }
    
    /**
     * Three zero-based constants: ForcedDrop maps to 0, NormalDrop to 1 and UndefinedReason to 2.
     * Any other int passed to fromRadApi throws ArrayIndexOutOfBoundsException.
     */
    public static enum RasDisengageReason {
    	cmRASDisengageReasonForcedDrop,
    	cmRASDisengageReasonNormalDrop,
    	cmRASDisengageReasonUndefinedReason;
    	
    	public static RasDisengageReason fromRadApi(int rasApiValue) {
        	return values()[rasApiValue];
        }
        
        public static int toRadApi(RasDisengageReason reason) {
        	return reason.ordinal();
        }
    }
    
    /**
     * Unlike its sibling enums, RasStatus has no int conversion. Its values only pass through
     * setStatus and getStatus.
     */
    public static enum RasStatus {
    	  INIT,
          CONFIRMED,
          REJECTED,
          TIMEOUT,
          CLOSED
    }
    
    /** Sets the RAS transaction status. */
    public void setStatus(RasStatus status);
    
    /** Returns the RAS transaction status. */
    public RasStatus getStatus();
    
    /**
     * Zero-based over sixty-eight constants: RASParamGatekeeperID maps to 0 and RASParamLast maps
     * to 67, so fromRadApi accepts only 0 through 67. setParam and getParam take a RasParam
     * together with a RasTrStage.
     */
    public static enum RasParam {
    	RASParamGatekeeperID,
    	RASParamRASAddress,
    	RASParamCallSignalAddress,
    	RASParamEndpointType,
    	RASParamTerminalType,
    	RASParamEndpointAlias,
    	RASParamTerminalAlias,
    	RASParamDiscoveryComplete,
    	RASParamEndpointVendor,
    	RASParamCallType,
    	RASParamCallModel,
    	RASParamEndpointID,
    	RASParamDestInfo,
    	RASParamSrcInfo,
    	RASParamDestExtraCallInfo,
    	RASParamDestCallSignalAddress,
    	RASParamSrcCallSignalAddress,
    	RASParamBandwidth,
    	RASParamActiveMC,
    	RASParamAnswerCall,
    	RASParamIrrFrequency,
    	RASParamReplyAddress,
    	RASParamDisengageReason,
    	RASParamRejectedAlias,
    	RASParamRejectReason,
    	RASParamCID,
    	RASParamDestinationIpAddress,
    	RASParamNonStandard,
    	RASParamNonStandardData,
    	RASParamCRV,
    	RASParamMulticastTransaction,
    	RASParamTransportQOS,
    	RASParamKeepAlive,
    	RASParamTimeToLive,
    	RASParamDelay,
    	RASParamCallID,
    	RASParamAnsweredCall,
    	RASParamAlmostOutOfResources,
    	RASParamAlternateGatekeeper,
    	RASParamAltGKInfo,
    	RASParamAltGKisPermanent,
    	RASParamEmpty,
    	RASParamSourceInfo,
    	RASParamNeedResponse,
    	RASParamMaintainConnection,
    	RASParamMultipleCalls,
    	RASParamWillRespondToIRR,
    	RASParamSupportsAltGk,
    	RASParamAdditiveRegistration,
    	RASParamSupportsAdditiveRegistration,
    	RASParamSegmentedResponseSupported,
    	RASParamNextSegmentRequested,
    	RASParamCapacityInfoRequested,
    	RASParamHopCount,
    	RASParamInvalidTerminalAlias,
    	RASParamUnregReason,
    	RASParamIrrStatus,
    	RASParamCallHandle,
    	RASParamExtension,
    	RASParamApplicationHandle,
    	RASParamRetries,
    	RASParamTimeout,
    	RASParamLocalAddressIndex,
    	RASParamRestart,
    	RASParamSourceEndpointInfo,
    	RASParamModifiedSrcInfo,
    	RASParamCanMapSrcAlias,
    	RASParamLast;
    	
    	public static RasParam fromRadApi(int rasApiValue) {
        	return values()[rasApiValue];
        }
        
        public static int toRadApi(RasParam param) {
        	return param.ordinal();
        }
    }
    
    /**
     * One-based like RasTransaction: RASTrStageRequest maps to 1 and RASTrStageProgress (ordinal
     * 8) maps to 9.
     */
    public static enum RasTrStage {
    	RASTrStageRequest,
    	RASTrStageConfirm,
    	RASTrStageReject,
    	RASTrStageTimeout,
    	RASTrStageBegin,
    	RASTrStageEnd,
    	RASTrStageCreate,
    	RASTrStageDummy,
    	RASTrStageProgress;
    	
    	public static RasTrStage fromRadApi(int rasApiValue) {
        	// An input of 0 becomes index -1 and throws, as does any value above 9, so the valid
        	// range is 1 through 9.
        	return values()[rasApiValue-1];
        }
        
        public static int toRadApi(RasTrStage param) {
        	return param.ordinal()+1;
        }
    }
    
    /** Sets the specified RAS transaction parameter to the object specified. */
    public void setParam(RasParam param, RasTrStage stage, Object... values) throws H323Exception;

    /** Retrieves the specified RAS transaction parameter from the stack. */
    public Object[] getParam(RasParam param, RasTrStage stage) throws H323Exception;
  
    /** Sets an auditor for this Ras instance. 
     * @param auditor The auditor. */
    public void setAuditor(SignalingMessageAuditor auditor);
    
    /** Gets the assigned auditor for this Ras instance. 
	 * @return The auditor. */
    public SignalingMessageAuditor getAuditor();
}
