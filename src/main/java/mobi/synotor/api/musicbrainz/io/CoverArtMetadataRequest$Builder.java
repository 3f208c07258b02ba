/*
 * Builds a GET request for a release's Cover Art Archive metadata, addressed by the release MBID,
 * and attaches the release so the parsed result carries it back to the listener.
 */
package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Request;
import com.android.volley.Response;

import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.Config;
import mobi.synotor.api.musicbrainz.model.CoverArtMetadataResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;

public class CoverArtMetadataRequest$Builder {
  private final String mReleaseMBID;
  private final MusicBrainzRelease release;

  public CoverArtMetadataRequest$Builder(MusicBrainzRelease musicBrainzRelease) {
    this.release = musicBrainzRelease;
    // Throws NullPointerException when given a null release.
    this.mReleaseMBID = this.release.getId();
  }

  public CoverArtMetadataRequest build(Response.Listener<CoverArtMetadataResult> listener, Response.ErrorListener errorListener) {
    // The URL is the configured archive domain, then "/release/", then the id; an id "abc" gives
    // the domain followed by "/release/abc".
    BaseRequest$Settings settings = new BaseRequest$Settings(Request.Method.GET, Config.COVERART_ARCHIVE_API_DOMAIN + "/release/" + this.mReleaseMBID);
    CoverArtMetadataRequest request = new CoverArtMetadataRequest(settings, listener, errorListener);
    request.release = this.release;
    return request;
  }
}
