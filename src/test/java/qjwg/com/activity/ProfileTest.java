/*
 * Drives the profile screens opened from HomeActivity's radio2 tab against the test server. The
 * first test checks the five rows the server's user data fills. It then edits nickname, phone and
 * email through ModifyActivity, the introduction through IntroduceActivity and the area through
 * CityActivity's three spinners, and opens the profile again to see the new values come back. The
 * second test sets an unknown token and expects the server's message as a toast, with the name row
 * left empty.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import qjwg.com.Utils.UserInfoUtil;

public class ProfileTest extends AppTestBase {

    /**
     * The order matters: shown() returns texts in this order, and the edit loop indexes it with
     * the same i as its rows array, so layout1 to layout3 must be the name, telephone and email
     * rows in turn.
     */
    private static final int[] ROWS = {R.id.name, R.id.telephone, R.id.email, R.id.city, R.id.introduceTv};

    /** 我的 → 个人资料, once the user's data shows. */
    private static InfomationActivity profile(HomeActivity home, String nickname) {
        click(home.findViewById(R.id.informationlayout));
        InfomationActivity info = next(home, InfomationActivity.class);
        // The wait is on the expected nickname, not just any text, so the second visit keeps
        // waiting until the server answers with the saved name rather than passing on stale text.
        waitUntil(() -> text(info, R.id.name).equals(nickname));
        return info;
    }

    private static String[] shown(InfomationActivity info) {
        String[] texts = new String[ROWS.length];
        for (int i = 0; i < ROWS.length; i++) {
            texts[i] = text(info, ROWS[i]);
        }
        return texts;
    }

    /** The province, city and area the spinners show. */
    private static String areas(CityActivity city) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.spinner_pro, R.id.spinner_city, R.id.spinner_area}) {
            // The selected row view of each spinner holds its label in tvname, and the three
            // labels are joined with no separator; for Beijing that gives 北京市北京市东城区, with the
            // province repeated at the city level.
            sb.append(((TextView) ((Spinner) city.findViewById(id)).getSelectedView().findViewById(R.id.tvname)).getText());
        }
        return sb.toString();
    }

    private static void save(Activity screen, String value) {
        // A null value leaves the screen's field untouched, which is how CityActivity is saved,
        // since its choice comes from the spinners; in every case the method waits until the save
        // finishes the screen.
        if (value != null) {
            ((TextView) screen.findViewById(R.id.edittext)).setText(value);
        }
        click(screen.findViewById(R.id.sureBtn));
        waitUntil(screen::isFinishing);
    }

    @Test
    public void profileShowsTheUserAndEachRowSavesAtTheServer() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The screens read area data from city.db, so the test waits until that database file
        // exists with some content.
        waitUntil(() -> home.getDatabasePath("city.db").length() > 0);
        click(home.findViewById(R.id.radio2));
        InfomationActivity info = profile(home, "测试用户");
        assertEquals(String.join("|", "测试用户", "13800138000", "test@pano.example", "北京市东城区", "喜欢拍全景的测试用户"),
                String.join("|", shown(info)));

        String[] values = {"新昵称", "13911112222", "new@pano.example"};
        int[] rows = {R.id.layout1, R.id.layout2, R.id.layout3};
        for (int i = 0; i < rows.length; i++) {
            click(info.findViewById(rows[i]));
            ModifyActivity modify = next(info, ModifyActivity.class);
            // Each editor must open prefilled with its row's text, read fresh from info; earlier
            // saves in this loop changed only the rows before i.
            assertEquals(shown(info)[i], text(modify, R.id.edittext));
            save(modify, values[i]);
        }
        click(info.findViewById(R.id.layout5));
        IntroduceActivity introduce = next(info, IntroduceActivity.class);
        assertEquals("喜欢拍全景的测试用户", text(introduce, R.id.edittext));
        save(introduce, "新的简介");

        click(info.findViewById(R.id.layout4));
        CityActivity city = next(info, CityActivity.class);
        assertEquals("北京市北京市东城区", areas(city));
        // Pairs of spinner id and position: province 2, city 1, area 1, which the assertion below
        // expects to be 广东省深圳市福田区; settle after each pick lets the dependent spinner reload before
        // the next setSelection.
        int[] picks = {R.id.spinner_pro, 2, R.id.spinner_city, 1, R.id.spinner_area, 1};
        for (int i = 0; i < picks.length; i += 2) {
            ((Spinner) city.findViewById(picks[i])).setSelection(picks[i + 1]);
            settle();
        }
        assertEquals("广东省深圳市福田区", areas(city));
        save(city, null);

        // the server kept them: a new visit shows them, and the city screen starts at the saved area
        InfomationActivity again = profile(home, "新昵称");
        assertEquals(String.join("|", "新昵称", "13911112222", "new@pano.example", "广东省深圳市福田区", "新的简介"),
                String.join("|", shown(again)));
        // The saved nickname must also reach the UserInfoUtil singleton, not only the screen.
        assertEquals("新昵称", UserInfoUtil.getInstance().getNickname());
        click(again.findViewById(R.id.layout4));
        CityActivity reopened = next(again, CityActivity.class);
        settle();   // the first layout's selection callbacks keep the saved city and area
        assertEquals("广东省深圳市福田区", areas(reopened));
    }

    @Test
    public void anInvalidTokenShowsTheServersMsg() {
        // A token with a 7200 lifetime makes the app treat the user as logged in, so the profile
        // row opens InfomationActivity instead of LoginActivity, yet the server refuses the
        // request.
        UserInfoUtil.getInstance().setUserToken("expired", 7200);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        click(home.findViewById(R.id.informationlayout));
        InfomationActivity info = next(home, InfomationActivity.class);
        waitForToast("token无效");
        // With the request refused, nothing fills the rows, so the name stays an empty string.
        assertEquals("", text(info, R.id.name));
    }
}
