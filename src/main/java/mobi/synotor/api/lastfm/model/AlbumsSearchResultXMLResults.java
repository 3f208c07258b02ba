/*
 * Simple XML "results" element; albummatches is optional, so a response without it leaves
 * albumMatches null.
 */
package mobi.synotor.api.lastfm.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "results", strict = false)
class AlbumsSearchResultXMLResults {
  @Element(name = "albummatches", required = false)
  AlbumsSearchResultXMLMatches albumMatches;

  AlbumsSearchResultXMLResults() {}
}
