/*
 * Builds a GET request that searches releases by album title on a fixed web service host, asking
 * for an XML reply.
 */
package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;

public class MusicBrainzReleaseSearchRequest$Builder {
  private final String album;

  public MusicBrainzReleaseSearchRequest$Builder(String album) {
    this.album = album;
  }

  public MusicBrainzReleaseSearchRequest build(
      Response.Listener<List<MusicBrainzRelease>> listener, Response.ErrorListener errorListener) {
    BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.GET, "http://releases-mirror.example:5000/ws/1/release");
    // The XML type matters because MusicBrainzReleaseSearchRequest parses the body with Simple
    // XML.
    settings.setGetParam("type", "xml");
    settings.setGetParam("title", this.album);
    return new MusicBrainzReleaseSearchRequest(settings, listener, errorListener);
  }
}
