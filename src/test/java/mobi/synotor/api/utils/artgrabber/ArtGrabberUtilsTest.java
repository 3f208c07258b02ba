package mobi.synotor.api.utils.artgrabber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mobi.synotor.api.StubNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArtGrabberUtilsTest {

    static final String ARCHIVE = "http://coverartarchive.org/release/a0000000-0000-4000-8000-00000000000";
    static final String AMAZON = "http://rcm-images.amazon.com/images/P/";

    @Before
    public void start() throws Exception {
        StubNet.start();
    }

    static void assertArt(String url, int size, String mbid, String asin, AlbumArtMetadata art) {
        assertEquals(url, art.getUrl());
        assertEquals(size, art.getWidth());
        assertEquals(size, art.getHeight());
        assertEquals("a0000000-0000-4000-8000-00000000000" + mbid, art.getMBID());
        assertEquals(asin, art.getASIN());
    }

    @Test
    public void albumArtByTitle() {
        // the archive's 500x500 image takes the place of Amazon's 300x300
        assertArt(ARCHIVE + "1/1-500.jpg", 500, "1", "B000002UB3", ArtGrabberUtils.getAlbumArt("Abbey Road"));
    }

    @Test
    public void amazonStaysUnlessTheArchiveIsLargerAndLowScoresOrNoArtGiveNull() {
        assertArt(AMAZON + "B000002UB8.01.LZZZZZZZ.jpg", 500, "2", "B000002UB8", ArtGrabberUtils.getAlbumArt("Let It Be"));
        // Amazon sends a GIF for this ASIN: the archive's image alone
        assertArt(ARCHIVE + "3/1-500.jpg", 400, "3", "B000002UAX", ArtGrabberUtils.getAlbumArt("Revolver"));
        assertNull(ArtGrabberUtils.getAlbumArt("Road"));
        assertNull(ArtGrabberUtils.getAlbumArt("Yellow Submarine"));
        assertNull(ArtGrabberUtils.getAlbumArt(""));
    }

    @Test
    public void albumArtByTitleAndArtist() {
        assertArt(AMAZON + "B000024GV2.01.LZZZZZZZ.jpg", 300, "8", "B000024GV2", ArtGrabberUtils.getAlbumArt("Greatest Hits", "Queen"));
        assertArt(ARCHIVE + "7/1-500.jpg", 600, "7", null, ArtGrabberUtils.getAlbumArt("Greatest Hits"));
    }

    @Test
    public void artistReleasesServeWhenTheTitleFindsNothing() {
        assertArt(AMAZON + "B000003TA4.01.LZZZZZZZ.jpg", 500, "6", "B000003TA4", ArtGrabberUtils.getAlbumArt("Nevermind (Remastered)", "Nirvana"));
        assertNull(ArtGrabberUtils.getAlbumArt("Help!", "Nirvana"));
        assertNull(ArtGrabberUtils.getAlbumArt("Abbey Road", ""));
    }
}
