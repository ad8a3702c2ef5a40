/*
 * Serves fixed SOAP replies from a local HttpServer and sends one user-validate request through
 * WSClient to see which IParseListener callback it reaches. startServer binds a free loopback
 * port, points reusables.baseUrl at it and rebuilds Retrofit. send then issues the request and
 * pumps the main looper until Recorder is called or 10 seconds pass. Each test sets status and
 * reply before sending, because the server's handler reads both fields on every request. hits
 * counts the requests that actually reached the server.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.wsutils.request.UserValidateRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Every job reaches the backend through WSClient over GlobalContext's Retrofit. */
@RunWith(RobolectricTestRunner.class)
public class WSClientTest {

    /**
     * A new server is made for each test and stopped in stopServer.
     */
    private HttpServer server;
    /**
     * The number of requests the handler served, used to show that a request was never sent.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private int status;
    private String reply;
    private Context context;

    /** Records the one callback WSClient makes. */
    private static class Recorder implements IParseListener<Object> {
        String callback;
        /**
         * Starts at -1, so a missing callback can be told apart from request code 0.
         */
        int requestCode = -1;
        Object value;

        @Override
        public void successResponse(int requestCode, Object o) {
            record("success", requestCode, o);
        }

        @Override
        public void errorResponse(int requestCode, Throwable e) {
            record("error", requestCode, e);
        }

        @Override
        public void noInternetConnection(int requestCode) {
            record("noInternet", requestCode, null);
        }

        /**
         * Each call overwrites the fields, so only the latest callback is kept; a null callback
         * means none has arrived.
         */
        private void record(String callback, int requestCode, Object value) {
            // Callbacks must arrive on the main thread: every caller touches views.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.callback = callback;
            this.requestCode = requestCode;
            this.value = value;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/reusables.asmx", exchange -> {
            hits.incrementAndGet();
            // The length sent is in UTF-8 bytes and not characters, which matters for any
            // non-ASCII reply.
            byte[] body = reply.getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            // By the JDK contract, a body length of 0 switches to chunked encoding; -1 would mean
            // no body at all.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The real port is known only after binding, so the URL is built from the server's
        // address.
        System.setProperty("reusables.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Retrofit is rebuilt only after the property is set, so it can pick up this test's port.
        GlobalContext.getInstance().initRetroFit();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Clearing the property keeps the next test from picking up this test's port.
        System.clearProperty("reusables.baseUrl");
        server.stop(0);
    }

    private Recorder send(int requestCode) throws InterruptedException {
        RequestBody body = new RequestBody();
        body.setUserValidateRequest(new UserValidateRequest());
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Recorder recorder = new Recorder();
        WSClient.request(context, requestCode, GlobalContext.wsEndPointListener.requestValidateUser(envelope), recorder);
        // Callbacks are posted to the main looper, which Robolectric only runs when idled. The
        // loop idles it and sleeps 10 ms between checks so the network thread can make progress.
        // After 10 seconds it returns with callback still null, which makes the test's first
        // assertion fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (recorder.callback == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void okReplyReachesSuccessAsText() throws Exception {
        status = 200;
        reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<UserValidateResponse xmlns=\"http://tempuri.org/\"><UserValidateResult>true</UserValidateResult>"
                + "<strMessage /></UserValidateResponse></soap:Body></soap:Envelope>";

        // Request code 0 must reach the listener unchanged.
        Recorder recorder = send(0);

        assertEquals("success", recorder.callback);
        assertEquals(0, recorder.requestCode);
        // On success the value is the raw response body, equal to the reply served.
        assertEquals(reply, recorder.value);
    }

    @Test
    public void serverErrorReachesErrorWithReadableMessage() throws Exception {
        status = 500;
        reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>Unreadable request.</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";

        // A non-zero code checks that the code passes through on the error path as well.
        Recorder recorder = send(101);

        assertEquals("error", recorder.callback);
        assertEquals(101, recorder.requestCode);
        // The exception's message is the SOAP faultstring taken from the 500 reply, not the HTTP
        // status text.
        assertEquals("Unreadable request.", ((Throwable) recorder.value).getMessage());
    }

    @Test
    public void noConnectivityReachesNoInternetAndSendsNothing() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected Wi-Fi.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        status = 200;
        reply = "";

        Recorder recorder = send(146);

        assertEquals("noInternet", recorder.callback);
        assertEquals(146, recorder.requestCode);
        // No request reached the server, so the no-internet case is decided before anything is
        // sent.
        assertEquals(0, hits.get());
    }
}
