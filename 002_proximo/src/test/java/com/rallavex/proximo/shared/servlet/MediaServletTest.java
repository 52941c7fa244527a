/*
 * Tests a GET on the media servlet: a known resource is streamed with thirty-day cache headers and
 * its MIME type, and an unknown one gets 404. All fakes share one answer map and one body buffer,
 * so whatever the servlet sets can be read back after service returns.
 */
package com.rallavex.proximo.shared.servlet;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Drives the servlet through HttpServlet.service with request, response and context made from the servlet API
 * interfaces; each records what the servlet calls on it.
 */
public class MediaServletTest {

    private final Map<String, Object> answer = new HashMap<String, Object>();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        // Records set* and sendError calls under the method name, plus the first argument when it
        // is a String, storing the last argument; for example setHeader("Cache-Control", v)
        // becomes setHeader:Cache-Control → v. Other calls return the answer stored under their
        // name, or null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
            String name = m.getName();
            if (name.startsWith("set") || name.equals("sendError")) {
                answer.put(name + (args[0] instanceof String ? ":" + args[0] : ""), args[args.length - 1]);
                return null;
            }
            if (name.equals("getOutputStream")) {
                return new ServletOutputStream() {
                    public void write(int b) { body.write(b); }
                    public boolean isReady() { return true; }
                    public void setWriteListener(WriteListener l) { }
                };
            }
            if (name.equals("getResourceAsStream")) {
                // Only /media/tone.wav, the servlet path joined with the first test's path info,
                // has content; any other path gets null, which drives the 404 case.
                return "/media/tone.wav".equals(args[0]) ? new ByteArrayInputStream(new byte[] { 'R', 'I', 'F', 'F' }) : null;
            }
            if (name.equals("getServletContext")) {
                return fake(ServletContext.class);
            }
            return answer.get(name);
        });
    }

    private void get(String pathInfo) throws Exception {
        MediaServlet servlet = new MediaServlet();
        answer.put("getMimeType", "audio/x-wav");
        answer.put("getMethod", "GET");
        answer.put("getProtocol", "HTTP/1.1");
        answer.put("getServletPath", "/media");
        answer.put("getPathInfo", pathInfo);
        // Answers must be in place before init and service, since the fakes read them on each
        // call; HttpServlet.service picks doGet from getMethod.
        servlet.init(fake(ServletConfig.class));
        servlet.service(fake(HttpServletRequest.class), fake(HttpServletResponse.class));
    }

    @Test
    public void getDeliversMediaWithThirtyDayCacheHeaders() throws Exception {
        get("/tone.wav");
        // 2592000 seconds is 30 × 86400; the Expires check only demands 29 days in milliseconds,
        // so the time the test takes does not matter.
        assertEquals("max-age=2592000", answer.get("setHeader:Cache-Control"));
        assertTrue((Long) answer.get("setDateHeader:Expires") > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
        assertEquals("audio/x-wav", answer.get("setContentType:audio/x-wav"));
        assertEquals("RIFF", body.toString("US-ASCII"));
    }

    @Test
    public void missingMediaIsNotFound() throws Exception {
        get("/none.wav");
        assertEquals(404, answer.get("sendError"));
    }
}
