package mobi.synotor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mobi.synotor.api.StubNet.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /** A request as a caller of BaseRequest writes one: the body as it comes. */
    static BaseRequest<String> request(BaseRequest$Settings settings, Result<String> result) {
        return new BaseRequest<String>(settings, result, result) {
            @Override
            protected String parseResponse(String response) {
                return response;
            }
        };
    }

    static BaseRequest$Settings albumSearch(String album) {
        BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.GET, Config.LAST_FM_API_DOMAIN + "/2.0");
        settings.setGetParam("method", "album.search");
        settings.setGetParam("api_key", "key");
        settings.setGetParam("album", album);
        return settings;
    }

    static BaseRequest<String> cachedSearch(String album, Result<String> result) {
        BaseRequest<String> request = request(albumSearch(album), result);
        request.setCachingStrategy(BaseRequest$CachingStrategy.MANUAL);
        request.setCachingTtl(3600);
        return request;
    }

    @Test
    public void queuedRequestSendsItsGetParamsAndKeepsItsResponse() throws Exception {
        RequestQueue queue = StubNet.queue();
        Result<String> r = new Result<String>();
        BaseRequest<String> request = cachedSearch("Nevermind", r);
        request.setPriority(Request.Priority.HIGH);
        request.setRetry(new DefaultRetryPolicy(5000, 0, 1f));
        request.queue(queue);

        assertTrue(r.await().value.contains("\"name\":\"Nevermind\""));
        assertEquals(200, request.getRawResponse().statusCode);
        assertEquals(r.value, request.getRawResponseString());
        Cache.Entry cached = queue.getCache().get(request.getCacheKey());
        assertEquals(r.value, new String(cached.data, StandardCharsets.UTF_8));

        // another query on the same queue gets its own answer, not the cached one
        Result<String> other = new Result<String>();
        cachedSearch("Revolver", other).queue(queue);
        assertTrue(other.await().value.contains("\"name\":\"Revolver\""));
    }

    @Test
    public void postParamsMakeTheBodyAndHeadersAreSent() throws Exception {
        BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.POST, "http://service.example/config");
        settings.setHeader("X-Token", "t1");
        BaseRequest<String> request = request(settings, new Result<String>());
        assertNull(request.getBody());

        settings.setPostParam("name", "Abbey Road");
        assertArrayEquals("name=Abbey+Road&".getBytes(StandardCharsets.UTF_8), request.getBody());
        assertEquals("t1", request.getHeaders().get("X-Token"));
    }

    @Test
    public void cachingFollowsTheStrategy() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cache-Control", "max-age=60");
        NetworkResponse withHeaders = new NetworkResponse(200, new byte[] {1}, headers, false);
        NetworkResponse plain = new NetworkResponse(200, new byte[] {1}, new HashMap<String, String>(), false);
        BaseRequest<String> request = request(albumSearch("x"), new Result<String>());
        long now = System.currentTimeMillis();

        // SERVER: the response's own headers, else the manual TTLs when set, else nothing
        assertEquals(now + 60000, request.parseCache(withHeaders).softTtl, 1000);
        assertNull(request.parseCache(plain));
        request.setCachingTtl(3600, 600);
        Cache.Entry manual = request.parseCache(plain);
        assertEquals(now + 3600000, manual.ttl, 1000);
        assertEquals(now + 600000, manual.softTtl, 1000);

        // MANUAL: the TTLs whatever the headers say
        request.setCachingStrategy(BaseRequest$CachingStrategy.MANUAL);
        assertEquals(now + 3600000, request.parseCache(withHeaders).ttl, 1000);

        request.setCachingStrategy(BaseRequest$CachingStrategy.NEVER);
        assertNull(request.parseCache(withHeaders));
    }
}
