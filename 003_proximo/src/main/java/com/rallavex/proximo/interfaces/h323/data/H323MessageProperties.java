/*
 * Wraps a commons-configuration properties set that holds one H.323 message as flat dotted keys.
 * Text values carry a prefix that says how to turn them back into bytes. Messages are built from a
 * string, a file or the setters, and written out as properties text, a file or an XML tree of
 * nested node elements. encodeBytes picks the prefix and getBytes reverses it. assertSame compares
 * two messages key by key. Each constructor turns off delimiter parsing, so values that contain
 * commas stay single values.
 */
package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.proximo.interfaces.h323.H323Exception;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.text.StrLookup;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class H323MessageProperties {

	static final Log log = LogFactory.getLog(H323MessageProperties.class);
	
	public static final String PROTOCOL_TOKEN = "PROTOCOL";

	public static final String STRING_TOKEN = "String:";

	public static final String BYTES_TOKEN = "Bytes:";

	public static final String WCHAR_TOKEN = "Wchar:";

	/**
	 * Built on the first call to getDocumentBuilder and then reused by every instance.
	 */
	private static DocumentBuilder documentBuilder = null;
	
	PropertiesConfiguration props;

    private static final XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
    
	public H323MessageProperties() {
		props = new PropertiesConfiguration();
		props.setDelimiterParsingDisabled(true);
	}

	public H323MessageProperties(String messageString)
			throws ConfigurationException {
		props = new PropertiesConfiguration();
		// The flag is set before loading, so it governs how the loaded text is split as well as
		// later setProperty calls. The File constructor also sets it before loading.
		props.setDelimiterParsingDisabled(true);
		StringReader reader = new StringReader(messageString);
		props.load(reader);
	}

	public H323MessageProperties(File messageFile)
			throws ConfigurationException {
		props = new PropertiesConfiguration();
		props.setDelimiterParsingDisabled(true);
		props.setFile(messageFile);
		props.load();
	}
	
	public Iterator<String>	getKeys() {
		return props.getKeys();
	}

	private static DocumentBuilder getDocumentBuilder()
			throws ParserConfigurationException {
		if (documentBuilder == null) {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			documentBuilder = dbFactory.newDocumentBuilder();
		}
		return documentBuilder;
	}

	public boolean containsKey(String key) {
		return props.containsKey(key);
	}

	/**
	 * True when the value carries any of the three text prefixes. A missing key throws
	 * NoSuchElementException instead of returning false.
	 */
	public boolean isString(String key) {
		String value = props.getString(key);
		if(null == value)
			throw new NoSuchElementException("cant find key " + key);
		if (value.startsWith(STRING_TOKEN)
				|| value.startsWith(BYTES_TOKEN)
				|| value.startsWith(WCHAR_TOKEN))
			return true;
		return false;
	}

	public int getInteger(String key) {
		String value = props.getString(key);
		if(null == value)
			throw new NoSuchElementException("cant find key " + key);
		// Throws NumberFormatException for any value that is not plain decimal, including prefixed
		// text values.
		return Integer.parseInt(value);
	}

	public byte[] getBytes(String key) throws H323Exception {
		String val = props.getString(key);
		
		// The key must exist, because a missing key leaves val null and startsWith then throws
		// NullPointerException.
		if (val.startsWith(BYTES_TOKEN)) {
			String v = val.substring(BYTES_TOKEN.length());
			// Reads two hex digits per byte and ignores an odd trailing digit; for example,
			// Bytes:0a1 yields the single byte 0x0a.
			int length = v.length() / 2;
			byte[] buf = new byte[length];
			for (int i = 0; i < length; i++) {
				String hex = v.substring(i * 2, i * 2 + 2);
				int c = Integer.parseInt(hex, 16);
				buf[i] = (byte) c;
			}
			return buf;
		} else if (val.startsWith(STRING_TOKEN)) {
			// Converted with the platform default charset, the same one encodeBytes uses for
			// String: values.
			return val.substring(STRING_TOKEN.length()).getBytes();
		} else if (val.startsWith(WCHAR_TOKEN)) {
			val = val.substring(WCHAR_TOKEN.length());
			try {
				return val.getBytes("UTF-16BE");
			} catch (UnsupportedEncodingException e) {
				throw new H323Exception("Unexpected exception: "
						+ "UTF-16BE not supported.");
			}
		} else {
			throw new H323Exception("Not an string " + key + " = " + val);
		}

	}

	public String getRawString(String key) {
		return props.getString(key);
	}

	public void setInteger(String key, int val) {
		props.setProperty(key, Integer.toString(val));
	}

	public static String encodeWchar(String val) {
		return WCHAR_TOKEN + val;
	}

	public static String encodeString(String val) {
		return STRING_TOKEN + val;
	}

	public static String encodeBytes(byte [] val) {
		return encodeBytes(val.length, val);
	}

	/**
	 * Picks the most readable prefix. If every byte is in 32..126, the result is String:.
	 * Otherwise, an even length with zero at every even index gives Wchar:, decoded as UTF-16BE.
	 * Anything else gives Bytes: in lowercase hex. Examples: {0x00,0x41} becomes Wchar:A,
	 * {0x41,0x42} becomes String:AB, and {0x01} becomes Bytes:01.
	 */
	public static String encodeBytes(int length, byte [] val) {
		StringBuilder v = new StringBuilder();
		boolean hasUnprintable = false;
		boolean hasNonNullByteAtEvenPosition = false;
		for (int i = 0; i < length; i++) {
			int b = val[i] & 0xFF;
			// Adding 256 forces three hex digits, so dropping the first leaves a zero-padded pair;
			// for example, 10 gives 10a and then 0a.
			String hex = Integer.toHexString(b+256).substring(1);
			v.append(hex);
			if (b < 32 || b > 126)
				hasUnprintable = true;
			if ((b != 0) && ((i % 2) == 0)) {
				hasNonNullByteAtEvenPosition = true;
			}
		}
		String result;
		if (hasUnprintable) {
			if (hasNonNullByteAtEvenPosition
					|| ((length % 2) == 1)) {
				result = BYTES_TOKEN + v;
			} else try {
				result = WCHAR_TOKEN + new String(val,0,length,"UTF-16BE");
			} catch (UnsupportedEncodingException e) {
				result = BYTES_TOKEN + v;
			}
		} else {
			result = STRING_TOKEN + new String(val,0,length);
		}
		return result;
	}

	public void setBytes(String key, int length, byte [] val) {
		props.setProperty(key, encodeBytes(length, val));
	}

	public void setRawString(String key, String val) {
		props.setProperty(key, val);
	}

	@Override
	public String toString() {
		StringWriter w = new StringWriter();
		try {
			props.save(w);
		} catch (ConfigurationException e) {
			throw new UnsupportedOperationException("Unexpected Exception", e);
		}
		return w.toString();
	}

	public void writeToFile(File file) throws IOException,
			ConfigurationException {
		// The writer is closed in finally even if saving fails; FileWriter writes in the platform
		// default charset.
		BufferedWriter w = new BufferedWriter(new FileWriter(file));
		try {
			props.save(w);
		} finally {
			w.close();
		}
	}
	
	/**
	 * Values stored as ${name} are resolved from vals when they are read through the string
	 * getters. The map is held by reference, so later changes to it are seen.
	 */
	public void setupInterpolator(final Map<String, String> vals) {
		props.getInterpolator().setDefaultLookup(new StrLookup(){
			public String lookup(String key) {
				return vals.get(key);
			}});
	}

	/**
	 * Counts and logs every missing, differing or extra key, and throws once at the end so that
	 * all differences are reported together. Prefixed values are compared as decoded bytes, so
	 * String:AB equals Bytes:4142; other values are compared as raw text. Only the expected side's
	 * prefix decides the mode, so an unprefixed actual value makes getBytes throw.
	 */
	public static void assertSame(H323MessageProperties expected, H323MessageProperties actual) throws H323Exception {
		int diffCounter = 0;
		Iterator<String> iter = expected.getKeys();
		while (iter.hasNext()) {
			String key = iter.next();
			String expectedValue = expected.getRawString(key);
			if(!actual.containsKey(key)) {
				log.error("Actual message is missing key: "+key+" = "+expectedValue);
				diffCounter++;
			} else {
				String actualValue = actual.getRawString(key);
				if(expected.isString(key)) {
					byte[] expectedBytes = expected.getBytes(key);
					byte[] actualBytes = actual.getBytes(key);
					if(!Arrays.equals(expectedBytes, actualBytes)) {
						log.error("Values are different for key "+key+" actual:"+Arrays.toString(actualBytes)+" expected:"+Arrays.toString(expectedBytes));
						diffCounter++;
					}
				}
				else {
					if(!expectedValue.equals(actualValue)) {
						log.error("Values are different for key "+key+" actual:"+actualValue+" expected:"+expectedValue);
						diffCounter++;
					}
				}
			}
		}
		// This second pass only looks for keys present in actual but absent from expected, because
		// shared keys were compared above.
		iter = actual.getKeys();
		while (iter.hasNext()) {
			String key = iter.next();
			if (!expected.containsKey(key)) {
				String keyValue = actual.getRawString(key);
				log.error("Actual message has an extra key: " + key
						+ " = " + keyValue);
				diffCounter++;
			}
		}
		if(diffCounter>0) {
			throw new H323Exception("Expected and actual h323 message have "
					+ diffCounter + " diference(s).");
		}
	}

	/**
	 * Recursively emits each element as a node tag that carries only its label attribute, dropping
	 * the dotted element names. The cast relies on every child being an Element, as in the trees
	 * built by getXMLMessageString.
	 */
	private static void writeXmlWriter(Element element, XMLStreamWriter writer) throws XMLStreamException {
		writer.writeStartElement("node");
		writer.writeAttribute("label", element
						.getAttribute("label"));
		
		NodeList list = element.getChildNodes();
		
		for (int i=0;i<list.getLength();i++){
			writeXmlWriter((Element) list.item(i), writer);
		}
		writer.writeEndElement();

	}

	/**
	 * Builds a tree from the keys in iteration order. The first key becomes the root, and each
	 * later key is attached under the element reached by following its dotted prefix. Example:
	 * with root Msg, key a.b is looked up under the tag Msg.a and added as element Msg.a.b, so a
	 * parent key must come before its children. An empty message makes the first iter.next throw,
	 * and that failure is wrapped into H323Exception.
	 */
	public String getXMLMessageString() throws H323Exception {
		try {
			Iterator<String> iter = getKeys();
			StringWriter writer = new StringWriter();
			Document doc = getDocumentBuilder().newDocument();
			String parent;
			String node = null;
			String name = iter.next();
			String value = this.getRawString(name);
			Element root = doc.createElement(name);
			root.setAttribute("label", name + ":" + value);
			parent = name;
			doc.appendChild(root);
			
			while (iter.hasNext()) {				
				name = iter.next();
				value = this.getRawString(name);
				
				String[] tokens = name.split( "\\." );
		        
				// walk down from the root to the element of the key's parent path
				String path = parent;
				Element el = root;
				for (int i=0; i< tokens.length-1; i++){
					path+="."+tokens[i];
					el = (Element) el.getElementsByTagName(path).item(0);
				}
		        node=tokens[tokens.length-1];	     	        
				
		        Element elem = doc.createElement(parent+"."+name);
		        String valueText;
		        // The label keeps only the text after the first colon, which drops a prefix such
		        // as String:; for example, String:x:y shows x:y.
		        if (value.indexOf(":")!=-1){
		        	valueText = value.substring(value.indexOf(":")+1);
		        } else {
		        	valueText = value;		        	
		        }	
		        
		        // Values containing -111 get a label of just the key's last segment, with no
		        // value.
		        if (!valueText.contains("-111")){
			        elem.setAttribute("label", node+":"+valueText);
		        } else {
			        elem.setAttribute("label", node);
		        }			        
		       
				el.appendChild(elem);
			}
			
			XMLStreamWriter w = outputFactory.createXMLStreamWriter(writer);
            w.writeStartDocument();
           
            writeXmlWriter(root,w);
            
            w.writeEndDocument();
            w.close();
            
        	return writer.toString().substring(writer.toString().indexOf(">")+1);// strips the XML declaration
			
		} catch (Throwable t) {
			throw new H323Exception("Error encoding message as XML", t);
		}
	}
	
}
