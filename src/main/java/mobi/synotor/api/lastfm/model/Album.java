package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Gson model of one album in a Last.fm album search; the image getters pick fixed positions in the
 * image array. The XML reader fills the fields of the same names and skips the rest.
 */
@Root(name = "album", strict = false)
@Default(required = false)
public class Album {
  private String artist;
  private String id;
  private String name;
  @SerializedName("image")
  private AlbumImage[] images;
  private String url;

  public String getArtist() {
    return this.artist;
  }

  /**
   * Returns null only when the array or entry 2 is null; the array must hold at least three
   * entries.
   */
  public String getImageThumbnailUrl() {
    try {
      return this.images[2].imageUrl;
    } catch(NullPointerException ex) {
      return null;
    }
  }

  /**
   * Same as the thumbnail getter but reads entry 3, so at least four entries are needed.
   */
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
