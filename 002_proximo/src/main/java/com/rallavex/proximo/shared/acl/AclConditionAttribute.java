/*
 * Fixed catalogue of ACL condition attributes, each pairing the protocol block it belongs to with
 * the dot-separated text used in expressions. Constants come in three blocks: COMMON, SIP and
 * H323. getServiceType lets code keep only the attributes of one block. Every text is distinct
 * across the whole enum, so a text points back to exactly one constant.
 */
package com.rallavex.proximo.shared.acl;

/**
 * Enumerator with the complete list of available condition attributes which can
 * be used in condition expressions of condition atoms.
 * <br><br> 
 * Name of attributes are composed as compound names of condition attributes.
 *  
 */
public enum AclConditionAttribute {

	// begin of common condition attributes
	
	REQUEST_SOURCE(AclServiceType.COMMON,
			"request.source"),	
		
	/**
	 * This is the only common attribute whose text does not start with request. It reads
	 * signaling.type, which keeps it apart from the H323 attribute whose text is request.type.
	 */
	REQUEST_TYPE(AclServiceType.COMMON,
			"signaling.type"),
		
	/**
	 * Source IP and source port are separate leaves alongside request.source-addr, so each can be
	 * tested on its own.
	 */
	REQUEST_SRC_IP(AclServiceType.COMMON,
			"request.source-ip"),
		
	REQUEST_SRC_PORT(AclServiceType.COMMON,
			"request.source-port"),
		
	REQUEST_SRC_ADDR(AclServiceType.COMMON,
			"request.source-addr"),
		
		// end of common condition attributes
	
		// begin of sip condition attributes
		SIP_REQUEST_METHOD(AclServiceType.SIP,
				"request.method"),
		/**
		 * Start of the SIP block. Method and version come from the SIP request line; the request
		 * URI, From and To families follow.
		 */
		SIP_REQUEST_VERSION(AclServiceType.SIP,
				"request.version"),
		/**
		 * The request URI, the From URI and the To URI each expand to the same seven leaves:
		 * scheme, user, host, port, params, tel and userhost. Identical suffixes let the same
		 * sub-path mean the same part in every family.
		 */
		SIP_REQUEST_URI(AclServiceType.SIP,
				"request.uri"),
		SIP_REQUEST_URI_SCHEME(AclServiceType.SIP,
				"request.uri.scheme"),
		SIP_REQUEST_URI_USER(AclServiceType.SIP,
				"request.uri.user"),
		SIP_REQUEST_URI_HOST(AclServiceType.SIP,
				"request.uri.host"),
		SIP_REQUEST_URI_PORT(AclServiceType.SIP,
				"request.uri.port"),
		SIP_REQUEST_URI_PARAMS(AclServiceType.SIP,
				"request.uri.params"),
		SIP_REQUEST_URI_TEL(AclServiceType.SIP,
				"request.uri.tel"),
		SIP_REQUEST_URI_USERHOST(AclServiceType.SIP,
				"request.uri.userhost"),
		/**
		 * From and To also carry display-name and params on the header itself, one level above
		 * their uri leaves.
		 */
		SIP_REQUEST_FROM(AclServiceType.SIP,
				"request.from"),
		SIP_REQUEST_FROM_DISPLAY_NAME(AclServiceType.SIP,
				"request.from.display-name"),
		SIP_REQUEST_FROM_PARAMS(AclServiceType.SIP,
				"request.from.params"),
		SIP_REQUEST_FROM_URI(AclServiceType.SIP,
				"request.from.uri"),
		SIP_REQUEST_FROM_URI_SCHEME(AclServiceType.SIP,
				"request.from.uri.scheme"),
		SIP_REQUEST_FROM_URI_USER(AclServiceType.SIP,
				"request.from.uri.user"),
		SIP_REQUEST_FROM_URI_HOST(AclServiceType.SIP,
				"request.from.uri.host"),
		SIP_REQUEST_FROM_URI_PORT(AclServiceType.SIP,
				"request.from.uri.port"),
		SIP_REQUEST_FROM_URI_PARAMS(AclServiceType.SIP,
				"request.from.uri.params"),
		SIP_REQUEST_FROM_URI_TEL(AclServiceType.SIP,
				"request.from.uri.tel"),
		SIP_REQUEST_FROM_URI_USERHOST(AclServiceType.SIP,
				"request.from.uri.userhost"),
		SIP_REQUEST_TO(AclServiceType.SIP,
				"request.to"),
		SIP_REQUEST_TO_DISPLAY_NAME(AclServiceType.SIP,
				"request.to.display-name"),
		SIP_REQUEST_TO_PARAMS(AclServiceType.SIP,
				"request.to.params"),
		SIP_REQUEST_TO_URI(AclServiceType.SIP,
				"request.to.uri"),
		SIP_REQUEST_TO_URI_SCHEME(AclServiceType.SIP,
				"request.to.uri.scheme"),
		SIP_REQUEST_TO_URI_USER(AclServiceType.SIP,
				"request.to.uri.user"),
		SIP_REQUEST_TO_URI_HOST(AclServiceType.SIP,
				"request.to.uri.host"),
		SIP_REQUEST_TO_URI_PORT(AclServiceType.SIP,
				"request.to.uri.port"),
		SIP_REQUEST_TO_URI_PARAMS(AclServiceType.SIP,
				"request.to.uri.params"),
		SIP_REQUEST_TO_URI_TEL(AclServiceType.SIP,
				"request.to.uri.tel"),
		SIP_REQUEST_TO_URI_USERHOST(AclServiceType.SIP,
				"request.to.uri.userhost"),
		/**
		 * These four attributes each name a single header and take no sub-path.
		 */
		SIP_REQUEST_USER_AGENT(AclServiceType.SIP,
				"request.user-agent"),
		SIP_REQUEST_ALLOW(AclServiceType.SIP,
				"request.allow"),
		SIP_REQUEST_SUPPORTED(AclServiceType.SIP,
				"request.supported"),
		SIP_REQUEST_CONTENT_TYPE(AclServiceType.SIP,
				"request.content-type"),
		// end of sip condition attributes
		
