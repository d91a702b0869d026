package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

public class MessageActivityTest extends AppTestBase {

    /** The tab's list: the one of the pager's lists whose rows come from the given adapter class. */
    private static PullToRefreshListView list(MessageActivity activity, Class<? extends ListAdapter> cls) {
        ViewGroup pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            PullToRefreshListView list = pager.getChildAt(i).findViewById(R.id.pull_refresh_list);
            if (cls.isInstance(((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter())) {
                return list;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The texts that the rows show in the given view id. */
    private static List<String> rows(PullToRefreshListView list, int id) {
        ListView view = list.getRefreshableView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            TextView text = view.getAdapter().getView(i, null, view).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** A finger scrolls the list to its end, then drags it up from its bottom. */
    private static void pullUp(PullToRefreshListView list) {
        list.getRefreshableView().scrollListBy(10000);
        long t = SystemClock.uptimeMillis();
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int dy = 10; dy <= y; dy += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y - dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void praiseCommentAndNoticeTabsPageAndANoticeOpens() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        click(home.findViewById(R.id.messagelayout));
        MessageActivity message = next(home, MessageActivity.class);

        PullToRefreshListView praises = list(message, qjwg.com.Adapter.ZanAdapter.class);
        List<String> praised = List.of("赞了《天安门广场全景》", "赞了《故宫博物院全景》", "赞了《春熙路商圈》");
        waitUntil(() -> rows(praises, R.id.tvcontent).equals(praised));
        pullUp(praises);
        assertTrue(praises.isRefreshing());
        waitUntil(() -> !praises.isRefreshing());
        assertEquals(praised, rows(praises, R.id.tvcontent)); // page 2 is empty: nothing repeated

        click(message.findViewById(R.id.radio1));
        PullToRefreshListView comments = list(message, qjwg.com.Adapter.SysAdapter.class);
        waitUntil(() -> rows(comments, R.id.tvcontent).size() == 4);
        assertEquals("故宫的角楼很漂亮", rows(comments, R.id.tvcontent).get(3));
        comments.getRefreshableView().performItemClick(null, 1, 1);   // a comment opens its panorama's comments
        assertEquals("1", next(message, SysManageActivity.class).getIntent().getStringExtra("id"));

        click(message.findViewById(R.id.radio2));
        PullToRefreshListView notices = list(message, qjwg.com.Adapter.SystemAdapter.class);
        List<String> titles = List.of("欢迎使用全景漫游", "签到送积分", "作品审核通过");
        waitUntil(() -> rows(notices, R.id.tvtitle).equals(titles));
        notices.getRefreshableView().performItemClick(null, 3, 3);
        SystemMsgActivity notice = next(message, SystemMsgActivity.class);
        waitUntil(() -> text(notice, R.id.title).equals("作品审核通过"));
        assertEquals("<p>你的作品《天安门广场全景》已审核通过。</p>",
                shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
