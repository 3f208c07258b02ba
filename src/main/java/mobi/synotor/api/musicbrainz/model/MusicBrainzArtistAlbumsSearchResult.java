/*
 * Maps a MusicBrainz artist lookup into one artist with an optional list of that artist's
 * releases, using Simple XML. Each release exposes itself through MusicBrainzRelease, and getList
 * hands callers those releases as the interface type.
 */
package mobi.synotor.api.musicbrainz.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict=false, elements and attributes not mapped here are ignored rather than failing the
 * parse.
 */
@Root(name="metadata", strict=false) 
public class MusicBrainzArtistAlbumsSearchResult {

	/**
	 * Inner artist element, which also carries the release list.
	 */
	static class Artist {
		@Attribute(required=false)
		public String type;
		@Attribute
		public String id;
		@Element
		String name;
		@ElementList(required=false)
		List<Release> releaseList;
	}
	
	@Root(strict=false)
	public static class Release implements MusicBrainzRelease {
		
		@Attribute
		private String id;
		@Attribute
		private String type;		
		@Element
		private String title;
		@Element(required=false)
		private Artist artist;

		@Element(required=false)
		private String asin;

		@Override
		public String getASIN() {
			return asin;
		}

		/**
		 * Falls back to "" when the release had no artist element, by catching the resulting
		 * NullPointerException.
		 */
		@Override
		public String getArtistId() {
			String artistId = "";
			try {
				artistId = artist.id;
			} catch (NullPointerException e) {
			}
			return artistId;
		}
		
		
		@Override
		public String getArtistName() {
			String artistName = "";
			try {
				artistName = artist.name;
			} catch (NullPointerException e) {
			}
			return artistName;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getName() {
			return title;
		}

		/**
		 * As the score for the album is not supplied simply return 100
		 */
		@Override
		public String getScore() {
			return "100";
		}

	}
	
	/**
	 * Required, so a document without an artist element fails to deserialize rather than leaving
	 * this null.
	 */
	@Element
	private Artist artist;
    
    /**
     * Copies the artist's releases into a new ArrayList, or returns null if there are none.
     */
    public List<MusicBrainzRelease> getList() {
    		return artist.releaseList != null ? new ArrayList<MusicBrainzRelease>(artist.releaseList) : null;
    }

}
