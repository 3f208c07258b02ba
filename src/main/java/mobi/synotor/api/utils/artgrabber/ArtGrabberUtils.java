/*
 * Finds a cover image for an album. It searches MusicBrainz releases by title, narrows them by
 * match score and optionally by artist, then picks an image URL and its pixel size. getBestUrl
 * tries Amazon images by ASIN and Cover Art Archive images by MBID. Every lookup is a blocking
 * network call through NetworkUtils. Network and parse failures are printed and become null
 * results instead of exceptions.
 */
package mobi.synotor.api.utils.artgrabber;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.synotor.api.Config;
import mobi.synotor.api.musicbrainz.model.CoverArtMetadataResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzArtist;
import mobi.synotor.api.musicbrainz.model.MusicBrainzArtistAlbumsSearchResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzArtistSearchResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;
import mobi.synotor.api.musicbrainz.model.MusicBrainzReleaseSearchResult;
import mobi.synotor.api.utils.AmazonUtils;
import mobi.synotor.api.utils.NetworkUtils;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.HyphenStyle;

public class ArtGrabberUtils {

	static class Dimensions {
		int height;
		int width;
	}

	private static final String TAG = ArtGrabberUtils.class.getSimpleName();

	private static OkHttpClient client = null;

	/**
	 * Keeps only releases whose artist id is among the ids getArtistId finds for the name. When no
	 * id scores high enough, the list is returned unfiltered rather than emptied.
	 */
	private static List<MusicBrainzRelease> filterByArtist(
			List<MusicBrainzRelease> list, String artist) {
		ArrayList<String> mbids = getArtistId(artist);
		if (mbids != null && !mbids.isEmpty()) {
			// Removal happens on a copy, because removing from the list being iterated would throw
			// ConcurrentModificationException.
			ArrayList<MusicBrainzRelease> newList = new ArrayList<MusicBrainzRelease>(
					list);
			for (MusicBrainzRelease release : list) {
				if (!mbids.contains(release.getArtistId())) {
					newList.remove(release);
				}
			}
			list = newList;
		}
		return list;
	}

	private static List<MusicBrainzRelease> filterScores(
			List<MusicBrainzRelease> results) {
		List<MusicBrainzRelease> newList = new ArrayList<MusicBrainzRelease>(
				results);
		for (MusicBrainzRelease release : results) {
			int score = Integer.parseInt(release.getScore());
			// Scores are parsed from strings. For example, a release scored 79 is dropped and one
			// scored 80 is kept.
			if (score < 80) {
				newList.remove(release);
			}
		}
		return newList;
	}

	/**
	 * Returns null for a null or empty title, when the search fails or finds nothing, or when no
	 * remaining release gives an image.
	 */
	public static AlbumArtMetadata getAlbumArt(String album) {

		AlbumArtMetadata ret = null;

		if (album != null && !album.isEmpty()) {
			List<MusicBrainzRelease> albums = getAlbums(album);
			if (albums != null && !albums.isEmpty()) {
				// drop the low scoring matches
				albums = filterScores(albums);
				ret = getBestUrl(album, albums);
			}
		}
		return ret;
	}

	/***
	 * This version allows us to search on artist name
	 */
	public static AlbumArtMetadata getAlbumArt(String album, String artist) {
		// Both names must be non-empty. If the title search finds releases but filtering removes
		// all of them, getBestUrl gets an empty list and null is returned. The artist fallback
		// runs only when the search itself returns nothing.
		AlbumArtMetadata ret = null;

		if (album != null && !album.isEmpty() && artist != null
				&& !artist.isEmpty()) {
			List<MusicBrainzRelease> albums = getAlbums(album);
			if (albums != null && !albums.isEmpty()) {
				// drop the low scoring matches
				albums = filterScores(albums);
				// now get the albums for the artist
				albums = filterByArtist(albums, artist);
				ret = getBestUrl(album, albums);
			} else {
				// When the title search finds nothing, this falls back to releases of the named
				// artist whose names overlap the title.
				ret = getBestMatch(album, artist);
			}
		}
		return ret;
	}

