/*
 * Tests OkHttpUtils.doPost against a local HttpServer. The api.host system property redirects the
 * request, and Rec records each OkHttpListener callback in order, adding an OFF-MAIN prefix to any
 * that ran off the main looper. Comparing exact lists therefore checks both the order and the
 * thread of every callback. post turns its key/value arguments into params and waits until end has
 * been recorded. tearDown stops the server and clears api.host.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private HttpServer tiny;

    @After
    public void tearDown() {
        if (tiny != null) tiny.stop(0);
        System.clearProperty("api.host");
    }

    /** Records the callbacks in order, each marked with whether it ran on the main thread. */
    static class Rec implements OkHttpListener {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * The expected lists never contain OFF-MAIN, so any callback delivered off the main thread
         * breaks the equality check.
         */
        void add(String s) { calls.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "OFF-MAIN ") + s); }
        public void start() { add("start"); }
        public void logout() { add("logout"); }
        public void success(String rv) { add("success " + rv); }
        public void fail(String code, String desc) { add("fail " + code + " " + desc); }
        public void connectFail(String msg) { add("connectFail"); }
        public void end() { add("end"); }
    }

    private static Rec post(String module, String method, String... kv) throws Exception {
        Rec r = new Rec();
        Map<String, String> p = new HashMap<>();
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        OkHttpUtils.getInstance().doPost("https://read.example/xtwl_read_interface/cmd/", module, method, p, r);
        // end is the last callback, so once it is recorded the list is complete.
        TestSupport.waitFor(() -> r.calls.contains("end"));
        return r;
    }

    private void tinyServer(List<String> seen) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when api.host is set.
        tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request is recorded as its path plus the URL-decoded form body, which the
            // host-rewriting assertion compares.
            seen.add(ex.getRequestURI().getPath() + "?" + java.net.URLDecoder.decode(form, StandardCharsets.UTF_8));
            // Pulls the method value out of the form, for example "module=shop&method=m401&…"
            // gives "m401". A body without method= is left whole and falls through to 200.
            String method = form.replaceAll(".*method=([^&]*).*", "$1");
            // m401 is answered with 401, m502 with 502 and the body "oops", and anything else with
            // 200 and a JSON body.
            int status = method.equals("m401") ? 401 : method.equals("m502") ? 502 : 200;
            byte[] b = (status == 502 ? "oops" : "{\"resultcode\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        tiny.start();
        System.setProperty("api.host", "http://127.0.0.1:" + tiny.getAddress().getPort());
    }

    // api.host replaces scheme, host and port and keeps the path; the user key goes along;
    // 2xx → success; 401 → logout; other → fail with HTTP message
    @Test
    public void dispatchAndHostRewriting() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        tinyServer(seen);
        ContactUtils.USERKEY = "u7";
        assertEquals(List.of("start", "success {\"resultcode\":\"0\"}", "end"), post("shop", "m200", "a", "1").calls);
        // USERKEY is static, so it is cleared right after the request that needs it.
        ContactUtils.USERKEY = "";
        // The path of the given URL is kept and only scheme, host and port are replaced. params is
        // sent as JSON, and userKey is appended.
        assertEquals("/xtwl_read_interface/cmd/?module=shop&method=m200&params={\"a\":\"1\"}&userKey=u7", seen.get(0));
        assertEquals(List.of("start", "logout", "end"), post("shop", "m401").calls);
        // The fail text comes from the HTTP reason phrase "Bad Gateway", not from the body "oops".
        assertEquals(List.of("start", "fail 502 Bad Gateway", "end"), post("shop", "m502").calls);
    }

    // refused connection → connectFail, between start and end on the main thread
    @Test
    public void refusedConnection() throws Exception {
        int port;
        // Binding to port 0 and closing the socket leaves a port number with nothing listening on
        // it, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("api.host", "http://127.0.0.1:" + port);
        assertEquals(List.of("start", "connectFail", "end"), post("shop", "x").calls);
    }
}
