package qjwg.com.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import qjwg.com.Utils.UserInfoUtil;

public class ACacheTest extends AppTestBase {

    /** The token is kept for a lifetime; once it passes the token reads as absent and 我的 is logged out. */
    @Test
    public void theSessionLapsesOnceItsLifetimePasses() throws Exception {
        String token = login();
        UserInfoUtil.getInstance().setUserToken(token, 1);
        sleep(1100); // ACache reads System.currentTimeMillis()
        assertEquals("", UserInfoUtil.getInstance().getUserToken());
        assertEquals("测试用户", UserInfoUtil.getInstance().getNickname()); // its own lifetime has not passed
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.exitlayout).getVisibility());
        click(home.findViewById(R.id.messagelayout));
        next(home, LoginActivity.class);
    }
}
