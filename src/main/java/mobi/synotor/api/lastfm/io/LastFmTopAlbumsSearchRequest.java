/*
 * Turns a Last.fm top-albums response into a list of albums and accepts the album entry either as
 * an array or as a single object. org.json checks the shape, then Gson maps the data.
 */
package mobi.synotor.api.lastfm.io;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.lastfm.model.TopAlbum;
import mobi.synotor.api.lastfm.model.TopAlbums;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastFmTopAlbumsSearchRequest extends BaseRequest<List<TopAlbum>> {	
	
	private static final String TAG = LastFmTopAlbumsSearchRequest.class.getSimpleName();
	private static final String URL_EXT = "/2.0";
	
	LastFmTopAlbumsSearchRequest(BaseRequest$Settings settings, Response.Listener<List<TopAlbum>> listener, Response.ErrorListener errorListener) {
		super(settings, listener, errorListener);
	}

	@Override
	protected List<TopAlbum> parseResponse(String response) throws JSONException {
		List<TopAlbum> ret = new ArrayList<TopAlbum>();
		
		// Throws JSONException when the body is not an object or has no topalbums entry;
		// BaseRequest reports that as a ParseError.
		JSONObject root = new JSONObject(response); 
        JSONObject albumMatches = root.getJSONObject("topalbums");
		JSONArray items = null;
		// A missing or non-array album entry throws here; the exception is swallowed so that the
		// single-object branch below is tried.
		try {
			items = albumMatches.getJSONArray("album");
		} catch (JSONException e) {			
		}
        	        
		if(items != null) {
		    final GsonBuilder builder = new GsonBuilder();
		    final Gson gson = builder.create();
			ret = gson.fromJson(response, TopAlbums.class).getAlbums();
		} else {
            // a single album comes as an object instead of an array
            try {
                // If album is absent here too, the exception is swallowed and the empty list
                // created at the start is returned.
                TopAlbum album = new GsonBuilder().create().fromJson(albumMatches.getJSONObject("album").toString(), TopAlbum.class);
                ret = new ArrayList<TopAlbum>();
                ret.add(album);
            } catch (JSONException e){
            }
		}
		
		return ret;
	}

}
