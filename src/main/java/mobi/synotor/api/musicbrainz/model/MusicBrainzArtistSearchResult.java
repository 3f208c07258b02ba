/*
 * Maps a MusicBrainz artist search response into a list of artists, using Simple XML. The default
 * namespace and the "ext" namespace are declared at the root, and each Artist takes its score from
 * the ext namespace. getList returns the matches as MusicBrainzArtist.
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
public class MusicBrainzArtistSearchResult {

	@Root(strict = false)
	public static class Artist implements MusicBrainzArtist {
		/**
		 * Required attribute read from the ext namespace, so an artist without a score fails the
		 * parse.
		 */
		@Attribute
		@Namespace(reference = "http://musicbrainz.org/ns/ext-1.0#")
		private String score;
		@Attribute
		public String id;
		@Element
		public String name;
		@Element(required=false)
		public String disambiguation;
		
		@Override
		public String disambiguation() {
			return disambiguation;
		}

		@Override
		public String mbid() {
			return id;
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public String score() {
			return score;
		}

	}

	// Required element, so a response without an artist list fails to deserialize.
	@ElementList
	private List<Artist> artistList;

	public List<MusicBrainzArtist> getList() {
		// Copies into a new list, so callers can change it without affecting this result.
		return new ArrayList<MusicBrainzArtist>(artistList);
	}

}
