package mobi.synotor.api.rtconfig.io;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$CachingStrategy;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.rtconfig.model.RealTimeConfiguration;

public class RealTimeConfigRequest extends BaseRequest<RealTimeConfiguration> {

    private static final String CONFIG_EXT = "/config";

    /**
     * Use {@link RealTimeConfigRequest}.Builder to construct a new request
     * 
     * @param settings
     * @param listener
     * @param errorListener
     */
    RealTimeConfigRequest(BaseRequest$Settings settings, Listener<RealTimeConfiguration> listener, ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException. Keys missing from the JSON keep the
     * model's field defaults.
     */
    @Override
    protected RealTimeConfiguration parseResponse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, RealTimeConfiguration.class);
    }

    public static class Builder {
        private final String mAccessToken;
        private final String mPackageName;

        /**
         * Both values are sent with every request this builder makes, so one builder can build
         * many requests.
         */
        public Builder(String accessToken, String packageName) {
            mAccessToken = accessToken;
            mPackageName = packageName;
        }

        /**
         * The cached response is set to TTL 1 week. Its up to the developer to manually remove specified responses for config changes or remove all responses from cache
         * 
         * @param listener
         * @param errorListener
         * @return
         */
        public RealTimeConfigRequest build(Listener<RealTimeConfiguration> listener, ErrorListener errorListener) {
            // Both values go in as get params on a POST to the config endpoint.
            BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.POST, "https://service.example" + CONFIG_EXT);
            settings.setGetParam("application_id", mAccessToken);
            settings.setGetParam("package", mPackageName);
            RealTimeConfigRequest request = new RealTimeConfigRequest(settings, listener, errorListener);
            // MANUAL caching keeps the response until the TTL runs out or the app removes it, as
            // the build() doc says.
            request.setCachingStrategy(BaseRequest$CachingStrategy.MANUAL);
            request.setCachingTtl(7 * DAY);
            return request;
        }
    }

}
