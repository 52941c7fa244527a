/*
 * Value class with five final fields holding one transmit option (payload type, max and min
 * bitrate, resolution and frame-rate value), created by VideoCapsTables and read directly through
 * those fields.
 */
package com.rallavex.proximo.h323.media.capabilities;

class VideoTxCap {
  public final CapsDefinitions.PayloadType payloadType;
  public final int maxBitRate;
  public final int minBitRate;
  public final CapsDefinitions.Resolution resolution;
  public final int frameRate;


  public VideoTxCap(CapsDefinitions.PayloadType payloadType, int maxBitrate, int minBitrate, CapsDefinitions.Resolution resolution, int frameRate) {
    this.payloadType = payloadType;
    this.maxBitRate = maxBitrate;
    this.minBitRate = minBitrate;
    this.resolution = resolution;
    this.frameRate = frameRate;
  }
}
