/*
 * Gson root of a top-albums response; getAlbums copies the album array inside the "topalbums"
 * wrapper into a new, modifiable list.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopAlbums {
  @SerializedName("topalbums")
  private TopAlbumsWrapper topAlbums;

  public List<TopAlbum> getAlbums() {
    return new ArrayList<TopAlbum>(Arrays.asList(this.topAlbums.albums));
  }
}
