/*
 * Parses and builds H.323 URLs of the form h323:user@host:port;param;param with one
 * case-insensitive regular expression assembled from the sub-patterns below. An instance holds the
 * URL text and a Matcher over it. Each getter reruns matches() on that shared Matcher and reads
 * one capturing group, returning null, or an empty list, when the text does not match. The list
 * constructor goes the other way and joins parts into text. getNormalizeUrl chains the two,
 * reading one instance's parts and rebuilding a new instance from them.
 */
package com.rallavex.proximo.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that encapsulates an H323 URL
 */
public class H323Url {

    public static final String H323_URL_SCHEMA = "h323:";
    
    public static final String H323_URL_ESCAPED = "%[0-9a-fA-F]{1,2}";
    public static final String H323_URL_USER = "[\\x21-\\x7f&&[^@]]+"; // ASCII 33-127, except '@'
    public static final String H323_URL_HOST = "[0-9a-zA-Z-.]+";
    public static final String H323_URL_PORT = "[\\d]+";
    public static final String H323_URL_PARAMETER = "[\\x21-\\x7f&&[^;]]+";

    public static enum USER_PARAM {
        phone
    }
    
    public static enum TRANSPORT_PARAM {
        udp,
        tcp,
        h323mux,
        sctp,
    }
    
    public static enum SERVICE_PARAM {
        ls,
        rs,
        cs,
        be,
    }
    
    public static final String STANDARD_USER_PARAMETER = String.format("user=(%s)",USER_PARAM.phone);
    public static final String STANDARD_SERVICE_PARAMETER = String.format("service=(%s|%s|%s|%s)",SERVICE_PARAM.ls, SERVICE_PARAM.rs, SERVICE_PARAM.cs, SERVICE_PARAM.be);
    public static final String STANDARD_TRANSPORT_PARAMETER = String.format("transport=(%s|%s|%s|%s)",TRANSPORT_PARAM.udp, TRANSPORT_PARAM.tcp, TRANSPORT_PARAM.h323mux, TRANSPORT_PARAM.sctp);
    
    
    public static final String H323_URL_HOSTPORT = String.format("(%s)(:(%s))?", H323_URL_HOST, H323_URL_PORT); 
    
    public static final String H323_URL_ADDRESS = String.format("(%s)?(@(%s))?", H323_URL_USER, H323_URL_HOSTPORT);
    /**
     * Capturing groups in order: 1 schema, 2 whole address, 3 user, 4 '@' plus host-port, 5
     * host-port, 6 host, 7 ':' plus port, 8 port, 9 all ';'-prefixed parameters, 10 and 11 the
     * last parameter; the getters below read these numbers, so adding a group to any sub-pattern
     * shifts them.
     */
    public static final String H323_URL = String.format("(%s)(%s)((;(%s))*)", H323_URL_SCHEMA, H323_URL_ADDRESS, H323_URL_PARAMETER);
 
    /**
     * CASE_INSENSITIVE lets "H323:" match the schema and lets the standard parameter patterns
     * accept any letter case.
     */
    public static final Pattern URL_PATTERN = Pattern.compile(H323_URL, Pattern.CASE_INSENSITIVE);
    public static final Pattern USER_PARAMETER_PATTERN = Pattern.compile(STANDARD_USER_PARAMETER, Pattern.CASE_INSENSITIVE);
    public static final Pattern SERVICE_PARAMETER_PATTERN = Pattern.compile(STANDARD_SERVICE_PARAMETER, Pattern.CASE_INSENSITIVE);
    public static final Pattern TRANSPORT_PARAMETER_PATTERN = Pattern.compile(STANDARD_TRANSPORT_PARAMETER, Pattern.CASE_INSENSITIVE);
 
    
    private final String url;
    /**
     * Every getter calls matches() on this one Matcher, which is not thread-safe, so one
     * instance's getters should not run on several threads at once.
     */
    private final Matcher urlMatcher;
    
    public H323Url(String url) {
        this.url = url;
        urlMatcher = URL_PATTERN.matcher(this.url);
    }
    
