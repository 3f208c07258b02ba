/*
 * Gson shape of a top album's "@attr" object, holding its rank.
 */
package mobi.synotor.api.lastfm.model;

class TopAlbumAttr {
  private String rank;
}
