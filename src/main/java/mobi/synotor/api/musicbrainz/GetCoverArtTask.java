/*
 * Finds a cover image URL off the main thread, preferring the Amazon image for the ASIN and
 * otherwise asking ArtGrabberUtils with the MusicBrainz id. onPostExecute stores the result and
 * hands the task to the listener, which reads it through url(), asin() and mbid(). url() stays
 * null until onPostExecute has run.
 */
package mobi.synotor.api.musicbrainz;

import android.os.AsyncTask;

import mobi.synotor.api.utils.AmazonUtils;
import mobi.synotor.api.utils.NetworkUtils;
import mobi.synotor.api.utils.artgrabber.ArtGrabberUtils;

public class GetCoverArtTask extends AsyncTask<Void, Void, String> {
    private final String mbid;
    private String asin;
    private String url;

    private GetCoverArtTask$OnTaskCompleteListener listener;

    public GetCoverArtTask(GetCoverArtTask$OnTaskCompleteListener listener, String asin, String mbid) {
        this.asin = asin;
        this.mbid = mbid;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... args) {
        // Built before the null check, so getImageURL is called even when the ASIN is null.
        String amazonUrl = AmazonUtils.getImageURL(this.asin);
        String backupUrl;

        if (this.asin == null || !NetworkUtils.hasAmazonImage(amazonUrl)) {
            backupUrl = ArtGrabberUtils.getCoverArt(this.mbid);
        } else {
            return amazonUrl;
        }

        return backupUrl;
    }

    @Override
    protected void onPostExecute(String url) {
        this.url = url;
        if (this.listener != null) {
            this.listener.onTaskComplete(this);
        }
    }

    public String asin() {
        return this.asin;
    }

    public String url() {
        return this.url;
    }

    public String mbid() { return this.mbid; }

}
