/*
 * Holds the shared settings of a record factory: a record type name, the record class, an optional
 * name used for encoding, and an application id that callers may set after construction.
 * Subclasses get static helpers that turn possibly null boxed values into primitives, reading null
 * as false or zero.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

import org.apache.commons.lang.Validate;

public abstract class RecordFactoryBase<T> implements RecordFactory<T> {
	private final String recordTypeName;
	private final Class<T> recordClass;
	private final String encodingRecordTypeName;
	private ApplicationId applicationId = null;
	
	protected RecordFactoryBase(final String recordTypeName, final Class<T> recordClass, final String encodingRecordTypeName) {
		// Validate.isTrue throws IllegalArgumentException with this message, so an enum class is
		// refused before any field is set.
		Validate.isTrue(!recordClass.isEnum(),
				"Enum classes not allowed: " + recordClass);
		this.recordTypeName = recordTypeName;
		this.recordClass = recordClass;
		this.encodingRecordTypeName = encodingRecordTypeName;
	}

	protected RecordFactoryBase(final String recordTypeName, final Class<T> recordClass) {
		this(recordTypeName, recordClass, null);
	}

	public String getEncodingRecordTypeName() {
		// A null or empty encoding name falls back to the record type name. A factory built with
		// the two-argument constructor therefore encodes under recordTypeName.
		if((encodingRecordTypeName==null) || encodingRecordTypeName.isEmpty()) {
			return getRecordTypeName();
		}
		return encodingRecordTypeName;
	}

	public Class<T> getRecordClass() {
		return recordClass;
	}
	public String getRecordTypeName() {
		return recordTypeName;
	}

	public ApplicationId getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(ApplicationId applicationId) {
		this.applicationId = applicationId;
	}
	/**
	 * Each helper maps null to the default for its type. Otherwise it casts, so the value must
	 * already be that boxed type.
	 */
	protected static boolean getBoolean(Object value){
		if(null == value) {
			return false;
		}
		return (Boolean) value;
	}

	protected static int getInteger(Object value){
		if(null == value) {
			return 0;
		}
		return (Integer) value;
	}

	protected static long getLong(Object value){
		if(null == value) {
			return 0;
		}
		return (Long) value;
	}
	protected static double getDouble(Object value){
		if(null == value) {
			return 0;
		}
		// Unlike the other helpers, any other type is read through its string form: Integer 3
		// gives 3.0.
		if( value instanceof Double )
			return (Double) value;
		else
			return Double.parseDouble( value.toString() );
	}
	protected static float getFloat(Object value){
		if(null == value) {
			return 0;
		}
		return (Float) value;
	}

}
