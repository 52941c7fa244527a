package com.rallavex.proximo.util.mscml;

/**
 *  Marker interface for the bodies of MSCML messages.
 */
public interface MscmlBody {

}
