/*
 * Converts between JAXB-bound objects and XML for two message packages, requests and responses,
 * each with its own context built once when the class loads. Incoming XML is parsed from a stream
 * holding just the body; outgoing objects are marshalled into memory and written behind an
 * eight-byte header of id and body length. The main method is a standalone demonstration that
 * prints framed messages and parses a sample response.
 */
package com.rallavex.cmad.util;

import com.rallavex.cmad.xml.request.DialTerminalReq;
import com.rallavex.cmad.xml.request.TerminalStatusChangedReq;
import com.rallavex.cmad.xml.response.GetCallInfoResp;
import com.rallavex.cmad.xml.response.GetCallStatisticsResp;
import com.rallavex.cmad.xml.response.GetHardwareInfoResp;
import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.CallType;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.cmad.xml.schema.TerminalStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * @Description This class using JAXB for generating and parsing XML
 * 
 */
public class JaxbXmlUtil {
	/**
	 * Contexts are shared by all calls; marshallers and unmarshallers are created per call because
	 * those objects are not thread-safe, while a JAXBContext is.
	 */
	private static JAXBContext reqContext;
	private static JAXBContext respContext;
	private static final String REQ_PACKAGE_NAME = "com.rallavex.cmad.xml.request";
	private static final String RESP_PACKAGE_NAME = "com.rallavex.cmad.xml.response";

	private static final Logger log = Logger
			.getLogger(JaxbXmlUtil.class);

	static {
		try {
			reqContext = JAXBContext.newInstance(REQ_PACKAGE_NAME);
			respContext = JAXBContext.newInstance(RESP_PACKAGE_NAME);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the stream as one XML document of a request-package type; a caller reading framed
	 * input must strip the 8-byte header and pass only the body bytes.
	 */
	public static Object unmarshalRequest(InputStream is) throws JAXBException {
		Unmarshaller u = reqContext.createUnmarshaller();
		return u.unmarshal(is);
	}

	public static Object unmarshalResp(InputStream is) throws JAXBException {
		Unmarshaller u   = respContext.createUnmarshaller();
		return u.unmarshal(is);
	}

	// Frame layout: 4-byte id, 4-byte body length, then the XML body
	public static void marshalRequest(Object body, int id,
			OutputStream os) throws JAXBException, IOException {
		Marshaller m = reqContext.createMarshaller();
		// Marshal into memory first because the length field precedes the body and is only known
		// once the XML has been produced.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		m.marshal(body, baos);

		// Length counts only the XML bytes, not the header: a 200-byte body goes out as 208 bytes.
		int length = baos.size();
		log
				.debug("Send a xml request id:"
						+ id + " length:" + length);
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		message.write(CMADUtil.intToBytes(id));
		message.write(CMADUtil.intToBytes(length));
		baos.writeTo(message);
		// Header and body are assembled in one buffer and written with a single call, then flushed
		// so the peer is not left waiting on a buffered frame.
		message.writeTo(os);
		os.flush();
	}

	/**
	 * Same framing as marshalRequest but with the response context; seqNum goes into the id slot
	 * of the header.
	 */
	public static void marshalResp(Object body, int seqNum,
			OutputStream os) throws JAXBException, IOException {
		Marshaller m = respContext.createMarshaller();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		m.marshal(body, baos);

		int length = baos.size();
		log.info("Return back a xml response id:" + seqNum
				+ " length:" + length);
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		message.write(CMADUtil.intToBytes(seqNum));
		message.write(CMADUtil.intToBytes(length));
		baos.writeTo(message);
		message.writeTo(os);
		os.flush();
	}

	public static void main(String[] args) throws Exception {

		GetCallInfoResp m = new GetCallInfoResp();
		m.setCall(new Call());
		m.getCall().setCallId("1");
		m.getCall().setEncrypted(false);
		m.getCall().getTerminalId().add("id1");
		m.getCall().getTerminalId().add("id2");
		// Prints the raw header bytes before the XML, so the first 8 characters on the console may
		// not be readable text.
		new JaxbXmlUtil().marshalResp(m,1, System.out);
		System.out.println();

		/**
		 * Test DialTerminalReq
		 */

		DialTerminalReq dial = new DialTerminalReq();
		dial.setAddress("BJ");
		dial.setCallId("call001");
		dial.setRate(128);
		new JaxbXmlUtil().marshalRequest(dial,1, System.out);
		System.out.println();

		TerminalStatusChangedReq tcm = new TerminalStatusChangedReq();
		tcm.setTerminal(new Terminal());
		tcm.getTerminal().setCallType(CallType.H_323);
		tcm.getTerminal().setTerminalStatus(TerminalStatus.CONNECTED);
		// The request carries its own status apart from the terminal's, so the output shows
		// CONNECTED inside the terminal and DISCONNECTED on the request.
		tcm.setTerminalStatus(TerminalStatus.DISCONNECTED);
		new JaxbXmlUtil().marshalRequest(tcm, 1, System.out);

		System.out.println();

		MediaStatistics stats1 = new MediaStatistics();
		stats1.setAudioJitter("10");
		stats1.setAudioProtocol("G711");
		MediaStatistics stats2 = new MediaStatistics();
		stats2.setAudioJitter("20");
		stats2.setAudioProtocol("G719");
		GetCallStatisticsResp getCallStatisticsResp = new GetCallStatisticsResp();
		getCallStatisticsResp.getMediaStatistics().add(stats2);
		getCallStatisticsResp.getMediaStatistics().add(stats1);
		new JaxbXmlUtil().marshalResp(getCallStatisticsResp,1, System.out);

		System.out.println();

		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns3:GetHardwareInfoResp xmlns:ns3=\"http://www.rallavex.com/cmad/xml/response\"><ns2:HardwareInfo xmlns:ns2=\"http://www.rallavex.com/cmad/xml/schema\"><ns2:cpuSpeed>2.530000</ns2:cpuSpeed><ns2:coreNum>2</ns2:coreNum></ns2:HardwareInfo></ns3:GetHardwareInfoResp>";
		// getBytes uses the platform charset while the declaration says UTF-8; the sample is plain
		// ASCII, so both give the same bytes.
		ByteArrayInputStream bais = new ByteArrayInputStream(body.getBytes());
		GetHardwareInfoResp hwResp = (GetHardwareInfoResp) new JaxbXmlUtil()
				.unmarshalResp(bais);
		System.out.println(hwResp.getHardwareInfo().getCpuSpeed() + " "
				+ hwResp.getHardwareInfo().getCoreNum());

	}
}
