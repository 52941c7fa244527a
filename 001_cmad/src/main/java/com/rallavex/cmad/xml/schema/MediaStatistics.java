package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MediaStatistics.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="MediaStatistics"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="channelName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="remoteSystemId" type="{http://www.rallavex.com/cmad/xml/schema}remoteSystemID"/&gt;
 *         &lt;element name="callRate" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="packetsLost" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="packetLoss" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoProtocol" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoRate" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoRateUsed" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoFrameRate" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoPacketsLost" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoJitter" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="videoFormat" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="errorConcealment" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="audioProtocol" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="audioRate" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="audioPacketsLost" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="audioJitter" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="options" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"channelName", "remoteSystemId", "callRate", "packetsLost", "packetLoss", "videoProtocol", "videoRate", "videoRateUsed", "videoFrameRate", "videoPacketsLost", "videoJitter", "videoFormat", "errorConcealment", "audioProtocol", "audioRate", "audioPacketsLost", "audioJitter", "options"})
@XmlRootElement(name = "MediaStatistics")
public class MediaStatistics {

    // Every field is a required string, counts and rates included; values are carried as text and
    // never parsed or range-checked here, so "0" and "" are both accepted.
    @XmlElement(required = true)
    protected String channelName;
    // The schema types this as remoteSystemID, but it binds to a plain String; this class checks
    // no format on set or unmarshal.
    @XmlElement(required = true)
    protected String remoteSystemId;
    // A string here, unlike the int callRate in Terminal; converting between the two is up to the
    // caller.
    @XmlElement(required = true)
    protected String callRate;
    // packetsLost, videoPacketsLost and audioPacketsLost are three independent strings; no sum
    // relation between them is enforced.
    @XmlElement(required = true)
    protected String packetsLost;
    // Distinct from packetsLost above; both are required elements and both are written whenever
    // non-null.
    @XmlElement(required = true)
    protected String packetLoss;
    @XmlElement(required = true)
    protected String videoProtocol;
    @XmlElement(required = true)
    protected String videoRate;
    // Element order on the wire follows propOrder, not field declaration order, so videoRateUsed
    // is always written right after videoRate.
    @XmlElement(required = true)
    protected String videoRateUsed;
    @XmlElement(required = true)
    protected String videoFrameRate;
    @XmlElement(required = true)
    protected String videoPacketsLost;
    @XmlElement(required = true)
    protected String videoJitter;
    @XmlElement(required = true)
    protected String videoFormat;
    @XmlElement(required = true)
    protected String errorConcealment;
    @XmlElement(required = true)
    protected String audioProtocol;
    @XmlElement(required = true)
    protected String audioRate;
    @XmlElement(required = true)
    protected String audioPacketsLost;
    @XmlElement(required = true)
    protected String audioJitter;
    // Any new field must also be listed in propOrder by its exact name, or creating the
    // JAXBContext for this class fails.
    @XmlElement(required = true)
    protected String options;

    /**
     * Gets the value of the channelName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getChannelName() {
        // Returns null when the element was absent from the unmarshalled input.
        return channelName;
    }

    /**
     * Sets the value of the channelName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChannelName(String value) {
        // No check is made; passing null drops the element from the next marshal.
        this.channelName = value;
    }

    /**
     * Gets the value of the remoteSystemId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getRemoteSystemId() {
        return remoteSystemId;
    }

    /**
     * Sets the value of the remoteSystemId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRemoteSystemId(String value) {
        this.remoteSystemId = value;
    }

    /**
     * Gets the value of the callRate property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCallRate() {
        return callRate;
    }

    /**
     * Sets the value of the callRate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCallRate(String value) {
        this.callRate = value;
    }

    /**
     * Gets the value of the packetsLost property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPacketsLost() {
        return packetsLost;
    }

    /**
     * Sets the value of the packetsLost property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPacketsLost(String value) {
        this.packetsLost = value;
    }

    /**
     * Gets the value of the packetLoss property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPacketLoss() {
        return packetLoss;
    }

    /**
     * Sets the value of the packetLoss property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPacketLoss(String value) {
        this.packetLoss = value;
    }

    /**
     * Gets the value of the videoProtocol property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoProtocol() {
        return videoProtocol;
    }

    /**
     * Sets the value of the videoProtocol property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoProtocol(String value) {
        this.videoProtocol = value;
    }

    /**
     * Gets the value of the videoRate property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoRate() {
        return videoRate;
    }

    /**
     * Sets the value of the videoRate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoRate(String value) {
        this.videoRate = value;
    }

    /**
     * Gets the value of the videoRateUsed property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoRateUsed() {
        return videoRateUsed;
    }

    /**
     * Sets the value of the videoRateUsed property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoRateUsed(String value) {
        this.videoRateUsed = value;
    }

    /**
     * Gets the value of the videoFrameRate property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoFrameRate() {
        return videoFrameRate;
    }

    /**
     * Sets the value of the videoFrameRate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoFrameRate(String value) {
        this.videoFrameRate = value;
    }

    /**
     * Gets the value of the videoPacketsLost property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoPacketsLost() {
        return videoPacketsLost;
    }

    /**
     * Sets the value of the videoPacketsLost property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoPacketsLost(String value) {
        this.videoPacketsLost = value;
    }

    /**
     * Gets the value of the videoJitter property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoJitter() {
        return videoJitter;
    }

    /**
     * Sets the value of the videoJitter property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoJitter(String value) {
        this.videoJitter = value;
    }

    /**
     * Gets the value of the videoFormat property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getVideoFormat() {
        return videoFormat;
    }

    /**
     * Sets the value of the videoFormat property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVideoFormat(String value) {
        this.videoFormat = value;
    }

    /**
     * Gets the value of the errorConcealment property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getErrorConcealment() {
        return errorConcealment;
    }

    /**
     * Sets the value of the errorConcealment property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrorConcealment(String value) {
        this.errorConcealment = value;
    }

    /**
     * Gets the value of the audioProtocol property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getAudioProtocol() {
        return audioProtocol;
    }

    /**
     * Sets the value of the audioProtocol property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAudioProtocol(String value) {
        this.audioProtocol = value;
    }

    /**
     * Gets the value of the audioRate property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getAudioRate() {
        return audioRate;
    }

    /**
     * Sets the value of the audioRate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAudioRate(String value) {
        this.audioRate = value;
    }

    /**
     * Gets the value of the audioPacketsLost property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getAudioPacketsLost() {
        return audioPacketsLost;
    }

    /**
     * Sets the value of the audioPacketsLost property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAudioPacketsLost(String value) {
        this.audioPacketsLost = value;
    }

    /**
     * Gets the value of the audioJitter property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getAudioJitter() {
        return audioJitter;
    }

    /**
     * Sets the value of the audioJitter property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAudioJitter(String value) {
        this.audioJitter = value;
    }

    /**
     * Gets the value of the options property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOptions(String value) {
        this.options = value;
    }

}
