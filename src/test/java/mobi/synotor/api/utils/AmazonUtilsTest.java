package mobi.synotor.api.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmazonUtilsTest {

    @Test
    public void buildsTheAmazonLinksOfAnAsin() {
        assertEquals("http://rcm-images.amazon.com/images/P/B000002UB3.01.LZZZZZZZ.jpg", AmazonUtils.getImageURL("B000002UB3"));
        assertEquals("http://rcm-images.amazon.com/images/P/B000002UB3.01.MZZZZZZZ.jpg", AmazonUtils.getImageThumbnailURL("B000002UB3"));
        assertEquals("http://www.amazon.com/exec/obidos/ASIN/B000002UB3?tag=YOUR_ASSOCIATE_ID", AmazonUtils.getItemURL("B000002UB3"));
        Uri search = Uri.parse(AmazonUtils.getSearchUrl("abbey road & more"));
        assertEquals("/gp/search", search.getPath());
        assertEquals("abbey road & more", search.getQueryParameter("keywords"));
        assertEquals("music", search.getQueryParameter("index"));
        assertEquals("YOUR_ASSOCIATE_ID", search.getQueryParameter("tag"));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName(),
                new AmazonUtils().getMarketURI(context).toString());
    }
}
