/*
 * Covers the 作品 tab. Its banner and author grid load, and an author's page shows that author's
 * figures, works that open their panorama, and a booking button that passes the author's id. The
 * banner carousel turns one page per 5 s interval, wraps from the last page to the first, and has
 * no message pending once another tab is shown. The grid helpers come from HomeFragmentTest, and
 * the tab fragment's private handler is read by reflection.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static qjwg.com.activity.HomeFragmentTest.item;
import static qjwg.com.activity.HomeFragmentTest.opened;
import static qjwg.com.activity.HomeFragmentTest.tap;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The 作品 tab (ProductionFragment) and the author's page it opens. */
public class ProductionTest extends AppTestBase {

    @Test
    public void anAuthorShowsFiguresWorksAndBooking() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio1));
        ViewPager banner = home.findViewById(R.id.viewpager);
        GridView authors = home.findViewById(R.id.gvauthor);
        waitUntil(() -> banner.getAdapter() != null && authors.getAdapter() != null);
        // Four banner pages on this tab.
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals("全景摄影师", item(authors, 1));
        tap(authors, 1);
        AboutAuthorActivity author = next(home, AboutAuthorActivity.class);
        GridView works = author.findViewById(R.id.gv);
        waitUntil(() -> works.getAdapter() != null && "全景摄影师".equals(text(author, R.id.tvname)));
        // Figures of the author at grid position 1: works 3, views 720, favourites 55.
        assertEquals("3", text(author, R.id.tvworks));
        assertEquals("720", text(author, R.id.tvseenum));
        assertEquals("55", text(author, R.id.tvenshrine));
        assertEquals(3, works.getAdapter().getCount());
        assertEquals("外滩夜景", item(works, 0));
        tap(works, 0);
        assertEquals("http://editor.pano.example/panoview.aspx?pano_id=3", opened(author));
        click(author.findViewById(R.id.tvorder));
        // The author's id "2" is passed as user_id, the extra that OrderActivityTest starts with.
        assertEquals("2", next(author, OrderActivity.class).getIntent().getStringExtra("user_id"));
    }

    /** The pager's next page after the carousel's interval. */
    static int turn(ViewPager banner) {
        // Advances the main looper's clock by 5000 ms and runs the messages that fall due, so one
        // interval gives one turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        return banner.getCurrentItem();
    }

    /** The shown tab fragment's carousel handler, after its banners loaded. */
    static Handler carousel(HomeActivity home) throws Exception {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.content);
        // getDeclaredField looks only on the shown fragment's own class and throws
        // NoSuchFieldException if there is no "handler" there.
        Field handler = tab.getClass().getDeclaredField("handler");
        handler.setAccessible(true);
        return (Handler) handler.get(tab);
    }

    @Test
    public void bannerCarouselTurnsOncePerIntervalThroughAllPagesAndStopsWhenTheTabIsLeft() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        click(controller.get().findViewById(R.id.radio1));
        ViewPager banner = controller.get().findViewById(R.id.viewpager);
        waitUntil(() -> banner.getAdapter() != null);
        controller.pause().resume();   // reloads the banners
        settle();
        // Starting at page 2 of 4, one turn gives 3 and the next wraps to 0.
        banner.setCurrentItem(2);
        assertEquals(3, turn(banner));
        assertEquals(0, turn(banner));
        // The handler is taken while the 作品 tab is still shown, before switching away.
        Handler handler = carousel(controller.get());
        click(controller.get().findViewById(R.id.radio3));
        // Once the tab is left, no message with what 0 is pending on the carousel handler.
        assertFalse(handler.hasMessages(0));
    }
}
