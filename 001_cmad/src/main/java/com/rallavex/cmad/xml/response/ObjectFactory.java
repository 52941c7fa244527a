/*
 * Gives JAXB one factory method per response element class in this package, so a JAXBContext built
 * from the package name can find these classes and create instances when unmarshalling or building
 * replies. Each method returns a new, empty instance and the class keeps no fields, so calls need
 * no order and share no state. Element names come from each class's own root-element annotation,
 * and the namespace comes from the package-level schema annotation, not from here.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry annotation lets JAXB read this class when a context is created for the package. A
 * new response class should get a matching create method here so that such a context knows about
 * it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB creates the registry reflectively through this public no-argument constructor. It does
	 * nothing because the factory has no state to set up.
	 */
	public ObjectFactory() {
	}

	/**
	 * Every create method below follows this pattern: it returns a fresh instance with no content,
	 * which marshals to an empty element named after its class, in the package namespace.
	 */
	public AudioInputChangedResp createAudioInputChangedResp() {
		return new AudioInputChangedResp();
	}

	public SetTextResp createSetTextResp() {
		return new SetTextResp();
	}

	public AudioOutputChangedResp createAudioOutputChangedResp() {
		return new AudioOutputChangedResp();
	}

	public ResolutionChangedResp createResolutionChangedResp() {
		return new ResolutionChangedResp();
	}

	public FastUpdateRequestResp createFastUpdateRequestResp() {
		return new FastUpdateRequestResp();
	}

	/**
	 * CloseCallWindowResp is a different class from CallWindowCloseResp further down. Each maps to
	 * its own element name, so use the one whose name matches the message being answered.
	 */
	public CloseCallWindowResp createCloseCallWindowResp() {
		return new CloseCallWindowResp();
	}

	public VideoInputChangedResp createVideoInputChangedResp() {
		return new VideoInputChangedResp();
	}

	public ResetVideoRateResp createResetVideoRateResp() {
		return new ResetVideoRateResp();
	}

	public EndCallResp createEndCallResp() {
		return new EndCallResp();
	}

	public GetProvisioningServerAddressResp createGetProvisioningServerAddressResp() {
		return new GetProvisioningServerAddressResp();
	}

	public SendDTMFKeyResp createSendDTMFKeyResp() {
		return new SendDTMFKeyResp();
	}

	public EnableMicTestResp createEnableMicTestResp() {
		return new EnableMicTestResp();
	}

	public GetCurrentMicVolumeResp createGetCurrentMicVolumeResp() {
		return new GetCurrentMicVolumeResp();
	}

	public OpenCallWindowResp createOpenCallWindowResp() {
		return new OpenCallWindowResp();
	}

	public EnterActiveStatusResp createEnterActiveStatusResp() {
		return new EnterActiveStatusResp();
	}

	public AnswerTerminalResp createAnswerTerminalResp() {
		return new AnswerTerminalResp();
	}

	public GetCPUInfoResp createGetCPUInfoResp() {
		return new GetCPUInfoResp();
	}

	public MoveWindowResp createMoveWindowResp() {
		return new MoveWindowResp();
	}

	public GetCallInfoResp createGetCallInfoResp() {
		return new GetCallInfoResp();
	}

	public EnableSpeakerResp createEnableSpeakerResp() {
		return new EnableSpeakerResp();
	}

	public CloseChannelResp createCloseChannelResp() {
		return new CloseChannelResp();
	}

	public DialTerminalResp createDialTerminalResp() {
		return new DialTerminalResp();
	}

	public FarSiteMuteStatusChangedResp createFarSiteMuteStatusChangedResp() {
		return new FarSiteMuteStatusChangedResp();
	}

	public GetCapsResp createGetCapsResp() {
		return new GetCapsResp();
	}

	/**
	 * This class is not the same as CloseCallWindowResp above; the two word orders produce two
	 * distinct XML elements.
	 */
	public CallWindowCloseResp createCallWindowCloseResp() {
		return new CallWindowCloseResp();
	}

	public ShowNoVideoPictureResp createShowNoVideoPictureResp() {
		return new ShowNoVideoPictureResp();
	}

	public SetPIPModeResp createSetPIPModeResp() {
		return new SetPIPModeResp();
	}

	public HangUpTerminalResp createHangUpTerminalResp() {
		return new HangUpTerminalResp();
	}

	public SetAudioOutputResp createSetAudioOutputResp() {
		return new SetAudioOutputResp();
	}

	public SendFECCKeyResp createSendFECCKeyResp() {
		return new SendFECCKeyResp();
	}

	public SetVideoInputResp createSetVideoInputResp() {
		return new SetVideoInputResp();
	}

	public SetContentStatusResp createSetContentStatusResp() {
		return new SetContentStatusResp();
	}

	public GetAudioOutputsResp createGetAudioOutputsResp() {
		return new GetAudioOutputsResp();
	}

	public SetAudioOnlyFlagResp createSetAudioOnlyFlagResp() {
		return new SetAudioOnlyFlagResp();
	}

	public StopContentResp createStopContentResp() {
		return new StopContentResp();
	}

	public SetFullScreenResp createSetFullScreenResp() {
		return new SetFullScreenResp();
	}

	public RateControlRequestResp createRateControlRequestResp() {
		return new RateControlRequestResp();
	}

	public SendContentResp createSendContentResp() {
		return new SendContentResp();
	}

	public SetAudioInputResp createSetAudioInputResp() {
		return new SetAudioInputResp();
	}

	/**
	 * CapabilityChangeResp and GetCapsResp are separate classes with separate element names, even
	 * though both names concern capabilities.
	 */
	public CapabilityChangeResp createCapabilityChangeResp() {
		return new CapabilityChangeResp();
	}

	public MuteCallResp createMuteCallResp() {
		return new MuteCallResp();
	}

	public SetStatusResp createSetStatusResp() {
		return new SetStatusResp();
	}

	public SendKeyFrameResp createSendKeyFrameResp() {
		return new SendKeyFrameResp();
	}

	public CallWindowMinimizeResp createCallWindowMinimizeResp() {
		return new CallWindowMinimizeResp();
	}

	public SetPortPropertiesResp createSetPortPropertiesResp() {
		return new SetPortPropertiesResp();
	}

	public SetValueResp createSetValueResp() {
		return new SetValueResp();
	}

	public ActiveMonitorControlResp createActiveMonitorControlResp() {
		return new ActiveMonitorControlResp();
	}

	public CallOverResp createCallOverResp() {
		return new CallOverResp();
	}

	public LogoutResp createLogoutResp() {
		return new LogoutResp();
	}

	public LoginResp createLoginResp() {
		return new LoginResp();
	}

	public GetHardwareInfoResp createGetHardwareInfoResp() {
		return new GetHardwareInfoResp();
	}

	/**
	 * SetVolumeResp and VolumeChangeResp, created further down, are distinct element types.
	 * Returning one where the other is expected produces a different element name in the XML.
	 */
	public SetVolumeResp createSetVolumeResp() {
		return new SetVolumeResp();
	}

	public CreateCallResp createCreateCallResp() {
		return new CreateCallResp();
	}

	public GetCallStatisticsResp createGetCallStatisticsResp() {
		return new GetCallStatisticsResp();
	}

	public ButtonClickResp createButtonClickResp() {
		return new ButtonClickResp();
	}

	public SetCallSettingsResp createSetCallSettingsResp() {
		return new SetCallSettingsResp();
	}

	public GetLocalIPResp createGetLocalIPResp() {
		return new GetLocalIPResp();
	}

	public SetWindowStateResp createSetWindowStateResp() {
		return new SetWindowStateResp();
	}

	/**
	 * MpResetNotifyResp and MpResetResp are separate root elements, and each gets its own new
	 * instance.
	 */
	public MpResetNotifyResp createMpResetNotifyResp() {
		return new MpResetNotifyResp();
	}

	public MpResetResp createMpResetResp() {
		return new MpResetResp();
	}

	public GetVideoInputsResp createGetVideoInputsResp() {
		return new GetVideoInputsResp();
	}

	public IncomingCallResp createIncomingCallResp() {
		return new IncomingCallResp();
	}

	public GetAudioInputsResp createGetAudioInputsResp() {
		return new GetAudioInputsResp();
	}

	public GetMediaStatisticsResp createGetMediaStatisticsResp() {
		return new GetMediaStatisticsResp();
	}

	public TerminalStatusChangedResp createTerminalStatusChangedResp() {
		return new TerminalStatusChangedResp();
	}

	public VolumeChangeResp createVolumeChangeResp() {
		return new VolumeChangeResp();
	}

	public GetTerminalInfoResp createGetTerminalInfoResp() {
		return new GetTerminalInfoResp();
	}
}
