/*
 * Callback GetCoverArtTask calls from onPostExecute, passing itself once finished.
 */
package mobi.synotor.api.musicbrainz;

public interface GetCoverArtTask$OnTaskCompleteListener {
    public void onTaskComplete(GetCoverArtTask task);
}
