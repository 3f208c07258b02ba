package mobi.synotor.api.lastfm.io;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.lastfm.model.Album;

public class LastFmAlbumSearchRequest extends BaseRequest<List<Album>> {

    private static final String TAG = LastFmAlbumSearchRequest.class.getSimpleName();
    private static final String URL_EXT = "/2.0";

    /**
     * Package-private, so instances come from the Builder, which fills the Settings.
     */
    LastFmAlbumSearchRequest(BaseRequest$Settings settings, Response.Listener<List<Album>> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected List<Album> parseResponse(String response) {
        List<Album> albums = new ArrayList<Album>();

        return albums;
    }

}
