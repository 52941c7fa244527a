/*
 * Gathers what a media resource request asks for: required and desired capability sets, location
 * capabilities, media server zones, conference settings, a desired capacity and several flags that
 * callers read back. The getters return the live sets and list, so callers can change the request
 * through them. The copy constructor copies the required set, the desired set and the zone list
 * entry by entry. It shares the location set, conference settings and skip location with the
 * source, and leaves the four boolean flags at their defaults.
 */
package com.rallavex.proximo.shared.capabilities;

import com.rallavex.proximo.shared.capabilities.media.LocationCapability;

import java.io.Serializable;

import javax.management.ObjectName;

public class CapabilityRequest implements Serializable {

    private static final long serialVersionUID = -1091722420680498949L;

    private CapabilitySet requiredCapabilities = new CapabilitySet();
    private CapabilitySet desiredCapabilities = new CapabilitySet();
    private MediaServerZoneList mediaServerZoneList = new MediaServerZoneList();
    private ConferenceSettings conferenceSettings = null;
    private CapabilitySet locationCapabilities = new CapabilitySet();
    private boolean addMixer = true;
    private boolean busiedOutCheck = true;
    private int desiredCapacity = 0;
    private boolean blastDialToCFSConference = false;
    private boolean skipChanScoreCalc = false;
    /**
     * Typed as Object, but the setter only stores an ObjectName; it stays null until set.
     */
    private Object skipLocation;

    public CapabilityRequest() {
    }

    /**
     * A null source gives an empty request with default values.
     */
    public CapabilityRequest(CapabilityRequest cr) {
        if (cr != null) {
            requiredCapabilities.addAll(cr.requiredCapabilities);
            desiredCapabilities.addAll(cr.desiredCapabilities);
            for (MediaServerZone msz : cr.mediaServerZoneList) {
                mediaServerZoneList.add(msz);
            }
            desiredCapacity = cr.desiredCapacity;
            conferenceSettings = cr.conferenceSettings;
            // The same set object is assigned, so a location added to the copy through
            // addLocationCapablity also appears in the source.
            locationCapabilities = cr.locationCapabilities;
            skipLocation = cr.skipLocation;
        }
    }

    public void addRequiredCapability(Capability cap) {
        requiredCapabilities.add(cap);
    }

    public void addDesiredCapability(Capability cap) {
        desiredCapabilities.add(cap);
    }

    public void addRequiredCapabilities(CapabilitySet caps) {
        requiredCapabilities.addAll(caps);
    }

    public void addDesiredCapabilities(CapabilitySet caps) {
        desiredCapabilities.addAll(caps);
    }

    public void addMediaServerZone(MediaServerZone zone) {
        mediaServerZoneList.add(zone);
    }

    public void addMediaServerZoneList(MediaServerZoneList zones) {
        for (MediaServerZone msz : zones) {
            mediaServerZoneList.add(msz);
        }
    }

    /**
     * Leaves the location capabilities, the skip location and the four flags untouched.
     */
    public void clear() {
        requiredCapabilities.clear();
        desiredCapabilities.clear();
        mediaServerZoneList.clear();
        desiredCapacity = 0;
        conferenceSettings = null;
    }

    @Override
    public String toString() {
        return "requiredCapabilities:" + requiredCapabilities
                + " desiredCapabilities:" + desiredCapabilities
                + " locationCapabilities:" + locationCapabilities
                + " zoneList:" + mediaServerZoneList
                + " desiredCapacity:" + desiredCapacity
                + " busiedOutCheck:" + busiedOutCheck
                + " addMixer:" + addMixer
                + " skipLocation: " + skipLocation
                + " skipChanScoreCalc:" + skipChanScoreCalc
                + " conferenceSettings:" + conferenceSettings;
    }

    public CapabilitySet getRequiredCapabilities() {
        return requiredCapabilities;
    }

    public CapabilitySet getDesiredCapabilities() {
        return desiredCapabilities;
    }

    public int getDesiredCapacity() {
        return desiredCapacity;
    }

    public void setDesiredCapacity(int desiredCapacity) {
        this.desiredCapacity = desiredCapacity;
    }

    public MediaServerZoneList getMediaServerZoneList() {
        return mediaServerZoneList;
    }

    public ConferenceSettings getConferenceSettings() {
        return conferenceSettings;
    }

    /**
     * The set drops the new location capability if an equal one is already present.
     */
    public void addLocationCapablity(ObjectName location) {
        locationCapabilities.add(new LocationCapability(location));
    }

    public void setConferenceSettings(ConferenceSettings conferenceSettings) {
        this.conferenceSettings = conferenceSettings;
    }

    public void setBusiedOutCheck(boolean busiedOutCheck) {
        this.busiedOutCheck = busiedOutCheck;
    }

    public boolean busiedOutCheck() {
        return busiedOutCheck;
    }

    public CapabilitySet getLocationCapablities() {
        return locationCapabilities;
    }

    public boolean isAddMixer() {
        return addMixer;
    }

    public void setAddMixer(boolean addMixer) {
        this.addMixer = addMixer;
    }

    public void setBlastDialToCFSConference(boolean dialOutToCFSConference) {
        this.blastDialToCFSConference = dialOutToCFSConference;
    }

    public boolean isBlastDialToCFSConference() {
        return blastDialToCFSConference;
    }

    /**
     * Replaces the first desired capability whose class is exactly cap's class, so subclasses
     * don't match. If there is no such capability, cap is not added at all. For example, desired
     * {A1} with cap A2 of the same class becomes {A2}, while an empty desired set stays empty.
     */
    public synchronized void updateDesiredCapability(Capability cap) {
        Capability capabilityToRemove = null;
        for (Capability capability : desiredCapabilities) {
            if (capability.getClass().equals(cap.getClass())) {
                capabilityToRemove = capability;
                break;
            }
        }

        if (null != capabilityToRemove) {
            // The old entry is removed before the new one is added because, for capabilities that
            // are equal by class, the set would refuse the add and the old instance would stay.
            desiredCapabilities.remove(capabilityToRemove);
            addDesiredCapability(cap);
        }
    }

    public void setSkipLocation(ObjectName skip) {
        skipLocation = skip;
    }

    public Object skipLocation() {
        return skipLocation;
    }

    public void setSkipChanScoreCalc(boolean skip) {
        skipChanScoreCalc = skip;
    }

    public boolean skipChanScoreCalc() {
        return skipChanScoreCalc;
    }
}
