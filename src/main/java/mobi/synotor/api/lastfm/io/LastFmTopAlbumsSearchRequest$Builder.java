/*
 * Assembles a GET request for the Last.fm artist.gettopalbums method. The API key and artist name
 * are fixed at construction, and chained setters add an optional limit, page and autocorrect flag.
 * build then writes each value that was set as a query parameter on the /2.0 endpoint, with JSON
 * format.
 */
package mobi.synotor.api.lastfm.io;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.Config;
import mobi.synotor.api.lastfm.model.TopAlbum;

public class LastFmTopAlbumsSearchRequest$Builder {
	
	private final String key;
	private final String artist;
	/**
	 * Null means the parameter is omitted; the setters store the decimal string form, so
	 * setPage(2) stores "2".
	 */
	private String limit;
	private String page;
	private String autoCorrect;
	
	public LastFmTopAlbumsSearchRequest$Builder(String key, String artist) {
		this.key = key;
		this.artist = artist;
	}
	
	public LastFmTopAlbumsSearchRequest build(Response.Listener<List<TopAlbum>> listener, Response.ErrorListener errorListener ) {
		BaseRequest$Settings  settings =  new BaseRequest$Settings(Request.Method.GET,  Config.LAST_FM_API_DOMAIN + "/2.0");
		settings.setGetParam("method", "artist.gettopalbums");
		settings.setGetParam("format", "json");
		settings.setGetParam("api_key", key);
		settings.setGetParam("artist", artist);
		if(limit != null) {
			settings.setGetParam("limit", limit);
		}
		if(page != null) {
			settings.setGetParam("page", page);
		}
		if(autoCorrect != null) {
			settings.setGetParam("autocorrect", autoCorrect);
		}
		return new LastFmTopAlbumsSearchRequest(settings, listener, errorListener);
	}
	
	public LastFmTopAlbumsSearchRequest$Builder setLimit(int limit) {
		this.limit = Integer.toString(limit);
		return this;
	}
	
	public LastFmTopAlbumsSearchRequest$Builder setPage(int page) {
		this.page = Integer.toString(page);
		return this;
	}
	
	public LastFmTopAlbumsSearchRequest$Builder setAutoCorrect(boolean autoCorrect) {
		// The flag is sent as "1" for true and "0" for false.
		this.autoCorrect =  autoCorrect ? "1" : "0";
		return this;
	}

}
