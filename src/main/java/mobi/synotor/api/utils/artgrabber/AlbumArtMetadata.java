/*
 * Mutable holder for one lookup result. The album title is fixed at construction, while the URL,
 * size, MBID and ASIN are filled in later. Width and height stay 0 until set.
 */
package mobi.synotor.api.utils.artgrabber;

public class AlbumArtMetadata {

	private final String albumTitle;
	private String url;
	private int height;
	private int width;
	private String mbid;
	private String asin;

	public AlbumArtMetadata(String albumTitle) {
		this.albumTitle = albumTitle;
	}

	public String getASIN() {
		return asin;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}

	public int getHeight() {
		return height;
	}

	public String getMBID() {
		return mbid;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public void setASIN(String asin) {
		this.asin = asin;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMBID(String id) {
		this.mbid = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
