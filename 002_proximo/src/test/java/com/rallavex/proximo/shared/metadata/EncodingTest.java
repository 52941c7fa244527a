/*
 * Round-trips values through the three text encodings of the metadata utilities: the typed string
 * encoding, the XML encoder and the text form of a conference room template.
 */
package com.rallavex.proximo.shared.metadata;

import static org.junit.Assert.*;

import com.rallavex.proximo.shared.metadata.utils.ConferenceRoomTemplateReference;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;
import com.rallavex.proximo.shared.metadata.utils.XMLEncoder;
import com.rallavex.proximo.util.EventListener;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EncodingTest {

    @Test
    public void stringEncodingRoundTrip() {
        Map<String, Object> original = new HashMap<String, Object>();
        // The list holds separator-like characters and a null, and the map mixes a list, an
        // Integer and an enum, so decoding must restore both content and types.
        original.put("names", Arrays.asList("a,b", "c)(:", null));
        original.put("count", 3);
        original.put("action", EventListener.Action.REMOVE_LISTENER);
        StringEncoding encoding = StringEncoding.encode(original);
        assertEquals(Map.class.getName(), encoding.getType());
        // Decoding runs on a new object built only from type and value, showing those two strings
        // carry everything; encoding null decodes back to null.
        assertEquals(original, new StringEncoding(encoding.getType(), encoding.getValue()).decode());
        assertNull(StringEncoding.encode(null).decode());
    }

    @Test
    public void xmlEncoderRoundTrip() throws Exception {
        // List equality compares element types, so 42 must return as Integer and 7L as Long; the
        // first string needs markup escaping.
        List<Object> original = Arrays.<Object>asList("<tag & text>", 42, 7L, true, null);
        StringWriter out = new StringWriter();
        XMLEncoder.encode(original, out);
        assertEquals(original, XMLEncoder.decode(new StringReader(out.toString())));
        // An int array comes back as an Object array of boxed Integers.
        assertArrayEquals(new Object[] { 1, 2 }, (Object[]) XMLEncoder.decodeXml(XMLEncoder.encodeToXml(new int[] { 1, 2 })));
    }

    @Test
    public void conferenceRoomTemplateTextRoundTrip() {
        ConferenceRoomTemplateReference template = new ConferenceRoomTemplateReference();
        template.setName("Board");
        template.setTIPContentResolution("1080p");
        ConferenceRoomTemplateReference back = ConferenceRoomTemplateReference.fromString(template.toString());
        assertEquals("Board", back.getName());
        assertEquals("1080p", back.getTIPContentResolution());
    }
}
