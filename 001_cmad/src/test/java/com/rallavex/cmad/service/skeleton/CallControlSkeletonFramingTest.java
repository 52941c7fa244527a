/*
 * Runs a CallControlSkeleton on one accepted loopback connection and plays the UI against it. One
 * test sends a GetLocalIPReq frame in timed pieces and checks that the reply echoes message id 7;
 * the other announces an oversized body and expects the connection to close.
 */
package com.rallavex.cmad.service.skeleton;

import static org.junit.Assert.*;

import com.rallavex.cmad.util.CMADUtil;
import com.rallavex.cmad.util.JaxbXmlUtil;
import com.rallavex.cmad.xml.request.GetLocalIPReq;
import com.rallavex.cmad.xml.response.GetLocalIPResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The UI's request frames reach the skeleton as TCP delivers them, i.e. possibly in pieces. */
public class CallControlSkeletonFramingTest {

    @Test
    public void requestArrivingInPiecesIsAnswered() throws Exception {
        // Port 0 picks a free port; the client connects before accept, which the backlog of one
        // allows.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket ui = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            new CallControlSkeleton(server.accept()).start();
            // No Nagle delay, so each piece leaves as its own segment, and the 200 ms sleeps make
            // the skeleton see partial reads.
            ui.setTcpNoDelay(true);
            ui.setSoTimeout(5000);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            JaxbXmlUtil.marshalRequest(new GetLocalIPReq(), 7, frame);
            byte[] b = frame.toByteArray();
            OutputStream out = ui.getOutputStream();
            // id split 2+2, length split 2+2, body split in halves
            int[] cuts = { 0, 2, 6, 8 + (b.length - 8) / 2, b.length };
            for (int i = 0; i + 1 < cuts.length; i++) {
                out.write(b, cuts[i], cuts[i + 1] - cuts[i]);
                out.flush();
                Thread.sleep(200);
            }
            DataInputStream in = new DataInputStream(ui.getInputStream());
            byte[] id = new byte[4], length = new byte[4];
            in.readFully(id);
            in.readFully(length);
            byte[] body = new byte[CMADUtil.bytesToInt(length)];
            in.readFully(body);
            assertEquals(7, CMADUtil.bytesToInt(id));
            assertTrue(JaxbXmlUtil.unmarshalResp(new ByteArrayInputStream(body)) instanceof GetLocalIPResp);
        }
    }

    @Test
    public void oversizedLengthClosesTheConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket ui = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            new CallControlSkeleton(server.accept()).start();
            ui.setSoTimeout(5000);
            ui.getOutputStream().write(CMADUtil.intToBytes(7));
            // 1 << 30 is 1073741824, far above MAX_FRAME_LENGTH of 1 << 20; the skeleton must
            // close without a reply, so read returns -1 instead of timing out after 5 s.
            ui.getOutputStream().write(CMADUtil.intToBytes(1 << 30));
            assertEquals(-1, ui.getInputStream().read());
        }
    }
}
