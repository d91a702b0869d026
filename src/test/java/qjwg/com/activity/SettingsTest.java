/*
 * Exercises three rows of HomeActivity's radio2 tab. Feedback refuses an empty text with a toast
 * and stays open, and once sent shows the server's thanks and closes. The settings switches keep
 * their on and off states across closing the screen and opening it from a new HomeActivity. The
 * about screen shows text the server sends.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /**
     * switches() reports these in this order, so the expected strings read music, tly, sys, gqqj
     * from left to right.
     */
    private static final int[] SWITCHES = {R.id.music, R.id.tly, R.id.sys, R.id.gqqj};

    /** Opens a 我的 row and returns the screen it starts. */
    private static <T extends Activity> T row(int row, Class<T> cls) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        click(home.findViewById(row));
        return next(home, cls);
    }

    private static String switches(SettingActivity setting) {
        StringBuilder sb = new StringBuilder();
        for (int id : SWITCHES) {
            sb.append(((CheckBox) setting.findViewById(id)).isChecked() ? "on " : "off ");
        }
        return sb.toString();
    }

    @Test
    public void feedbackNeedsATextThenSendsItAndCloses() throws Exception {
        login();
        FeedbackActivity feedback = row(R.id.feedbacklayout, FeedbackActivity.class);
        click(feedback.findViewById(R.id.sureBtn));
        // The toast is read straight after the click, with no wait.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // settle lets queued work run, so the assertion shows the empty text does not finish the
        // screen later either.
        settle();
        assertFalse(feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.edittext)).setText("地图加载有点慢");
        click(feedback.findViewById(R.id.sureBtn));
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingSwitchesKeepTheirStateAcrossRestarts() {
        SettingActivity setting = row(R.id.switchlayout, SettingActivity.class);
        // No login is needed here, and the test expects all four switches on at first.
        assertEquals("on on on on ", switches(setting));
        click(setting.findViewById(R.id.music));
        click(setting.findViewById(R.id.sys));
        click(setting.findViewById(R.id.back));
        assertTrue(setting.isFinishing());
        // A new HomeActivity and SettingActivity must read music and sys back as off, so the
        // states outlive the finished screen.
        assertEquals("off on off on ", switches(row(R.id.switchlayout, SettingActivity.class)));
    }

    @Test
    public void aboutShowsTheServersText() {
        AboutActivity about = row(R.id.aboutlayout, AboutActivity.class);
        // The text arrives asynchronously, so the wait is for any non-empty text before the exact
        // comparison.
        waitUntil(() -> !text(about, R.id.aboutTv).isEmpty());
        assertEquals("全景漫游是一款浏览和分享全景作品的应用，汇集各地景区、酒店、样板房等全景。客服邮箱：service@pano.example",
                text(about, R.id.aboutTv));
    }
}
