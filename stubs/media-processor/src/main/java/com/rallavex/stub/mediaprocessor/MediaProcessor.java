/*
 * Stand-in for the media processor (MP), the outside process that the call-control service (001)
 * drives; the real one is not shipped. It listens on 127.0.0.1:50004 and answers call control's
 * requests in 001's frame format (4-byte id, 4-byte length, XML body) with 001's own XML classes:
 * it keeps the port properties and video rates it is given, counts key-frame requests, records DTMF
 * keys, closes kept ports, reports the hardware of this machine and media statistics of the ports it
 * keeps. Commands on standard input send the MP -> call-control requests to 127.0.0.1:50005:
 *   fastupdate <port> | rate <port> <bitrate> | reset | capschange <string> | ports | quit
 */
package com.rallavex.stub.mediaprocessor;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.IDGenerator;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.CapabilityChangeReq;
import com.rallavex.cmad.xml.request.CloseChannelReq;
import com.rallavex.cmad.xml.request.FastUpdateRequestReq;
import com.rallavex.cmad.xml.request.GetCapsReq;
import com.rallavex.cmad.xml.request.GetHardwareInfoReq;
import com.rallavex.cmad.xml.request.GetMediaStatisticsReq;
import com.rallavex.cmad.xml.request.MpResetNotifyReq;
import com.rallavex.cmad.xml.request.RateControlRequestReq;
import com.rallavex.cmad.xml.request.ResetVideoRateReq;
import com.rallavex.cmad.xml.request.SendDTMFKeyReq;
import com.rallavex.cmad.xml.request.SendKeyFrameReq;
import com.rallavex.cmad.xml.request.SetPortPropertiesReq;
import com.rallavex.cmad.xml.response.CloseChannelResp;
import com.rallavex.cmad.xml.response.GetCapsResp;
import com.rallavex.cmad.xml.response.GetHardwareInfoResp;
import com.rallavex.cmad.xml.response.GetMediaStatisticsResp;
import com.rallavex.cmad.xml.response.ResetVideoRateResp;
import com.rallavex.cmad.xml.response.SendDTMFKeyResp;
import com.rallavex.cmad.xml.response.SendKeyFrameResp;
import com.rallavex.cmad.xml.response.SetPortPropertiesResp;
import com.rallavex.cmad.xml.schema.HardwareInfo;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.PortId;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class MediaProcessor extends Thread {

	private static final Logger log = Logger.getLogger(MediaProcessor.class);

	/** last property string per port (the channel description call control sent) */
	public final Map<PortId, String> properties = new ConcurrentHashMap<PortId, String>();
	/** ports told "start" (true) or "stop" (false) */
	public final Map<PortId, Boolean> running = new ConcurrentHashMap<PortId, Boolean>();
	public final Map<PortId, Integer> videoRates = new ConcurrentHashMap<PortId, Integer>();
	public final Map<PortId, Integer> keyFrames = new ConcurrentHashMap<PortId, Integer>();
	public final StringBuffer dtmfKeys = new StringBuffer();

	private final ServerSocket server;
	private Socket callControl;

	public MediaProcessor(int port) throws IOException {
		super("media processor stand-in");
		setDaemon(true);
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public void run() {
		try {
			while (true) {
				final Socket socket = server.accept();
				new Thread("media processor connection") {
					public void run() {
						serve(socket);
					}
				}.start();
			}
		} catch (IOException e) {
			log.info("media processor stopped: " + e);
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] header = new byte[4];
				in.readFully(header);
				int id = CMADUtil.bytesToInt(header);
				in.readFully(header);
				byte[] body = new byte[CMADUtil.bytesToInt(header)];
				in.readFully(body);
				Object req = JaxbXmlUtil.unmarshalRequest(new ByteArrayInputStream(body));
				log.info("received " + req.getClass().getSimpleName() + " id:" + id);
				Object resp = answer(req);
				if (resp != null) {
					synchronized (out) {
						JaxbXmlUtil.marshalResp(resp, id, out);
					}
				}
			}
		} catch (Exception e) {
			log.info("call control connection closed: " + e);
		}
	}

	Object answer(Object req) throws IOException {
		if (req instanceof SetPortPropertiesReq) {
			SetPortPropertiesReq r = (SetPortPropertiesReq) req;
			if ("start".equals(r.getPropertyName()) || "stop".equals(r.getPropertyName())) {
				running.put(r.getPortId(), "start".equals(r.getPropertyName()));
			} else {
				properties.put(r.getPortId(), r.getPropertyName());
			}
			return new SetPortPropertiesResp();
		} else if (req instanceof SendKeyFrameReq) {
			keyFrames.merge(((SendKeyFrameReq) req).getPortId(), 1, Integer::sum);
			return new SendKeyFrameResp();
		} else if (req instanceof ResetVideoRateReq) {
			ResetVideoRateReq r = (ResetVideoRateReq) req;
			videoRates.put(r.getPortId(), r.getVideoRate());
			return new ResetVideoRateResp();
		} else if (req instanceof CloseChannelReq) {
			PortId port = ((CloseChannelReq) req).getPortId();
			if (port == PortId.ALL) {
				properties.clear();
				running.clear();
				videoRates.clear();
			} else {
				properties.remove(port);
				running.remove(port);
				videoRates.remove(port);
			}
			return new CloseChannelResp();
		} else if (req instanceof SendDTMFKeyReq) {
			dtmfKeys.append(((SendDTMFKeyReq) req).getDtmfKey().name()).append(' ');
			return new SendDTMFKeyResp();
		} else if (req instanceof GetHardwareInfoReq) {
			GetHardwareInfoResp resp = new GetHardwareInfoResp();
			resp.setHardwareInfo(hardwareInfo());
			return resp;
		} else if (req instanceof GetMediaStatisticsReq) {
			GetMediaStatisticsResp resp = new GetMediaStatisticsResp();
			for (Map.Entry<PortId, String> port : properties.entrySet()) {
				resp.getMediaStatistics().add(statistics(port.getKey(), port.getValue()));
			}
			return resp;
		} else if (req instanceof GetCapsReq) {
			GetCapsResp resp = new GetCapsResp();
			StringBuilder caps = new StringBuilder();
			for (PortId port : PortId.values()) {
				if (port != PortId.ALL) {
					caps.append(caps.length() == 0 ? "" : ",").append(port.name());
				}
			}
			resp.setCapabilityString(caps.toString());
			return resp;
		}
		log.warn("no answer for " + req.getClass().getSimpleName());
		return null;
	}

	/** CPU speed in GHz, core count and host name of this machine */
	static HardwareInfo hardwareInfo() throws IOException {
		double mhz = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
			if (line.startsWith("cpu MHz")) {
				mhz = Double.parseDouble(line.substring(line.indexOf(':') + 1).trim());
				break;
			}
		}
		if (mhz == 0 && Files.exists(Paths.get("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
			mhz = Double.parseDouble(new String(Files.readAllBytes(
					Paths.get("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))).trim()) / 1000;
		}
		HardwareInfo info = new HardwareInfo();
		info.setCpuSpeed(String.format("%f", mhz / 1000));
		info.setCoreNum(Runtime.getRuntime().availableProcessors());
		info.setPcName(InetAddress.getLocalHost().getHostName());
		return info;
	}

	/** statistics of one kept port, read from the channel description call control gave it */
	static MediaStatistics statistics(PortId port, String description) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (String pair : description.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String codec = values.getOrDefault("CapabilityName", "---");
		String rate = values.getOrDefault("BitRate", values.getOrDefault("MaxBitRate", "0"));
		boolean audio = port == PortId.ARX || port == PortId.ATX;
		MediaStatistics stats = new MediaStatistics();
		stats.setChannelName(port.name());
		stats.setRemoteSystemId(values.getOrDefault("RemoteIP", ""));
		stats.setCallRate(rate);
		stats.setPacketsLost("0");
		stats.setPacketLoss("0");
		stats.setVideoProtocol(audio ? "---" : codec);
		stats.setVideoRate(audio ? "0" : rate);
		stats.setVideoRateUsed(audio ? "0" : rate);
		stats.setVideoFrameRate(values.getOrDefault("FrameRate", "0"));
		stats.setVideoPacketsLost("0");
		stats.setVideoJitter("0");
		stats.setVideoFormat(values.getOrDefault("Resolution", "---"));
		stats.setErrorConcealment("none");
		stats.setAudioProtocol(audio ? codec : "---");
		stats.setAudioRate("0");
		stats.setAudioPacketsLost("0");
		stats.setAudioJitter("0");
		stats.setOptions(description);
		return stats;
	}

	/** sends one MP -> call-control request to 127.0.0.1:50005 and returns the reply */
	public synchronized Object send(Object request) throws Exception {
		if (callControl == null) {
			callControl = new Socket(InetAddress.getLoopbackAddress(), 50005);
		}
		int id = IDGenerator.nextId();
		JaxbXmlUtil.marshalRequest(request, id, callControl.getOutputStream());
		DataInputStream in = new DataInputStream(callControl.getInputStream());
		byte[] header = new byte[4];
		in.readFully(header);
		in.readFully(header);
		byte[] body = new byte[CMADUtil.bytesToInt(header)];
		in.readFully(body);
		return JaxbXmlUtil.unmarshalResp(new ByteArrayInputStream(body));
	}

	/** one command line: fastupdate <port> | rate <port> <bitrate> | reset | capschange <string> */
	public Object command(String line) throws Exception {
		String[] words = line.trim().split("\\s+", 2);
		String[] args = words.length > 1 ? words[1].split("\\s+") : new String[0];
		if (words[0].equals("fastupdate")) {
			FastUpdateRequestReq req = new FastUpdateRequestReq();
			req.setPortId(PortId.fromValue(args[0]));
			return send(req);
		} else if (words[0].equals("rate")) {
			RateControlRequestReq req = new RateControlRequestReq();
			req.setPortId(PortId.fromValue(args[0]));
			req.setRate(Integer.parseInt(args[1]));
			return send(req);
		} else if (words[0].equals("reset")) {
			return send(new MpResetNotifyReq());
		} else if (words[0].equals("capschange")) {
			CapabilityChangeReq req = new CapabilityChangeReq();
			req.setCapabilityString(words.length > 1 ? words[1] : "");
			return send(req);
		} else if (words[0].equals("ports")) {
			return "properties=" + properties + " running=" + running + " videoRates=" + videoRates
					+ " keyFrames=" + keyFrames + " dtmf=" + dtmfKeys;
		}
		return "unknown command: " + line;
	}

	public static void main(String[] args) throws Exception {
		MediaProcessor mp = new MediaProcessor(args.length > 0 ? Integer.parseInt(args[0]) : 50004);
		mp.start();
		System.out.println("Media processor stand-in listening on 127.0.0.1:" + mp.server.getLocalPort());
		BufferedReader commands = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = commands.readLine()) != null) {
			if (line.trim().equals("quit")) {
				break;
			}
			if (line.trim().length() > 0) {
				try {
					Object result = mp.command(line);
					System.out.println(result instanceof String ? result : "answered " + result.getClass().getSimpleName());
				} catch (Exception e) {
					System.out.println("failed: " + e);
				}
			}
		}
		if (line == null) {
			mp.join();
		}
	}
}
