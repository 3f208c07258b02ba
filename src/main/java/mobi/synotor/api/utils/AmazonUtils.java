/*
 * Builds store URLs from an ASIN or from search keywords. Image URLs are made by plain string
 * concatenation, item and search URLs go through Uri.Builder, and getMarketURI builds a URI from
 * the app's package name. Every method is static except getMarketURI, which needs an instance and
 * a Context.
 */
package mobi.synotor.api.utils;

import android.content.Context;
import android.net.Uri;

public class AmazonUtils {

	private static final String AMAZON_DOMAIN = "http://www.amazon.com";

	private static final String SEARCH_DOMAIN = AMAZON_DOMAIN + "/gp/search";

	private static final String ITEM_DOMAIN = AMAZON_DOMAIN
			+ "/exec/obidos/ASIN/";

	private static final String ASSOCIATE_ID = "YOUR_ASSOCIATE_ID";

	private static String marketLink = "http://www.amazon.com/gp/mas/dl/android?p=";

	private final static String IMAGE_DOMAIN = "http://rcm-images.amazon.com/images/P/";

	/**
	 * Both image methods put the ASIN into the URL unencoded and differ only in the fixed suffix.
	 * A null ASIN therefore gives the literal text null in the URL.
	 */
	public static String getImageThumbnailURL(final String asin) {
		return IMAGE_DOMAIN + asin + ".01.MZZZZZZZ.jpg";
	}

	public static String getImageURL(final String asin) {
		return IMAGE_DOMAIN + asin + ".01.LZZZZZZZ.jpg";
	}

	/**
	 * The ASIN is joined into the path before parsing, so it is not encoded. Only the tag value
	 * goes through the builder's query encoding.
	 */
	public static String getItemURL(final String asin) {
		Uri.Builder builder = Uri.parse(ITEM_DOMAIN + asin).buildUpon();
		builder.appendQueryParameter("tag", ASSOCIATE_ID);
		return builder.build().toString();
	}

	/**
	 * Only the keywords vary, and appendQueryParameter encodes them. Every other parameter is a
	 * fixed value.
	 */
	public static String getSearchUrl(String keywords) {
		Uri.Builder builder = Uri.parse(SEARCH_DOMAIN).buildUpon();
		builder.appendQueryParameter("ie", "UTF8");
		builder.appendQueryParameter("keywords", keywords);
		builder.appendQueryParameter("tag", ASSOCIATE_ID);
		builder.appendQueryParameter("index", "music");
		builder.appendQueryParameter("linkCode", "ur2");
		builder.appendQueryParameter("camp", "1789");
		builder.appendQueryParameter("creative", "9325");
		return builder.build().toString();
	}

	public Uri getMarketURI(Context context) {
		return Uri.parse(marketLink + context.getPackageName());
	}
}
