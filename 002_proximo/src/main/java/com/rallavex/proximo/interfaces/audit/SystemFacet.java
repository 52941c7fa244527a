/*
 * Defines the audit vocabulary as nested enums: event types, plus property keys for calls,
 * conference types, conferences and CDR records. Every event constant except UNKNOWN carries an
 * EventDescriptor that lists the scopes it belongs to and its attribute names, and sometimes sets
 * whether it can be filtered. Each property enum returns a fixed PropertyScope from getScope. All
 * enums except CdrProperty build an interned "EnumName.CONSTANT" full name once, in the
 * constructor. CdrProperty uses the bare constant name and can map a full name back to its
 * constant. The outer class only holds these types and can't be instantiated.
 */
package com.rallavex.proximo.interfaces.audit;

import com.rallavex.proximo.interfaces.audit.metadata.CallFacet;
import com.rallavex.proximo.interfaces.audit.metadata.ConferenceFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventDescriptor;
import com.rallavex.proximo.interfaces.audit.metadata.EventScope;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum;
import com.rallavex.proximo.interfaces.audit.metadata.PropertyScope;
import com.rallavex.proximo.interfaces.audit.metadata.UsesResourceBundle;

/**
 * The annotation value is a fully qualified bundle base name in this class's own package; it is
 * attached to the holder class, not to each nested enum.
 */
@UsesResourceBundle("com.rallavex.proximo.interfaces.audit.Resources")
public class SystemFacet implements CallFacet, ConferenceFacet {

	private static final long	serialVersionUID	= -7018905253397944390L;

	/**
	 * Event types. In each EventDescriptor, scopes lists the audit contexts the event belongs to,
	 * such as CALL, CONFERENCE, OPERATOR_REQUEST, SUBSCRIPTION, REGISTRATION, CDR_REGISTRATION and
	 * ALERT. attributeNames lists the attribute keys the event carries. filterable is set to false
	 * on some constants and to true on a few; constants that don't set it take the annotation's
	 * default.
	 */
	public enum ProximoEvent implements EventTypeEnum {
		/**
		 * Like PROPERTY_CHANGE and INVALID_EVENT, this is one of the few events that list all
		 * three scopes CALL, CONFERENCE and OPERATOR_REQUEST. Unlike those two, it sets filterable
		 * to false.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL,EventScope.CONFERENCE,EventScope.OPERATOR_REQUEST},
				attributeNames={"errorMessage"},
				filterable=false
		)		
		SYSTEM_ERROR,
		
		/**
		 * The three attributes name, value and type describe one property change per event.
		 * filterable is left at its default here, unlike SYSTEM_ERROR.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL,EventScope.CONFERENCE,EventScope.OPERATOR_REQUEST},
				attributeNames={"name","value","type"}
		)
		PROPERTY_CHANGE,
		
		/**
		 * The scopes cover CALL and CONFERENCE but not OPERATOR_REQUEST. The attribute names mix
		 * upper and lower case and are kept exactly as written.
		 */
		@EventDescriptor(
			scopes={EventScope.CALL,EventScope.CONFERENCE},
			attributeNames={"REQUEST","ClientAdrr","UserName","PARAMETERS"}
		)		
		API_REQUEST,
		
		/** Call has been set up */
		@EventDescriptor(
			scopes={EventScope.CALL},
			attributeNames={"callId","endpointUri","applicationUri","hostAppServer","signalingType","dialin"},
			filterable=false
		)		
		CALL_BEGIN,
		
		/**
		 * Metadata about the call's source and destination
		 */
		@EventDescriptor(
			scopes={EventScope.CALL},
			attributeNames={
					"srcDeviceId","srcDeviceName","srcAuthenticationName","srcAuthenticationStatus",
					"srcDeviceModel","srcDeviceVersion","srcIpAddress","srcSite","srcTerritory","srcSiteUid","srcTerritoryUid","srcNodeId","srcRegistrationStatus", 
					"dstDeviceId","dstDeviceName","dstAuthenticationName","dstAuthenticationStatus","dstDeviceModel","dstDeviceVersion","dstIpAddress","dstSite","dstTerritory","dstSiteUid","dstTerritoryUid","dstNodeId","dstRegistrationStatus",
					"dialstring",
					"userRole","userDataA","userDataB","userDataC","userDataD","userDataE",
					"extension","external"
			},
			filterable=false
		)
		CALL_GET_META_DATA,
		
