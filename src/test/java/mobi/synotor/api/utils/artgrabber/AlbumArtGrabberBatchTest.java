package mobi.synotor.api.utils.artgrabber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import mobi.synotor.api.StubNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumArtGrabberBatchTest {

    private Map<String, AlbumArtMetadata> results;

    private AlbumArtGrabberBatch batch() throws Exception {
        StubNet.start();
        AlbumArtGrabberBatch batch = new AlbumArtGrabberBatch();
        batch.add("Abbey Road");
        batch.add("Greatest Hits", "Queen");
        batch.add("No Such Album");
        batch.setBatchOnCompleteListener(map -> results = map);
        return batch;
    }

    @Test
    public void batchGivesOneMapOfTheAlbumsWithArt() throws Exception {
        batch().execute();
        StubNet.await(() -> results != null);

        assertEquals(2, results.size());
        assertEquals("a0000000-0000-4000-8000-000000000001", results.get("Abbey Road").getMBID());
        assertEquals("a0000000-0000-4000-8000-000000000008", results.get("Greatest Hits").getMBID());
    }

    @Test
    public void cancelledBatchNeverReports() throws Exception {
        AlbumArtGrabberBatch batch = batch();
        batch.execute();
        batch.cancel();
        // a batch of three runs in well under two seconds
        StubNet.await(() -> results != null, 2000);
        assertNull(results);
    }
}
