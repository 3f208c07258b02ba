/*
 * Gson entry of an album's image array; Album reads its "#text" URL.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

class AlbumImage {
  @SerializedName("#text")
  String imageUrl;
  private String size;
}
