/*
 * Security audit event for a device whose identity fields are fixed at construction and exposed as
 * public final values. It always reports the auth facility, together with the log level it was
 * given. getAuditMessage writes the fields as a bracketed name/value string without the facility
 * or level header.
 */
package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.interfaces.audit.registration.RegistrationDeviceType;
import com.rallavex.proximo.shared.metadata.utils.Facility;
import com.rallavex.proximo.shared.metadata.utils.LogLevel;

/**
 * Audit message for Device Security related events
 * 
 */
public class DeviceSecurityAuditEvent implements SecurityAuditEvent {
	public final LogLevel logLevel;
	public final String deviceId;
	public final RegistrationDeviceType deviceType;
	public final String model;
	public final String version;
	public final String ipAddress;
	public final String comments;

	public DeviceSecurityAuditEvent(LogLevel logLevel, String deviceId, RegistrationDeviceType deviceType
									, String model, String version, String ipAddress
									, String comments) {
		this.logLevel = logLevel;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		this.model = model;
		this.version = version;
		this.ipAddress = ipAddress;
		this.comments = comments;
	}

	/**
	 * The facility is always auth, whatever log level was passed in.
	 */
	@Override
	public Facility getFacility() {
		return Facility.auth;
	}

    @Override
    public LogLevel getLoglevel() {
        return logLevel;
    }

	/**
	 * Produces the same " name=[value]" format as AbstractAuditMessageBuilder, but writes to a
	 * StringBuilder.
	 */
	protected void addMessageField(StringBuilder messageBuf, String name, String value) {
		messageBuf.append(" ");
		messageBuf.append(name);
		messageBuf.append("=[");
		messageBuf.append(value);
		messageBuf.append("]");
	}


	/**
	 * Writes six fields in a fixed order, with ipAddress placed before model, and writes null
	 * values as empty brackets. For example, deviceId "d1" with every other field null gives "
	 * deviceId=[d1] deviceType=[] ipAddress=[] model=[] version=[] comments=[]", including the
	 * leading space.
	 */
	public String getAuditMessage() {
		StringBuilder messageBuf = new StringBuilder();

		addMessageField( messageBuf
                        , "deviceId"
                        , (null == deviceId) ? "" : deviceId);
		addMessageField( messageBuf
						, "deviceType"
						, (null == deviceType) ? "" : deviceType.toString());
		addMessageField( messageBuf
						, "ipAddress"
						, (null == ipAddress) ? "" : ipAddress);
		addMessageField( messageBuf
						, "model"
						, (null == model) ? "" : model);
		addMessageField( messageBuf
						, "version"
						, (null == version) ? "" : version );
		addMessageField( messageBuf
						, "comments"
						, (null == comments) ? "" : comments );

		return messageBuf.toString();

	}



}