		// begin of h323 condition attributes
		H323_REQUEST_DST_ALIAS(AclServiceType.H323,
				"request.dstAlias"),
		/**
		 * The H323 block uses camelCase segments, unlike the hyphenated SIP texts. The destination
		 * alias family here and the source alias family below have identical leaves.
		 */
		H323_REQUEST_DST_ALIAS_FIRST_DIALED_DIGITS(AclServiceType.H323,
				"request.dstAlias.firstDialedDigits"),
		H323_REQUEST_DST_ALIAS_FIRST_EMAIL_ID(AclServiceType.H323,
				"request.dstAlias.firstEmail-ID"),
		/**
		 * The .user and .userhost leaves appear only under the Email-ID and Url-ID aliases, not
		 * under dialed digits, H323-ID or transport ID.
		 */
		H323_REQUEST_DST_ALIAS_FIRST_EMAIL_ID_USER(AclServiceType.H323,
				"request.dstAlias.firstEmail-ID.user"),
		H323_REQUEST_DST_ALIAS_FIRST_EMAIL_ID_USERHOST(AclServiceType.H323,
				"request.dstAlias.firstEmail-ID.userhost"),
		H323_REQUEST_DST_ALIAS_FIRST_H323_ID(AclServiceType.H323,
				"request.dstAlias.firstH323-ID"),
		H323_REQUEST_DST_ALIAS_FIRST_TRANSPORT_ID(AclServiceType.H323,
				"request.dstAlias.firstTransport-ID"),
		H323_REQUEST_DST_ALIAS_FIRST_URL_ID(AclServiceType.H323,
				"request.dstAlias.firstUrl-ID"),
		H323_REQUEST_DST_ALIAS_FIRST_URL_ID_USER(AclServiceType.H323,
				"request.dstAlias.firstUrl-ID.user"),
		H323_REQUEST_DST_ALIAS_FIRST_URL_ID_USERHOST(AclServiceType.H323,
				"request.dstAlias.firstUrl-ID.userhost"),
		/**
		 * The call signaling address splits into ipAddress and port, the same split used for the
		 * source signaling address and the RAS address.
		 */
		H323_REQUEST_DST_CALL_SIGNALING_ADDRESS_IP_ADDRESS(AclServiceType.H323,
				"request.dstCallSignalingAddress.ipAddress"),
		H323_REQUEST_DST_CALL_SIGNALING_ADDRESS_PORT(AclServiceType.H323,
				"request.dstCallSignalingAddress.port"),
		H323_REQUEST_ENDPOINT_VENDOR_PRODUCT_ID(AclServiceType.H323,
				"request.endpointVendor.productId"),
		H323_REQUEST_ENDPOINT_VENDOR_VERSION_ID(AclServiceType.H323,
				"request.endpointVendor.versionId"),
		H323_REQUEST_FEATURE_SET(AclServiceType.H323,
				"request.featureSet"),
		/**
		 * Name, type, ttl, feature set and the endpoint vendor leaves have no source or
		 * destination variant.
		 */
		H323_REQUEST_NAME(AclServiceType.H323,
				"request.name"),
		H323_REQUEST_TYPE(AclServiceType.H323,
				"request.type"),
		H323_REQUEST_TTL(AclServiceType.H323,
				"request.ttl"),
		H323_REQUEST_SRC_ALIAS(AclServiceType.H323,
				"request.srcAlias"),
		H323_REQUEST_SRC_ALIAS_FIRST_DIALED_DIGITS(AclServiceType.H323,
				"request.srcAlias.firstDialedDigits"),
		H323_REQUEST_SRC_ALIAS_FIRST_EMAIL_ID(AclServiceType.H323,
				"request.srcAlias.firstEmail-ID"),
		H323_REQUEST_SRC_ALIAS_FIRST_EMAIL_ID_USER(AclServiceType.H323,
				"request.srcAlias.firstEmail-ID.user"),
		H323_REQUEST_SRC_ALIAS_FIRST_EMAIL_ID_USERHOST(AclServiceType.H323,
				"request.srcAlias.firstEmail-ID.userhost"),
		H323_REQUEST_SRC_ALIAS_FIRST_H323_ID(AclServiceType.H323,
				"request.srcAlias.firstH323-ID"),
		H323_REQUEST_SRC_ALIAS_FIRST_TRANSPORT_ID(AclServiceType.H323,
				"request.srcAlias.firstTransport-ID"),
		H323_REQUEST_SRC_ALIAS_FIRST_URL_ID(AclServiceType.H323,
				"request.srcAlias.firstUrl-ID"),
		H323_REQUEST_SRC_ALIAS_FIRST_URL_ID_USER(AclServiceType.H323,
				"request.srcAlias.firstUrl-ID.user"),
		H323_REQUEST_SRC_ALIAS_FIRST_URL_ID_USERHOST(AclServiceType.H323,
				"request.srcAlias.firstUrl-ID.userhost"),
		H323_REQUEST_SRC_CALL_SIGNALING_ADDRESS_IP_ADDRESS(AclServiceType.H323,
				"request.srcCallSignalingAddress.ipAddress"),
		H323_REQUEST_SRC_CALL_SIGNALING_ADDRESS_PORT(AclServiceType.H323,
				"request.srcCallSignalingAddress.port"),
		H323_REQUEST_SRC_RAS_ADDRESS(AclServiceType.H323,
				"request.srcRasAddress.ipAddress"),
		H323_REQUEST_SRC_RAS_ADDRESS_PORT(AclServiceType.H323,
				"request.srcRasAddress.port");
		// end of h323 condition attributes
		
	private AclServiceType type;
	/**
	 * type and text are assigned only in the constructor and never changed, so each constant's
	 * pair is fixed for the whole run.
	 */
	private String text;
		
	/**
	 * Runs once per constant when the class initialises. Declaration order becomes the order of
	 * ordinal() and values(), so inserting constants in the middle shifts every later ordinal.
	 */
	private AclConditionAttribute(AclServiceType type, String text) {
		this.type = type;
		this.text = text;
	}
	
	/**
	 * Returns the compound text; for example, SIP_REQUEST_FROM_URI_HOST gives
	 * request.from.uri.host.
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Returns which block the constant belongs to: COMMON, SIP or H323.
	 */
	public AclServiceType getServiceType() {
		return this.type;
	}
}
