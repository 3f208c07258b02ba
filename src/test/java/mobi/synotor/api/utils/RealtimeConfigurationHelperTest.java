package mobi.synotor.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import com.android.volley.RequestQueue;

import mobi.synotor.api.StubNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealtimeConfigurationHelperTest {

    private final String[] updateUrl = new String[1];
    private boolean finished;

    /** An app of the given package and version code, as its manifest would give them. */
    private static Context app(final String packageName, int versionCode) {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
        return context;
    }

    /** Runs the check for that app and waits until its request is finished. */
    private RealtimeConfigurationHelper check(Context context, boolean cancel) throws Exception {
        RequestQueue queue = StubNet.queue();
        queue.addRequestFinishedListener(request -> finished = true);
        RealtimeConfigurationHelper helper = new RealtimeConfigurationHelper(context, url -> updateUrl[0] = url);
        helper.makeRequest(queue, "token");
        if (cancel) {
            helper.cancel();
        }
        StubNet.await(() -> finished);
        return helper;
    }

    @Test
    public void forcesTheUpdateOfAnUnlistedVersion() throws Exception {
        check(app("org.robolectric.default", 5), false);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=org.robolectric.default", updateUrl[0]);
    }

    @Test
    public void noForcedUpdateForAListedVersionNorWhenForceIsOff() throws Exception {
        check(app("org.robolectric.default", 4), false);
        assertNull(updateUrl[0]);
        finished = false;
        check(app("com.example.radio", 5), false);
        assertNull(updateUrl[0]);
    }

    @Test
    public void cancelStopsThePendingCheck() throws Exception {
        check(app("org.robolectric.default", 5), true);
        assertNull(updateUrl[0]);
    }
}
