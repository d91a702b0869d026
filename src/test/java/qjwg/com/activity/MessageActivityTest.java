/*
 * Covers the message screen opened from 我的, with tabs for praises, comments and notices, each a
 * PullToRefreshListView in a ViewPager. Lists are found by the adapter class wrapped in their
 * header adapter, not by page order. Pulling up loads the next page and pulling down reloads the
 * first page. Deleting comments in SysManageActivity, then pulling down or re-entering the tab,
 * must shrink the comment list, and a notice opens SystemMsgActivity with its HTML body.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MessageActivityTest extends AppTestBase {

    /** The tab's list: the one of the pager's lists whose rows come from the given adapter class. */
    private static PullToRefreshListView list(MessageActivity activity, Class<? extends ListAdapter> cls) {
        // Each pager child is a page holding a list with id pull_refresh_list.
        ViewGroup pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            PullToRefreshListView list = pager.getChildAt(i).findViewById(R.id.pull_refresh_list);
            // The list's header rows wrap the app's adapter in a HeaderViewListAdapter, and
            // getWrappedAdapter returns the app's own adapter.
            if (cls.isInstance(((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter())) {
                return list;
            }
        }
        // Fails the test when no page carries that adapter.
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The texts that the rows show in the given view id. */
    private static List<String> rows(PullToRefreshListView list, int id) {
        ListView view = list.getRefreshableView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // The count includes header rows, which lack the id, so they are skipped by the null
            // check and the texts stay in row order.
            TextView text = view.getAdapter().getView(i, null, view).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** A finger scrolls the list to its end and drags it up from its bottom, or to its top and drags it down. */
    private static void pull(PullToRefreshListView list, boolean up) {
        // Scrolling 10000 px reaches the end (or the start when negative), so the drag begins at
        // the list's edge.
        list.getRefreshableView().scrollListBy(up ? 10000 : -10000);
        long t = SystemClock.uptimeMillis();
        // The drag runs between 10 px above the bottom and y 10, upward for up and downward
        // otherwise.
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, up ? y : 10, 0));
        // Moves in 10 px steps over nearly the whole height; for a height of 500, y is 490 and
        // there are 49 moves.
        for (int dy = 10; dy <= y; dy += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, up ? y - dy : 10 + dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, up ? 0 : y + 10, 0));
    }

    /** 删除 on the first of the shown comments that the panorama's comment screen lists, then 确定. */
    private static void deleteOne(PullToRefreshListView managed, int shown) {
        waitUntil(() -> rows(managed, R.id.tvcontent).size() == shown);
        ListView view = managed.getRefreshableView();
        // Position 1 is the first comment, because position 0 is the list's header row.
        click(view.getAdapter().getView(1, null, view).findViewById(R.id.deleteBtn));
        // Confirms the delete in the dialog that the delete button shows.
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Each deletion is checked on this screen before the test looks at the message list.
        waitUntil(() -> rows(managed, R.id.tvcontent).size() == shown - 1);
    }

    @Test
    public void praiseCommentAndNoticeTabsPageAndANoticeOpens() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        click(home.findViewById(R.id.messagelayout));
        MessageActivity message = next(home, MessageActivity.class);

        PullToRefreshListView praises = list(message, qjwg.com.Adapter.ZanAdapter.class);
        // The three seeded praises, in the order shown.
        List<String> praised = List.of("赞了《天安门广场全景》", "赞了《故宫博物院全景》", "赞了《春熙路商圈》");
        waitUntil(() -> rows(praises, R.id.tvcontent).equals(praised));
        pull(praises, true);
        // Refreshing is already true right after the release, before the next page is answered.
        assertTrue(praises.isRefreshing());
        waitUntil(() -> !praises.isRefreshing());
        assertEquals(praised, rows(praises, R.id.tvcontent)); // page 2 is empty: nothing repeated

        click(message.findViewById(R.id.radio1));
        PullToRefreshListView comments = list(message, qjwg.com.Adapter.SysAdapter.class);
        waitUntil(() -> rows(comments, R.id.tvcontent).size() == 4);
        assertEquals("故宫的角楼很漂亮", rows(comments, R.id.tvcontent).get(3));
        // Position 1 is the first comment, after the header row.
        comments.getRefreshableView().performItemClick(null, 1, 1);   // a comment opens its panorama's comments
        SysManageActivity manage = next(message, SysManageActivity.class);
        // The comment screen receives the panorama's id as the "id" extra.
        assertEquals("1", manage.getIntent().getStringExtra("id"));
        // the list reloads its first page on a pull down, and on coming back to its tab
        PullToRefreshListView managed = manage.findViewById(R.id.pull_refresh_list);
        // Panorama 1 starts with three comments here; one is deleted.
        deleteOne(managed, 3);
        pull(comments, false);
        // The pull down reloads the first page, so the message list drops from four rows to three.
        waitUntil(() -> rows(comments, R.id.tvcontent).size() == 3);
        deleteOne(managed, 2);
        // Leaving the tab and coming back reloads it, so after the second deletion the list shows
        // two rows.
        click(message.findViewById(R.id.radio0));
        click(message.findViewById(R.id.radio1));
        waitUntil(() -> rows(comments, R.id.tvcontent).size() == 2);

        click(message.findViewById(R.id.radio2));
        PullToRefreshListView notices = list(message, qjwg.com.Adapter.SystemAdapter.class);
        List<String> titles = List.of("欢迎使用全景漫游", "签到送积分", "作品审核通过");
        waitUntil(() -> rows(notices, R.id.tvtitle).equals(titles));
        // Position 3 is the third notice, after the header row.
        notices.getRefreshableView().performItemClick(null, 3, 3);
        SystemMsgActivity notice = next(message, SystemMsgActivity.class);
        waitUntil(() -> text(notice, R.id.title).equals("作品审核通过"));
        // The body is loaded with loadDataWithBaseURL, so it is compared with the shadow's last
        // data.
        assertEquals("<p>你的作品《天安门广场全景》已审核通过。</p>",
                shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
