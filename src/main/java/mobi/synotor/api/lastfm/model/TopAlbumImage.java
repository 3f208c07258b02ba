/*
 * One image entry; TopAlbum reads its "#text" URL by position.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

class TopAlbumImage {
  @SerializedName("#text")
  String imageUrl;
  private String size;
}
