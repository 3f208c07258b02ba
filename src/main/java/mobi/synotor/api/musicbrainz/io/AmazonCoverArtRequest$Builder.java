/*
 * Builds a GET request for the Amazon image URL of a MusicBrainz release's ASIN and attaches the
 * release, so the request's parseResponse can return it alongside the URL.
 */
package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Request;
import com.android.volley.Response;

import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.musicbrainz.model.AmazonResponse;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;
import mobi.synotor.api.utils.AmazonUtils;

public class AmazonCoverArtRequest$Builder {
    private final String asin;
    private final MusicBrainzRelease release;

    public AmazonCoverArtRequest$Builder(MusicBrainzRelease release) {
        this.release = release;
        this.asin = release.getASIN();
    }

    public AmazonCoverArtRequest build(Response.Listener<AmazonResponse> listener, Response.ErrorListener errorListener) {
        BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.GET, AmazonUtils.getImageURL(this.asin));
        AmazonCoverArtRequest request = new AmazonCoverArtRequest(settings, listener, errorListener);
        // Set after construction because the request constructor takes only settings and
        // listeners; parseResponse later reads the release's ASIN from it.
        request.release = this.release;

        return request;

    }
}
