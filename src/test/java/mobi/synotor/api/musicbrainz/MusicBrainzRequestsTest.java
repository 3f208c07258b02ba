package mobi.synotor.api.musicbrainz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;

import java.util.List;

import mobi.synotor.api.StubNet;
import mobi.synotor.api.StubNet.Result;
import mobi.synotor.api.musicbrainz.io.AmazonCoverArtRequest$Builder;
import mobi.synotor.api.musicbrainz.io.CoverArtMetadataRequest$Builder;
import mobi.synotor.api.musicbrainz.io.MusicBrainzReleaseSearchRequest$Builder;
import mobi.synotor.api.musicbrainz.model.AmazonResponse;
import mobi.synotor.api.musicbrainz.model.CoverArtMetadataResult;
import mobi.synotor.api.musicbrainz.model.MusicBrainzRelease;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicBrainzRequestsTest {

    static List<MusicBrainzRelease> search(RequestQueue queue, String album) throws Exception {
        Result<List<MusicBrainzRelease>> r = new Result<List<MusicBrainzRelease>>();
        new MusicBrainzReleaseSearchRequest$Builder(album).build(r, r).queue(queue);
        return r.await().value;
    }

    @Test
    public void releaseSearchGivesEachMatchingRelease() throws Exception {
        List<MusicBrainzRelease> releases = search(StubNet.queue(), "Greatest Hits");
        assertEquals(2, releases.size());
        MusicBrainzRelease queen = releases.get(1);
        assertEquals("a0000000-0000-4000-8000-000000000008", queen.getId());
        assertEquals("Greatest Hits", queen.getName());
        assertEquals("100", queen.getScore());
        assertEquals("B000024GV2", queen.getASIN());
        assertEquals("0383dadf-0000-4000-8000-000000000004", queen.getArtistId());
        assertEquals("Queen", queen.getArtistName());
        assertEquals("ABBA", releases.get(0).getArtistName());
        assertNull(releases.get(0).getASIN());

        assertTrue(search(StubNet.queue(), "No Such Album").isEmpty());
    }

    @Test
    public void coverArtMetadataOfAFoundRelease() throws Exception {
        RequestQueue queue = StubNet.queue();
        MusicBrainzRelease abbeyRoad = search(queue, "Abbey Road").get(0);
        Result<CoverArtMetadataResult> r = new Result<CoverArtMetadataResult>();
        new CoverArtMetadataRequest$Builder(abbeyRoad).build(r, r).queue(queue);

        CoverArtMetadataResult art = r.await().value;
        assertEquals("http://coverartarchive.org/release/a0000000-0000-4000-8000-000000000001/1-500.jpg", art.getImageUrl());
        assertEquals("http://coverartarchive.org/release/a0000000-0000-4000-8000-000000000001/1-250.jpg", art.getImageThumbnailUrl());
        assertSame(abbeyRoad, art.musicBrainzRelease());
    }

    @Test
    public void amazonCoverOfAFoundRelease() throws Exception {
        RequestQueue queue = StubNet.queue();
        MusicBrainzRelease letItBe = search(queue, "Let It Be").get(0);
        Result<AmazonResponse> r = new Result<AmazonResponse>();
        new AmazonCoverArtRequest$Builder(letItBe).build(r, r).queue(queue);

        AmazonResponse cover = r.await().value;
        assertEquals("http://rcm-images.amazon.com/images/P/B000002UB8.01.LZZZZZZZ.jpg", cover.url());
        assertSame(letItBe, cover.release());
    }
}
