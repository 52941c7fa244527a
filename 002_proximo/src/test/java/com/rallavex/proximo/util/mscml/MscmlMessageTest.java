/*
 * Pins down MscmlMessage in both directions. Part objects built into a request must render through
 * toXml as exact text with CRLF line ends, and single parts render through toString, with nested
 * elements indented three spaces per level. Parsing turns MediaServerControl text into a response
 * or a notification, and truncated XML raises MscmlParseException. A parsed response rendered back
 * and parsed again keeps its id and play duration.
 */
package com.rallavex.proximo.util.mscml;

import static org.junit.Assert.*;

import org.junit.Test;

public class MscmlMessageTest {

    @Test
    public void requestRendersXml() {
        PlayCollectPart collect = new PlayCollectPart();
        collect.setId("pc1");
        collect.setPromptUrl("file:///pin.wav");
        collect.setMaxDigits(4);
        collect.setRegex(new Regex(RegexType.REGEX, "[0-9]{4}", "pin"));
        // The expected text fixes the attribute order (id, prompturl, maxdigits) and puts the
        // regex inside a pattern element, so any change to ordering or line endings breaks this
        // equality.
        assertEquals("<?xml version=\"1.0\"?>\r\n<MediaServerControl version=\"1.0\">\r\n<request>\r\n"
                + "<playcollect id=\"pc1\" prompturl=\"file:///pin.wav\" maxdigits=\"4\">\r\n<pattern>\r\n<regex value=\"[0-9]{4}\" name=\"pin\"/>\r\n</pattern>\r\n"
                + "</playcollect>\r\n</request>\r\n</MediaServerControl>\r\n",
                new MscmlMessage(new MscmlRequest(collect)).toXml());

        ConfigureLegPart leg = new ConfigureLegPart();
        leg.setId("leg1");
        GainType gain = new GainType();
        gain.setFixed(new FixedType(-6));
        leg.setInputGain(gain);
        // Only a substring is compared, so other leg attributes may render freely; the level -6
        // comes from the FixedType constructor.
        assertTrue(leg.toString().contains("<inputgain>\r\n      <fixed level=\"-6\"/>\r\n   </inputgain>"));

        StopPart stop = new StopPart();
        stop.setId("s1");
        // A part with no children renders as a self-closing tag, and unset attributes are left
        // out, as the faxplay case with no id shows.
        assertEquals("<stop id=\"s1\"/>\r\n", stop.toString());
        FaxPlayPart fax = new FaxPlayPart();
        fax.setPromptUrl("file:///fax.tif");
        assertEquals("<faxplay prompturl=\"file:///fax.tif\"/>\r\n", fax.toString());
    }

    @Test
    public void parsesResponseAndNotification() throws Exception {
        MscmlResponse response = MscmlMessage.parse("<?xml version=\"1.0\"?><MediaServerControl version=\"1.0\">"
                + "<response request=\"playcollect\" id=\"pc1\" code=\"200\" digits=\"1234\" playduration=\"1500\"/>"
                + "</MediaServerControl>").getResponse();
        // The request text playcollect maps to RequestType.PLAY_COLLECT, code 200 maps to
        // ResponseCode.OK, and playduration is read as a number.
        assertEquals(RequestType.PLAY_COLLECT, response.getRequestType());
        assertEquals(ResponseCode.OK, response.getCode());
        assertEquals("1234", response.getDigits());
        assertEquals(1500, response.getPlayDuration());

        // This document has no XML declaration, so parse accepts input without a prolog.
        MscmlNotification note = MscmlMessage.parse("<MediaServerControl version=\"1.0\"><notification>"
                + "<conference uniqueid=\"c1\" numtalkers=\"1\"><activetalkers><talker callid=\"call-7\"/></activetalkers>"
                + "</conference></notification></MediaServerControl>").getNotification();
        ActiveTalkerEvent event = (ActiveTalkerEvent) note.getConferenceEvent();
        assertEquals("c1", event.getUniqueId());
        assertEquals("call-7", event.getActiveTalkers().iterator().next().getCallId());
    }

    @Test(expected = MscmlParseException.class)
    public void refusesMalformedXml() throws Exception {
        MscmlMessage.parse("<MediaServerControl><response");
    }

    @Test
    public void responseRoundTrips() throws Exception {
        MscmlResponse response = MscmlMessage.parse("<MediaServerControl version=\"1.0\">"
                + "<response request=\"play\" id=\"p1\" code=\"200\" text=\"OK\" reason=\"EOF\" playduration=\"900\"/>"
                + "</MediaServerControl>").getResponse();
        MscmlResponse again = MscmlMessage.parse(new MscmlMessage(response).toXml()).getResponse();
        assertEquals("p1", again.getId());
        assertEquals(900, again.getPlayDuration());
    }
}