	/**
	 * Searches releases by title on the version 1 service. It returns null when the request fails
	 * or the XML cannot be read.
	 */
	private static List<MusicBrainzRelease> getAlbums(String album) {
		String url = "http://musicbrainz.mirror.example:5000/ws/1/release";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("type", "xml");
		builder.appendQueryParameter("title", album);

		String xml = null;
		List<MusicBrainzRelease> ret = null;

		try {
			Response response = NetworkUtils.getResponse(builder.build()
					.toString());
			if (response != null) {
				xml = response.body().string();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		if (xml != null) {
			HyphenStyle style = new HyphenStyle();
			Format format = new Format(style);
			Serializer serializer = new Persister(
					format);
			// Removes this one exact declaration text if present, then parses. The false argument
			// makes the Persister non-strict, so elements the model does not map are ignored.
			xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8=\"UTF-8\"?>",
					"");
			try {
				MusicBrainzReleaseSearchResult list = serializer.read(
						MusicBrainzReleaseSearchResult.class, xml, false);
				ret = list.getList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Gets all the albums for an artist.
	 */
	public static List<MusicBrainzRelease> getAlbumsForArtist(String artist) {

		// Never returns null. The releases of every id from getArtistId are appended in order, so
		// a release shared by two ids appears twice.
		ArrayList<String> mbids = getArtistId(artist);
		ArrayList<MusicBrainzRelease> allAlbums = new ArrayList<MusicBrainzRelease>();
		List<MusicBrainzRelease> albums;

		if (mbids != null) {
			for (String mbid : mbids) {
				albums = getAlbumsForArtistId(mbid);
				if (albums != null) {
					allAlbums.addAll(albums);
				}
			}
		}
		return allAlbums;
	}

	/**
	 * Given an artist MBID, this gets all the albums for that artist.
	 */
	private static List<MusicBrainzRelease> getAlbumsForArtistId(String mbid) {
		// Asks for the sa-Official include and returns null on any request or parse failure.
		String url = "http://musicbrainz.mirror.example:5000/ws/1/artist/" + mbid;
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("type", "xml");
		builder.appendQueryParameter("inc", "sa-Official");

		String xml = null;
		List<MusicBrainzRelease> ret = null;

		try {
			Response response = NetworkUtils.getResponse(builder.build()
					.toString());
			if (response != null) {
				xml = response.body().string();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		if (xml != null) {
			xml = xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8=\"UTF-8\"?>",
					"");
			HyphenStyle style = new HyphenStyle();
			Format format = new Format(style);
			Serializer serializer = new Persister(
					format);
			try {
				MusicBrainzArtistAlbumsSearchResult list = serializer.read(
						MusicBrainzArtistAlbumsSearchResult.class, xml, false);
				ret = list.getList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns null when the request or parse fails or the result list is empty. It returns an
	 * empty list when results exist but none reaches score 90.
	 */
	public static ArrayList<String> getArtistId(String artist) {
		String url = "http://musicbrainz.mirror.example:5000/ws/2/artist";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("query", artist);

		String xml = null;
		ArrayList<String> ret = null;

		try {
			Response response = NetworkUtils.getResponse(builder.build()
					.toString());
			if (response != null) {
				xml = response.body().string();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		if (xml != null) {
			HyphenStyle style = new HyphenStyle();
			Format format = new Format(style);
			Serializer serializer = new Persister(
					format);
			xml = xml.replace("<?xml version=\"1.0\" standalone=\"yes\"?>", "");
			try {
				MusicBrainzArtistSearchResult results = serializer.read(
						MusicBrainzArtistSearchResult.class, xml, false);
				List<MusicBrainzArtist> list = results.getList();
				if (list != null && !list.isEmpty()) {
					ret = new ArrayList<String>();
					for (MusicBrainzArtist item : list) {
						int score = Integer.parseInt(item.score());
						String mbid = item.mbid();
						// For example, an artist scored 89 is skipped, and one scored 90 with an
						// id is kept.
						if (score >= 90) {
							if (mbid != null) {
								ret.add(mbid);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private static AlbumArtMetadata getBestMatch(String album, String artist) {
		List<MusicBrainzRelease> albums = getAlbumsForArtist(artist);
		String lowerAlbum = album.toLowerCase();
		ArrayList<MusicBrainzRelease> list = new ArrayList<MusicBrainzRelease>();
		for (MusicBrainzRelease release : albums) {
			String current = release.getName().toLowerCase();
			// The match works in either direction, ignoring case. Searching abbey road finds a
			// release named abbey road remastered, and searching abbey road deluxe finds a release
			// named abbey road.
			if (current.contains(lowerAlbum) || lowerAlbum.contains(current)) {
				list.add(release);
			}
		}
		return getBestUrl(album, list);
	}

	/**
	 * Turns the releases, in order, into metadata entries. It takes the first entry whose ASIN
	 * image is a JPEG, then weighs it against one Cover Art Archive image.
	 */
	private static AlbumArtMetadata getBestUrl(String searchTerm,
                                               List<MusicBrainzRelease> albums) {
		ArrayList<AlbumArtMetadata> list = new ArrayList<AlbumArtMetadata>();

		for (MusicBrainzRelease release : albums) {
			AlbumArtMetadata metaData = new AlbumArtMetadata(searchTerm);
			metaData.setMBID(release.getId());
			metaData.setASIN(release.getASIN());
			list.add(metaData);
		}

		AlbumArtMetadata ret = null;

		// find the first one that has an ASIN with an Amazon image
		for (AlbumArtMetadata metaData : list) {
			String id = metaData.getASIN();
			// A release without an ASIN, or whose image is not served as image/jpeg, is skipped.
			if (id == null || !NetworkUtils.hasAmazonImage(AmazonUtils.getImageURL(id))) {
				continue;
			}
			String url = AmazonUtils.getImageURL(id);
			Dimensions dims = getDimensions(url);

			ret = new AlbumArtMetadata(searchTerm);
			ret.setMBID(metaData.getMBID());
			ret.setASIN(metaData.getASIN());
			ret.setUrl(url);
			if (dims != null) {
				ret.setHeight(dims.height);
				ret.setWidth(dims.width);
			} else {
				// When the size cannot be read, 512 by 512 is recorded. A Cover Art Archive image
				// then wins only if it exceeds 512 in either dimension.
				ret.setHeight(512);
				ret.setWidth(512);
			}

			break;
		}

		// use the first Cover Art Archive image if it is larger
		for (AlbumArtMetadata meta : list) {
			// Only the first entry with a non-empty Cover Art Archive URL is examined, since the
			// loop breaks after it whether or not it wins.
			String url = getCoverArt(meta.getMBID());
			if (url == null || url.isEmpty()) {
				continue;
			}
			Dimensions dims = getDimensions(url);
			// One larger dimension is enough. An Amazon image of 500 by 500 is replaced by one of
			// 600 by 400 but not by 400 by 400. If this image's size is unknown, the Amazon result
			// stays.
			if (dims != null && ret != null) {
				if (ret.getHeight() < dims.height
						|| ret.getWidth() < dims.width) {
					meta.setHeight(dims.height);
					meta.setWidth(dims.width);
					meta.setUrl(url);
					ret = meta;
				}
			} else if (ret == null) {
				if (dims != null) {
					meta.setHeight(dims.height);
					meta.setWidth(dims.width);
				}
				meta.setUrl(url);
				ret = meta;
			}
			break;
		}

		return ret;
	}

	/**
	 * Looks up the cover art image URL of a release on the Cover Art Archive.
	 */
	public static String getCoverArt(String mbid) {
		// Returns null when the request fails or the body cannot be read. Otherwise the JSON is
		// parsed with Gson and its image URL returned.
		String url = Config.COVERART_ARCHIVE_API_DOMAIN + "/release/" + mbid;

		Response response = NetworkUtils.getResponse(url);

		if (response == null) {
			return null;
		}

		String json;
		try {
			json = response.body().string();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}

		CoverArtMetadataResult result = new GsonBuilder().create().fromJson(json,
				CoverArtMetadataResult.class);
		return result.getImageUrl();
	}

	/**
	 * Downloads the image and decodes only its bounds, so no pixel buffer is allocated. Any
	 * failure, including a null response from getResponse, is caught and gives null.
	 */
	public static Dimensions getDimensions(String imageUrl) {
		Dimensions dims = null;
		try {
			Response response = NetworkUtils.getResponse(imageUrl);
			InputStream inputStream = response.body().byteStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			dims = new Dimensions();
			dims.height = options.outHeight;
			dims.width = options.outWidth;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dims;
	}
}
