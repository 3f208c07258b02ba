/*
 * Read-only view of one artist match from a search.
 */
package mobi.synotor.api.musicbrainz.model;

public interface MusicBrainzArtist {
	
	String disambiguation();
	String mbid();
	String name();
	String score();
	
}
