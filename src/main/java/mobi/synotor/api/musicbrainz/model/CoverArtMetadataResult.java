/*
 * Holds cover-art metadata for a release, where each image carries front/back flags, approval,
 * types and small and large thumbnail URLs. The URL getters read only the first image, and an
 * associated MusicBrainzRelease can be attached separately.
 */
package mobi.synotor.api.musicbrainz.model;

public class CoverArtMetadataResult {
	static final class Thumbnails {
		public String large;
		public String small;
		private Thumbnails() {
		}
	}

	static final class Image {
		public boolean approved;
		public boolean back;
		public String comment;
		public int edit;
		public boolean front;
		public String id;
		public String image;
		public Thumbnails thumbnails;
		public String[] types;
		
		private Image() {
		}
	}

	public MusicBrainzRelease musicBrainzRelease;
	public String release;
	public Image[] images;
	
	/**
	 * Requires images to be non-null and non-empty with thumbnails set on its first entry,
	 * otherwise this throws.
	 */
	public String getImageThumbnailUrl() {
		return images[0].thumbnails.small;
	}
	
	public String getImageUrl() {
		return images[0].thumbnails.large;
	}

    public MusicBrainzRelease musicBrainzRelease() {
        return musicBrainzRelease;
    }

    public void musicBrainzRelease(MusicBrainzRelease musicBrainzRelease) {
        this.musicBrainzRelease = musicBrainzRelease;
    }
	
	
	

}
