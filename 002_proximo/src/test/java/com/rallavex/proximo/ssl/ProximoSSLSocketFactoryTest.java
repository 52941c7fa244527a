/*
 * Runs a one-line TLS echo server on loopback with a freshly generated key, then checks that the
 * project's socket factory completes a handshake and exchanges data with it, and that the Apache
 * HTTP socket factory it provides checks host names. Trust comes from JDK system properties set
 * around the connection and cleared afterwards.
 */
package com.rallavex.proximo.ssl;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLServerSocket;

import org.apache.http.HttpHost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.junit.Test;

/**
 * The client trusts the test's own server certificate through javax.net.ssl.trustStore, as the JDK trust
 * manager behind ProximoTrustProvider reads it.
 */
public class ProximoSSLSocketFactoryTest {

    @Test
    public void connectsToLocalTlsServer() throws Exception {
        File store = File.createTempFile("tls", ".p12");
        // createTempFile leaves an empty file; removing it lets keytool create the keystore itself
        // instead of opening an empty one.
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        final SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Answers one line per connection until the socket closes; closing server in finally makes
        // accept fail and ends the loop.
        Thread echo = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
                    new PrintWriter(s.getOutputStream(), true).println("echo " + line);
                } catch (Exception e) {
                    // the client side reports the failure
                }
            }
        });
        echo.start();

        // Set before the first connection so the JDK trust manager finds the generated store.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (Socket client = ProximoSSLSocketFactory.getSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
            new PrintWriter(client.getOutputStream(), true).println("hello");
            assertEquals("echo hello", new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine());
            // The Apache factory accepts the name the certificate holds and refuses any other.
            SSLConnectionSocketFactory apache = ProximoSSLSocketFactory.getCommonsHttpSocketFactory();
            InetSocketAddress remote = new InetSocketAddress("127.0.0.1", server.getLocalPort());
            apache.connectSocket(5000, null, new HttpHost("127.0.0.1"), remote, null, null).close();
            try {
                apache.connectSocket(5000, null, new HttpHost("localhost"), remote, null, null).close();
                fail("name not in the certificate was accepted");
            } catch (SSLPeerUnverifiedException expected) {
            }
        } finally {
            server.close();
            // Cleared so later tests in the same JVM do not inherit the temporary trust store.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
        // Repeated calls return the same cached factory instance.
        assertSame(ProximoSSLSocketFactory.getSocketFactory(), ProximoSSLSocketFactory.getSocketFactory());
    }
}
