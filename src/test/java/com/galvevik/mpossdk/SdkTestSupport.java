/*
 * Support shared by the SDK tests. resetSingletons clears the static instances the SDK keeps, so
 * each test builds a fresh MPOSService. Recorder collects every callback. Its next, complete and
 * failed methods drive Robolectric's main looper until the next result arrives, check it, and take
 * results strictly in order through the taken counter.
 */
package com.galvevik.mpossdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvevik.mpossdk.api.MPOSService;
import com.galvevik.mpossdk.api.MPOSServiceCallback;
import com.galvevik.mpossdk.api.Status;
import com.galvevik.mpossdk.connection.ConnectionManager;
import com.galvevik.mpossdk.socket.SocketClient;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the SDK's tests share: fresh singletons and a callback that waits for its results. */
public class SdkTestSupport {

    /** MPOSService, ConnectionManager and SocketClient are singletons that outlive a test. */
    public static void resetSingletons() {
        // The old client's socket is closed before its field is cleared, so no link from an
        // earlier test is left behind.
        SocketClient client = ReflectionHelpers.getStaticField(SocketClient.class, "mInstance");
        if (client != null) client.closeSocket();
        ReflectionHelpers.setStaticField(SocketClient.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SocketClient.class, "mObjSocket", null);
        ReflectionHelpers.setStaticField(ConnectionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MPOSService.class, "instance", null);
    }

    /** Runs the main looper until the callback has had n results in all. */
    public static void idleUntil(Recorder callback, int n) {
        // Gives up after 20 seconds of wall time; each round idles the main looper so posted
        // callbacks run, then sleeps 5 ms to give other threads time to post.
        long end = System.currentTimeMillis() + 20000;
        while (callback.results.size() < n) {
            if (System.currentTimeMillis() > end) fail("no callback within 20 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static class Result {
        public final boolean complete;
        public final int code;
        public final Object payload;

        Result(boolean complete, int code, Object payload) {
            this.complete = complete;
            this.code = code;
            this.payload = payload;
        }
    }

    public static class Recorder implements MPOSServiceCallback {
        /**
         * A copy-on-write list, because callbacks may be added from another thread while the test
         * thread reads the size and elements.
         */
        public final List<Result> results = new CopyOnWriteArrayList<Result>();
        /**
         * Index of the result next hands out next; every result before it has already been
         * checked.
         */
        private int taken = 0;

        @Override
        public void onFailed(int statusCode, String errorDescription) {
            results.add(new Result(false, statusCode, errorDescription));
        }

        @Override
        public void onComplete(int statusCode, String message, Object payload) {
            results.add(new Result(true, statusCode, payload));
        }

        public Result next() {
            idleUntil(this, taken + 1);
            return results.get(taken++);
        }

        /** Waits for the next result, which must be onComplete with this status; gives its payload. */
        public Object complete(Status status) {
            Result result = next();
            // Comparing "complete code" as one string puts a wrong callback kind and a wrong code
            // in the same failure message.
            assertEquals("onComplete " + status, "true " + status.getCode(), result.complete + " " + result.code);
            return result.payload;
        }

        public void failed(Status status) {
            Result result = next();
            assertEquals("onFailed " + status, "false " + status.getCode(), result.complete + " " + result.code);
        }
    }
}
