/*
 * Drives the call-control service end to end in one JVM: it starts a MediaProcessor listener on
 * 50004, runs Main.main, then plays the UI over two TCP connections. Requests go out and replies
 * come back on 50000, while a daemon thread answers each notification arriving on 50002 and queues
 * it in notices. Calls go to and come from a separate native h323peer process, steered through its
 * stdin and watched through its log file. Static state such as the login flag and the current call
 * lives across tests, so tests leave no call up and put the call rate back to 1024, helped by the
 * @After hook and finally blocks.
 */
package com.rallavex.cmad;

import static org.junit.Assert.*;

import com.rallavex.cmad.callcontrol.CallManager;
import com.rallavex.cmad.callcontrol.Main;
import com.rallavex.cmad.callcontrol.h323.H323Terminal;
import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.IDGenerator;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.*;
import com.rallavex.cmad.xml.response.*;
import com.rallavex.cmad.xml.schema.AddressType;
import com.rallavex.cmad.xml.schema.CallSettingsType;
import com.rallavex.cmad.xml.schema.ContentStatus;
import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.PortId;
import com.rallavex.cmad.xml.schema.TerminalStatus;
import com.rallavex.stub.mediaprocessor.MediaProcessor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs Main's servers with the media-processor stand-in and the native stand-in under them; the test
 * is the UI: requests on 50000, notifications answered on 50002.
 */
public class CallControlServiceTest {

    /**
     * Listener on 50004 for the service's media-processor connection; tests read the port
     * properties, running flags and DTMF keys it records, and use command() to send requests from
     * its side.
     */
    static MediaProcessor mp;
    static Socket ui;
    static DataInputStream uiIn;
    /**
     * Every notification the service sent to the UI, in arrival order; the answering thread fills
     * it and expect() drains it, dropping the ones it skips.
     */
    static final BlockingQueue<Object> notices = new LinkedBlockingQueue<Object>();
    static final String NATIVE_DIR = System.getProperty("java.library.path");
    static Process peer;
    static Writer peerIn;
    /**
     * True after a successful login(), so tests share one login; the logout test sets it false so
     * that the next login() really sends LoginReq.
     */
    static boolean loggedIn;
    /**
     * {callId, terminalId} of a call set up by call() and not yet hung up; noCallLeft hangs it up
     * if a test fails midway.
     */
    static String[] current;

    @BeforeClass
    public static void startService() throws Exception {
        mp = new MediaProcessor(50004);
        mp.start();
        // Main.main starts the servers and returns, so the loop below retries the connections
        // until they listen.
        Main.main(new String[0]);
        Socket notifyConn = null;
        // About a hundred tries 100 ms apart, roughly ten seconds; once the UI socket connects it
        // is kept, so later tries only redo the notification connection.
        for (int i = 0; notifyConn == null; i++) {
            try {
                if (ui == null) ui = new Socket(InetAddress.getLoopbackAddress(), 50000);
                notifyConn = new Socket(InetAddress.getLoopbackAddress(), 50002);
            } catch (java.io.IOException e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
        uiIn = new DataInputStream(ui.getInputStream());
        final Socket notify = notifyConn;
        // Answering thread: each notification frame is decoded, queued, and acknowledged with a
        // default-constructed response of the paired type under the same message id, e.g.
        // TerminalStatusChangedReq gets an empty TerminalStatusChangedResp.
        Thread t = new Thread() {
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(notify.getInputStream());
                    while (true) {
                        byte[][] frame = readFrame(in);
                        Object req = JaxbXmlUtil.unmarshalRequest(new ByteArrayInputStream(frame[1]));
                        notices.add(req);
                        // Only a trailing Req is replaced, so SetAudioOnlyFlagReq becomes
                        // SetAudioOnlyFlagResp; a request with no class of that name in the
                        // response package throws and ends the thread.
                        String resp = req.getClass().getSimpleName().replaceAll("Req$", "Resp");
                        JaxbXmlUtil.marshalResp(Class.forName("com.rallavex.cmad.xml.response." + resp).newInstance(),
                                CMADUtil.bytesToInt(frame[0]), notify.getOutputStream());
                    }
                } catch (Exception e) {
                    // Any failure, including the socket closing, ends the thread after printing;
                    // later notifications then go unanswered and expect() runs into its deadline.
                    e.printStackTrace();
                }
            }
        };
        // Daemon, so the endless read loop does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
    }

    @AfterClass
    public static void stopPeer() {
        // Only the peer process is stopped here.
        if (peer != null) peer.destroy();
    }

