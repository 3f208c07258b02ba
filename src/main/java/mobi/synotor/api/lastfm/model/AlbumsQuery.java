/*
 * Gson shape of the opensearch query element; its text comes from "#text".
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

class AlbumsQuery {
  private String role;
  private String searchTerms;
  private String startPage;
  @SerializedName("#text")
  private String text;
}
