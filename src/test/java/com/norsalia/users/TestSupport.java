package com.norsalia.users;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/** Shared by the tests: one backend stand-in per JVM, api.host pointed at it, and waiting for replies. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the backend stand-in from a fresh copy of the seed data and points the app at it. */
    public static synchronized BackendServer backend() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        System.setProperty("api.host", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }
}
