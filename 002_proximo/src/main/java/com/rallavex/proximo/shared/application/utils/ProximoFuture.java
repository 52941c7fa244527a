/*
 * Marker interface that adds no methods to the standard Future contract.
 */
package com.rallavex.proximo.shared.application.utils;

import java.util.concurrent.Future;

public interface ProximoFuture<T> extends Future<T> {

}
