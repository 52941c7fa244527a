/*
 * Multi-line, word-wrapped text area that checks its own text against a set of validation types.
 * Each type maps to a message key formed from a base field name. doValidation tests the types in
 * enum declaration order and stops at the first failure, handing that type's key to the
 * ValidationListener. While disabled, the area reports no text and always passes validation.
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

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public class ValidatingTextArea extends JTextArea {

    private static final long serialVersionUID = 1159373037350999741L;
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

    
    public ValidatingTextArea(ValidationListener validationFailCallback,String baseFieldName, ValidationType...valTypes) {
        // Arrays.asList gives a fixed-size list backed by the varargs array. With no types the
        // list is empty and doValidation always returns true.
        validationTypes = Arrays.asList(valTypes);
        this.baseFieldName = baseFieldName;
        this.validationFailCallback = validationFailCallback;
        setFont(defaultFont);
        setWrapStyleWord(true);
        setLineWrap(true);
        buildErrorMessageMap();
    }
    
    private void buildErrorMessageMap() {
        // build the key of the validation failure message for each validation type
        validationFailedMessages = new HashMap<>();
        for (ValidationType val:validationTypes) {
            // The key is the base name, ".error." and the type's string form; with base name
            // "dns", for example, it starts with "dns.error.".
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
        // A disabled area reports null, not its contents, so callers must handle null.
        if (!isEnabled()) {
            return (null);
        }
        return super.getText();
    }

    @Override
    public String getText(int offs,int len) throws BadLocationException {
        if (!isEnabled()) {
            return (null);
        }
        return super.getText(offs,len);
    }

    
    /**
     * validate input. output failing messages to callback
     */
    public boolean doValidation() {
        if (!isEnabled()) {
            return (true);
        }
        
        // Checks run in ValidationType's declaration order, not the order given to the
        // constructor, so that order decides which failure is reported when several would fail.
        for (ValidationType val:ValidationType.values()) {
            if (validationTypes.contains(val)) {
                // super.getText() is untrimmed, so text made only of spaces counts as present for
                // REQUIRED.
                String text = super.getText();
                switch (val) {
                case REQUIRED:
                    if (null == text || text.length() < 1) {
                        validationFailCallback.validationFailedCallback(validationFailedMessages.get(val));
                        return(false);
                    }
                    break;
                case IP_ADDRESS:
                    // Empty text passes every check except REQUIRED, so an optional field may be
                    // left blank.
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
                // Types with no case here, such as IP4_ADDRESS and IP6_ADDRESS, never fail in a
                // text area.
                default:
                    break;
                }
            }
        }
        return (true);
    }
}
