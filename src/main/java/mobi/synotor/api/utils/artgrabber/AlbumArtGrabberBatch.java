/*
 * Runs one album-art task per added title and collects the found results into a map keyed by album
 * title. Once every task has reported back, the listener gets a copy of that map. All tasks must
 * be added before execute, and the listener must be set before the last task finishes, or the call
 * is missed.
 */
package mobi.synotor.api.utils.artgrabber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumArtGrabberBatch implements AlbumArtGrabberTask.OnTaskCompleteListener {

	public interface OnBatchCompleteListener {
		void onBatchComplete(Map<String, AlbumArtMetadata> results);
	}

	private static final String TAG = AlbumArtGrabberBatch.class
			.getSimpleName();

	private final ArrayList<AlbumArtGrabberTask> taskQueue;

	private final HashMap<String, AlbumArtMetadata> results;

	private OnBatchCompleteListener listener;

	public AlbumArtGrabberBatch() {
		taskQueue = new ArrayList<AlbumArtGrabberTask>();
		results = new HashMap<String, AlbumArtMetadata>();
	}

	public void add(String albumTitle) {
		taskQueue.add(new AlbumArtGrabberTask(this, albumTitle));
	}

	public void add(String albumTitle, String artistName) {
		taskQueue.add(new AlbumArtGrabberTask(this, albumTitle, artistName));
	}

	/**
	 * Cancelled AsyncTasks skip onPostExecute, so after cancel the queue never empties and the
	 * listener is not called.
	 */
	public void cancel() {
		for (AlbumArtGrabberTask task : taskQueue) {
			task.cancel(true);
		}
	}

	/**
	 * An AsyncTask runs only once, so a second execute on the same batch throws. An empty batch
	 * never calls the listener.
	 */
	public void execute() {
		for (AlbumArtGrabberTask task : taskQueue) {
			task.execute();
		}
	}

	@Override
	public void onTaskComplete(AlbumArtGrabberTask task, String album,
                               AlbumArtMetadata metadata) {
		taskQueue.remove(task);
		// Lookups that found nothing are left out of the map, and a repeated title keeps the last
		// result.
		if (album != null && metadata != null) {
			results.put(album, metadata);
		}

		if (taskQueue.isEmpty()) {
			if (listener != null) {
				listener.onBatchComplete(new HashMap<String, AlbumArtMetadata>(
						results));
			}
		}
	}

	public void setBatchOnCompleteListener(OnBatchCompleteListener listener) {
		this.listener = listener;

	}
}
