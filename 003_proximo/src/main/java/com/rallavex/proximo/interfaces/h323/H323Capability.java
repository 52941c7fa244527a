/*
 * Pairs a payload type with an H323CapDiversion in a holder whose public final fields are set once
 * by the constructor, and maps diversions to a coarse MediaType.
 */
package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;

public class H323Capability {

    public final CapsDefinitions.PayloadType payloadType;
    public final H323CapDiversion h323CapDiversion;

    public enum MediaType {
        audioType,
        videoPType,
        videoCType,
        dataType
    }

    /**
     * These constants are also what H323Call uses to pick channels in activeChannel,
     * inactiveChannel, getChannelByPortId and FindCapReceived.
     */
    public enum H323CapDiversion {
        unknown,
        nonStandard,
        receiveVideoCapability,
        transmitVideoCapability,
        receiveAndTransmitVideoCapability,
        receiveAudioCapability,
        transmitAudioCapability,
        receiveAndTransmitAudioCapability,
        receiveDataApplicationCapability,
        transmitDataApplicationCapability,
        receiveAndTransmitDataApplicationCapability,
        h233EncryptionTransmitCapability,
        h233EncryptionReceiveCapability,
        conferenceCapability,
        h235SecurityCapability,
        maxPendingReplacementFor,
        receiveUserInputCapability,
        transmitUserInputCapability,
        receiveAndTransmitUserInputCapability,
        genericControlCapability,
        receiveMultiplexedStreamCapability,
        transmitMultiplexedStreamCapability,
        receiveAndTransmitMultiplexedStreamCapability,
        MultiplexedStreamCapability,
        receiveRTPAudioTelephonyEventCapability,
        AudioTelephonyEventCapability,
        receiveRTPAudioToneCapability,
        depFecCapability,
        multiplePayloadStreamCapability,
        fecCapability,
        redundancyEncodingCap,
        oneOfCapabilities
    }

    public H323Capability(final H323CapDiversion capDiversion, final CapsDefinitions.PayloadType payloadType) {
        this.h323CapDiversion = capDiversion;
        this.payloadType = payloadType;
    }

    /**
     * Returns the same object as the public h323CapDiversion field.
     */
    public H323CapDiversion getCapabilitisType() {
        return h323CapDiversion;
    }

    /**
     * Only the eight one-direction audio, video, multiplexed-stream and data-application cases map
     * to a MediaType. Every receiveAndTransmit case and all other constants fall through and
     * return null; for example, receiveAndTransmitAudioCapability gives null. A null argument
     * makes the switch throw NullPointerException.
     */
    public static MediaType findMediaType(H323CapDiversion diversion) {
        MediaType mediaType = null;

        switch (diversion) {
            case transmitAudioCapability:
            case receiveAudioCapability:
                mediaType = MediaType.audioType;
                break;
            case receiveVideoCapability:
            case transmitVideoCapability:
                mediaType = MediaType.videoPType;
                break;
            case transmitMultiplexedStreamCapability:
            case receiveMultiplexedStreamCapability:
                mediaType = MediaType.videoCType;
                break;
            case transmitDataApplicationCapability:
            case receiveDataApplicationCapability:
                mediaType = MediaType.dataType;
                break;
        }
        return mediaType;
    }
}
