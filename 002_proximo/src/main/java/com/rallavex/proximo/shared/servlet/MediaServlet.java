package com.rallavex.proximo.shared.servlet;

import com.google.common.io.ByteStreams;
import com.rallavex.proximo.util.LogTracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for delivering media, adding long-lived cache headers to GET responses.
 */

public class MediaServlet extends HttpServlet {

    private static final LogTracer log      = LogTracer.getLog(MediaServlet.class);

    private static final long serialVersionUID = -1131541735307508303L;

    static private final long MAX_AGE_SEC = TimeUnit.SECONDS.convert(30, TimeUnit.DAYS);

    /**
     * doGet: Overridden from HttpServlet
     * @param req HttpServletRequest
     * @param resp HttpServletResponse
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        log.debug("doGet request: " + req + " from: " + req.getRemoteAddr());

        /* Set the max cache life to 30 days */
        resp.setHeader( "Cache-Control","max-age=" + MAX_AGE_SEC );
        resp.setDateHeader("Expires", System.currentTimeMillis() +
                TimeUnit.MILLISECONDS.convert(MAX_AGE_SEC, TimeUnit.SECONDS) );

        // The media file is the web application resource at the request's path, as a default
        // servlet serves it; a path with no resource answers 404.
        final String path = req.getServletPath() + (null == req.getPathInfo() ? "" : req.getPathInfo());
        final InputStream in = getServletContext().getResourceAsStream(path);
        if (null == in) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            resp.setContentType(getServletContext().getMimeType(path));
            ByteStreams.copy(in, resp.getOutputStream());
        } finally {
            in.close();
        }
    }
}
