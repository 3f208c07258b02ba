/*
 * Base URLs of the remote HTTP services; the request builders append endpoint paths such as /2.0
 * to them.
 */
package mobi.synotor.api;

public class Config {

    public static final String MOBILE_API_DOMAIN = "http://mobile-api.example";
    public static final String LAST_FM_API_DOMAIN = "http://ws.audioscrobbler.com";
    public static final String COVERART_ARCHIVE_API_DOMAIN = "http://www.coverartarchive.org";
    public static final String MUSICBRAINZ_API_DOMAIN = "http://musicbrainz-mirror.example:5000";
}
