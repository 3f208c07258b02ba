/*
 * Inner "topalbums" object: paging attributes plus the album array TopAlbums reads.
 */
package mobi.synotor.api.lastfm.model;

import com.google.gson.annotations.SerializedName;

class TopAlbumsWrapper {
    @SerializedName("@attr")
    private TopAlbumsAttr attribute;
    @SerializedName("album")
    TopAlbum[] albums;
}
