/*
 * Runs HttpRequest end to end against a JDK HttpServer on a free loopback port: serve starts a
 * server whose one handler records the request's method, Content-Type and body into fields and
 * answers with a fixed status, type and body. post sends a POST with name-value pairs and blocks
 * on the Outcome latch until the listener is called; the tests then compare what the server saw
 * with what the listener got, and stop shuts the server after each test.
 */
package calsalio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * HttpRequest through HttpManager against a server on 127.0.0.1 (port 0, loopback only). NATIVE
 * graphics as the game runs (the legacy mode happens to decode this small PNG too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpTest {
    private HttpServer server;
    /**
     * Written by the handler on the server's thread when a request arrives; read after post
     * returns.
     */
    private String body, method, type;

    /** Starts a server on a free loopback port that answers every request so. */
    private String serve(int status, String contentType, byte[] answer) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the URL; backlog 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            type = exchange.getRequestHeaders().getFirst("Content-Type");
            body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The length is given in advance and the body written in full, then the stream closed
            // to end the exchange.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        // The context "/" catches every path, so /result is served too.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/result";
    }

    @After
    public void stop() {
        // stop(0) closes without waiting for open exchanges.
        if (server != null)
            server.stop(0);
    }

    /** What the listener got, and on which thread. */
    static class Outcome implements HttpRequestResultListener {
        /**
         * Counted down once by whichever callback comes, so exactly one of response and error is
         * expected to be set.
         */
        final CountDownLatch done = new CountDownLatch(1);
        HttpResponse response;
        String error;
        Thread thread;

        public void OnHttpError(String message) {
            error = message;
            thread = Thread.currentThread();
            done.countDown();
        }

        public void OnHttpResultAvailable(HttpResponse r) {
            response = r;
            thread = Thread.currentThread();
            done.countDown();
        }
    }

    private static Outcome post(String url, String... params) throws InterruptedException {
        // session-7 is handed back unchanged as the response's sessionID.
        HttpRequest request = new HttpRequest("session-7", url, "POST");
        // params are read as name, value pairs; an odd count would end in an index out of bounds.
        for (int i = 0; i < params.length; i += 2)
            request.addParam(params[i], params[i + 1]);
        Outcome outcome = new Outcome();
        request.execute(outcome);
        assertTrue("no answer within 10 s", outcome.done.await(10, TimeUnit.SECONDS));
        // The callback must arrive on a thread other than the caller's.
        assertNotSame(Thread.currentThread(), outcome.thread);
        return outcome;
    }

    @Test
    public void paramsArriveAsAFormAndTheTextAnswerReachesTheListener() throws Exception {
        String url = serve(200, "text/plain; charset=utf-8", "rank 3 \u00e9".getBytes("UTF-8"));
        Outcome o = post(url, "nick", "Ann & Bob", "time", "83456", "town", "Łódź");

        assertEquals("POST", method);
        assertEquals("application/x-www-form-urlencoded", type);
        // Form encoding: space becomes +, & becomes %26, and non-ASCII letters are sent as their
        // UTF-8 bytes in percent form.
        assertEquals("nick=Ann+%26+Bob&time=83456&town=%C5%81%C3%B3d%C5%BA", body);
        assertNull(o.error);
        assertEquals(200, o.response.statusCode);
        assertEquals("session-7", o.response.sessionID);
        assertEquals("text/plain; charset=utf-8", o.response.contentType);
        assertEquals("rank 3 \u00e9", o.response.textData);
        // A text answer fills textData only.
        assertNull(o.response.imageData);
    }

    @Test
    public void anImageAnswerArrivesAsATexture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Outcome o = post(serve(200, "image/png", png.toByteArray()));

        assertEquals(200, o.response.statusCode);
        assertNotNull(o.response.imageData);
        assertEquals(3, o.response.imageData.GetWidth());
        assertEquals(2, o.response.imageData.GetHeight());
        // (2, 1) is the bottom-right pixel of the 3x2 picture, so decoding reached the last pixel.
        assertEquals(Color.RED, o.response.imageData.GetBitmap().getPixel(2, 1));
        assertNull(o.response.textData);
    }

    @Test
    public void anErrorStatusIsAnAnswerAndARefusedConnectionAnError() throws Exception {
        Outcome o = post(serve(404, "text/plain", "no such table".getBytes("UTF-8")));
        assertNull(o.error);
        // A 404 is still a response with its body, not an error.
        assertEquals(404, o.response.statusCode);
        assertEquals("no such table", o.response.textData);

        int closedPort;
        // Binding then closing the socket leaves a port nothing listens on, so the connection is
        // refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        o = post("http://127.0.0.1:" + closedPort + "/result", "nick", "Ann");
        assertNull(o.response);
        assertNotNull(o.error);
    }
}
