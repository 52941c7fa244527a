/*
 * Builds the configure_leg request part carried inside MscmlRequest, setting one leg's endpoint
 * type, mix mode, tone and DTMF clamping and optional input and output gains. toString always
 * writes id and mixmode, writes the other attributes only when they differ from their defaults,
 * then writes nested blocks for the gains that were set. Equality is object identity.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

public class ConfigureLegPart implements RequestPart {

    private static final MixMode DEFAULT_MIXMODE = MixMode.FULL;

    private static final EndPointType DEFAULT_ENDPOINT_TYPE = EndPointType.TALKER;

    private GainType inputGain;

    private GainType outputGain;

    private String id;

    private EndPointType type = DEFAULT_ENDPOINT_TYPE;

    private MixMode mixMode = DEFAULT_MIXMODE;

    /**
     * Both clamps default to on, and only a disabled clamp is written, as dtmfclamp="no" or
     * toneclamp="no".
     */
    private boolean dtmfClampEnabled = true;

    private boolean toneClampEnabled = true;

    public ConfigureLegPart() {
    }

    public GainType getInputGain() {
        return inputGain;
    }

    public void setInputGain(GainType inputGain) {
        Validate.notNull(inputGain);
        this.inputGain = inputGain;
    }

    public GainType getOutputGain() {
        return outputGain;
    }

    public void setOutputGain(GainType outputGain) {
        Validate.notNull(outputGain);
        this.outputGain = outputGain;
    }

    public EndPointType getType() {
        return type;
    }

    public void setType(EndPointType type) {
        Validate.notNull(type);
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        Validate.notNull(id);
        this.id = id;
    }

    public MixMode getMixMode() {
        return mixMode;
    }

    public void setMixMode(MixMode mixMode) {
        Validate.notNull(mixMode);
        this.mixMode = mixMode;
    }

    public boolean isDtmfClampEnabled() {
        return dtmfClampEnabled;
    }

    public void setDtmlClampEnabled(boolean dtmfClampEnabled) {
        this.dtmfClampEnabled = dtmfClampEnabled;
    }

    public boolean isToneClampEnabled() {
        return toneClampEnabled;
    }

    public void setToneClampEnabled(boolean toneClampEnabled) {
        this.toneClampEnabled = toneClampEnabled;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For id "leg1", type LISTENER, mixMode MUTE and tone clamping off, the opening tag is
        // <configure_leg id="leg1" type="listener" mixmode="mute" toneclamp="no">.
        sb.append("<configure_leg");
        sb.append(String.format(" id=\"%s\"", this.id));
        // The reference comparison works because enum constants are singletons, and a TALKER leg
        // carries no type attribute.
        if (DEFAULT_ENDPOINT_TYPE != this.type) {
            sb.append(String.format(" type=\"%s\"", this.type.toString()));
        }
            
        // Written even at the FULL default, unlike type.
        sb.append(String.format(" mixmode=\"%s\"", this.mixMode.toString()));

        if (!this.toneClampEnabled) {
            sb.append(" toneclamp=\"no\"");
        }

        if (!this.dtmfClampEnabled) {
            sb.append(" dtmfclamp=\"no\"");
        }
        
        sb.append(">\r\n");
        // Each gain block is indented by three spaces and its gain text is prefixed with six,
        // which affects layout only.
        if ( null != this.inputGain) {
            sb.append("   <inputgain>\r\n");
                sb.append("      " + this.inputGain.toString());
            sb.append("   </inputgain>\r\n");
        }     
        if (null != this.outputGain) {
            sb.append("   <outputgain>\r\n");
                sb.append("      " + this.outputGain.toString());
            sb.append("   </outputgain>\r\n");
        }
        sb.append("</configure_leg>\r\n");
        
        return sb.toString();
    }

    public boolean equals(Object o) {
        return super.equals(o);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
}
