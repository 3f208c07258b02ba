package mobi.synotor.api.musicbrainz.io;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mobi.synotor.api.BaseRequest;
import mobi.synotor.api.BaseRequest$Settings;
import mobi.synotor.api.musicbrainz.model.CoverArtMetadataResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;

/**
 * Fetches Cover Art Archive metadata for one release.
 */
public class CoverArtMetadataRequest extends BaseRequest<CoverArtMetadataResult> {
  private static final String TAG = CoverArtMetadataRequest.class.getSimpleName();
  MusicBrainzRelease release;

  /**
   * Creates a new request with the given settings.
   *
   * @param settings        request settings
   * @param successCallback Listener to receive the parsed response
   * @param error           Error listener
   */
  CoverArtMetadataRequest(BaseRequest$Settings settings, Response.Listener<CoverArtMetadataResult> successCallback, Response.ErrorListener error) {
    super(settings, successCallback, error);
  }

  /**
   * Parses the JSON network response and attaches the release to it.
   *
   * @param content Response from the network
   * @return The parsed response
   */
  @Override
  protected CoverArtMetadataResult parseResponse(String content) {
    // A new Gson is made for each parse.
    Gson parser = new GsonBuilder().create();
    // Content must be a non-empty JSON object, or fromJson returns no result to attach the release
    // to.
    CoverArtMetadataResult metadataResult = parser.fromJson(content, CoverArtMetadataResult.class);
    // Attaches the release so the listener can match the metadata to its release.
    metadataResult.musicBrainzRelease(this.release);
    return metadataResult;
  }
}
