package mobi.synotor.api.lastfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;

import java.util.List;

import mobi.synotor.api.StubNet;
import mobi.synotor.api.StubNet.Result;
import mobi.synotor.api.lastfm.io.LastFmAlbumSearchRequest$Builder;
import mobi.synotor.api.lastfm.io.LastFmTopAlbumsSearchRequest$Builder;
import mobi.synotor.api.lastfm.model.Album;
import mobi.synotor.api.lastfm.model.AlbumsSearchResultXML;
import mobi.synotor.api.lastfm.model.TopAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class LastFmRequestsTest {

    @Test
    public void albumSearchGivesTheAlbumsOfTheAskedPage() throws Exception {
        Result<List<Album>> r = new Result<List<Album>>();
        new LastFmAlbumSearchRequest$Builder("key", "greatest").setLimit(1).setPage(2).build(r, r).queue(StubNet.queue());

        List<Album> albums = r.await().value;
        assertEquals(1, albums.size());
        assertEquals("Greatest Hits", albums.get(0).getName());
        assertEquals("Queen", albums.get(0).getArtist());
        assertEquals("http://lastfm-img.example/i/u/300x300/a0000000-0000-4000-8000-000000000008.png", albums.get(0).getImageUrl());
        assertEquals("http://lastfm-img.example/i/u/174s/a0000000-0000-4000-8000-000000000008.png", albums.get(0).getImageThumbnailUrl());
    }

    @Test
    public void theXmlAlbumSearchReadsItsAlbums() throws Exception {
        String xml = "<lfm status=\"ok\"><results for=\"abbey\" xmlns:opensearch=\"http://a9.com/-/spec/opensearch/1.1/\"><opensearch:totalResults>1</opensearch:totalResults>"
                + "<albummatches><album><name>Abbey Road</name><artist>The Beatles</artist>"
                + "<url>http://www.last.fm/music/The+Beatles/Abbey+Road</url><image size=\"small\">http://lastfm-img.example/s.png</image>"
                + "<streamable>0</streamable><mbid></mbid></album></albummatches></results></lfm>";
        List<Album> albums = new Persister().read(AlbumsSearchResultXML.class, xml).getAlbums();
        assertEquals(1, albums.size());
        assertEquals("Abbey Road", albums.get(0).getName());
        assertEquals("The Beatles", albums.get(0).getArtist());
    }

    @Test
    public void topAlbumsComeMostPlayedFirst() throws Exception {
        Result<List<TopAlbum>> r = new Result<List<TopAlbum>>();
        new LastFmTopAlbumsSearchRequest$Builder("key", "The Beatles").setLimit(3).setPage(1).setAutoCorrect(true)
                .build(r, r).queue(StubNet.queue());

        List<TopAlbum> albums = r.await().value;
        assertEquals(3, albums.size());
        assertEquals("Abbey Road", albums.get(0).getName());
        assertEquals("Revolver", albums.get(1).getName());
        assertEquals("Let It Be", albums.get(2).getName());
        assertEquals("The Beatles", albums.get(2).getArtist());
        assertEquals("http://lastfm-img.example/i/u/300x300/a0000000-0000-4000-8000-000000000002.png", albums.get(2).getImageUrl());
    }

    @Test
    public void topAlbumsTakeASingleAlbumObjectAndReportAnUnknownArtist() throws Exception {
        Result<List<TopAlbum>> one = new Result<List<TopAlbum>>();
        new LastFmTopAlbumsSearchRequest$Builder("key", "Nirvana").build(one, one).queue(StubNet.queue());
        assertEquals(1, one.await().value.size());
        assertEquals("Nevermind", one.value.get(0).getName());
        assertEquals("Nirvana", one.value.get(0).getArtist());

        Result<List<TopAlbum>> unknown = new Result<List<TopAlbum>>();
        new LastFmTopAlbumsSearchRequest$Builder("key", "Nobody Here").build(unknown, unknown).queue(StubNet.queue());
        assertTrue(unknown.await().error instanceof ParseError);
        assertNull(unknown.value);
    }
}
