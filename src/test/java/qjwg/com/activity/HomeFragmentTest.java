/*
 * Drives the 首页 tab against the server's seeded data: map markers, the current-position marker,
 * search, the city picker, the banner pager, the tag, hot and like grids, and sign-in. Markers are
 * child TextViews of the MapView and are found by their title. Grid items are read by building
 * each row through the adapter's getView. Panoramas are checked through the "url" extra of the
 * WebViewActivity they start. start() sets home and started for the tests that use them.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ccb.companybank.CCBMainActivity;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import qjwg.com.Utils.ACache;

/** The 首页 tab (HomeFragment), shown when the launcher starts. */
public class HomeFragmentTest extends AppTestBase {
    /**
     * Panorama page prefix; tests append the expected pano_id, for example PANO + 3.
     */
    private static final String PANO = "http://editor.pano.example/panoview.aspx?pano_id=";
    private HomeActivity home;
    private ActivityController<HomeActivity> started;

    private void start() {
        started = Robolectric.buildActivity(HomeActivity.class).setup();
        home = started.get();
    }

    private MapView map() {
        return home.findViewById(R.id.map);
    }

    private View row(String title) {
        // Looks the map up again on each call and returns the first child whose text matches, or
        // null; every child is cast to TextView.
        for (int i = 0; i < map().getChildCount(); i++) {
            if (title.equals(((TextView) map().getChildAt(i)).getText().toString())) {
                return map().getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the map's points, then lets the location stand-in deliver. */
    private void locate() {
        // Eight seeded points are added first; the position marker is added later as a ninth
        // child.
        waitUntil(() -> map().getChildCount() == 8);
        // Advances the main looper's clock one second and runs the messages due in it, which is
        // when the location gets delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(row("您当前的位置"));
    }

    private GridView grid(int id) {
        GridView grid = home.findViewById(id);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    static String item(GridView grid, int i) {
        // A null convertView makes getView inflate a fresh row, so reading does not depend on
        // which rows are on screen.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvname)).getText().toString();
    }

    static void tap(GridView grid, int i) {
        // Passes a null view with position and id both set to i, which is enough for the item
        // click listener.
        grid.performItemClick(null, i, i);
    }

    static String opened(Activity from) {
        // Consumes the next started intent, so a second call needs a second tap.
        return next(from, WebViewActivity.class).getIntent().getStringExtra("url");
    }

    @Test
    public void mapMarkersOpenTheirPanoramaButNotMyPosition() {
        start();
        locate();
        // Eight points plus the position marker.
        assertEquals(9, map().getChildCount());
        click(row("外滩"));
        WebViewActivity web = next(home, WebViewActivity.class);
        assertEquals(PANO + 3, web.getIntent().getStringExtra("url"));
        assertEquals("外滩夜景", text(web, R.id.title));
        click(row("您当前的位置"));
        // Tapping the own-position marker starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // back from another screen, the points reload and the position comes again
        started.pause().resume();
        locate();
        click(row("您当前的位置"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myPositionAddsAMarkerCachesTheCityAndShowsTheGeocodersCity() {
        // the location's own city name differs from the geocoder's, to tell them apart
        System.setProperty("tencent.location", "22.5431,114.0579,深圳,深圳市福田区");
        start();
        locate();
        // The cache keeps the location's own city name, while tvcity must show the geocoder's 深圳市,
        // so the two names show which source was used.
        assertEquals("深圳", ACache.get(home).getAsString("CurrentCity"));
        waitUntil(() -> "深圳市".equals(text(home, R.id.tvcity)));
    }

    @Test
    public void searchAddsAndCentresTheFirstMatchElseToasts() throws Exception {
        start();
        // Waits only for the points, not for the location, so the search match becomes the ninth
        // child at index 8.
        waitUntil(() -> map().getChildCount() == 8);
        EditText box = home.findViewById(R.id.etSearch);
        click(home.findViewById(R.id.btnSearch));
        // An empty box toasts right away, before any request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("北京");
        click(home.findViewById(R.id.btnSearch));
        waitUntil(() -> map().getChildCount() == 9);
        assertEquals("天安门广场", ((TextView) map().getChildAt(8)).getText().toString());
        // The map object's private center field is read by reflection to check that the map moved
        // to the match.
        Field centre = TencentMap.class.getDeclaredField("center");
        centre.setAccessible(true);
        assertEquals(39.9055, ((LatLng) centre.get(map().getMap())).getLatitude(), 1e-9);
        box.setText("火星");
        click(home.findViewById(R.id.btnSearch));
        waitForToast("没有找到相关数据");
        // A search with no results toasts and adds no marker.
        assertEquals(9, map().getChildCount());
    }

    @Test
    public void cityPickerShowsThePickedCityOnceTheJsonIsParsed() {
        // started, not yet resumed: the main looper has not yet run the message that starts the json's parsing
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        home = controller.get();
        click(home.findViewById(R.id.tvcity));
        // Before the parse has run, a tap only toasts and shows no dialog.
        assertEquals("Please waiting until the data is parsed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Resuming lets the parse start; the loop keeps tapping because each tap before the parse
        // ends only toasts again.
        controller.resume().visible();
        waitUntil(() -> {
            home.findViewById(R.id.tvcity).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the province list at child 0 and the city list at child 1.
        LinearLayout lists = (LinearLayout) shadowOf(dialog).getView();
        ListView provinces = (ListView) lists.getChildAt(0);
        provinces.performItemClick(null, 2, 2);   // 广东省
        ((ListView) lists.getChildAt(1)).performItemClick(null, 1, 1);   // 深圳市
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("深圳市", text(home, R.id.tvcity));
    }

    @Test
    public void bannerPagesOpenTheirLinkAndTheCcbPageNeedsLogin() throws Exception {
        start();
        ViewPager pager = home.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        // Five banner pages; the page at index 4 holds the view tagged for the bank module.
        assertEquals(5, pager.getAdapter().getCount());
        // Child 0 is the first page, which opens its article link.
        click(pager.getChildAt(0));
        assertEquals("http://editor.pano.example/article/1.html", opened(home));
        pager.setCurrentItem(4);
        // findViewWithTag searches the pager's pages; without a session the tap opens
        // LoginActivity.
        click(pager.findViewWithTag("CCB_MODULE"));
        next(home, LoginActivity.class);
        login();
        click(pager.findViewWithTag("CCB_MODULE"));
        // After login the bank page starts only once an asynchronous step ends; peek leaves the
        // intent queued for next() to consume.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        String url = next(home, CCBMainActivity.class).getIntent().getStringExtra("CCB_URL_REQUEST");
        // Passing url as the message shows the actual value if the prefix, which carries the
        // seeded user's id 1, does not match.
        assertTrue(url, url.startsWith("https://photo.bank-link.example/ccb/index.html?userId=1&"));
    }

    @Test
    public void hotlineAndAdShow() {
        start();
        // The hotline text comes from the server, so it is awaited rather than asserted at once.
        waitUntil(() -> "咨询热线:400-800-1234".equals(text(home, R.id.tvcounsel)));
        ImageView ad = home.findViewById(R.id.ivadvertising);
        waitUntil(() -> ad.getDrawable() != null);
    }

    @Test
    public void tagGridShowsNineTagsAndMoreAndATagListsItsPanoramas() {
        start();
        GridView tags = grid(R.id.gvpoints);
        // Nine tags plus a trailing 更多 item make ten.
        assertEquals(10, tags.getAdapter().getCount());
        assertEquals("夜景", item(tags, 8));
        assertEquals("更多", item(tags, 9));
        tap(tags, 0);   // 景区
        PanoramicActivity list = next(home, PanoramicActivity.class);
        GridView panos = list.findViewById(R.id.gv);
        waitUntil(() -> panos.getAdapter() != null);
        // The first tag lists two seeded panoramas.
        assertEquals(2, panos.getAdapter().getCount());
        assertEquals("天安门广场全景", item(panos, 0));
        assertEquals("越秀公园全景", item(panos, 1));
        tap(panos, 1);
        assertEquals(PANO + 5, opened(list));
    }

    @Test
    public void hotAndLikeGridsOpenTheirItems() {
        start();
        GridView hot = grid(R.id.gvRm);
        GridView like = grid(R.id.gvlike);
        assertEquals("外滩夜景", item(hot, 0));
        tap(hot, 0);
        // The first hot item links to the same panorama, pano_id 3, as the 外滩 marker.
        assertEquals(PANO + 3, opened(home));
        assertEquals("天安门广场全景", item(like, 1));
        tap(like, 1);
        assertEquals(PANO + 1, opened(home));
    }

    @Test
    public void signInNeedsLoginAndWorksOnceADay() throws Exception {
        start();
        View sign = home.findViewById(R.id.tvSign);
        click(sign);
        // Without a session, sign-in opens LoginActivity.
        next(home, LoginActivity.class);
        login();
        click(sign);
        waitForToast("签到成功");
        click(sign);
        // A second sign-in on the same day gets the server's refusal toast.
        waitForToast("今天已经签到过了");
    }
}
