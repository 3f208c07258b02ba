package mobi.synotor.api.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

import mobi.synotor.api.rtconfig.io.RealTimeConfigRequest;
import mobi.synotor.api.rtconfig.model.RealTimeConfiguration;

/**
 * Fetches the remote configuration and asks the listener to force an update when the service
 * requires it. The context and listener are held weakly, so once either is collected the result is
 * silently dropped.
 */
public class RealtimeConfigurationHelper implements Response.ErrorListener, Response.Listener<RealTimeConfiguration> {

    /**
     * Listener interface for real time configuration service updates.
     */
    public interface ConfigurationListener {

        void onForceUpdate(String updateUrl);
    }

    /**
     * Currently running request.
     */
    private Request mRequest;

    /**
     * Listener for configuration calls.
     */
    private final WeakReference<ConfigurationListener> mListener;

    /**
     * Weak reference to the context.
     */
    private final WeakReference<Context> mContext;

    public RealtimeConfigurationHelper(Context context, ConfigurationListener listener) {
        mContext = new WeakReference<Context>(context);
        mListener = new WeakReference<ConfigurationListener>(listener);
    }

    /**
     * Quick test whether the provided version code of the app is contained in the array.
     *
     * @param versionCode Version code to check.
     * @param blacklistedVersionCodes Version codes array.
     * @return True if version code is in the array.
     */
    private static boolean contains(int versionCode, int[] blacklistedVersionCodes) {
        boolean contains = false;
        for (int versionCodeToCheck : blacklistedVersionCodes) {
            if (versionCodeToCheck == versionCode) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Cancel the pending request.
     */
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * Make a request to retrieve configuration notice.
     * @param accessToken Access token of the configuration service.
     */
    public void makeRequest(RequestQueue requestQueue, String accessToken) {
        // Make the request if the context is available.
        Context context = mContext.get();
        // If the context has already been collected, no request is sent and mRequest keeps its
        // previous value.
        if (context != null) {
            RealTimeConfigRequest request =
                    new RealTimeConfigRequest.Builder(accessToken,
                                                      context.getPackageName()).build(this,
                                                                                      this);
            // Kept so cancel() can reach it. This object serves as both the success listener and
            // the error listener.
            mRequest = requestQueue.add(request);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Blow away the reference to the request
        mRequest = null;
        Log.i("RESPONCE", "Error");
    }

    @Override
    public void onResponse(RealTimeConfiguration response) {
        // Blow away the reference to the request.
        mRequest = null;

        Context context = mContext.get();

        // Any exception here, including a missing package entry or missing response data, is
        // logged and the listener is not called.
        if (context != null) {
            try {
                // Get our current version code.
                int versionCode =
                        context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionCode;

                boolean isForce = response.isForceUpdate();
                // The codes in the response are versions excluded from the forced update. For
                // example, versionCode 12 with a list of {12} gets no callback even when isForce
                // is true.
                boolean isBlacklisted = contains(versionCode, response.getVersionCodes());

                // Only force an update for versions not in the list
                if (isForce && !isBlacklisted) {
                    ConfigurationListener listener = mListener.get();
                    if (listener != null) {
                        listener.onForceUpdate(response.getUpdateUrl());
                    }
                }

            } catch (Exception e) {
                Log.e("THREAD", e.toString());
            }
        }
    }
}
