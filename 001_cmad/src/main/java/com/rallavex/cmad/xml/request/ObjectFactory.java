/*
 * Lets JAXB build the request objects of this package. A context created for the package finds the
 * bound classes through this registry. Each factory method returns a new instance made with the
 * no-argument constructor, and no state is kept between calls, so one factory can serve many
 * messages. Each new object holds Java defaults until set: null for references, which marshalling
 * omits, and 0 or false for primitives, which marshalling still writes.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The annotation marks the class as a factory registry that JAXB scans for the element classes
 * these methods return.
 */
@XmlRegistry
public class ObjectFactory {

    public EnableSpeakerReq createEnableSpeakerReq() {
        return new EnableSpeakerReq();
    }

    /**
     * A new video rate reset has a null port id and a video rate of 0, which is written as 0
     * unless setVideoRate is called.
     */
    public ResetVideoRateReq createResetVideoRateReq() {
        return new ResetVideoRateReq();
    }

    public SetTextReq createSetTextReq() {
        return new SetTextReq();
    }

    public GetAudioOutputsReq createGetAudioOutputsReq() {
        return new GetAudioOutputsReq();
    }

    /**
     * The call window mode starts null and is left out on marshal until it is set.
     */
    public OpenCallWindowReq createOpenCallWindowReq() {
        return new OpenCallWindowReq();
    }

    public CallOverReq createCallOverReq() {
        return new CallOverReq();
    }

    public CapabilityChangeReq createCapabilityChangeReq() {
        return new CapabilityChangeReq();
    }

    public GetLocalIPReq createGetLocalIPReq() {
        return new GetLocalIPReq();
    }

    public CallWindowCloseReq createCallWindowCloseReq() {
        return new CallWindowCloseReq();
    }

    public EnableMicTestReq createEnableMicTestReq() {
        return new EnableMicTestReq();
    }

    public MoveWindowReq createMoveWindowReq() {
        return new MoveWindowReq();
    }

    public GetVideoInputsReq createGetVideoInputsReq() {
        return new GetVideoInputsReq();
    }

    /**
     * Both the DTMF key and the terminal id start null, so the two required elements stay absent
     * until set.
     */
    public SendDTMFKeyReq createSendDTMFKeyReq() {
        return new SendDTMFKeyReq();
    }

    public FarSiteMuteStatusChangedReq createFarSiteMuteStatusChangedReq() {
        return new FarSiteMuteStatusChangedReq();
    }

    public AudioInputChangedReq createAudioInputChangedReq() {
        return new AudioInputChangedReq();
    }

    /**
     * Call and terminal start null, so both required elements are left out if the object is
     * marshalled before they are set.
     */
    public IncomingCallReq createIncomingCallReq() {
        return new IncomingCallReq();
    }

    public SetValueReq createSetValueReq() {
        return new SetValueReq();
    }

    public HangUpTerminalReq createHangUpTerminalReq() {
        return new HangUpTerminalReq();
    }

    /**
     * The new request has a null callId and muted set to false, so calling setMuted(false)
     * marshals the same as never calling it.
     */
    public MuteCallReq createMuteCallReq() {
        return new MuteCallReq();
    }

    public SetWindowStateReq createSetWindowStateReq() {
        return new SetWindowStateReq();
    }

    public TerminalStatusChangedReq createTerminalStatusChangedReq() {
        return new TerminalStatusChangedReq();
    }

    public AudioOutputChangedReq createAudioOutputChangedReq() {
        return new AudioOutputChangedReq();
    }

    /**
     * The FECC key starts null until setFeccKey is called.
     */
    public SendFECCKeyReq createSendFECCKeyReq() {
        return new SendFECCKeyReq();
    }

    public GetProvisioningServerAddressReq createGetProvisioningServerAddressReq() {
        return new GetProvisioningServerAddressReq();
    }

    /**
     * The port id starts null until setPortId is called.
     */
    public SendKeyFrameReq createSendKeyFrameReq() {
        return new SendKeyFrameReq();
    }

    /**
     * The call id starts null, and its required element is missing from the output until it is
     * set.
     */
    public SendContentReq createSendContentReq() {
        return new SendContentReq();
    }

    public VideoInputChangedReq createVideoInputChangedReq() {
        return new VideoInputChangedReq();
    }

    public DialTerminalReq createDialTerminalReq() {
        return new DialTerminalReq();
    }

    public SetStatusReq createSetStatusReq() {
        return new SetStatusReq();
    }

    /**
     * Both the settings type and its string value start null.
     */
    public SetCallSettingsReq createSetCallSettingsReq() {
        return new SetCallSettingsReq();
    }