    @After
    public void noCallLeft() throws Exception {
        // Hangs up a call a failed test left behind; a test that got through hangUp has already
        // cleared current.
        if (current != null) hangUp(current);
        // the service refuses a dial until the last call's terminal went IDLE, which the UI is not told
        waitFor(() -> CallManager.getInstance().getValidTerminalNum() == 0);
        // Drops notifications left from this test, such as ones expect() never reached, so the
        // next test starts with an empty queue.
        notices.clear();
    }

    /** starts the far-end peer (call-signalling port 1820) once; sends it a command line */
    static void peer(String command) throws Exception {
        // Started on first use only, with stderr merged into stdout and written to
        // target/h323peer.log, the file peerLog() searches.
        if (peer == null) {
            peer = new ProcessBuilder(NATIVE_DIR + "/h323peer", "-p", "1820").redirectErrorStream(true)
                    .redirectOutput(new File("target/h323peer.log")).start();
            peerIn = new OutputStreamWriter(peer.getOutputStream());
            // Gives the process time to start listening before the first dial; a null command only
            // makes sure the peer runs.
            Thread.sleep(300);
        }
        if (command != null) {
            // One line per command; the flush is needed or the writer's buffer would keep it from
            // the peer.
            peerIn.write(command + "\n");
            peerIn.flush();
        }
    }

