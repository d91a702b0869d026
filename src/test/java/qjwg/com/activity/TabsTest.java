/*
 * Covers HomeActivity's tabs against the test server. The radio3 tab shows a banner and a video
 * grid, and the radio4 tab a post grid; each grid item opens WebViewActivity with that item's url
 * and title. The radio2 tab sends its rows to LoginActivity until login and clears the token and
 * cached nickname on exit. Two further tests switch tabs while the server's answers are held back
 * and stop the server to see the failure toast.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qjwg.com.Utils.MyConstant;
import qjwg.com.Utils.UserInfoUtil;

public class TabsTest extends AppTestBase {

    private static HomeActivity tab(int radio) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(radio));
        return home;
    }

    /** The text the grid's item at position shows in its view id. */
    private static String item(GridView grid, int position, int id) {
        // The view is built fresh from the adapter with no recycled view, so the text is exactly
        // what the adapter sets for that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void videoTabListsVideosAndOpensOne() throws Exception {
        HomeActivity home = tab(R.id.radio3);
        GridView grid = home.findViewById(R.id.gvauthor);
        ViewPager banner = home.findViewById(R.id.viewpager);
        // Both adapters start out null, so the wait covers both answers before counts are checked.
        waitUntil(() -> grid.getAdapter() != null && banner.getAdapter() != null);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("黄浦江夜游", item(grid, 1, R.id.tvname));
        // A null view is passed; the url and title checked below belong to position 1, which is
        // video_id 2.
        grid.performItemClick(null, 1, 1);
        Intent intent = next(home, WebViewActivity.class).getIntent();
        assertEquals("http://editor.pano.example/videoview.aspx?video_id=2", intent.getStringExtra("url"));
        assertEquals("黄浦江夜游", intent.getStringExtra("title"));

        // The Handler that ProductionTest.carousel returns for this home; once the tab changes to
        // radio4 it must have no message with what 0 queued.
        Handler carousel = ProductionTest.carousel(home);
        click(home.findViewById(R.id.radio4));
        assertFalse(carousel.hasMessages(0));
    }

    @Test
    public void messageTabListsPostsAndOpensOne() {
        HomeActivity home = tab(R.id.radio4);
        GridView grid = home.findViewById(R.id.gv);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("如何选择鱼眼镜头", item(grid, 1, R.id.tvtitle));
        grid.performItemClick(null, 1, 1);
        Intent intent = next(home, WebViewActivity.class).getIntent();
        assertEquals("http://editor.pano.example/bbs/2.html", intent.getStringExtra("url"));
        assertEquals("如何选择鱼眼镜头", intent.getStringExtra("title"));
    }

    @Test
    public void mineTabAsksForLoginUntilLoggedInAndExitClearsTheCache() throws Exception {
        HomeActivity home = tab(R.id.radio2);
        assertEquals("点击登录", text(home, R.id.name));
        // Logged out, the exit row is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.exitlayout).getVisibility());
        // Each of these rows must lead to LoginActivity while logged out.
        for (int row : new int[]{R.id.messagelayout, R.id.informationlayout, R.id.feedbacklayout, R.id.face}) {
            click(home.findViewById(row));
            next(home, LoginActivity.class);
        }

        login();
        // The test switches away and back before expecting the name row to show 测试用户.
        click(home.findViewById(R.id.radio1));
        click(home.findViewById(R.id.radio2));
        assertEquals("测试用户", text(home, R.id.name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.exitlayout).getVisibility());
        click(home.findViewById(R.id.messagelayout));
        next(home, MessageActivity.class);

        click(home.findViewById(R.id.exitlayout));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(home, R.id.name));
        // Logout must empty the token and remove the cached nickname from the ACache, not only
        // reset the shown name.
        assertEquals("", UserInfoUtil.getInstance().getUserToken());
        assertNull(AppApplication.getAcache().getAsString(MyConstant.Nickname));
        click(home.findViewById(R.id.face));
        next(home, LoginActivity.class);
    }

    @Test
    public void switchingTabsBeforeTheAnswersArriveKeepsTheApp() {
        HomeActivity home;
        synchronized (server) { // StubServer.handle is synchronized: no answer arrives before the switch
            home = tab(R.id.radio1);
            click(home.findViewById(R.id.radio3));
            click(home.findViewById(R.id.radio4));
            click(home.findViewById(R.id.radio2));
        }
        // Once the lock is released, the held requests are answered while the app is on the radio2
        // tab; settle lets those answers run, and the tab must still show its logged-out name.
        settle();
        assertEquals("点击登录", text(home, R.id.name));
    }

    @Test
    public void aRefusedConnectionToastsOnTheVideoTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // The server is stopped only after settle, so the home's first requests are done and only
        // the video tab's request meets the refused connection; the expected toast is 数据解释失败 even
        // though the cause is the connection.
        server.stop();
        click(home.findViewById(R.id.radio3));
        waitForToast("数据解释失败");
    }
}
