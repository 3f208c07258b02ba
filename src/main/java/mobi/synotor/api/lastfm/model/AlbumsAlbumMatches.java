/*
 * Holds the "album" JSON array, read directly by Albums.getAlbums.
 */
package mobi.synotor.api.lastfm.model;

class AlbumsAlbumMatches {
  Album[] album;
}
