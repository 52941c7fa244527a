/*
 * Shared constants for the database layer: limits on column lengths and values, defaults for
 * worker threads and connections along with the property keys that override them, and the names of
 * tables and other schema objects. Nothing here enforces a limit on its own. A limit takes effect
 * only where code checks a value against it, for example with DbUtil.isStringToLong.
 */
package com.rallavex.proximo.db;

/**
 * Database Constraints
 *
 * These parameters define the intended limit values
 * for the data stored in the columns of the database
 * tables.
 */
public class SchemaConstants
{
    public static final String SEQ_ID_NAME = "idseq";
    /**
     * Both values are one below a power of two: 65535 is 2^16 − 1 and 16777215 is 2^24 − 1. The
     * same two values come back below as the ATT and VALUE length limits.
     */
    public static final int MAX_INT_VALUE = 65535;
    public static final int MAX_MEDIUMINT_VALUE = 16777215;

    /**
     * Checked through isStringToLong, a length is measured with String.length(). With
     * MAX_CALLID_LENGTH, a 250-character call id passes and a 251-character one is reported as too
     * long. MAX_CALL_ID_LENGTH further down is a separate constant with the value 100, so the
     * constant used must match the column being filled.
     */
    public static final int MAX_CALLID_LENGTH = 250;
    public static final int MAX_SIGNALINGTYPE_LENGTH = 20;
    public static final int MAX_ENDPOINTURI_LENGTH = 350;

    public static final int MAX_APPLICATIONURI_LENGTH = 350;
    public static final int MAX_HOSTAPPSERVER_LENGTH = 256;
    public static final int MAX_EVENT_LENGTH = 100;
    /**
     * The ATT limits are not uniform. ATT3 allows 16777215 while the others allow 65535, so a
     * value that fits ATT3 can still be too long for another ATT column.
     */
    public static final int MAX_ATT0_LENGTH = 65535;
    public static final int MAX_ATT1_LENGTH = 65535;
    public static final int MAX_ATT2_LENGTH = 65535;
    public static final int MAX_ATT3_LENGTH = 16777215;
    public static final int MAX_ATT4_LENGTH = 65535;
    public static final int MAX_ATT5_LENGTH = 65535;


    public static final int MAX_NAME_LENGTH = 100;
    public static final int MAX_VALUE_LENGTH = 65535;
    public static final int MAX_TYPE_LENGTH = 100;

    public static final int MAX_CONFERENCEID_LENGTH = 100;

    /**
     * 36 is the length of a canonical UUID string, 32 hex digits plus 4 hyphens, such as those
     * DbUtil.isValidUUID accepts. MAX_NODE_ID_LENGTH uses the same value.
     */
    public static final int MAX_DEVICEID_LENGTH = 36;
    public static final int MAX_SIGNALING_PROTOCOL_LENGTH = 5;
    public static final int MAX_DEVICETYPE_LENGTH = 20;
    public static final int MAX_MODEL_LENGTH = 100;
    public static final int MAX_VERSION_LENGTH = 200;

    public static final int MAX_DIRECTION_LENGTH = 10;
    public static final int MAX_AOR_LENGTH = 100;
    public static final int MAX_FQDN_LENGTH = 100;
    public static final int MAX_OWNER_LENGTH = 100;
    public static final int MAX_IPADDRESS_LENGTH = 39;

    public static final int MAX_SITE_LENGTH = 100;
    public static final int MAX_TERRITORY_LENGTH = 100;
    public static final int MAX_NODE_ID_LENGTH = 36;
    public static final int MAX_NODE_NAME_LENGTH = 200;

    public static final int MAX_DISPOSITION_LENGTH = 1000;

    public static final int MAX_STATUS_LENGTH = 50;
    public static final int MAX_SUBSCRIPTION_STATUS_LENGTH = 100;
    public static final int MAX_SUBSCRIPTION_DESCRIPTION_LENGTH = 1000;
    public static final int MAX_ROLE_LENGTH = 20;
    public static final int MAX_DESCRIPTION_LENGTH = 60;
    public static final int MAX_INETSOCKET_LENGTH = 60;
    public static final int MAX_ALIASTYPE_LENGTH = 40;
    public static final int MAX_ALIAS_LENGTH = 100;
    public static final int MAX_AUTHENTICATION_NAME_LENGTH = 128;
    public static final int MAX_AUTHENTICATION_STATUS_LENGTH = 100;

    public static final int MAX_CDR_PROPERTY_LENGTH = 31;

    public static final int MAX_ALERT_CODE_LENGTH = 4;
    public static final int MAX_SEVERITY_LENGTH = 10;
    public static final int MAX_CATEGORY_LENGTH = 30;

    public static final int MAX_DEVICE_REGISTRATION_STATUS_LENGTH = 14;
    public static final int MAX_USER_ROLE_LENGTH = 16;
    public static final int MAX_USER_DATA_LENGTH = 512;
    public static final int MAX_PATH_HEADER_LENGTH = 350;
    public static final int MAX_FROMURI_LENGTH = 350;
    public static final int MAX_TOURI_LENGTH = 350;
    public static final int MAX_EXPIRES_LENGTH = 10;
    public static final int MAX_ACCEPT_LENGTH = 100;
    public static final int MAX_TARGET_ID_LENGTH = 100;
    public static final int MAX_CALL_ID_LENGTH = 100;

    //net stat
    public static final int MAX_NET_SCOPE_NAME_LENGTH = 255;
    
    //Export CDR
    public static final int MAX_EXTENSION_LENGTH = 64;
    public static final int MAX_EXTERNAL_LENGTH = 13;
    
