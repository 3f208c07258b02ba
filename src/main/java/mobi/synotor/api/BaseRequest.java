package mobi.synotor.api;

import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

import mobi.synotor.api.utils.NetworkUtils;

import org.json.JSONException;

/**
 * Volley request that takes its URL, query, headers and POST body from optional Settings. It adds
 * per-request caching rules and returns itself from setters for chaining.
 */
public abstract class BaseRequest<T> extends Request<T> {
    /**
     * Time units in seconds for setCachingTtl: HOUR = 3600 and DAY = 86400.
     */
    public static final long MIN = 60;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;

    protected final String TAG = getClass().getSimpleName();
    protected final BaseRequest$Settings mSettings;
    protected final Response.Listener<T> mListener;

    /**
     * Both TTLs are in seconds and zero means unset. When both are zero, no manual cache entry is
     * made.
     */
    private long mTtl = 0, mSoftTtl = 0;
    private BaseRequest$CachingStrategy mCachingStrategy = BaseRequest$CachingStrategy.SERVER;
    private Request.Priority mPriority = Request.Priority.NORMAL;

    private NetworkResponse networkResponse = null;

    /**
     * Without Settings, headers, params and URL fall back to Volley's own defaults.
     */
    protected BaseRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mSettings = null;
        mListener = listener;
    }

    protected BaseRequest(BaseRequest$Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(settings.getMethod(), settings.getUrl(), errorListener);
        mSettings = settings;
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    protected Charset getCharset(Map<String, String> headers) {
        return NetworkUtils.parseCharset(headers);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mSettings != null ? mSettings.getHeaders() : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // An empty POST map defers to Volley's default, so no form body is built.
        return mSettings != null && !mSettings.getPostParams().isEmpty() ? mSettings.getPostParams() : super.getParams();
    }

    @Override
    public Request.Priority getPriority() {
        return mPriority;
    }

    /**
     * @return {@link NetworkResponse} once a response was received, else null
     */
    public NetworkResponse getRawResponse() {
        return networkResponse;
    }

    /**
     * @return {@link String} of the response once one was received, else null
     */
    public String getRawResponseString() {
        return networkResponse != null ? getResponseString(networkResponse) : null;
    }

    protected String getResponseString(NetworkResponse response) {
        return new String(response.data, getCharset(response.headers));
    }

    @Override
    public String getUrl() {
        String url;
        if (mSettings != null) {
            // Query parameters are appended to the Settings URL on every call. Their order follows
            // HashMap iteration, so it is not fixed.
            final Uri.Builder b = Uri.parse(super.getUrl()).buildUpon();
            for (String key : mSettings.getGetParams().keySet()) {
                b.appendQueryParameter(key, mSettings.getGetParams().get(key));
            }
            url = b.build().toString();
        } else {
            url = super.getUrl();
        }
        return url;
    }

    @Override
    public String getCacheKey() {
        // Volley keys the cache on the URL without the GET params, so requests that differ only in
        // them would share one entry.
        return getMethod() + ":" + getUrl();
    }

    protected Cache.Entry parseCache(NetworkResponse response) {
        Cache.Entry cached = null;
        if (mCachingStrategy != BaseRequest$CachingStrategy.NEVER) {
            // SERVER uses the response headers only when Expires or Cache-Control is present.
            // Otherwise it falls through to the manual TTLs below.
            if (mCachingStrategy == BaseRequest$CachingStrategy.SERVER && (response.headers.get("Expires") != null || response.headers.get("Cache-Control") != null)) {
                cached = HttpHeaderParser.parseCacheHeaders(response);
            } else if (mTtl != 0 || mSoftTtl != 0) {
                // Stored times are absolute milliseconds. For example, mTtl = 3600 gives ttl = now
                // + 3,600,000.
                final long now = System.currentTimeMillis();

                cached = new Cache.Entry();
                cached.data = response.data;
                // No etag or server date is stored, so refreshes of this entry carry no
                // validators.
                cached.etag = null;
                cached.softTtl = now + mSoftTtl * 1000;
                cached.ttl = now + mTtl * 1000;
                cached.serverDate = 0;
                cached.responseHeaders = response.headers;
            }
        }
        return cached;
    }

    protected void parseHeader(NetworkResponse response) {
        // to be overridden
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        Response r;
        try {
            // Stored before parseHeader so overrides can read getRawResponse(). The cache entry is
            // built only after the body parses, so a parse failure caches nothing.
            networkResponse = response;
            parseHeader(response);
            // Any exception other than the ones caught below propagates to Volley.
            r = Response.success(parseResponse(getResponseString(response)), parseCache(response));
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json Syntax Exception", e);
            r = Response.error(new ParseError(e));
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception", e);
            r = Response.error(new ParseError(e));
        }

        return r;
    }

    protected abstract T parseResponse(String response) throws JSONException;

    /**
     * Queues request on a {@link RequestQueue}, useful if you don't want to hold on to a reference to a queue.
     *
     * @param queue
     * @return
     */
    @SuppressWarnings("unchecked")
    public <R extends Request<T>> R queue(RequestQueue queue) {
        queue.add(this);
        return (R) this;
    }

    /**
     * Changes the current {@link BaseRequest$CachingStrategy} of the request.
     *
     * @param strategy
     * @return
     * @see BaseRequest$CachingStrategy
     */
    @SuppressWarnings("unchecked")
    public <R extends Request<T>> R setCachingStrategy(BaseRequest$CachingStrategy strategy) {
        mCachingStrategy = strategy;
        return (R) this;
    }

    /**
     * Sets time to live in seconds for cache, soft ttl is set to the same as ttl.
     *
     * @param ttl in seconds
     * @return
     */
    public <R extends Request<T>> R setCachingTtl(long ttl) {
        return setCachingTtl(ttl, ttl);
    }

    /**
     * Sets time to live in seconds for cache.
     *
     * @param ttl      in seconds
     * @param softTtl in seconds
     * @return
     * @see BaseRequest$CachingStrategy
     */
    @SuppressWarnings("unchecked")
    public <R extends Request<T>> R setCachingTtl(long ttl, long softTtl) {
        mTtl = ttl;
        mSoftTtl = softTtl;
        return (R) this;
    }

    /**
     * Sets the priority of the {@link Request}.
     *
     * @param priority
     * @return
     * @see Request.Priority
     */
    @SuppressWarnings("unchecked")
    public <R extends Request<T>> R setPriority(Request.Priority priority) {
        mPriority = priority;
        return (R) this;
    }

    /**
     * Sets retry policy of this request
     *
     * @param policy
     * @return
     */
    @SuppressWarnings("unchecked")
    public <R extends Request<T>> R setRetry(RetryPolicy policy) {
        setRetryPolicy(policy);
        return (R) this;
    }
}
