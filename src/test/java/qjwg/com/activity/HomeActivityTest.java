/*
 * Checks that starting HomeActivity downloads the start-up advertisement, stores its URL and a
 * non-empty local file path in shared preferences, and copies city.db into the database directory.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import qjwg.com.Utils.SharedPrefsUtil;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void startCopiesCityDbAndKeepsTheStartUpAd() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits on adpath, which is set once the image file has been written; adUrl and the file
        // are checked after that.
        waitUntil(() -> !SharedPrefsUtil.getValue(activity, "adpath", "").isEmpty());
        assertEquals("http://editor.pano.example/images/start_ad.jpg", SharedPrefsUtil.getValue(activity, "adUrl", ""));
        assertTrue(new File(SharedPrefsUtil.getValue(activity, "adpath", "")).length() > 0);
        assertTrue(activity.getDatabasePath("city.db").length() > 0);
    }
}
