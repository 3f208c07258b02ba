/*
 * Plain holder that pairs a MusicBrainzRelease with a URL string through fluent-style getters and
 * setters.
 */
package mobi.synotor.api.musicbrainz.model;

public class AmazonResponse {
    private MusicBrainzRelease release;
    private String url;

    public MusicBrainzRelease release() {
        return release;
    }

    public void release(MusicBrainzRelease release) {
        this.release = release;
    }

    public String url() {
        return url;
    }

    public void url(String url) {
        this.url = url;
    }
    
    
    
}
