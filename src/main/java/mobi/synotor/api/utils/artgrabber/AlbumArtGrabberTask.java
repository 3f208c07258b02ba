/*
 * Runs one album-art lookup off the main thread and reports the result on the main thread to its
 * listener. It passes itself along so a batch can remove it from its queue.
 */
package mobi.synotor.api.utils.artgrabber;

import android.os.AsyncTask;
import android.util.Log;

public class AlbumArtGrabberTask extends AsyncTask<Void, Void, AlbumArtMetadata> {

	interface OnTaskCompleteListener {
		void onTaskComplete(AlbumArtGrabberTask task, String album,
                            AlbumArtMetadata metadata);
	}

	private static final String TAG = AlbumArtGrabberTask.class
			.getSimpleName();

	private String album;
	private String artist;
	private OnTaskCompleteListener listener;

	public AlbumArtGrabberTask(OnTaskCompleteListener onTaskCompleteListener,
			String albumTitle) {
		init(onTaskCompleteListener, albumTitle, null);
	}

	public AlbumArtGrabberTask(OnTaskCompleteListener onTaskCompleteListener,
			String albumTitle, String artistName) {
		init(onTaskCompleteListener, albumTitle, artistName);
	}

	private void init(OnTaskCompleteListener listener, String album,
			String artist) {
		this.listener = listener;
		this.album = album;
		this.artist = artist;
	}

	@Override
	protected AlbumArtMetadata doInBackground(final Void... params) {
		long start = System.currentTimeMillis();
		AlbumArtMetadata meta;
		// A null artist selects the title-only search. Otherwise the lookup needs both names
		// non-empty, or it returns null.
		if (artist == null) {
			meta = ArtGrabberUtils.getAlbumArt(album);
		} else {
			meta = ArtGrabberUtils.getAlbumArt(album, artist);
		}

		long millis = System.currentTimeMillis() - start;
		// Integer division truncates, so a lookup of 2,500 ms logs as 2 (sec).
		Log.v(TAG, album + " " + millis / 1000 + " (sec)");

		return meta;
	}

	@Override
	protected void onPostExecute(final AlbumArtMetadata result) {
		// The result is null when nothing was found, and the listener receives that null as well.
		listener.onTaskComplete(this, album, result);
	}
}
