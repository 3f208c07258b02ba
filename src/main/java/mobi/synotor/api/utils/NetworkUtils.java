/*
 * Wraps blocking HTTP work. getResponse fetches a URL through one lazily created OkHttp client and
 * hands back only successful responses. hasAmazonImage checks an image URL's content type.
 * parseCharset and the toString overloads turn a Volley NetworkResponse into readable text. These
 * calls block the calling thread, so the art lookup runs them inside a background task.
 */
package mobi.synotor.api.utils;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class NetworkUtils {

	public static final String TAG = NetworkUtils.class.getSimpleName();

	private static OkHttpClient client = null;

	private NetworkUtils() {
		// Private constructor to prevent instantiation of this class.
	}

	public static Response getResponse(String url) {
		if (client == null) {
			client = new OkHttpClient();
			client.setConnectTimeout(5, TimeUnit.SECONDS);
		}

		Response response = null;
		try {
			Request request = new Request.Builder().url(url).build();
			response = client.newCall(request).execute();
			// A successful response comes back with its body still open, and the caller must read
			// or close it. Any other status closes the body here and falls through to null.
			if (response.isSuccessful()) {
				return response;
			}
			response.body().close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		return null;
	}

	/**
	 * returns true if the image is JPEG - we assume this means it came from
	 * Amazon
	 */
	public static boolean hasAmazonImage(String imageUrl) {
		// Gives true only when the content type equals image/jpeg exactly, so a value with a
		// parameter appended gives false. Connection errors are printed and also give false.
		boolean ret = false;
		try {
			URL url = new URL(imageUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			if ("image/jpeg".equals(conn.getContentType())) {
				ret = true;
			}
			conn.getInputStream().close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return ret;
	}

	/**
	 * Extracts a {@link Charset} from a Map of HTTP headers.
	 */
	public static Charset parseCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			String[] params = contentType.split(";");
			// Index 0 is the media type, so scanning starts at 1. For text/html;
			// charset=ISO-8859-1 the second part splits into charset and ISO-8859-1, and that
			// charset is returned. An empty value such as charset= splits into one part and is
			// skipped.
			for (int i = 1; i < params.length; i++) {
				String[] pair = params[i].trim().split("=");
				if (pair.length == 2) {
					if (pair[0].equals("charset")) {
						try {
							return Charset.forName(pair[1]);
						} catch (IllegalCharsetNameException icne) {
							Log.e(TAG, "Provided charset " + pair[1]
									+ " is invalid.");
						} catch (UnsupportedCharsetException ucse) {
							Log.e(TAG, "Provided charset " + pair[1]
									+ " is not supported.");
						}
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	public static String toString(NetworkResponse response) {
		return toString(response, parseCharset(response.headers));
	}

	/**
	 * A null response gives an empty string. Otherwise the status, the headers and the body
	 * decoded with the given charset are joined on separate lines.
	 */
	public static String toString(NetworkResponse response, Charset charset) {
		if (response == null) {
			return "";
		}

		StringBuilder b = new StringBuilder();
		b.append("Status: ").append(response.statusCode).append("\n");
		b.append("Headers: ").append(response.headers).append("\n");
		b.append(new String(response.data, charset));

		return b.toString();
	}
}
