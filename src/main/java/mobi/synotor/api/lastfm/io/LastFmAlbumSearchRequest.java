/*
 * Turns a Last.fm album search response into a list of albums by having Gson map the whole JSON
 * body onto the Albums wrapper.
 */
package mobi.synotor.api.lastfm.io;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import java.util.List;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.lastfm.model.Album;
import mobi.synotor.api.lastfm.model.Albums;

public class LastFmAlbumSearchRequest extends BaseRequest<List<Album>> {

    private static final String TAG = LastFmAlbumSearchRequest.class.getSimpleName();
    private static final String URL_EXT = "/2.0";

    LastFmAlbumSearchRequest(BaseRequest$Settings settings, Response.Listener<List<Album>> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected List<Album> parseResponse(String response) {
        // Malformed JSON raises JsonSyntaxException, which BaseRequest turns into a ParseError for
        // the error listener.
        return new GsonBuilder().create().fromJson(response, Albums.class).getAlbums();
    }

}