		/**
		 * Call-only and not filterable, like CALL_BEGIN and CALL_GET_META_DATA above it.
		 */
		@EventDescriptor(
	       	scopes={EventScope.CALL},
			attributeNames={"deviceId","alias","type"},
			filterable=false
		)
		CALL_GET_DEVICE_ALIAS,
		
		/**
		 * Blocked Call with Reason
		 */
		@EventDescriptor(
				scopes={EventScope.CALL}, 
				attributeNames={"reason"},
				filterable=false
		)
		CALL_BLOCKED,
		
		/**
		 * Last event for a Call session
		 */
		@EventDescriptor(
				scopes={EventScope.CALL}, 
				attributeNames={"reason"},
				filterable=false
		)
		CALL_END,

		/** Call Entered Play+Collect Block */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"logicalName","promptContext","collectParams"}
		)
		PLAY_COLLECT_BEGIN,
		
		/** Call Exited Play+Collect Block */
		@EventDescriptor(
			scopes={EventScope.CALL},
			attributeNames={"logicalName","reason","digits","cancelMessage"}
		)		
		PLAY_COLLECT_END,
		
		/** Play File Block Entry */
		@EventDescriptor(	
				scopes={EventScope.CALL,EventScope.CONFERENCE},
				attributeNames={"logicalName","promptContext"}
		)
		PLAY_FILE_BEGIN,
		
		/** Play File Block Exit */
		@EventDescriptor(	
				scopes={EventScope.CALL,EventScope.CONFERENCE},
				attributeNames={"logicalName","reason","cancelMessage"}
		)
		PLAY_FILE_END,
		/** call and conference scopes */
		@EventDescriptor(	
				scopes={EventScope.CALL_AND_CONFERENCE}
		)
		AUDIO_MUTE_BEGIN,
		/**
		 * Closes the AUDIO_MUTE_BEGIN pair. It uses the single combined scope CALL_AND_CONFERENCE
		 * rather than listing CALL and CONFERENCE separately, and it declares no attributeNames.
		 */
		@EventDescriptor(	
				scopes={EventScope.CALL_AND_CONFERENCE}
		)
		AUDIO_MUTE_END,
		@EventDescriptor(	
				scopes={EventScope.CALL_AND_CONFERENCE}
		)
		VIDEO_SUSPEND_BEGIN,
		@EventDescriptor(	
				scopes={EventScope.CALL_AND_CONFERENCE}
		)
		VIDEO_SUSPEND_END,		
		/** conferencing scope only */
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		AUDIO_MUTE_ALL_BEGIN,
		/**
		 * From here to VIDEO_SUSPEND_ALL_END the events are conference-only and declare no
		 * attributes. Each BEGIN or MUTE constant has a matching END or UNMUTE constant.
		 */
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		AUDIO_MUTE_ALL_END,
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		MUTE_ALL_AUDIO_EXCEPT_CHAIR,
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		UNMUTE_ALL_AUDIO_EXCEPT_CHAIR,
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		MUTE_ALL_VIDEO_EXCEPT_CHAIR,
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		UNMUTE_ALL_VIDEO_EXCEPT_CHAIR,		
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		VIDEO_SUSPEND_ALL_BEGIN,
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		VIDEO_SUSPEND_ALL_END,

		/**
		 * SET_LECTURER carries a callId attribute, while the matching CLEAR_LECTURER below carries
		 * none.
		 */
		@EventDescriptor(	
				scopes={EventScope.CONFERENCE},
				attributeNames={"callId"}
		)
		SET_LECTURER,

		@EventDescriptor(	
				scopes={EventScope.CALL},
				attributeNames={"displays"}
		)
		SET_DISPLAYS,

		@EventDescriptor(	
				scopes={EventScope.CONFERENCE}
		)
		CLEAR_LECTURER,
		
		// Call Control

		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"flowName","appName"},
				filterable=false
		)		
		CURRENT_FLOW,

		/**
		 * Mirrors PLAY_COLLECT_BEGIN without the logicalName and promptContext attributes.
		 * COLLECT_END likewise mirrors PLAY_COLLECT_END without logicalName.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"collectParams"}
		)		
		COLLECT_BEGIN,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"reason","digits","cancelMessage"}
		)		
		COLLECT_END,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"logicalRecordName","logicalPromptName","promptContext","collectParams"}
		)		
		PLAY_RECORD_BEGIN,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"logicalRecordName","reason","uri","cancelMessage"}
		)		
		PLAY_RECORD_END,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"message"}
				)
		MESSAGE_RECEIVED,
		
		/**
		 * Gives an explicit empty attribute array, whereas some constants, such as
		 * AUDIO_MUTE_BEGIN, omit attributeNames altogether.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
		)
		PREFERRED_LANGUAGE_SET,

		/**
		 * Has the same attributes as SIGNALING_EVENT plus targetId, but belongs to the
		 * SUBSCRIPTION scope instead of CALL.
		 */
		@EventDescriptor(
				scopes={EventScope.SUBSCRIPTION},
				attributeNames={"eventType", "farEnd", "summary", "details", "targetId"}
		)
		SUBSCRIPTION_SIGNALING_EVENT,
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"eventType","farEnd","summary","details"}
		)	
		SIGNALING_EVENT,	
			

		/**
		 * Conference setup has finished
		 */
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={"confId","hostAppServer","userDataA","userDataB","userDataC"},
			filterable=false
		)				
		CONF_BEGIN,
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={"userDataA","userDataB","userDataC"}
		)				
		CONF_USER_DATA_UPDATE,
		@EventDescriptor(
			scopes={EventScope.CALL},
			attributeNames={"userRole"}
		)				
		CALL_META_DATA_ROLE_UPDATE,
		/**
		 * JOIN_MIX reports whether the mute was implicit. The paired LEAVE_MIX omits
		 * attributeNames. Both use the combined call-and-conference scope and aren't filterable.
		 */
		@EventDescriptor(
			scopes={EventScope.CALL_AND_CONFERENCE},
			attributeNames={"implicitMute"},
			filterable=false
		)				
		JOIN_MIX,
		@EventDescriptor(
			scopes={EventScope.CALL_AND_CONFERENCE},
			filterable=false
		)					
		LEAVE_MIX,
		
		/**
		 * ADD_CALL and REMOVE_CALL share an identical descriptor, each carrying the resulting
		 * callCount.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL_AND_CONFERENCE},
				attributeNames={"callCount"},
				filterable=false
				)					
				ADD_CALL,
				@EventDescriptor(
						scopes={EventScope.CALL_AND_CONFERENCE},
						attributeNames={"callCount"},
						filterable=false
				)					
		REMOVE_CALL,
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={"selection","reason"},
			filterable=false
		)				
		PCC_SELECTION,
		
		@EventDescriptor(
				scopes={EventScope.CONFERENCE},
				attributeNames={"location"},
				filterable=false
		)				
		MIX_BEGIN,
		
		@EventDescriptor(
				scopes={EventScope.CONFERENCE},
				attributeNames={"location"},
				filterable=false
		)				
		MIX_END,
				
		/**
		 * Conference setup teardown has begun 
		 */
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={"confId"},
			filterable=false
		)				
		CONF_END,
		
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={}
		)				
		MONITOR_TALKERS_BEGIN,
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={}
		)				
		MONITOR_TALKERS_END,
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={}
		)				
		CONF_RECORD_BEGIN,
		@EventDescriptor(
			scopes={EventScope.CONFERENCE},
			attributeNames={}
		)				
		CONF_RECORD_END,
		/**
		 * Uses the generic names att1 to att4, the same four names INVALID_EVENT declares.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"att1","att2","att3","att4"}
		)
		OFFHOOK,
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={
		}
		)
		CONNECTED,
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"origin","reason"}
		)
		DISCONNECTED,
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
		)		
		JOIN_CALL_BEGIN,
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
		)		
		JOIN_CALL_END,
		/**
		 * The only constant in the CDR_REGISTRATION scope.
		 */
		@EventDescriptor(
				scopes={EventScope.CDR_REGISTRATION},
				attributeNames={},
				filterable=false
		)
		CDR_REGISTRATION_BEGIN,		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=false
		)
		REGISTRATION_BEGIN,
		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=false
		)
		REGISTRATION_ALIAS,
		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=false
		)
		REGISTRATION_END,
		
		/**
		 * REGISTRATION_CONTROL_RESULT and REGISTRATION_STATE_RESULT omit attributeNames, while the
		 * other registration events give an explicit empty array.
		 */
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				filterable=false
		)
		REGISTRATION_CONTROL_RESULT,
		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				filterable=false
		)
		REGISTRATION_STATE_RESULT,
		
		/**
		 * One of the few registration events that sets filterable to true explicitly;
		 * REG_CALL_FORWARD_EVENT, REG_HUNT_GROUP_EVENT and REG_ALIAS_CHANGE_EVENT do the same.
		 */
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=true
		)
		REGISTRATION_SIGNALING_MESSAGE,
		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=false
		)
		REGISTRATION_SIGNALING_MESSAGE_DUPLICATED,
		
		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=true
		)
		REG_CALL_FORWARD_EVENT,

		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=true
		)
		REG_HUNT_GROUP_EVENT,

		@EventDescriptor(
				scopes={EventScope.REGISTRATION},
				attributeNames={},
				filterable=true
		)
		REG_ALIAS_CHANGE_EVENT,

		/**
		 * Opens a subscription record. SUBSCRIPTION_END closes it with reason and description, and
		 * neither can be filtered.
		 */
		@EventDescriptor(
				scopes={EventScope.SUBSCRIPTION},
				attributeNames={"fromUri", "toUri", "callId", "targetId", "event", "accept", "eventtime", "expires", "subscriptionStatus"},
				filterable=false
		)
		SUBSCRIPTION_BEGIN,

		@EventDescriptor(
				scopes={EventScope.SUBSCRIPTION},
				attributeNames={"reason","description"},
				filterable=false
		)
		SUBSCRIPTION_END,
		
		/**
 		 * Utility events	
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"dialString","resultAddress","dialPlan","rule"}
		)
		ADDR_TRANSLATION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"rule","output"}
		)
		DIAL_RULE_OUTPUT,
		
		/**
		 * The EXT_*_POSTLIMINARY_OUTPUT events and VEQ_DTMF_SCRIPT_OUTPUT all share the name and
		 * output attribute pair and differ only in the constant.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"name","output"}
		)
		EXT_MCU_POSTLIMINARY_OUTPUT,	
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"name","output"}
		)
		EXT_SIP_PROXY_POSTLIMINARY_OUTPUT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"name","output"}
		)
		EXT_GATEKEEPER_POSTLIMINARY_OUTPUT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"name","output"}
		)
		EXT_SBC_POSTLIMINARY_OUTPUT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"name","output"}
		)
		VEQ_DTMF_SCRIPT_OUTPUT,		

		/**
		 * CallProperty also declares a BANDWIDTH_LIMIT constant. Because the enum types differ,
		 * the full names stay distinct: "ProximoEvent.BANDWIDTH_LIMIT" here and
		 * "CallProperty.BANDWIDTH_LIMIT" there.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"requested","final","details"}
		)
		BANDWIDTH_LIMIT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"requested","details"}
		)
		INSUFFICIENT_BANDWIDTH,		

		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"original","revised"}
		)
		BANDWIDTH_CHANGE,

		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"Bandwidth","Source","Destination"}
		)
		BANDWIDTH_RELEASE,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"details"}
				)
		CREATE_BANDWIDTH_RESERVATION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"evictedReason"}
				)
		CALL_EVICTED,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"details"}
				)
		EVICTED_CALL_LIST,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"details"}
				)
		MODIFY_BANDWIDTH_RESERVATION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"details"}
				)
		TERMINATE_BANDWIDTH_RESERVATION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
				)
		NO_MEDIA_PATH,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"details"}
				)
		SIP_IO_EXCEPTION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
				)
		SIP_PROXY_TIMEOUT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"transactionID"}
				)
		SIP_TRANSACTION_TIMEOUT,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"endpointId","IPAddress","Details"},
				filterable=false
				)
		RAS_STATUS_INFO,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"From","To","ForwardType"}
				)
		CALL_SERVICE,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"Result","Process"}
				)
		HUNT_GROUP_ROUND_ROBIN,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"Reason"}
				)
		FORCE_CALL_MODE,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"Details"}
				)
		CALL_SERVICE_LOOP_DETECTION,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"Action","CallerStatus"}
				)
		ROGUE_CALL,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"HuntGroup"}
				)
		VSC_JOIN_HUNT_GROUP,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"HuntGroup"}
				)
		VSC_LEAVE_HUNT_GROUP,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"reason"},
				filterable=false
				)
		SIGNALING_EVENTS_DELETED,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"ForwardDestination"}
				)
		VSC_FORWARDING_UNCONDITIONAL,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"ForwardDestination"}
				)
		VSC_FORWARDING_NO_ANSWER,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"ForwardDestination"}
				)
		VSC_FORWARDING_ON_BUSY,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"FromAddress","TransferAddress"}
				)
		CALL_REFER,
		
		@EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={}
				)
		NETWORK_USAGE_EVENT,
		
		/**
		 * Covers the same three scopes as SYSTEM_ERROR and reuses OFFHOOK's generic att1 to att4
		 * attribute names.
		 */
		@EventDescriptor(
				scopes={EventScope.CALL,EventScope.CONFERENCE,EventScope.OPERATOR_REQUEST},
				attributeNames={"att1","att2","att3","att4"}				
		)		
		INVALID_EVENT,
		
		/**
		 * The three ALERT events are the only ones in the ALERT scope. CREATED and UPDATED carry
		 * the same four attributes, while CLEARED carries only clearTime.
		 */
		@EventDescriptor(
			scopes={EventScope.ALERT},
			filterable=false,
			attributeNames={"alertCode","category","severity","parameterMap"}
		)
		ALERT_CREATED,
		@EventDescriptor(
			scopes={EventScope.ALERT},
			filterable=false,
			attributeNames={"alertCode","category","severity","parameterMap"}
		)
		ALERT_UPDATED,
		@EventDescriptor(
			scopes={EventScope.ALERT},
			filterable=false,
			attributeNames={"clearTime"}
		)
		ALERT_CLEARED,
		      
		@EventDescriptor(
		        scopes={EventScope.CALL},
		        attributeNames={"errorCode","message"}
		)
		SIP_ERROR,
		
		@EventDescriptor(
				scopes={EventScope.CALL, EventScope.CONFERENCE},
				attributeNames={"correlationId","otherCorrelationId", "entityType"}
		)
		CDR_SERVICE_DEFINE_CORRELATION,
		@EventDescriptor(
		        scopes={EventScope.CALL},
		        attributeNames={}
        )
        COLLABUTRON_PROMOTION,
        
        @EventDescriptor(
                scopes={EventScope.CALL},
                attributeNames={"location","rdpCapable","softbladeCapacity"}
        )
        MCU_SELECTION,
		      
        /**
         * The two ACL events are the only constants that pair the CALL and REGISTRATION scopes.
         */
        @EventDescriptor(
        		scopes = { EventScope.CALL, EventScope.REGISTRATION },
        		attributeNames = { "policyName", "ruleName", "action", "details" }
        )
        ACL_POLICY_RESULT,
        @EventDescriptor(
        		scopes = { EventScope.CALL, EventScope.REGISTRATION },
        		attributeNames = { "nodeIP", "nodePort", "action", "details" }
        )
        ACL_PORT_ASSIGNMENT,
        
        @EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"action","interface","ports"}
				)
		MEDIA_RELAY_ALLOCATED,
        
        @EventDescriptor(
				scopes={EventScope.CALL},
				attributeNames={"action","interface","ports"}
				)
		MEDIA_RELAY_RELEASED,
		
		/**
		 * The only constant without an EventDescriptor, so reading that annotation from its field
		 * through reflection yields null.
		 */
		UNKNOWN;
		
		/**
		 * Set once per constant in the constructor and never changed, so getFullName returns the
		 * same interned instance on every call.
		 */
		private final String fullName;
		
		ProximoEvent() {
			// Runs once for each constant while the enum class is initialized. No constant has a
			// body, so getClass() is ProximoEvent itself and CALL_END becomes
			// "ProximoEvent.CALL_END". A constant given a body would make getClass() an anonymous
			// subclass with an empty simple name, which yields ".CALL_END". Interning makes the
			// result the same object as any equal interned string.
			this.fullName = (this.getClass().getSimpleName() + "." + this.name()).intern();
		}
		
		/**
		 * Qualifies the constant name with the enum's simple name, which keeps it apart from
		 * equally named constants in the property enums.
		 */
		public String getFullName() {
			return fullName;
		}	
	}
				
	/**
	 * Per-call property keys. Each reports PropertyScope.CALL, and its full name follows the same
	 * "CallProperty.NAME" pattern, built the same way as ProximoEvent's.
	 */
	public enum CallProperty implements PropertyKeyEnum {
		CALL_ID,
		UUID,
		MS_REQUIREMENTS,
		FLOW_NAME,
		APPLICATION_ID,
		CALL_SPECIFIC_PROMPTSET,
		PROMPTSET,
		EXPLICIT_LANGUAGE,
		AUDIO_MUTED,
		AUDIO_MUTE_MODE,
		VIDEO_SUSPENDED,
		VIDEO_SUSPEND_MODE,
		IN_MIX,	
		
		// IVR state
		CALLER_NAME,
		OPERATOR_REQUEST_COUNT,
		ANSWERED_OUTBOUND,
		CONNECTED_TO,
		ORIGINATING_CALL,
		MEDIA_SERVER_LOCATION,
		MEDIA_SERVER_RESOURCE,
		RECORDED_NAME,
		CLASS_OF_SERVICE,
		BANDWIDTH_LIMIT,
		ASSURED_BANDWIDTH,
		DISPOSITION,
		AB_FAULT_CODE,
		AB_TIME,
		CALLER_URI,
		JOIN_TIME,
		USER_INFO,
		MRC_CALL_ID,
		MIXER_CALL_ID,
		MEDIA_ENCRYPTION,
		ACTIVE_SPEAKER,
		RESOURCE_PRIORITY,
		AUDIO_ONLY,
		RECEIVING_CONTENT,
		SENDING_CONTENT,
		DISPLAY_TEXT,
		STREAMS,
		FORWARD_DTMF_SOURCE,
		CHAIRPERSON,
		RFC_CHAIRPERSON,
		LECTURER,
		ENCRYPTED,
		CURRENT_LAYOUT,
		DIAL_OUT,
		PASSTHRU,
		PASSBACK,
		DISPLAYS,
		VIDEO_MIN_RESOLUTION,
		VIDEO_MAX_RESOLUTION,
		CONTENT_MIN_RESOLUTION,
		CONTENT_MAX_RESOLUTION,
		VIDEO_AVG_JITTER,
		VIDEO_PEAK_JITTER,
		CONTENT_AVG_JITTER,
		CONTENT_PEAK_JITTER,
		VIDEO_TOTAL_PACKETS,
		VIDEO_TOTAL_LOST_PACKETS,
		CONTENT_TOTAL_PACKETS,
		CONTENT_TOTAL_LOST_PACKETS,
		ORIG_CALL_ID,
	    DEST_CALL_ID,
		ITPROOM,
		ORIGINAL_SIGNALLING_ID,
		CONF_UUID,
		HOST_NAME,
		CALL_IN_VEQ,
		CAA_UID_FOR_VEQ_CALL,
		CALL_TYPE,
		FLOOR_CONF_ID,
		COLLABUTRON_CALL,
		CALL_COUNTED_TOWARDS_VMR_MAX_PARTICIPANTS,
		CALL_HAS_CSS_UA,
		CALL_IS_CSS_INVITE,
		AUTO_DISCONNECT,
		DIAL_STRING,
		EXTENSION,
		SIGNALING_TYPE,
		MCU_ID,
		MEDIA_RESOURCE_EXCEPTION,
	    ORIGINAL_TO_HEADER,
	    CONF_PASSWORD_TO_FORWARED_TO_RMX,
	    BIT_RATE,
	    CONF_FACTORY_CALL,
	    CONF_FACTORY_CONF_UUID,
		CALLSERVER_PORT,
		FROM_UCCAPI;

		private final String fullName;
		CallProperty() {
			this.fullName = (this.getClass().getSimpleName() + "." + this.name()).intern();
		}

		public String getFullName() {
			return this.fullName;
		}
		
		public PropertyScope getScope() {
			return PropertyScope.CALL;
		}
	}
	
	/**
	 * Despite its name, this enum implements PropertyKeyEnum with CONFERENCE scope, so its
	 * constants act as conference property keys with full names such as "ConferenceType.LYNC".
	 */
	public enum ConferenceType implements PropertyKeyEnum {
		ADHOC,
		LYNC,
		LYNC_CAA,
		CALENDARED,
		CONF_FACTORY,
		FOCUS_URI;
		private final String fullName;
		ConferenceType() {
			this.fullName = (this.getClass().getSimpleName() + "." + this.name()).intern();
		}
		public String getFullName() {
			return this.fullName;
		}
		public PropertyScope getScope() {
			return PropertyScope.CONFERENCE;
		}
	}
	
	/**
	 * Conference-level property keys. Several names also occur in CallProperty, and the prefix
	 * keeps the full names apart.
	 */
	public enum ConferenceProperty implements PropertyKeyEnum {
		APP_NAME,
		CONFERENCE_ID,
		CONFERENCE_NAME,
		/**
		 * CallProperty.UUID has full name "CallProperty.UUID" and this constant has
		 * "ConferenceProperty.UUID", so keys compared by full name never collide.
		 */
		UUID,
		PROMPTSET,
		LANGUAGE,
		CALL_COUNT,
		CALL_COUNTS_BY_TYPE, 
		RECORDING,
		ACTIVE_TALKERS,
		MEDIA_SERVER_RESOURCE,
		MEDIA_SERVER_LOCATION_CASCADE_LIST,
		CONFERENCE_HOST,
		CONFERENCE_ROOM,
		CONFERENCE_ROOM_TEMPLATE,
		DISPLAY_TEXT,
		SUBJECT,
		FREE_TEXT,
		KEYWORDS,
		CONFERENCE_URIS,
		SERVICE_URIS,
		CONFERENCE_LANGUAGE,
		CONFERENCE_MEDIA,
		CONFERENCE_TIME,
		HOST_INFO,
		CONFERENCE_ACTIVE,
		MUTE_ALL_AUDIO_EXCEPT_CHAIR,
		MUTE_ALL_VIDEO_EXCEPT_CHAIR,
		CONFERENCE_LOCKED,
		CONFERENCE_EVENT_VERSION,
		JOIN_HANDLING,
		USER_ADMISSION_POLICY,
		START_TIME,
		FLOOR_INFORMATION,
		PASSBACK,
		PASSTHRU,
		ALLOW_ANONYMOUS_EVENT_REGISTRATION,
		CURRENT_LAYOUT,
		SUPPORTED_LAYOUTS,
		NUM_CHAIRS,
		PRESET_DIALOUT_WITH_PASSCODE_READY,
		JOIN_PARTICIPANTS_AUDIO_MUTED,
		PRESET_DIALOUT_INITIATED,
		MAX_VIDEO_PORTS,
		MAX_VOICE_PORTS,
		CONFERENCE_SECURE,
		MCU_NAME_LIST,
		CONF_DISPLAY_NAME_LIST,
		AUTO_CHAIR_ID,
		RESOURCE_PRIORITY,
		MCU_AFFINITY_SELECTION,
		CORRELATION_ID,
		LYNC_FOCUS_URI,
		LYNC_REGISTERED_DOMAIN,
		AV_MCU_FOCUS_URI,
		PLCM_INTERNAL_PARAMS,
		MCU_CASCADE_TOPOLOGY,
		PROMOTION_TIME,
		
		LYNC_CONFERENCE,	
		HAS_LYNC_CONFERENCE
		;
		
		private final String fullName;
		/**
		 * Has a literal initializer, so it is a compile-time constant. That is what lets the enum
		 * constructor read a static field; a non-constant initializer here would be a compile
		 * error.
		 */
		private static final String FULL_NAME_PREFIX = "ConferenceProperty.";
		ConferenceProperty() {
			// Yields the same "ConferenceProperty.NAME" form that the other enums get from
			// getClass().getSimpleName(), but from a literal prefix, so it doesn't depend on the
			// runtime class.
			this.fullName = (FULL_NAME_PREFIX + this.name()).intern();
		}
		
		public String getFullName() {
			return this.fullName;
		}
		
		public PropertyScope getScope() {
			return PropertyScope.CONFERENCE;
		}
	}
	
	/**
	 * CDR record keys with PropertyScope.CDR. Unlike the other property enums, they store no full
	 * name and use the bare constant name, so the lookup below accepts either form.
	 */
	public enum CdrProperty implements PropertyKeyEnum {
		CALL_TYPE,
		START_TIME,
		DESTINATION_ENDPOINT,
		CONF_ROOM_ID,
		CONF_UUID,
		CONF_START_TIME,
		DISP_CAUSE,
		DISC_CAUSE,
		CAUSE_SOURCE,
		EGRESS_CLUSTER,
		CLASS_OF_SERVICE,
		BIT_RATE,
		END_TIME,
		HUNT_GROUP_NEXT_MEMBER,
		CALL_FORWARD,
		ADDRESS_TRANSLATION,
		TRANSFER,
		RAS_ADMISSION_REQUEST,
		SIP_ERROR_CODE,
		VIDEO_MIN_RESOLUTION,
		VIDEO_MAX_RESOLUTION,
		CONTENT_MIN_RESOLUTION,
		CONTENT_MAX_RESOLUTION,
		VIDEO_AVG_JITTER,
		VIDEO_PEAK_JITTER,
		CONTENT_AVG_JITTER,
		CONTENT_PEAK_JITTER,
		VIDEO_TOTAL_PACKETS,
		VIDEO_TOTAL_LOST_PACKETS,
		CONTENT_TOTAL_PACKETS,
		CONTENT_TOTAL_LOST_PACKETS,
		DISPLAYS,
		ORIG_CALL_ID,
	    DEST_CALL_ID,
	    MCU_DEST_CALL_ID,
		ORIG_SINGALING_ID,
		ITPROOM,
		COLLABUTRON_PROMOTION;
		
		public String getFullName() {			
			// Computed on every call instead of cached. CdrProperty.CALL_TYPE gives "CALL_TYPE",
			// while CallProperty.CALL_TYPE gives "CallProperty.CALL_TYPE".
			return this.name().intern();
		}
		
		public PropertyScope getScope() {
			return PropertyScope.CDR;
		}
		
		/**
		 * Maps a full name, as getFullName gives it or with a prefix, back to its constant. The
		 * result is null for null input or a name that starts with '.'.
		 */
		public static CdrProperty getValueFromFullName(String fullname) {
			CdrProperty result = null;
			
			if (fullname != null) {
				// indexOf returns -1 when there is no '.', so the substring below starts at index
				// 0. An empty string therefore reaches valueOf("") and throws
				// IllegalArgumentException rather than returning null.
				int separatorIndex = fullname.indexOf('.');
				// A name with '.' at index 0 gives null without reaching valueOf, so ".START_TIME"
				// gives null. A name with no '.' is the full name itself.
				if (separatorIndex != 0) {
					// The text after the first '.' (or the whole name) must exactly match a constant
					// name, or valueOf throws IllegalArgumentException. "START_TIME" and
					// "CdrProperty.START_TIME" give START_TIME, but "a.b.START_TIME" looks up
					// "b.START_TIME" and throws.
					result = valueOf(fullname.substring(separatorIndex + 1));
				}
			}
			
			// Exceptions from valueOf are not caught, so callers see either a constant, null, or
			// an IllegalArgumentException.
			return result;
		}
	}
	
	/**
	 * Throwing here, not just keeping the constructor private, means that even a reflective call
	 * gets the exception, so no instance ever exists.
	 */
	private SystemFacet() {
		throw new UnsupportedOperationException(
				this.getClass().getSimpleName() + " can not be instantiated.");
	}
}
