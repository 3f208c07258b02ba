/*
 * Gson shape of the search "results" object; only albumMatches is package-visible, while the
 * paging fields stay private with no accessors.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

class AlbumsResults {
  @SerializedName("opensearch:Query")
  private AlbumsQuery query;
  @SerializedName("opensearch:startIndex")
  private String startIndex;
  @SerializedName("opensearch:totalResults")
  private String totalResults;
  @SerializedName("albummatches")
  AlbumsAlbumMatches albumMatches;
  @SerializedName("opensearch:itemsPerPage")
  private String itemsPerPage;
}
