/*
 * Paging and artist values from the top-albums "@attr" object, all kept as strings.
 */
package mobi.synotor.api.lastfm.model;

class TopAlbumsAttr {
  private String artist;
  private String page;
  private String perPage;
  private String total;
  private String totalPages;
}