    static String peerLog() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File("target/h323peer.log").toPath()));
    }

    /**
     * Reads one frame: a 4-byte message id, a 4-byte big-endian body length, then that many body
     * bytes, and returns {id, body}; readFully blocks until each part is complete or throws
     * EOFException.
     */
    static byte[][] readFrame(DataInputStream in) throws Exception {
        byte[] id = new byte[4], length = new byte[4];
        in.readFully(id);
        in.readFully(length);
        byte[] body = new byte[CMADUtil.bytesToInt(length)];
        in.readFully(body);
        return new byte[][] { id, body };
    }

    /** one request from the UI and its reply */
    @SuppressWarnings("unchecked")
    static <T> T request(Object req) throws Exception {
        // Each request gets a fresh id, but the reply is taken as simply the next frame on the UI
        // connection, so requests must go one at a time; the unchecked cast means a reply of
        // another type fails only at the caller's cast.
        JaxbXmlUtil.marshalRequest(req, IDGenerator.nextId(), ui.getOutputStream());
        return (T) JaxbXmlUtil.unmarshalResp(new ByteArrayInputStream(readFrame(uiIn)[1]));
    }

    /** the next notification of this type to the UI, skipping others */
    static <T> T expect(Class<T> type) throws Exception {
        // One 20-second deadline covers all polls; after it, poll no longer waits and returns null
        // as soon as the queue is empty, ending in AssertionError. Notices of other types are
        // removed and lost.
        long end = System.currentTimeMillis() + 20000;
        for (Object o; (o = notices.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
            if (type.isInstance(o)) return type.cast(o);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static TerminalStatusChangedReq expectStatus(TerminalStatus status) throws Exception {
        TerminalStatusChangedReq s;
        while ((s = expect(TerminalStatusChangedReq.class)).getTerminalStatus() != status) ;
        return s;
    }

    static void login() throws Exception {
        if (loggedIn) return;
        LoginReq req = new LoginReq();
        req.setE164Number("1001");
        req.setH323Alias("desk");
        // Desk is the name call() later expects as the connected terminal's source display name.
        req.setDisplayName("Desk");
        req.setSrcIPAddress("127.0.0.1");
        req.setCurrentCallRate(1024);
        req.setInboundCallRate(1024);
        req.setOutboundCallRate(768);
        // A false result fails the test before loggedIn is set, so the next login() tries again.
        assertTrue(((LoginResp) request(req)).isResult());
        loggedIn = true;
    }

    /** dials the peer; returns {callId, terminalId} once connected */
    static String[] call(int rate) throws Exception {
        login();
        peer(null);
        // Each dial needs a fresh call id from CreateCallReq; the terminal id only comes back in
        // the dial's reply.
        String callId = ((CreateCallResp) request(new CreateCallReq())).getCallId();
        DialTerminalReq dial = new DialTerminalReq();
        dial.setCallId(callId);
        dial.setAddress("127.0.0.1:1820");
        dial.setAddressType(AddressType.IPADDRESS);
        dial.setRate(rate);
        String terminalId = ((DialTerminalResp) request(dial)).getTerminalId();
        // RINGBACK must name the dialed terminal, and CONNECTED must carry Desk, the display name
        // sent at login.
        assertEquals(terminalId, expectStatus(TerminalStatus.RINGBACK).getTerminal().getTerminalId());
        assertEquals("Desk", expectStatus(TerminalStatus.CONNECTED).getTerminal().getSrcDisplayName());
        // Recorded in current before returning, so noCallLeft can clear the call if the test fails
        // afterwards.
        return current = new String[] { callId, terminalId };
    }

    static void hangUp(String[] ids) throws Exception {
        // Cleared first, so a hang-up that fails is not repeated by noCallLeft.
        current = null;
        HangUpTerminalReq hang = new HangUpTerminalReq();
        hang.setCallId(ids[0]);
        hang.setTerminalId(ids[1]);
        assertNotNull(request(hang));
        assertEquals(TerminalStatus.DISCONNECTED, expectStatus(TerminalStatus.DISCONNECTED).getTerminalStatus());
        // Every test finishes a call with CallOverReq after its DISCONNECTED status.
        callOver(ids[0]);
    }

    static void callOver(String callId) throws Exception {
        CallOverReq over = new CallOverReq();
        over.setCallId(callId);
        assertTrue(request(over) instanceof CallOverResp);
    }

    /**
     * Polls every 100 ms and fails after about a hundred tries, roughly ten seconds; the condition
     * runs on the test thread and may throw.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i > 100) fail("timed out");
            Thread.sleep(100);
        }
    }

    @Test
    public void logRelayLandsInUiAndMpLoggersAtTheirLevel() throws Exception {
        // Collects the events of both the UI and MP loggers, in the order they are logged.
        final BlockingQueue<LoggingEvent> events = new LinkedBlockingQueue<LoggingEvent>();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent e) { events.add(e); }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        Logger.getLogger("UI").addAppender(appender);
        Logger.getLogger("MP").addAppender(appender);
        DatagramSocket udp = new DatagramSocket();
        // Datagrams to the log relay on UDP 44444, with a level letter W or E after the source;
        // the MP line has a colon after its name and the UI line a trailing newline, yet both must
        // come out as plain logger, level and message.
        for (String line : new String[] { "UI W window lost\n", "MP: E decoder failed" }) {
            // line.length() serves as the byte count, which matches getBytes() only for one-byte
            // characters such as these ASCII lines.
            udp.send(new DatagramPacket(line.getBytes(), line.length(), InetAddress.getLoopbackAddress(), 44444));
        }
        // Expects the UI line first, in send order; each poll waits up to five seconds and a null
        // result fails with NullPointerException.
        LoggingEvent ui = events.poll(5, TimeUnit.SECONDS), mpEvent = events.poll(5, TimeUnit.SECONDS);
        assertEquals("UI WARN window lost", ui.getLoggerName() + " " + ui.getLevel() + " " + ui.getMessage());
        assertEquals("MP ERROR decoder failed", mpEvent.getLoggerName() + " " + mpEvent.getLevel() + " " + mpEvent.getMessage());
    }

    @Test
    public void mpReplyInTheSchemaNamespaceIsRead() throws Exception {
        // The reply uses prefixes r and s for the response and schema namespaces; unmarshalResp
        // must map both so that cpuSpeed 2.53, coreNum 2 and pcName pc read back.
        String body = "<r:GetHardwareInfoResp xmlns:r=\"http://www.rallavex.com/cmad/xml/response\" xmlns:s=\"http://www.rallavex.com/cmad/xml/schema\">"
                + "<s:HardwareInfo><s:cpuSpeed>2.53</s:cpuSpeed><s:coreNum>2</s:coreNum><s:pcName>pc</s:pcName></s:HardwareInfo></r:GetHardwareInfoResp>";
        com.rallavex.cmad.xml.schema.HardwareInfo info = ((GetHardwareInfoResp) JaxbXmlUtil.unmarshalResp(
                new ByteArrayInputStream(body.getBytes()))).getHardwareInfo();
        assertEquals("2.53 2 pc", info.getCpuSpeed() + " " + info.getCoreNum() + " " + info.getPcName());
    }

    @Test
    public void logoutRefusesOperationsUntilTheNextLogin() throws Exception {
        // After LogoutReq the service answers CreateCallReq with no call id rather than an error;
        // a fresh login restores service, with ids starting Call-.
        login();
        assertTrue(((LogoutResp) request(new LogoutReq())).isResult());
        // Reset so login() really sends LoginReq again.
        loggedIn = false;
        assertNull(((CreateCallResp) request(new CreateCallReq())).getCallId());
        login();
        assertTrue(((CreateCallResp) request(new CreateCallReq())).getCallId().startsWith("Call-"));
    }

    @Test
    public void localIpIsThisMachines() throws Exception {
        // The expected value is resolved the same way, local host name to address, so the test
        // does not depend on a fixed address.
        assertEquals(InetAddress.getByName(InetAddress.getLocalHost().getHostName()).getHostAddress(),
                ((GetLocalIPResp) request(new GetLocalIPReq())).getIpAddress());
    }

    @Test
    public void outgoingCallRingsConnectsAndGivesTheMpItsPorts() throws Exception {
        String[] ids = call(768);
        waitFor(() -> mp.properties.containsKey(PortId.ATX) && mp.properties.containsKey(PortId.PVTX));
        assertTrue(mp.properties.get(PortId.ATX).startsWith("RemoteIP=127.0.0.1;Port="));
        hangUp(ids);
    }

    @Test
    public void incomingCallIsOfferedAnsweredAndClearedByTheFarEnd() throws Exception {
        login();
        // The peer dials the service's call-signalling port 1720 with the TA: prefix; the UI
        // learns of it as IncomingCallReq and answers with the call and terminal ids it carries.
        peer("call TA:127.0.0.1:1720");
        IncomingCallReq incoming = expect(IncomingCallReq.class);
        AnswerTerminalReq answer = new AnswerTerminalReq();
        answer.setCallId(incoming.getCall().getCallId());
        answer.setTerminalId(incoming.getTerminal().getTerminalId());
        assertTrue(request(answer) instanceof AnswerTerminalResp);
        expectStatus(TerminalStatus.CONNECTED);
        // A far-end hang-up must give DISCONNECTED for the same terminal; current stays null
        // because call() was not used, so noCallLeft has nothing to hang up.
        peer("hangup");
        assertEquals(incoming.getTerminal().getTerminalId(),
                expectStatus(TerminalStatus.DISCONNECTED).getTerminal().getTerminalId());
        callOver(incoming.getCall().getCallId());
    }

    @Test
    public void endCallClearsAndOnlyCallOverLetsTheNextIncomingCallIn() throws Exception {
        String[] ids = call(768);
        // EndCallReq tears the call down, so noCallLeft must not hang it up again.
        current = null;
        EndCallReq end = new EndCallReq();
        end.setCallId(ids[0]);
        assertTrue(request(end) instanceof EndCallResp);
        expectStatus(TerminalStatus.DISCONNECTED);
        // Waits until the MP holds no port properties before the peer calls in.
        waitFor(() -> mp.properties.isEmpty());
        // Counts pieces of the peer log split on "state 5 "; each further occurrence inside the
        // log adds one piece, e.g. two occurrences followed by text give 3 pieces and one more
        // gives 4.
        int cleared = peerLog().split("state 5 ").length;
        peer("call TA:127.0.0.1:1720");
        // With no CallOverReq yet for the ended call, the peer's call in must add a "state 5 "
        // entry; no IncomingCallReq is waited for.
        waitFor(() -> peerLog().split("state 5 ").length > cleared);
        callOver(ids[0]);
        // Clears anything the first attempt produced, so expect() below sees only the new call.
        notices.clear();
        peer("call TA:127.0.0.1:1720");
        IncomingCallReq incoming = expect(IncomingCallReq.class);
        // HangUpTerminalReq on an unanswered incoming terminal refuses it; the peer log must then
        // show "state 4 mode 2 ".
        HangUpTerminalReq reject = new HangUpTerminalReq();
        reject.setCallId(incoming.getCall().getCallId());
        reject.setTerminalId(incoming.getTerminal().getTerminalId());
        request(reject);
        expectStatus(TerminalStatus.DISCONNECTED);
        waitFor(() -> peerLog().contains("state 4 mode 2 "));
        callOver(incoming.getCall().getCallId());
    }

    @Test
    public void muteStopsAndRestartsTheAudioPortAndFarEndMuteIsShown() throws Exception {
        String[] ids = call(768);
        MuteCallReq mute = new MuteCallReq();
        mute.setCallId(ids[0]);
        mute.setMuted(true);
        request(mute);
        // Running flags are read right after the reply, so the service must have stopped ATX
        // before answering, and unmute must restart it likewise.
        assertEquals(false, mp.running.get(PortId.ATX));
        mute.setMuted(false);
        request(mute);
        assertEquals(true, mp.running.get(PortId.ATX));
        // Far-end mute and unmute each yield a FarSiteMuteStatusChangedReq with the matching muted
        // flag.
        peer("mute");
        assertTrue(expect(FarSiteMuteStatusChangedReq.class).isMuted());
        peer("unmute");
        assertFalse(expect(FarSiteMuteStatusChangedReq.class).isMuted());
    }

    @Test
    public void dtmfKeyIsForwardedToTheMp() throws Exception {
        // Only login is needed: no call exists and terminal id t1 is still answered with
        // SendDTMFKeyResp.
        login();
        SendDTMFKeyReq dtmf = new SendDTMFKeyReq();
        dtmf.setDtmfKey(DTMFKey.POUND);
        dtmf.setTerminalId("t1");
        assertTrue(request(dtmf) instanceof SendDTMFKeyResp);
        // The MP records keys as names each followed by a space, so the last forwarded key ends
        // the string as POUND and a space.
        assertTrue(mp.dtmfKeys.toString().endsWith("POUND "));
    }

    @Test
    public void contentSendStartsAndStopStopsTheContentPortAndFarEndContentIsShown() throws Exception {
        String[] ids = call(768);
        // Main runs in this JVM, so the service's CallManager singleton is reachable and yields
        // the terminal's H323Call, whose content-processing flag is watched.
        com.rallavex.proximo.interfaces.h323.H323Call h323Call =
                ((H323Terminal) CallManager.getInstance().getTerminal(ids[1])).getH323Call();
        // After connecting, the UI is first told content is IDLE.
        assertEquals(ContentStatus.IDLE, expect(SetContentStatusReq.class).getContentStatus());
        // by the terminal id, then by the call id the UI sends
        for (String id : new String[] { ids[1], ids[0] }) {
            SendContentReq send = new SendContentReq();
            send.setCallId(id);
            request(send);
            assertEquals(true, mp.running.get(PortId.CVTX));
            // StopContentReq goes out only after the content-processing flag has dropped following
            // the send.
            waitFor(() -> !h323Call.getContentProcessingFlag());
            StopContentReq stop = new StopContentReq();
            stop.setCallId(id);
            request(stop);
            assertEquals(false, mp.running.get(PortId.CVTX));
        }
        SendContentReq send = new SendContentReq();
        send.setCallId(ids[0]);
        request(send);
        waitFor(() -> !h323Call.getContentProcessingFlag());
        // the far end takes the content token while we send, then stops
        peer("content");
        // Each switch of the content token is announced to the UI as IDLE; while the far end holds
        // it, CVTX is stopped and CVRX runs.
        assertEquals(ContentStatus.IDLE, expect(SetContentStatusReq.class).getContentStatus());
        // Boolean.FALSE.equals and Boolean.TRUE.equals tolerate a port the MP has no entry for
        // yet, where get returns null.
        waitFor(() -> Boolean.FALSE.equals(mp.running.get(PortId.CVTX)) && Boolean.TRUE.equals(mp.running.get(PortId.CVRX)));
        peer("nocontent");
        assertEquals(ContentStatus.IDLE, expect(SetContentStatusReq.class).getContentStatus());
        // After nocontent the receive port stops too; CVTX stays stopped from before.
        waitFor(() -> Boolean.FALSE.equals(mp.running.get(PortId.CVRX)));
    }

    @Test
    public void callTerminalInfoAndStatisticsDescribeTheCall() throws Exception {
        String[] ids = call(768);
        // Waits for both video ports so that the statistics below include a PVTX entry.
        waitFor(() -> mp.properties.containsKey(PortId.PVTX) && mp.properties.containsKey(PortId.PVRX));
        GetCallInfoReq info = new GetCallInfoReq();
        info.setCallId(ids[0]);
        // The call reports exactly one terminal, the one dialed.
        assertEquals(java.util.Arrays.asList(ids[1]), ((GetCallInfoResp) request(info)).getCall().getTerminalId());
        GetTerminalInfoReq term = new GetTerminalInfoReq();
        term.setTerminalId(ids[1]);
        assertEquals(TerminalStatus.CONNECTED, ((GetTerminalInfoResp) request(term)).getTerminal().getTerminalStatus());
        // the filter names the terminal, the call, or nothing (then the call id does)
        for (String filter : new String[] { ids[1], ids[0], "" }) {
            GetCallStatisticsReq stats = new GetCallStatisticsReq();
            stats.setCallId(ids[0]);
            stats.setFilter(filter);
            // Stays null if no PVTX channel comes back, and the assertion below then fails with
            // NullPointerException.
            MediaStatistics pvtx = null;
            for (MediaStatistics m : ((GetCallStatisticsResp) request(stats)).getMediaStatistics()) {
                if (m.getChannelName().equals("PVTX")) pvtx = m;
            }
            // With a 768 dial the PVTX channel reports H.264 at video rate 672 with G.719 audio,
            // the same for all three filters.
            assertEquals("H.264 672 G.719", pvtx.getVideoProtocol() + " " + pvtx.getVideoRate() + " " + pvtx.getAudioProtocol());
        }
    }

    /**
     * Changes the service-wide CALL_RATE setting, which stays in force for every later test until
     * it is set back.
     */
    static void setCallRate(String rate) throws Exception {
        login();
        SetCallSettingsReq settings = new SetCallSettingsReq();
        settings.setCallSettingsType(CallSettingsType.CALL_RATE);
        settings.setValue(rate);
        assertTrue(request(settings) instanceof SetCallSettingsResp);
    }

    @Test
    public void callRateSettingLimitsTheNextCall() throws Exception {
        setCallRate("256");
        try {
            GetTerminalInfoReq term = new GetTerminalInfoReq();
            term.setTerminalId(call(768)[1]);
            // The terminal's call rate is 256 though the dial asked for 768, so the setting caps
            // the dialed rate.
            assertEquals(256, ((GetTerminalInfoResp) request(term)).getTerminal().getCallRate());
        } finally {
            // Restores 1024, the rate other tests expect, even when the assertion fails.
            setCallRate("1024");
        }
    }

    @Test
    public void mpRequestsOn50005AreAnswered() throws Exception {
        // A connected call gives the MP's requests a call to act on; current is set, so noCallLeft
        // hangs it up.
        call(768);
        // Each mp.command sends one request from the MP side and returns the service's reply;
        // fastupdate must also reach the far end, seen as " command " in the peer log.
        assertTrue(mp.command("fastupdate PVTX") instanceof FastUpdateRequestResp);
        waitFor(() -> peerLog().contains(" command "));
        assertTrue(mp.command("rate PVTX 512") instanceof RateControlRequestResp);
        assertTrue(mp.command("reset") instanceof MpResetNotifyResp);
        assertTrue(mp.command("capschange h264") instanceof CapabilityChangeResp);
    }

    @Test
    public void audioOnlyCallTellsTheUiAndShowsTheNoVideoPicture() throws Exception {
        setCallRate("64");
        try {
            call(64);
            // At rate 64 for both setting and dial the call is audio-only: the UI gets
            // SetAudioOnlyFlagReq with flag true, then ShowNoVideoPictureReq.
            assertTrue(expect(SetAudioOnlyFlagReq.class).isFlag());
            expect(ShowNoVideoPictureReq.class);
        } finally {
            setCallRate("1024");
        }
    }

    @Test
    public void dialWhereNobodyListensEndsUnreachable() throws Exception {
        login();
        String callId = ((CreateCallResp) request(new CreateCallReq())).getCallId();
        DialTerminalReq dial = new DialTerminalReq();
        dial.setCallId(callId);
        // Nobody listens on 1899, so the dial fails; the terminal disconnects with cause
        // UNREACHABLE and the call still needs CallOverReq.
        dial.setAddress("127.0.0.1:1899");
        dial.setAddressType(AddressType.IPADDRESS);
        dial.setRate(768);
        request(dial);
        assertEquals(com.rallavex.cmad.xml.schema.DisconnectCause.UNREACHABLE,
                expectStatus(TerminalStatus.DISCONNECTED).getDisconnectCause());
        callOver(callId);
    }

    @Test
    public void unknownCallIdIsRefused() throws Exception {
        login();
        DialTerminalReq dial = new DialTerminalReq();
        dial.setCallId("Call-unknown");
        dial.setAddress("127.0.0.1:1820");
        dial.setAddressType(AddressType.IPADDRESS);
        // An unknown call id gets no error reply: DialTerminalResp carries the literal terminal id
        // exception, and GetCallInfoResp has no call.
        assertEquals("exception", ((DialTerminalResp) request(dial)).getTerminalId());
        GetCallInfoReq info = new GetCallInfoReq();
        info.setCallId("Call-unknown");
        assertNull(((GetCallInfoResp) request(info)).getCall());
    }
}
