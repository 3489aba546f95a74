package com.galbevo.AbuDhabIndianSchool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** Shared by the tests: the server replacement in a known state, a signed-in parent, waiting for work. */
final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server replacement (once per JVM) with its data file's state. */
    static SchoolServer server() throws Exception {
        SchoolServer server = SchoolServer.start();
        server.reset();
        network(true);
        return server;
    }

    /** Named networks as on a device (Robolectric's have no type name); online: mobile data connected, else none. */
    static void network(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo active = null;
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = online && type == ConnectivityManager.TYPE_MOBILE;
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED
                    : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
            active = up ? info : active;
        }
        shadowOf(cm).setActiveNetworkInfo(active);
    }

    /** Stores a parent as Signin does on a good login. */
    static void signIn(String user, String name, String parentId) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("parent_id", parentId)
                .putString("_name", name).putString("_email", user).commit();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after thirty seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What the screen's map shows: the camera line, then a line a marker. */
    static String mapText(FragmentActivity screen) {
        return ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }
}
