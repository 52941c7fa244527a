package com.rallavex.proximo.shared.metadata.utils;

/**
 * Just a tag so it's clear this RecordFactory can handle multiple types of input records.
 *
 * @param <T> parameter specifies the record class for which this factory is defined.
 */
public interface MultiTypeRecordFactory<T> extends RecordFactory<T>
{
}
