/*
 * Gson model of one entry in an artist's top albums; the getters flatten the nested artist object
 * and pick images by fixed position.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

public class TopAlbum {
  private TopAlbumArtist artist;
  @SerializedName("@attr")
  private TopAlbumAttr attribute;
  @SerializedName("image")
  private TopAlbumImage[] images;
  private String mbid;
  private String name;
  private String playcount;
  private String url;

  /**
   * Throws NullPointerException when the response had no artist object.
   */
  public String getArtist() {
    return this.artist.name;
  }

  /**
   * A null image array or null entry gives null, but only NullPointerException is caught, so an
   * array with fewer than three entries throws.
   */
  public String getImageThumbnailUrl() {
    try {
      return this.images[2].imageUrl;
    } catch(NullPointerException ex) {
      return null;
    }
  }

  public String getImageUrl() {
    try {
      return this.images[3].imageUrl;
    } catch (NullPointerException ex) {
      return null;
    }
  }

  public String getName() {
    return this.name;
  }
}
