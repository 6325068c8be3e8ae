package com.torrerix.justpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** What the screen tests share: the stand-in server, the signed-in user, and waiting for a screen's reply. */
public final class TestSupport {

    private TestSupport() {}

    /** Starts the stand-in backend once and gives every test its seeded state. */
    public static void server() {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Signs a user in as the login screen does. */
    public static void login(String name, String mobile, String password) {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(name, mobile, password);
    }

    /** Runs the main looper, with short sleeps for the background threads, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