    //Stateless Server
	public static final int MAX_APPSERVER_NAME_LENGTH = 100;
	/**
	 * Five characters allow any decimal port number, since the largest, 65535, has five digits.
	 */
	public static final int MAX_APPSERVER_PORT_LENGTH = 5;
	public static final int MAX_ADDRESS_LENGTH = 100;
	public static final int MAX_REASON_LENGTH = 100;
	public static final int MAX_DAILSTRTING_LENGTH = 100;
	public static final int MAX_FROM_LENGTH = 350;
	public static final int MAX_TO_LENGTH = 350;
	public static final int MAX_SOURCEURI_LENGTH = 350;
	public static final int MAX_DESTINATIONURI_LENGTH = 350;
	public static final int MAX_ORIGINATOR_LENGTH = 100;
	public static final int MAX_DESTINATION_LENGTH = 100;


    //Subscription
    public static final int MAX_SUBSCRIPTION_REASON_LENGTH = 100;
    
    //ACL
    public static final int MAX_ACL_REQUESTID_LENGTH = 50;
    /**
     * ACL policy names, rule names and block keys share the 250-character limit, while the ACL
     * action allows only 10.
     */
    public static final int MAX_ACL_POLICY_NAME_LENGTH = 250;
    public static final int MAX_ACL_RULE_NAME_LENGTH = 250;
    public static final int MAX_ACL_ACTION_LENGTH = 10;
    public static final int MAX_ACL_BLOCK_KEY_LENGTH = 250;
    public static final int MAX_ACL_BLOCK_KEY_COUNTS = 50;

    //set a suitable default for the job threads
    public static final int DEFAULT_MAX_JOB_RUNNER_WORKER_THREADS = 7;
    //property overriding the default number of job threads
    public static final String OVERIDE_DEFAULT_MAX_JOB_RUNNER_WORKER_THREADS_PROPERTY = "db.jobthreads";
    //set a suitable default for the upgrade worker connections
    public static final int DEFAULT_MAX_UPGRADE_WORKER_CONNECTIONS = 14;
    //property overriding the default number of upgrade worker connections
    public static final String OVERIDE_DEFAULT_MAX_UPGRADE_WORKER_CONNECTIONS_PROPERTY = "db.upgradeconnections";
    //set a suitable default for the maint worker connections
    public static final int DEFAULT_MAX_MAINT_WORKER_CONNECTIONS = 7;
    //property overriding the default number of maint worker connections
    public static final String OVERIDE_DEFAULT_MAX_MAINT_WORKER_CONNECTIONS_PROPERTY = "db.maintconnections";
    //property to skip maintenance on upgrade
    public static final String SKIP_MAINT_ON_UPGRADE_PROPERTY = "db.skipmaintonupgrade";

    /**
     * These table names are all lower case, while DbConnectionUtil.getAllAuditTables writes some
     * in upper case, for example DAILY_STATISTICS against daily_statistics. Whether names from the
     * two places match depends on how the database and the calling code treat identifier case.
     */
    public static final String CALL_AUDIT_TABLE_NAME = "callaudit";
    public static final String CALL_EVENT_TABLE_NAME = "callevent";
    public static final String CALL_END_INFO_TABLE_NAME = "callendinfo";
    public static final String CALL_METADATA_TABLE_NAME = "callmetadata";
    public static final String CALL_PROPERTY_TABLE_NAME = "callproperty";
    public static final String CALL_DEVICE_ALIASES_TABLE_NAME = "calldevicealiases";
    public static final String DAILY_STATISTICS_TABLE_NAME = "daily_statistics";
    public static final String HOURLY_STATISTICS_TABLE_NAME = "hourly_statistics";
    public static final String MINUTELY_STATISTICS_TABLE_NAME = "minutely_statistics";
    public static final String SUB_SIG_MSG_TABLE_NAME = "subscriptionsignalingmessage";
    public static final String SUB_BEGIN_TABLE_NAME = "subscriptionbegin";
    public static final String SUB_END_TABLE_NAME = "subscriptionend";
    public static final String CONFERENCE_AUDIT_TABLE_NAME = "conferenceaudit";
    public static final String CONFERENCE_EVENT_TABLE_NAME = "conferenceevent";
    public static final String CONFERENCE_PROPERTY_TABLE_NAME = "conferenceproperty";
    public static final String REG_BEGIN_TABLE_NAME = "registrationbegin";
    public static final String REG_END_TABLE_NAME = "registrationend";
    public static final String REG_SIG_MSG_TABLE_NAME = "registrationsignalingmessage";
    public static final String REG_ALIAS_TABLE_NAME = "registrationalias";
    public static final String NET_USAGE_TABLE_NAME = "networkusage";
    public static final String NET_USAGE_SCOPE_TABLE_NAME = "networkusage_scope";
    public static final String ALERT_AUDIT_TABLE_NAME = "alertaudit";
    public static final String EXPORT_HIST_TABLE_NAME = "exporthistory";
    public static final String EXPORTED_CDR_TABLE_NAME = "exported_cdr";
    public static final String CDR_PROPERTY_TABLE_NAME = "cdrproperty";
    /**
     * None of the names from here to the end of the class appear in
     * DbConnectionUtil.getAllAuditTables, so code that walks that list does not reach them.
     */
    public static final String BANDWIDTH_RESERVATION_NAME = "bandwidthreservation";
    public static final String BANDWIDTH_RESERVATIONSUM_NAME = "bandwidthreservationsum";
    public static final String THROTTLEPOINT_TABLE_NAME = "throttlepoint";
    public static final String UPDATE_THROTTLEPOINT_PROC_NAME = "update_throttlepoint";
    public static final String RESERVE_BANDWIDTH_PROC_NAME = "reserve_bandwidth";
    public static final String RELEASE_BANDWIDTH_PROC_NAME = "release_bandwidth";
    public static final String ACL_AUDIT_TABLE_NAME = "aclaudit";
    
}
