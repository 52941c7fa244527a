/*
 * Holds the description and measured statistics of one media endpoint stream, each value a
 * nullable wrapper so that unset differs from zero or false. toString writes each field as a named
 * entry through StringEncodingSupport, and fromString reads the same keys back in the same order
 * through one shared StringPos cursor, so both lists must be edited together when a field is
 * added. An optional lastChange snapshot is written as one nested string and rebuilt by a
 * recursive fromString call. equals and hashCode compare all twenty-six data fields and leave
 * lastChange out.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport;

import java.io.Serializable;

/**
 * A class containing data relative to an endpoint stream object.
 */
public class MRMEndpointStream implements Serializable
  {
      /**
       * Fixed serialization id, so serialized instances can be read back after recompiling as long
       * as the field set stays compatible; lastChange is an ordinary field and is serialized along
       * with the rest.
       */
      private static final long serialVersionUID = -1211857147098959587L;
      /**
       * Stream identifier, the first entry written by toString and read by fromString; the
       * one-argument constructor sets only this.
       */
      private String id;
      private String sessionDescription;
      private Long pipeId;
      private Long sourceId;
      private Boolean stereo;
      /**
       * Resolution, frame rate, bit rate and jitter values are Integer and packet loss values are
       * Double; neither the setters nor the decoder check ranges, so any value, including a
       * negative one or an actual value above its maximum, is stored as given.
       */
      private Integer maxResolutionWidth;
      private Integer maxResolutionHeight;
      private Integer actualResolutionWidth;
      private Integer actualResolutionHeight;
      private Integer frameRateMax;
      private Integer frameRateActual;
      private Integer bitRateMax;
      private Integer bitRateActual;
      private Double maxPacketLossPercent;
      private Double avgPacketLossPercent;
      private Integer maxJitterMS;
      private Integer avgJitterMS;
      /**
       * The four enum fields are written by encode and parsed back with valueOf; only mediaType is
       * lowercased first, see fromString.
       */
      private MediaType mediaType;
      private MediaRole mediaRole;
      private VideoProfile videoProfile;
      private CodecSubType codecSubType;
      /**
       * Kept as a Boolean wrapper, but isAvailable unboxes it, so it must be set before that
       * method is called.
       */
      private Boolean available;
      private String label;
      private String displayText;
      /**
       * stateType and mediaStatus are plain strings with no fixed set of values and are compared
       * exactly, case included, by equals.
       */
      private String stateType;
      private String mediaStatus;

      /**
       * fromString lowercases the decoded text before valueOf, so "VIDEO" and "Video" both become
       * video; only these lowercase constant names are accepted.
       */
      public enum MediaType
      {
          audio, video, text, application, message
      }

      /**
       * Decoded by exact name: "PEOPLE" works, while "people" makes valueOf throw
       * IllegalArgumentException.
       */
      public enum MediaRole
      {
          PEOPLE, CONTENT
      }

      /**
       * Decoded by exact name like MediaRole; "HIGH_PROFILE" works, "high_profile" throws
       * IllegalArgumentException.
       */
      public enum VideoProfile
      {
          BASE_PROFILE, HIGH_PROFILE
      }

      /**
       * Decoded by exact constant name, so the text must read, for example, "G722_1" or
       * "H_264_SVC"; any other spelling makes valueOf throw IllegalArgumentException.
       */
      public enum CodecSubType
      {
          H_264,
          H_264_SVC,
          SAC,
          G711,
          G722,
          G722_1
      }

      /*
       * A copy of the last change of this instance.
       */
      private MRMEndpointStream lastChange = null;

      /**
       * Returns the stored snapshot object itself, not a copy; it is null until updateLastChange
       * stores one, and stays null after fromString reads a string with no lastChange value.
       */
      public MRMEndpointStream getLastChange()
      {
          return lastChange;
      }

      /**
       * Stores the reference as passed, so later edits to that object show up through
       * getLastChange and in toString output; passing null removes the snapshot, and toString then
       * omits the lastChange entry. The snapshot plays no part in equals or hashCode.
       */
      public void updateLastChange(MRMEndpointStream updateLastChange)
      {
          lastChange = updateLastChange;
      }

      /**
       * Leaves every field null; fromString starts from this and fills fields in.
       */
      public MRMEndpointStream()
      {
      }

      /**
       * Sets only id; all other fields stay null.
       */
      public MRMEndpointStream(String anId)
      {
          this.id = anId;
      }

      /**
       * Generates a text string representing the MrmEndpointStream for transmission in
       * a message.
       *
       * @return A text representation of this MrmEndpointStream instance
       */
      @Override
      public String toString()
      {
          // Every encode call appends one named entry to this shared builder, in the order listed
          // below, which fromString must follow.
          StringBuilder sb = new StringBuilder();

          StringEncodingSupport.encode(sb, "id", id);
          StringEncodingSupport.encode(sb, "sessionDescription", sessionDescription);

          StringEncodingSupport.encode(sb, "pipeId", pipeId);
          StringEncodingSupport.encode(sb, "sourceId", sourceId);
          StringEncodingSupport.encode(sb, "stereo", stereo);
          StringEncodingSupport.encode(sb, "maxResolutionWidth", maxResolutionWidth);
          StringEncodingSupport.encode(sb, "maxResolutionHeight", maxResolutionHeight);
          StringEncodingSupport.encode(sb, "actualResolutionWidth", actualResolutionWidth);
          StringEncodingSupport.encode(sb, "actualResolutionHeight", actualResolutionHeight);

          StringEncodingSupport.encode(sb, "frameRateMax", frameRateMax);
          StringEncodingSupport.encode(sb, "frameRateActual", frameRateActual);
          StringEncodingSupport.encode(sb, "bitRateMax", bitRateMax);
          StringEncodingSupport.encode(sb, "bitRateActual", bitRateActual);
          StringEncodingSupport.encode(sb, "maxPacketLossPercent", maxPacketLossPercent);
          StringEncodingSupport.encode(sb, "avgPacketLossPercent", avgPacketLossPercent);
          StringEncodingSupport.encode(sb, "maxJitterMS", maxJitterMS);
          StringEncodingSupport.encode(sb, "avgJitterMS", avgJitterMS);

          // Enum values are handed to encode as objects; fromString parses each back with its own
          // valueOf rule.
          StringEncodingSupport.encode(sb, "mediaType", mediaType);
          StringEncodingSupport.encode(sb, "mediaRole", mediaRole);

          StringEncodingSupport.encode(sb, "videoProfile", videoProfile);
          StringEncodingSupport.encode(sb, "codecSubType", codecSubType);

          // Plain string and flag entries follow; fromString reads them at this same position in
          // the sequence.
          StringEncodingSupport.encode(sb, "available", available);
          StringEncodingSupport.encode(sb, "label", label);
          StringEncodingSupport.encode(sb, "displayText", displayText);
          StringEncodingSupport.encode(sb, "stateType", stateType); 
          StringEncodingSupport.encode(sb, "mediaStatus", mediaStatus);

          // The snapshot is written only when present, as the full text of its own toString, which
          // may carry its own nested lastChange, so a chain of snapshots nests one level per link.
          if (null != lastChange)
          {
              StringEncodingSupport.encode(sb, "lastChange", lastChange.toString());
          }

          return sb.toString();
      }

      /**
       * Constructs an instance of MrmEndpointStream from the string specified by s.
       * This instance of the MrmEndpointStream with all properties set from the string
       * specified.
       *
       * @param s A text string representing the MrmEndpointStream instance to construct.
       * This string must conform to the static pattern defined in {@link #toString()}.
       *
       * @return A MrmEndpointStream instance representing the MrmEndpointStream defined in
       * s
       */
      public static MRMEndpointStream fromString(String s)
      {
          // A null input yields this instance with every field null instead of an exception.
          MRMEndpointStream inst = new MRMEndpointStream();

          if (null != s)
          {
              // One cursor is threaded through every decode call below, ending with the lastChange
              // entry.
              StringEncodingSupport.StringPos pos = new StringEncodingSupport.StringPos(s);

              inst.id = StringEncodingSupport.decode("id", pos);
              inst.sessionDescription = StringEncodingSupport.decode("sessionDescription", pos);

              // Numeric fields pass through the as helpers: a missing value stays null, "42"
              // becomes 42, and text that is not a number throws NumberFormatException out of
              // fromString.
              inst.pipeId = asLong(StringEncodingSupport.decode("pipeId", pos));
              inst.sourceId = asLong(StringEncodingSupport.decode("sourceId", pos));
              // Boolean.valueOf gives true only for "true" in any letter case; any other text,
              // such as "yes" or "1", decodes as false.
              inst.stereo = asBoolean(StringEncodingSupport.decode("stereo", pos));
              inst.maxResolutionWidth = asInteger(StringEncodingSupport.decode("maxResolutionWidth", pos));
              inst.maxResolutionHeight = asInteger(StringEncodingSupport.decode("maxResolutionHeight", pos));
              inst.actualResolutionWidth = asInteger(StringEncodingSupport.decode("actualResolutionWidth", pos));
              inst.actualResolutionHeight = asInteger(StringEncodingSupport.decode("actualResolutionHeight", pos));

              inst.frameRateMax = asInteger(StringEncodingSupport.decode("frameRateMax", pos));
              inst.frameRateActual = asInteger(StringEncodingSupport.decode("frameRateActual", pos));
              inst.bitRateMax = asInteger(StringEncodingSupport.decode("bitRateMax", pos));
              inst.bitRateActual = asInteger(StringEncodingSupport.decode("bitRateActual", pos));
              // Loss values parse as Double, so "2.5" becomes 2.5 and "2,5" throws
              // NumberFormatException.
              inst.maxPacketLossPercent = asDouble(StringEncodingSupport.decode("maxPacketLossPercent", pos));
              inst.avgPacketLossPercent = asDouble(StringEncodingSupport.decode("avgPacketLossPercent", pos));
              inst.maxJitterMS = asInteger(StringEncodingSupport.decode("maxJitterMS", pos));
              inst.avgJitterMS = asInteger(StringEncodingSupport.decode("avgJitterMS", pos));

              // A missing value leaves mediaType null; otherwise the text is lowercased so it
              // matches the lowercase constants, e.g. "AUDIO" becomes audio.
              String value = StringEncodingSupport.decode("mediaType", pos);
              if (null == value)
              {
                  inst.mediaType = null;
              }
              else
              {
                  inst.mediaType = MediaType.valueOf(value.toLowerCase());
              }

              value = StringEncodingSupport.decode("mediaRole", pos);
              if (null == value)
              {
                  inst.mediaRole = null;
              }
              else
              {
                  // No case change here: the text must match the constant name exactly.
                  inst.mediaRole = MediaRole.valueOf(value);
              }

              value = StringEncodingSupport.decode("videoProfile", pos);
              if (null == value)
              {
                  inst.videoProfile = null;
              }
              else
              {
                  inst.videoProfile = VideoProfile.valueOf(value);
              }

              value = StringEncodingSupport.decode("codecSubType", pos);
              if (null == value)
              {
                  inst.codecSubType = null;
              }
              else
              {
                  inst.codecSubType = CodecSubType.valueOf(value);
              }

              // Unlike stereo, this calls Boolean.valueOf directly rather than asBoolean, so a
              // missing value yields false instead of null.
              inst.available =
                      Boolean.valueOf(StringEncodingSupport.decode("available", pos));
              inst.label = StringEncodingSupport.decode("label", pos);
              inst.displayText = StringEncodingSupport.decode("displayText", pos);
              inst.stateType = StringEncodingSupport.decode("stateType", pos);
              inst.mediaStatus = StringEncodingSupport.decode("mediaStatus", pos);

              // The nested snapshot is rebuilt only for a non-empty value, by a recursive
              // fromString on the inner string; an empty or missing value leaves lastChange null.
              value = StringEncodingSupport.decode("lastChange", pos);
              if (null != value && !value.isEmpty())
              {
                  inst.lastChange = fromString(value);
              }
          }

          // The result is always a new instance, never null, even when s is null.
          return inst;
      }

      /**
       * The numeric helpers map null to null and otherwise parse with the wrapper's valueOf, so
       * malformed text throws NumberFormatException, e.g. asInteger("7") gives 7 and
       * asInteger("7.0") throws.
       */
      private static Double asDouble(String value)
      {
          return value == null ? null : Double.valueOf(value);
      }

      private static Integer asInteger(String value)
      {
          return value == null ? null : Integer.valueOf(value);
      }

      private static Boolean asBoolean(String value)
      {
          // Unlike the numeric helpers this does not throw: any non-null text other than "true",
          // in any case, gives false.
          return value == null ? null : Boolean.valueOf(value);
      }

      private static Long asLong(String value)
      {
          return value == null ? null : Long.valueOf(value);
      }

      /**
       * Folds the twenty-six data fields with multiplier 31, starting from 1, a null field adding
       * 0; lastChange is left out, matching equals. A field holding Integer 0 contributes the same
       * as a null field, so such instances may share a hash while equals still tells them apart.
       */
      @Override
      public int hashCode()
      {
          final int prime = 31;
          int result = 1;
          result = prime * result + ((actualResolutionHeight == null) ? 0 : actualResolutionHeight.hashCode());
          result = prime * result + ((actualResolutionWidth == null) ? 0 : actualResolutionWidth.hashCode());
          result = prime * result + ((available == null) ? 0 : available.hashCode());
          result = prime * result + ((avgJitterMS == null) ? 0 : avgJitterMS.hashCode());
          result = prime * result + ((avgPacketLossPercent == null) ? 0 : avgPacketLossPercent.hashCode());
          result = prime * result + ((bitRateActual == null) ? 0 : bitRateActual.hashCode());
          result = prime * result + ((bitRateMax == null) ? 0 : bitRateMax.hashCode());
          result = prime * result + ((codecSubType == null) ? 0 : codecSubType.hashCode());
          result = prime * result + ((displayText == null) ? 0 : displayText.hashCode());
          result = prime * result + ((frameRateActual == null) ? 0 : frameRateActual.hashCode());
          result = prime * result + ((frameRateMax == null) ? 0 : frameRateMax.hashCode());
          result = prime * result + ((id == null) ? 0 : id.hashCode());
          result = prime * result + ((label == null) ? 0 : label.hashCode());
          result = prime * result + ((maxJitterMS == null) ? 0 : maxJitterMS.hashCode());
          result = prime * result + ((maxPacketLossPercent == null) ? 0 : maxPacketLossPercent.hashCode());
          result = prime * result + ((maxResolutionHeight == null) ? 0 : maxResolutionHeight.hashCode());
          result = prime * result + ((maxResolutionWidth == null) ? 0 : maxResolutionWidth.hashCode());
          result = prime * result + ((mediaRole == null) ? 0 : mediaRole.hashCode());
          result = prime * result + ((mediaType == null) ? 0 : mediaType.hashCode());
          result = prime * result + ((pipeId == null) ? 0 : pipeId.hashCode());
          result = prime * result + ((sessionDescription == null) ? 0 : sessionDescription.hashCode());
          result = prime * result + ((sourceId == null) ? 0 : sourceId.hashCode());
          result = prime * result + ((stateType == null) ? 0 : stateType.hashCode());
          result = prime * result + ((mediaStatus == null) ? 0 : mediaStatus.hashCode());
          result = prime * result + ((stereo == null) ? 0 : stereo.hashCode());
          result = prime * result + ((videoProfile == null) ? 0 : videoProfile.hashCode());
          return result;
      }

      /**
       * Compares every data field that hashCode uses and ignores lastChange, so two streams with
       * different snapshots can be equal. Double fields use Double.equals, so 0.0 and -0.0 differ
       * while NaN equals NaN.
       */
      @Override
      public boolean equals(Object obj)
      {
          if (this == obj)
          {
              return true;
          }
          if (obj == null)
          {
              return false;
          }
          // Exact class match: an instance of a subclass is never equal to a plain
          // MRMEndpointStream, even with the same field values.
          if (getClass() != obj.getClass())
          {
              return false;
          }
          MRMEndpointStream other = (MRMEndpointStream) obj;
          if (actualResolutionHeight == null)
          {
              if (other.actualResolutionHeight != null)
              {
                  return false;
              }
          }
          else if (!actualResolutionHeight.equals(other.actualResolutionHeight))
          {
              return false;
          }
          if (actualResolutionWidth == null)
          {
              if (other.actualResolutionWidth != null)
              {
                  return false;
              }
          }
          else if (!actualResolutionWidth.equals(other.actualResolutionWidth))
          {
              return false;
          }
          if (available == null)
          {
              if (other.available != null)
              {
                  return false;
              }
          }
          else if (!available.equals(other.available))
          {
              return false;
          }
          if (avgJitterMS == null)
          {
              if (other.avgJitterMS != null)
              {
                  return false;
              }
          }
          else if (!avgJitterMS.equals(other.avgJitterMS))
          {
              return false;
          }
          if (avgPacketLossPercent == null)
          {
              if (other.avgPacketLossPercent != null)
              {
                  return false;
              }
          }
          else if (!avgPacketLossPercent.equals(other.avgPacketLossPercent))
          {
              return false;
          }
          if (bitRateActual == null)
          {
              if (other.bitRateActual != null)
              {
                  return false;
              }
          }
          else if (!bitRateActual.equals(other.bitRateActual))
          {
              return false;
          }
          if (bitRateMax == null)
          {
              if (other.bitRateMax != null)
              {
                  return false;
              }
          }
          else if (!bitRateMax.equals(other.bitRateMax))
          {
              return false;
          }
          // Enum fields compare by identity, which also covers null on either side.
          if (codecSubType != other.codecSubType)
          {
              return false;
          }
          if (displayText == null)
          {
              if (other.displayText != null)
              {
                  return false;
              }
          }
          else if (!displayText.equals(other.displayText))
          {
              return false;
          }
          if (frameRateActual == null)
          {
              if (other.frameRateActual != null)
              {
                  return false;
              }
          }
          else if (!frameRateActual.equals(other.frameRateActual))
          {
              return false;
          }
          if (frameRateMax == null)
          {
              if (other.frameRateMax != null)
              {
                  return false;
              }
          }
          else if (!frameRateMax.equals(other.frameRateMax))
          {
              return false;
          }
          if (id == null)
          {
              if (other.id != null)
              {
                  return false;
              }
          }
          else if (!id.equals(other.id))
          {
              return false;
          }
          if (label == null)
          {
              if (other.label != null)
              {
                  return false;
              }
          }
          else if (!label.equals(other.label))
          {
              return false;
          }
          if (maxJitterMS == null)
          {
              if (other.maxJitterMS != null)
              {
                  return false;
              }
          }
          else if (!maxJitterMS.equals(other.maxJitterMS))
          {
              return false;
          }
          if (maxPacketLossPercent == null)
          {
              if (other.maxPacketLossPercent != null)
              {
                  return false;
              }
          }
          else if (!maxPacketLossPercent.equals(other.maxPacketLossPercent))
          {
              return false;
          }
          if (maxResolutionHeight == null)
          {
              if (other.maxResolutionHeight != null)
              {
                  return false;
              }
          }
          else if (!maxResolutionHeight.equals(other.maxResolutionHeight))
          {
              return false;
          }
          if (maxResolutionWidth == null)
          {
              if (other.maxResolutionWidth != null)
              {
                  return false;
              }
          }
          else if (!maxResolutionWidth.equals(other.maxResolutionWidth))
          {
              return false;
          }
          if (mediaRole != other.mediaRole)
          {
              return false;
          }
          if (mediaType != other.mediaType)
          {
              return false;
          }
          if (pipeId == null)
          {
              if (other.pipeId != null)
              {
                  return false;
              }
          }
          else if (!pipeId.equals(other.pipeId))
          {
              return false;
          }
          if (sessionDescription == null)
          {
              if (other.sessionDescription != null)
              {
                  return false;
              }
          }
          else if (!sessionDescription.equals(other.sessionDescription))
          {
              return false;
          }
          if (sourceId == null)
          {
              if (other.sourceId != null)
              {
                  return false;
              }
          }
          else if (!sourceId.equals(other.sourceId))
          {
              return false;
          }
          if (stateType == null)
          {
              if (other.stateType != null)
              {
                  return false;
              }
          }
          else if (!stateType.equals(other.stateType))
          {
              return false;
          }
          if (mediaStatus == null)
          {
              if (other.mediaStatus != null)
              {
                  return false;
              }
          }
          else if (!mediaStatus.equals(other.mediaStatus))
          {
              return false;
          }
          if (stereo == null)
          {
              if (other.stereo != null)
              {
                  return false;
              }
          }
          else if (!stereo.equals(other.stereo))
          {
              return false;
          }
          if (videoProfile != other.videoProfile)
          {
              return false;
          }
          return true;
      }

      /**
       * Returns null until an id is set by a constructor, setId or fromString.
       */
      public String getId()
      {
          return id;
      }

      /**
       * Each setter changes a field that equals and hashCode read, so an instance held as a key in
       * a hash-based map or set must not be changed while stored there.
       */
      public void setId(String anId)
      {
          this.id = anId;
      }

      public String getSessionDescription()
      {
          return sessionDescription;
      }

      public void setSessionDescription(String aSessionDescription)
      {
          this.sessionDescription = aSessionDescription;
      }

      public Long getPipeId()
      {
          return pipeId;
      }

      public void setPipeId(Long aPipeId)
      {
          this.pipeId = aPipeId;
      }

      public Long getSourceId()
      {
          return sourceId;
      }

      public void setSourceId(Long aSourceId)
      {
          this.sourceId = aSourceId;
      }

      public Boolean getStereo()
      {
          return stereo;
      }

      public void setStereo(Boolean isStereo)
      {
          this.stereo = isStereo;
      }

      public Integer getMaxResolutionWidth()
      {
          return maxResolutionWidth;
      }

      /**
       * Max and actual resolution are independent fields; nothing ties the actual width to the
       * maximum.
       */
      public void setMaxResolutionWidth(Integer maxResolutionWidth)
      {
          this.maxResolutionWidth = maxResolutionWidth;
      }

      public Integer getMaxResolutionHeight()
      {
          return maxResolutionHeight;
      }

      public void setMaxResolutionHeight(Integer maxResolutionHeight)
      {
          this.maxResolutionHeight = maxResolutionHeight;
      }

      public Integer getActualResolutionWidth()
      {
          return actualResolutionWidth;
      }

      public void setActualResolutionWidth(Integer actualResolutionWidth)
      {
          this.actualResolutionWidth = actualResolutionWidth;
      }

      public Integer getActualResolutionHeight()
      {
          return actualResolutionHeight;
      }

      public void setActualResolutionHeight(Integer actualResolutionHeight)
      {
          this.actualResolutionHeight = actualResolutionHeight;
      }

      public Integer getFrameRateMax()
      {
          return frameRateMax;
      }

      public void setFrameRateMax(Integer frameRateMax)
      {
          this.frameRateMax = frameRateMax;
      }

      public Integer getFrameRateActual()
      {
          return frameRateActual;
      }

      /**
       * Stores the value as given, including null, which equals treats as different from 0.
       */
      public void setFrameRateActual(Integer frameRateActual)
      {
          this.frameRateActual = frameRateActual;
      }

      public Integer getBitRateMax()
      {
          return bitRateMax;
      }

      public void setBitRateMax(Integer bitRateMax)
      {
          this.bitRateMax = bitRateMax;
      }

      public Integer getBitRateActual()
      {
          return bitRateActual;
      }

      public void setBitRateActual(Integer bitRateActual)
      {
          this.bitRateActual = bitRateActual;
      }

      public Double getMaxPacketLossPercent()
      {
          return maxPacketLossPercent;
      }

      public void setMaxPacketLossPercent(Double maxPacketLossPercent)
      {
          this.maxPacketLossPercent = maxPacketLossPercent;
      }

      public Double getAvgPacketLossPercent()
      {
          return avgPacketLossPercent;
      }

      public void setAvgPacketLossPercent(Double avgPacketLossPercent)
      {
          this.avgPacketLossPercent = avgPacketLossPercent;
      }

      public Integer getMaxJitterMS()
      {
          return maxJitterMS;
      }

      public void setMaxJitterMS(Integer maxJitterMS)
      {
          this.maxJitterMS = maxJitterMS;
      }

      public Integer getAvgJitterMS()
      {
          return avgJitterMS;
      }

      public void setAvgJitterMS(Integer avgJitterMS)
      {
          this.avgJitterMS = avgJitterMS;
      }

      public MediaType getMediaType()
      {
          return mediaType;
      }

      public void setMediaType(MediaType mediaType)
      {
          this.mediaType = mediaType;
      }

      public MediaRole getMediaRole()
      {
          return mediaRole;
      }

      public void setMediaRole(MediaRole mediaRole)
      {
          this.mediaRole = mediaRole;
      }

      public VideoProfile getVideoProfile()
      {
          return videoProfile;
      }

      /**
       * Null clears the profile; equals then matches only another stream whose profile is also
       * null.
       */
      public void setVideoProfile(VideoProfile videoProfile)
      {
          this.videoProfile = videoProfile;
      }

      public CodecSubType getCodecSubType()
      {
          return codecSubType;
      }

      /**
       * Null clears the codec, and hashCode then adds 0 for it.
       */
      public void setCodecSubType(CodecSubType codecSubType)
      {
          this.codecSubType = codecSubType;
      }

      /**
       * Returns the wrapper, which may be null; use this rather than isAvailable when the value
       * might be unset.
       */
      public Boolean getAvailable()
      {
          return available;
      }

      /**
       * Unboxes available, so it throws NullPointerException while available is null, as it is on
       * a new instance until setAvailable is called.
       */
      public boolean isAvailable()
      {
          return available;
      }      
      
      /**
       * Null is accepted and stored; isAvailable then throws until a non-null value is set.
       */
      public void setAvailable(Boolean available)
      {
          this.available = available;
      }

      public String getLabel()
      {
          return label;
      }

      public void setLabel(String label)
      {
          this.label = label;
      }

      public String getDisplayText()
      {
          return displayText;
      }

      public void setDisplayText(String displayText)
      {
          this.displayText = displayText;
      }

      public String getStateType()
      {
          return stateType;
      }

      public void setStateType(String stateType)
      {
          this.stateType = stateType;
      }

      public String getMediaStatus()
      {
          return this.mediaStatus;
      }

      /**
       * Free-form text; equals compares it case-sensitively, and toString writes it as the last
       * plain entry before lastChange.
       */
      public void setMediaStatus(String value)
      {
          this.mediaStatus = value;
      }
  }
