/*
 * Simple XML holder for the album entries of "albummatches"; inline means each album element sits
 * directly inside it, with no wrapper element.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "albummatches", strict = false)
class AlbumsSearchResultXMLMatches {
  @SerializedName("album")
  @ElementList(entry = "album", inline = true, required = false)
  List<Album> albums;

  /**
   * The serializer needs this no-argument constructor to instantiate the class.
   */
  AlbumsSearchResultXMLMatches() {

  }
}
