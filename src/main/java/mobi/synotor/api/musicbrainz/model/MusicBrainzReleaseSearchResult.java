/*
 * Maps a MusicBrainz release search response into releases, each offered as a MusicBrainzRelease,
 * using Simple XML. The root declares the default and "ext" namespaces, and the relevance score of
 * each release is read from the ext namespace. Artist and ASIN are optional per release, and the
 * artist getters turn a missing artist into empty strings.
 */
package mobi.synotor.api.musicbrainz.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "metadata", strict = false)
@NamespaceList({
		@Namespace(reference = "http://musicbrainz.org/ns/mmd-1.0#"),
		@Namespace(prefix = "ext", reference = "http://musicbrainz.org/ns/ext-1.0#") })
public class MusicBrainzReleaseSearchResult {

	@Root(strict = false)
	static class Artist {
		@Attribute
		String id;
		@Element
		String name;
	}

	@Root(strict = false)
	public static class Release implements MusicBrainzRelease {
		/**
		 * Required, so a release without an ext score attribute fails the parse.
		 */
		@Attribute
		@Namespace(reference = "http://musicbrainz.org/ns/ext-1.0#")
		private String score;
		@Attribute
		private String id;
		@Attribute
		private String type;

		@Element
		private String title;
		/**
		 * Optional, so this can be null after parsing, and the artist getters guard against that.
		 */
		@Element(required=false)
		private Artist artist;

		@Element(required=false)
		private String asin;
		
		@Override
		public String getASIN() {
			return asin;
		}
		
		@Override
		public String getArtistId() {
			// Returns "" instead of null when no artist element was present, by catching the
			// NullPointerException.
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
		
		@Override
		public String getScore() {
			return score;
		}

	}

	// Required by the annotation, so parsing fails if the release list element is absent.
	@ElementList
	private List<Release> releaseList;

    /**
     * Copies the releases into a new ArrayList, or returns null if there are none.
     */
	public List<MusicBrainzRelease> getList() {
	    return releaseList != null ? new ArrayList<MusicBrainzRelease>(releaseList) : null;
	}
	

}
