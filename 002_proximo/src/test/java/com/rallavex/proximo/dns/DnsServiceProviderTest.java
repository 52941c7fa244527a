/*
 * Each test compares the provider's answers with the records the class setup hands to dnsmasq on
 * its command line; one server serves every test from setup to teardown.
 */
package com.rallavex.proximo.dns;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.SimpleResolver;

/**
 * Runs the lookups against a dnsmasq that the test starts on a loopback port; dnsjava's default resolver is
 * pointed at it.
 */
public class DnsServiceProviderTest {

    private static Process dnsmasq;

    private final DnsServiceProvider dns = new DnsServiceProviderImpl();

    @BeforeClass
    public static void startDnsServer() throws Exception {
        int port;
        // Binding to port 0 lets the OS pick a free port; the socket is closed at once so dnsmasq
        // can bind that port.
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        String exe = new File("/usr/sbin/dnsmasq").exists() ? "/usr/sbin/dnsmasq" : "dnsmasq";
        // -k keeps dnsmasq in the foreground so destroy ends it, and the empty config with
        // --no-resolv and --no-hosts leaves only the records given here. The SRV record for high
        // has priority 10 and the one for low has 20.
        dnsmasq = new ProcessBuilder(exe, "-k", "--conf-file=/dev/null", "--port=" + port,
                "--listen-address=127.0.0.1", "--bind-interfaces", "--no-resolv", "--no-hosts", "--pid-file=",
                "--user=" + System.getProperty("user.name"),
                "--srv-host=_sip._udp.example.test,low.example.test,5062,20,0",
                "--srv-host=_sip._udp.example.test,high.example.test,5060,10,0",
                "--naptr-record=example.test,10,20,S,SIP+D2U,,_sip._udp.example.test",
                "--txt-record=_h225ras.example.test,ras gk1@gk:1719 2",
                "--host-record=gk.example.test,127.0.0.7").redirectErrorStream(true).start();
        SimpleResolver resolver = new SimpleResolver("127.0.0.1");
        resolver.setPort(port);
        Lookup.setDefaultResolver(resolver);
        // Polls up to 50 times, 100 ms apart, about five seconds in all; the TCP connect succeeds
        // once dnsmasq listens.
        for (int i = 0; i < 50; i++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("dnsmasq did not start");
    }

    @AfterClass
    public static void stopDnsServer() {
        dnsmasq.destroy();
        // Resets dnsjava's default resolver so later lookups do not query the stopped server.
        Lookup.refreshDefault();
    }

    @Test
    public void srvRecordsComeInPriorityOrder() {
        SrvRR[] srv = dns.getSrvRR("_sip._udp.example.test.");
        assertEquals(2, srv.length);
        // High comes first because its priority 10 is below low's 20; the target keeps its
        // trailing dot.
        assertEquals("high.example.test.", srv[0].getTarget());
        assertEquals(5060, srv[0].getPort());
        assertEquals(20, srv[1].getPriority());
    }

    @Test
    public void naptrTxtAndA() {
        NaptrRR[] naptr = dns.getNaptrRR("example.test.");
        assertEquals(1, naptr.length);
        assertEquals("SIP+D2U", naptr[0].getService());
        assertEquals("_sip._udp.example.test.", naptr[0].getReplacement());

        H225RasTxtRecord[] ras = dns.getH225RasTextRecord("_h225ras.example.test");
        assertEquals(1, ras.length);
        // The TXT text "ras gk1@gk:1719 2" is expected to give gatekeeper id gk1, domain gk joined
        // with the queried name, and priority 2.
        assertEquals("gk1", ras[0].getGkIdentification());
        assertEquals("gk._h225ras.example.test", ras[0].getGkDomain());
        assertEquals(2, ras[0].getGkPriority());

        InetAddress[] a = dns.getARR("gk.example.test.");
        assertEquals(1, a.length);
        assertEquals("127.0.0.7", a[0].getHostAddress());
    }

    @Test
    public void unknownNameGivesEmptyAnswer() {
        // Names without records are expected to give empty arrays.
        assertEquals(0, dns.getSrvRR("_sip._tcp.nowhere.test.").length);
        assertEquals(0, dns.getARR("nowhere.test.").length);
    }
}
