/*
 * Gson root of an album search; getAlbums copies the album matches under results into a new,
 * modifiable list.
 */
package mobi.synotor.api.lastfm.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Albums {
  private AlbumsResults results;

  public List<Album> getAlbums() {
    return new ArrayList<Album>(Arrays.asList(this.results.albumMatches.album));
  }
}
