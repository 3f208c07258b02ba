package mobi.synotor.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.ServiceStub;

/** The tests' way to the stand-in of stubs/: a Volley queue, the main looper, and a listener. */
public final class StubNet {

    private static boolean started;

    /** Starts the stand-in once per JVM as its HTTP proxy. */
    public static void start() throws IOException {
        if (!started) {
            ServiceStub.startAsProxy();
            started = true;
        }
    }

    public static RequestQueue queue() throws IOException {
        start();
        return Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until done, for 20 seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 20000);
    }

    public static void await(BooleanSupplier done, int millis) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < millis / 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** A request's listener and error listener at once. */
    public static class Result<T> implements Response.Listener<T>, Response.ErrorListener {
        public T value;
        public VolleyError error;
        private boolean done;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
            done = true;
        }

        public Result<T> await() throws InterruptedException {
            StubNet.await(() -> done);
            return this;
        }
    }
}
