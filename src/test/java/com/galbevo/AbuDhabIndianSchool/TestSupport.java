package com.galbevo.AbuDhabIndianSchool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Shared by the tests: the server replacement in a known state, a signed-in parent, waiting for work. */
final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server replacement (once per JVM) with its data file's state. */
    static SchoolServer server() throws Exception {
        SchoolServer server = SchoolServer.start();
        server.reset();
        return server;
    }

    /** Stores a parent as Signin does on a good login. */
    static void signIn(String user, String name, String parentId) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("parent_id", parentId)
                .putString("_name", name).putString("_email", user).commit();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
