package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

import java.util.Map;

/**
 * This is the interface used to encode records into maps of values and
 * decode them back.
 *
 * @param <T> parameter specifies the record class for which this factory is defined.
 */
public interface RecordFactory<T>
{
    /**
     * Get a map of fields and values from an input record.
     *
     * @param record to be parsed for a map of field names and values
     * @return a reasonably natural map of values from the input record
     */
    Map<String, Object> encode(Object record);

    /**
     * Reconstitute an instance of the record type defined by this factory from the map of values.
     *
     * @param encoding to be reconstituted
     * @return the object constructed from the data
     */
    Object decode(Map<String, Object> encoding) throws Exception;

    /**
     * Get the typed class reference for the class implemented by this record factory definition.
     * @return the class definition specifying the record class for this factory.
     */
    Class<T> getRecordClass();

    /**
     * Set the ApplicationId associated with this RecordFactory.
     * @param appId the ApplicationId to set for this factory.
     */
    void setApplicationId(ApplicationId appId);

    /**
     * Get the ApplicationId associated with this RecordFactory.
     * @return the ApplicationId associated with this RecordFactory.
     */
    ApplicationId getApplicationId();

    /**
     * Get the full name of the record class, which should be the type of the Record instance decoded
     * by this factory.
     * @return the name of the record class decoded by this factory.
     */
    String getRecordTypeName();

    /**
     * Get the encoded type name, which will be the class name of the type that gets created by the decode method.
     * @return the class name of the record that is created during decoding.
     */
    String getEncodingRecordTypeName();
}
