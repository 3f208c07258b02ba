/*
 * Nested artist object of a top album; TopAlbum.getArtist reads name.
 */
package mobi.synotor.api.lastfm.model;

class TopAlbumArtist {
  String name;
  private String mbid;
  private String url;
}
