/*
 * Simple XML root of an "lfm" response; getAlbums returns the parsed list itself, and throws
 * NullPointerException when the optional albummatches element was absent.
 */
package mobi.synotor.api.lastfm.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "lfm", strict = false)
public class AlbumsSearchResultXML {
  @Element
  AlbumsSearchResultXMLResults results;

  public AlbumsSearchResultXML() {}

  public List<Album> getAlbums() {
    return this.results.albumMatches.albums;
  }
}
