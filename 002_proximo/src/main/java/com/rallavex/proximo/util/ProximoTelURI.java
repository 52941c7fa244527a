/*
 * Holds a tel URI as a number string with any 'tel:' prefix removed and punctuation stripped
 * before any ';' parameters, stored as the superclass's URI string. The constructor first
 * validates, then normalises the number. toString adds the prefix back, and getNumber and getUser
 * both return the stored string.
 */
package com.rallavex.proximo.util;

import java.util.regex.Pattern;

public class ProximoTelURI extends ProximoURI {
   
  private static final long serialVersionUID = -4423855619792124606L;
  public static final String SCHEME = "tel";
  public static final String SCHEME_PREFIX = SCHEME + ":";
  /**
   * Allows an optional leading '+', followed by digits, '-', '(', ')', '.' and blanks.
   */
  private static final Pattern telPattern = Pattern.compile("^\\+?[0-9\\-().    ]*$");
    
  ProximoTelURI(final String phone) throws IllegalArgumentException{
        if(null == phone) {
            throw new IllegalArgumentException("Invalid null phone.");
        }
        
        String uri;
        if(phone.toLowerCase().startsWith(SCHEME_PREFIX.toLowerCase())) {
            uri = phone.substring(SCHEME_PREFIX.length());
        } else {
            uri = phone;
        }
        
        validateNumber(uri);
        uri = buildNumber(uri);
        // For example, 'tel:+1 (555) 123-4567;ext=1-2' is stored as '+15551234567;ext=1-2'.
        while (!compareAndSetUri(getUri(),uri)) {}
  }
    
  public static boolean isValidTelUri(final String phone){
        
        if(null == phone) 
            return false;
        // Unlike the constructor, this check requires the 'tel:' prefix.
        if(!phone.toLowerCase().startsWith(SCHEME_PREFIX.toLowerCase())) 
            return false;
        try{
            validateNumber(phone.substring(SCHEME_PREFIX.length()));
	    return true;
        } catch (Exception e){
	    return false;
	}
  }
    
  @Override
  public Object clone() {
	// The stored number is already normalised and has no prefix, so reparsing yields the same
	// string; the parameters are then copied over.
	ProximoTelURI clone = new ProximoTelURI(getUri());

        /*
         * Copy this URI's parameters onto the clone.
         */
        while (!clone.compareAndSetParameters(clone.getParameters(), getParameters())) {}
	return(clone);
  }
    
    static void validateNumber(String phoneNumber) throws IllegalArgumentException {
        String phoneNumberLocal = phoneNumber;
        // Only the part before the first ';' is checked, and an empty part, as in ';x', fails.
        int index = phoneNumberLocal.indexOf(';');
        if(index > -1) {
            phoneNumberLocal = phoneNumberLocal.substring(0, index);
        }
        if(0 < phoneNumberLocal.length() && telPattern.matcher(phoneNumberLocal).find()){
            return;
        }
        throw new IllegalArgumentException(phoneNumberLocal + " is not a valid tel uri.");
    }
    
    private String buildNumber(String rawNumber) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < rawNumber.length(); i++) {
            // lastIndexOf(';', i) finds a ';' at or before i, so every character from the first
            // ';' onward is kept.
            final char c = rawNumber.charAt(i);
            // drop punctuation and blanks from the number; parameters after a ';' stay as given
            if (-1 == "().-     ".indexOf(c) || -1 < rawNumber.lastIndexOf(';', i)) {
                buf.append(c);
            }
        }
        return(buf.toString());
    }

  @Override
  public String getSchemePrefix() {
     return(SCHEME_PREFIX);
  }

  @Override
  public String getScheme() {
      return(SCHEME);
  }
    
  public String getNumber(){
      return(getUri());
  }
  
  @Override
  public String toString(){
      return(SCHEME_PREFIX + getUri());
  }
  
  
  @Override
  public String getUser() {
      return(getUri());
  }

  @Override
  public ProximoURIIface addParameter(final String name, final String value) {
      // Adding parameters is not supported for tel URIs.
      throw new UnsupportedOperationException("addParameter Not Implemented");
  }
}
