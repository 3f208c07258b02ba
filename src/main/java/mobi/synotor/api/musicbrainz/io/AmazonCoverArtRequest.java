package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Response;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.musicbrainz.model.AmazonResponse;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;
import mobi.synotor.api.utils.AmazonUtils;

/**
 * Builds the Amazon cover response for a MusicBrainz release.
 */
public class AmazonCoverArtRequest extends BaseRequest<AmazonResponse> {
    private static final String TAG = AmazonCoverArtRequest.class.getSimpleName();

    /**
     * Must be set before the response is parsed; the builder does this.
     */
    MusicBrainzRelease release;
    /**
     * Creates a new request with the given settings.
     *
     * @param settings        request settings
     * @param successCallback Listener to receive the parsed response
     * @param error           Error listener
     */
    AmazonCoverArtRequest(BaseRequest$Settings settings, Response.Listener<AmazonResponse> successCallback, Response.ErrorListener error) {
        super(settings, successCallback, error);
    }

    /**
     * Builds the response from the Amazon image URL of the release.
     *
     * @param content Response from the network
     * @return The response with the release and its image URL
     */
    @Override
    protected AmazonResponse parseResponse(String content) {
        // The network content is not read: the URL comes from the release ASIN, and the release
        // goes along so the listener knows which one it belongs to.
        AmazonResponse amazonResponse = new AmazonResponse();
        amazonResponse.release(this.release);

        String imageURL = AmazonUtils.getImageURL(this.release.getASIN());
        amazonResponse.url(imageURL);
        return amazonResponse;
    }
}
