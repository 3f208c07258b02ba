/*
 * Read-only view of one release from a lookup or search.
 */
package mobi.synotor.api.musicbrainz.model;

public interface MusicBrainzRelease {

	String getASIN();

	String getArtistId();

	String getArtistName();

	String getId();

	String getName();

	String getScore();
	

}
