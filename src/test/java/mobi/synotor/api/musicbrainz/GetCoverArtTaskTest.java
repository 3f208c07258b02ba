package mobi.synotor.api.musicbrainz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mobi.synotor.api.StubNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetCoverArtTaskTest {

    static GetCoverArtTask run(String asin, String mbid) throws Exception {
        StubNet.start();
        GetCoverArtTask[] done = new GetCoverArtTask[1];
        new GetCoverArtTask(task -> done[0] = task, asin, mbid).execute();
        StubNet.await(() -> done[0] != null);
        return done[0];
    }

    @Test
    public void amazonImageWhenTheAsinHasOne() throws Exception {
        GetCoverArtTask task = run("B000002UB3", "a0000000-0000-4000-8000-000000000001");
        assertEquals("http://rcm-images.amazon.com/images/P/B000002UB3.01.LZZZZZZZ.jpg", task.url());
        assertEquals("B000002UB3", task.asin());
        assertEquals("a0000000-0000-4000-8000-000000000001", task.mbid());
    }

    @Test
    public void archiveImageWithoutAnAmazonImageOrAsin() throws Exception {
        assertEquals("http://coverartarchive.org/release/a0000000-0000-4000-8000-000000000003/1-500.jpg",
                run("B000002UAX", "a0000000-0000-4000-8000-000000000003").url());
        assertEquals("http://coverartarchive.org/release/a0000000-0000-4000-8000-000000000004/1-500.jpg",
                run(null, "a0000000-0000-4000-8000-000000000004").url());
        assertNull(run(null, "a0000000-0000-4000-8000-000000000005").url());
    }
}
