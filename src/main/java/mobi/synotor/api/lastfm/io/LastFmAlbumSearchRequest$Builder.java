/*
 * Assembles a GET request for the Last.fm album.search method. The API key and album query are
 * fixed at construction, and optional limit and page values are set by chained setters. build then
 * writes them as query parameters on the /2.0 endpoint, with JSON format.
 */
package mobi.synotor.api.lastfm.io;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.Config;
import mobi.synotor.api.lastfm.model.Album;

public class LastFmAlbumSearchRequest$Builder {
	
	private final String key;
	private final String album;
	/**
	 * Kept as strings, with null meaning the parameter is left out of the query.
	 */
	private String limit;
	private String page;
	
	public LastFmAlbumSearchRequest$Builder(String key, String query) {
		this.key = key;
		this.album = query;
	}
	
	public LastFmAlbumSearchRequest build(Response.Listener<List<Album>> listener, Response.ErrorListener errorListener ) {
		BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.GET, Config.LAST_FM_API_DOMAIN + "/2.0");
		settings.setGetParam("method", "album.search");
		settings.setGetParam("format", "json");
		settings.setGetParam("api_key", key);
		settings.setGetParam("album", album);
		if(limit != null) {
			settings.setGetParam("limit", limit);
		}
		if(page != null) {
			settings.setGetParam("page", page);
		}
		
		return new LastFmAlbumSearchRequest(settings, listener, errorListener);
	}
	
	public LastFmAlbumSearchRequest$Builder setLimit(int limit) {
		// For example, setLimit(10) stores "10".
		this.limit = Integer.toString(limit);
		return this;
	}
	
	public LastFmAlbumSearchRequest$Builder setPage(int page) {
		this.page = Integer.toString(page);
		return this;
	}

}