    /**
     * All five strings start null, and the port and the three rates start at 0. The ints are
     * written even if they are never set.
     */
    public LoginReq createLoginReq() {
        return new LoginReq();
    }

    public GetCallStatisticsReq createGetCallStatisticsReq() {
        return new GetCallStatisticsReq();
    }

    public GetCurrentMicVolumeReq createGetCurrentMicVolumeReq() {
        return new GetCurrentMicVolumeReq();
    }

    /**
     * MpResetNotifyReq, MpResetReq and LogoutReq have no fields, so the objects returned for them
     * need no setup before marshalling.
     */
    public MpResetNotifyReq createMpResetNotifyReq() {
        return new MpResetNotifyReq();
    }

    public SetPIPModeReq createSetPIPModeReq() {
        return new SetPIPModeReq();
    }

    public SetContentStatusReq createSetContentStatusReq() {
        return new SetContentStatusReq();
    }

    public GetAudioInputsReq createGetAudioInputsReq() {
        return new GetAudioInputsReq();
    }

    /**
     * The port id starts null and the rate at 0, so a request marshalled without setRate carries a
     * rate of 0.
     */
    public RateControlRequestReq createRateControlRequestReq() {
        return new RateControlRequestReq();
    }

    public CallWindowMinimizeReq createCallWindowMinimizeReq() {
        return new CallWindowMinimizeReq();
    }

    public GetTerminalInfoReq createGetTerminalInfoReq() {
        return new GetTerminalInfoReq();
    }

    public LogoutReq createLogoutReq() {
        return new LogoutReq();
    }

    public ShowNoVideoPictureReq createShowNoVideoPictureReq() {
        return new ShowNoVideoPictureReq();
    }

    public SetAudioOnlyFlagReq createSetAudioOnlyFlagReq() {
        return new SetAudioOnlyFlagReq();
    }

    public GetMediaStatisticsReq createGetMediaStatisticsReq() {
        return new GetMediaStatisticsReq();
    }

    public SetFullScreenReq createSetFullScreenReq() {
        return new SetFullScreenReq();
    }

    public GetHardwareInfoReq createGetHardwareInfoReq() {
        return new GetHardwareInfoReq();
    }

    public SetVolumeReq createSetVolumeReq() {
        return new SetVolumeReq();
    }

    public AnswerTerminalReq createAnswerTerminalReq() {
        return new AnswerTerminalReq();
    }

    public ButtonClickReq createButtonClickReq() {
        return new ButtonClickReq();
    }

    public MpResetReq createMpResetReq() {
        return new MpResetReq();
    }

    public CloseChannelReq createCloseChannelReq() {
        return new CloseChannelReq();
    }

    public StopContentReq createStopContentReq() {
        return new StopContentReq();
    }

    public GetCPUInfoReq createGetCPUInfoReq() {
        return new GetCPUInfoReq();
    }

    public GetCapsReq createGetCapsReq() {
        return new GetCapsReq();
    }

    /**
     * Window id, resolution and aspect ratio all start null, and each must be set for its required
     * element to appear.
     */
    public ResolutionChangedReq createResolutionChangedReq() {
        return new ResolutionChangedReq();
    }

    public SetPortPropertiesReq createSetPortPropertiesReq() {
        return new SetPortPropertiesReq();
    }

    public SetVideoInputReq createSetVideoInputReq() {
        return new SetVideoInputReq();
    }

    /**
     * The audio output string starts null.
     */
    public SetAudioOutputReq createSetAudioOutputReq() {
        return new SetAudioOutputReq();
    }

    public FastUpdateRequestReq createFastUpdateRequestReq() {
        return new FastUpdateRequestReq();
    }

    public EndCallReq createEndCallReq() {
        return new EndCallReq();
    }

    public CreateCallReq createCreateCallReq() {
        return new CreateCallReq();
    }

    public GetCallInfoReq createGetCallInfoReq() {
        return new GetCallInfoReq();
    }

    /**
     * The audio input string starts null.
     */
    public SetAudioInputReq createSetAudioInputReq() {
        return new SetAudioInputReq();
    }

    public CloseCallWindowReq createCloseCallWindowReq() {
        return new CloseCallWindowReq();
    }

    public VolumeChangeReq createVolumeChangeReq() {
        return new VolumeChangeReq();
    }

    public EnterActiveStatusReq createEnterActiveStatusReq() {
        return new EnterActiveStatusReq();
    }

    public ActiveMonitorControlReq createActiveMonitorControlReq() {
        return new ActiveMonitorControlReq();
    }

}
