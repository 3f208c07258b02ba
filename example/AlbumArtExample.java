package example;

import java.util.Map;

import mobi.synotor.api.StubNet;
import mobi.synotor.api.utils.artgrabber.AlbumArtGrabberBatch;
import mobi.synotor.api.utils.artgrabber.AlbumArtMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServiceStub;

/**
 * The library as an app uses it: art for the albums given in -Dalbums ("A;B;C"), by the artist in
 * -Dartist when given, found by an AlbumArtGrabberBatch against the stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumArtExample {

    @Test
    public void run() throws Exception {
        ServiceStub.startAsProxy();
        String[] albums = System.getProperty("albums", "").split(";");
        String artist = System.getProperty("artist");
        final Map<String, AlbumArtMetadata>[] found = new Map[1];

        AlbumArtGrabberBatch batch = new AlbumArtGrabberBatch();
        for (String album : albums) {
            if (artist == null || artist.isEmpty()) {
                batch.add(album);
            } else {
                batch.add(album, artist);
            }
        }
        batch.setBatchOnCompleteListener(results -> found[0] = results);
        batch.execute();
        StubNet.await(() -> found[0] != null, 30000);

        for (String album : albums) {
            AlbumArtMetadata art = found[0] == null ? null : found[0].get(album);
            System.out.println(album + ": " + (art == null ? "none" : art.getUrl() + " " + art.getWidth() + "x"
                    + art.getHeight() + " MBID " + art.getMBID() + " ASIN " + art.getASIN()));
        }
    }
}
