/*
 * Sends real GET requests through VolleyManager to an HttpServer on a loopback port and checks how
 * replies come back. A 200 JSON body is parsed into an ApiResult, and a 500 reaches the error
 * listener as a ServerError. Each test calls send, which queues a BaseRequest2 whose two listeners
 * both pass their value to delivered. send then keeps idling the Robolectric main looper until
 * result is set. delivered also records whether it ran on the main looper, which both tests
 * assert.
 */
package com.android.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.api.ApiResult;
import com.android.volley.api.BaseRequest2;
import com.android.volley.api.VolleyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class VolleyQueueTest {

    private HttpServer server;
    private String baseUrl;
    private Object result;
    private boolean onMainLooper;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back into baseUrl once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This body has errorcode 0, which the first test expects in ApiResult.errorCode and,
        // verbatim, in body.
        server.createContext("/ok", reply(200, "{\"errorcode\":0,\"msg\":\"fine\"}"));
        server.createContext("/broken", reply(500, "{\"msg\":\"down\"}"));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        VolleyManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void replyIsParsedAndDeliveredOnMainLooper() throws Exception {
        send("/ok");

        ApiResult reply = (ApiResult) result;
        assertTrue(onMainLooper);
        assertEquals(200, reply.statusCode);
        assertEquals(0, reply.errorCode);
        assertEquals("{\"errorcode\":0,\"msg\":\"fine\"}", reply.body);
    }

    @Test
    public void serverErrorStatusReachesErrorListener() throws Exception {
        send("/broken");

        assertTrue(onMainLooper);
        // The message is result's text, so a failure shows what arrived instead of a ServerError.
        assertTrue(String.valueOf(result), result instanceof ServerError);
        assertEquals(500, ((ServerError) result).networkResponse.statusCode);
    }

    private void send(String path) throws InterruptedException {
        VolleyManager.add(new BaseRequest2(Request.Method.GET, baseUrl + path,
                new Response.SuccessListener<ApiResult>() {
                    @Override public void onResponse(ApiResult response) {
                        delivered(response);
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        delivered(error);
                    }
                }), "test");
        // Each round idles the main looper so listener calls posted to it run. The loop stops as
        // soon as result is set, and 2000 rounds of 10 ms cap the wait near 20 s.
        for (int i = 0; i < 2000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("nothing delivered", result);
    }

    private void delivered(Object value) {
        // This is checked on the thread that runs the listener, which is the point of the test.
        onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        result = value;
    }

    private static HttpHandler reply(final int status, final String body) {
        return new HttpHandler() {
            @Override public void handle(HttpExchange exchange) throws IOException {
                // The declared length is the byte count of the UTF-8 body, not the string length;
                // closing the body stream then ends the exchange.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }
}
