package mobi.synotor.api.utils;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void charsetComesFromTheContentTypeElseUtf8() {
        Map<String, String> latin = Collections.singletonMap("Content-Type", "text/plain; charset=ISO-8859-1");
        NetworkResponse response = new NetworkResponse(200, new byte[] {'C', 'a', 'f', (byte) 0xE9}, latin, false);
        assertEquals("Status: 200\nHeaders: " + latin + "\nCafé", NetworkUtils.toString(response));

        assertEquals(StandardCharsets.UTF_8, NetworkUtils.parseCharset(Collections.singletonMap("Content-Type", "text/plain")));
        assertEquals(StandardCharsets.UTF_8, NetworkUtils.parseCharset(Collections.singletonMap("Content-Type", "text/plain; charset=nonsense")));
        assertEquals("", NetworkUtils.toString(null, StandardCharsets.UTF_8));
    }
}
