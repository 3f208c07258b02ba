/*
 * Holds a shared marker string for an unknown MBID.
 */
package mobi.synotor.api.utils;

public class MBUtils {

	public static final String MBID_UNKNOWN = "<unknown>";

}