    /**
     * For text that does not match, every getter yields null or an empty list, so the result is
     * just "h323:"; otherwise the host comes back lowercased and a port of 0 is dropped.
     */
    public static H323Url getNormalizeUrl(H323Url h323Url) {
    	String user = (h323Url.getUser());
    	String host = (h323Url.getHost());
    	Integer port = h323Url.getPort();
    	List<String> params = h323Url.getParameters();
    	return new H323Url(user, host, port, params);
    }
    
    /**
     * Example: user "Alice", host "GW1", port 1720 and params [transport=tcp] give
     * "h323:Alice@gw1:1720;transport=tcp"; a null or non-positive port is left out.
     */
    public H323Url(String user, String host, Integer port, List<String> params) {
    	StringBuilder sb = new StringBuilder(H323_URL_SCHEMA);
    	if (null != user && !user.isEmpty()) {
    		sb.append(user);
    	}
    	if (null != host && !host.isEmpty()) {
    		sb.append("@");
    		sb.append(host.toLowerCase());
    	}
    	if (null != port && port > 0) {
    		sb.append(":");
    		sb.append(port);
    	}
    	if (null != params) {
    		for (int i = 0; i < params.size(); i++) {
    			sb.append(";");
    			sb.append(params.get(i));
    		}
    	}
    	this.url = sb.toString();
    	urlMatcher = URL_PATTERN.matcher(url);
    }
    
    @Override
    public String toString() {
        return "H323Url [" + url + "]";
    }

    public String getValue() {
        return url;
    }
    
    public boolean isValidUrl() {
        return urlMatcher.matches();
    }

	public static boolean isValidUrl(String url) {
        if (null == url)
            return false;
        return new H323Url(url).isValidUrl();
    }
	
	public String getSchema() {
        if(urlMatcher.matches()){
            return urlMatcher.group(1);
        }
        return null;
    }

    public String getUser() {
        if(urlMatcher.matches()){
            return urlMatcher.group(3);
        }
        return null;
    }

    public String getHostPort() {
        if(urlMatcher.matches()){
            return urlMatcher.group(5);
        }
        return null;
    }
    
    public String getHost() {
        if(urlMatcher.matches()){
            return urlMatcher.group(6);
        }
        return null;
    }
    
    public Integer getPort() {
        if(urlMatcher.matches()){
            try{
                // Group 8 is null when no port was given, and Integer.valueOf(null) throws
                // NumberFormatException; that case and an out-of-range port such as 99999999999
                // both return null.
                return Integer.valueOf(urlMatcher.group(8));
            } catch (Exception e){
                return null;
            }
        }
        return null;
    }
    
    /**
     * Returns the parameters of this URL, or an empty list if the URL is not valid.
     * @return
     */
    public List<String> getParameters() {
    	List<String> rvl = new ArrayList<String>();
        if(urlMatcher.matches()){
            // Group 9 holds every parameter with its leading ';', so ";transport=tcp;x" splits
            // into "", "transport=tcp" and "x", and the empty first piece is dropped.
            String[] parameters = urlMatcher.group(9).split(";");
            for(String param: parameters){
                if(param != null && param.length()>0){
                    rvl.add(param);
                }
            }
            return rvl;
        }
        return rvl;
    }
    
    public USER_PARAM getStandardUserParameter(){
        List<String> params = getParameters();
        // The first parameter that matches as a whole wins, so "transport=tcpx" is skipped; the
        // captured value is lowercased before valueOf because the enum constants are lowercase.
        for(String param: params){
            Matcher matcher = USER_PARAMETER_PATTERN.matcher(param);
            if(matcher.matches()){
                return USER_PARAM.valueOf(matcher.group(1).toLowerCase());
            }
        }
        return null;
    }
    
    public SERVICE_PARAM getStandardServiceParameter(){
        List<String> params = getParameters();
        for(String param: params){
            Matcher matcher = SERVICE_PARAMETER_PATTERN.matcher(param);
            if(matcher.matches()){
                return SERVICE_PARAM.valueOf(matcher.group(1).toLowerCase());
            }
        }
        return null;
    }

    public TRANSPORT_PARAM getStandardTransportParameter(){
        List<String> params = getParameters();
        for(String param: params){
            Matcher matcher = TRANSPORT_PARAMETER_PATTERN.matcher(param);
            if(matcher.matches()){
                return TRANSPORT_PARAM.valueOf(matcher.group(1).toLowerCase());
            }
        }
        return null;
    }
}
