package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Response;

import java.util.List;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;
import mobi.synotor.api.musicbrainz.model.MusicBrainzReleaseSearchResult;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.HyphenStyle;
import org.simpleframework.xml.stream.Style;

/**
 * Searches releases and parses the XML reply into a list.
 */
public class MusicBrainzReleaseSearchRequest extends BaseRequest<List<MusicBrainzRelease>> {
    private static final String URL_EXT = "/ws/1/release";
    private static final String TAG = MusicBrainzReleaseSearchRequest.class.getSimpleName();



    /**
     * Creates a new request with the given settings.
     *
     * @param settings        request settings
     * @param successCallback Listener to receive the parsed releases
     * @param error           Error listener
     */
    MusicBrainzReleaseSearchRequest(BaseRequest$Settings settings, Response.Listener<List<MusicBrainzRelease>> successCallback, Response.ErrorListener error) {
        super(settings, successCallback, error);
    }

    /**
     * Parses the XML network response into a list of releases.
     *
     * @param content Response from the network
     * @return The parsed releases, or null if parsing fails
     */
    @Override
    protected List<MusicBrainzRelease> parseResponse(String content) {
        // Strip the XML declaration before parsing
        content = content.replace("<?xml version=\"1.0\" standalone=\"yes\"?>", "");

        // Replaces camelCase with hyphen-style
        Style style = new HyphenStyle();
        Format format = new Format(style);
        Serializer mbSerializer = new Persister(format);
        List<MusicBrainzRelease> releaseList = null;

        try {
            // false means non-strict: elements with no matching field are skipped.
            MusicBrainzReleaseSearchResult result = mbSerializer.read(MusicBrainzReleaseSearchResult.class, content, false);
            releaseList = result.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return releaseList;
    }
}
