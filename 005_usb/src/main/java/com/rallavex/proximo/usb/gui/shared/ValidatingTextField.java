/*
 * Single-line text field that checks its own trimmed text against a set of validation types. Each
 * type maps to a message key made from a base field name. doValidation walks the types in enum
 * declaration order and stops at the first failure, giving that type's key to the
 * ValidationListener. While disabled, getText returns null and validation always passes;
 * getRawTextIgnoreEnable still reaches the untrimmed contents.
 */
package com.rallavex.proximo.usb.gui.shared;

import com.rallavex.proximo.usb.support.ValidationListener;
import com.rallavex.proximo.usb.utils.ValidationType;
import com.rallavex.proximo.util.InetUtilNetworkSupport;

import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ValidatingTextField extends JTextField {


    private static final long serialVersionUID = 3969169972911566427L;
    /**
     * One font object shared by every instance.
     */
    private static Font defaultFont = new Font("Verdana",Font.PLAIN,11);
    private String baseFieldName;
    private ValidationListener validationFailCallback;
    private List<ValidationType> validationTypes;
    /**
     * Filled only for the types passed in, so each checked type has its key here.
     */
    private Map<ValidationType,String> validationFailedMessages;

    
    public ValidatingTextField(ValidationListener validationFailCallback,String baseFieldName, ValidationType...valTypes) {
        // Arrays.asList gives a fixed-size list backed by the varargs array. With no types the
        // list is empty and doValidation always returns true.
        validationTypes = Arrays.asList(valTypes);
        this.baseFieldName = baseFieldName;
        this.validationFailCallback = validationFailCallback;
        setFont(defaultFont);
        buildErrorMessageMap();
    }
    
    private void buildErrorMessageMap() {
        // build the key of the validation failure message for each validation type
        validationFailedMessages = new HashMap<>();
        for (ValidationType val:validationTypes) {
            // The key is the base name, ".error." and the type's string form; with base name
            // "gateway", for example, it starts with "gateway.error.".
            validationFailedMessages.put(val,baseFieldName+".error."+val);
        }
    }
    
    /**
     * The list and the key map must change together, otherwise a failing type would report a null
     * key.
     */
    public void setValidationTypes(ValidationType...valTypes) {
        validationTypes = Arrays.asList(valTypes);
        buildErrorMessageMap();
    }

    @Override
    public String getText() {
        // A disabled field reports null instead of its contents.
        if (!isEnabled()) {
            return (null);
        }
        return (super.getText().trim());
    }

    @Override
    public String getText(int offs,int len) throws BadLocationException {
        if (!isEnabled()) {
            return (null);
        }
        // Not trimmed: offsets refer to the raw document, so trimming would shift them.
        return super.getText(offs,len);
    }

    
    // returns the untrimmed text regardless of whether the field is enabled
    public String getRawTextIgnoreEnable() {
        return(super.getText());
    }

    /**
     * validate input. output failing messages to callback
     */
    public boolean doValidation() {
        if (!isEnabled()) {
            return (true);
        }
        
        // Checks follow ValidationType's declaration order, which decides the reported failure
        // when several would fail.
        for (ValidationType val:ValidationType.values()) {
            if (validationTypes.contains(val)) {
                // The trimmed text is checked, so input of spaces only fails REQUIRED, and
                // surrounding spaces never cause an address check to fail.
                String text = getText();
                switch (val) {
                case REQUIRED:
                    // Empty text fails only REQUIRED; every other case below skips empty text, so
                    // optional fields may stay blank.
                    if (null == text || text.length() < 1) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);
                    }
                    break;
                case IP6_ADDRESS:
                    if (null != text && text.length() > 0) {
                        String address = text;
                        String zoneIndex = "";

                        // Splits at the last '%': "fe80::1%eth0" gives the address "fe80::1" and
                        // the zone "%eth0", with the '%' kept. Without a '%', the whole text is
                        // the address and the zone is the empty string.
                        int index = text.lastIndexOf('%');
                        if (index != -1) { // Check for zone index in string
                            address = text.substring(0,index);
                            zoneIndex = text.substring(index);
                        }
                            
                        // Both the address part and the zone part must pass for the field to be
                        // valid.
                        if (!InetUtilNetworkSupport.isValidIPv6Address(address) || !InetUtilNetworkSupport.isValidIPv6ZoneIndex(zoneIndex)) {
                            validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                            return(false);                
                        }
                    }
                    break;
                    
                case IP4_ADDRESS:
                    if (null != text && text.length() > 0 && ! InetUtilNetworkSupport.isValidIPv4Address(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                case IP_ADDRESS:
                    if (null != text && text.length() > 0 && !InetUtilNetworkSupport.isIpAddressValid(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                case DOMAIN_LABEL:
                    if (null != text && text.length() > 0 && !InetUtilNetworkSupport.isDomainLabelValid(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                case DOMAIN:
                    if (null != text && text.length() > 0 && !InetUtilNetworkSupport.isDomainNameValid(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                case DOMAIN_SEARCH:
                    if (null != text && text.length() > 0 && !InetUtilNetworkSupport.isDomainSearchValid(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                case IP_OR_DOMAIN:
                    // Fails only if the text is neither a valid IP address nor a valid domain
                    // name.
                    if (null != text && text.length() > 0 && !InetUtilNetworkSupport.isIpAddressValid(text) && !InetUtilNetworkSupport.isDomainNameValid(text)) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);                
                    }
                    break;
                // ValidationType constants without a case here are accepted without any check.
                default:
                    break;
                }
            }
        }
        return (true);
    }
    
    
}
