/*
 * Checks the login and registration forms, reached from 我的 → avatar while signed out. Empty fields
 * and a malformed phone number toast at once and send nothing. A wrong password leaves the token
 * empty, while a correct login or registration stores a 32-character token and a nickname in
 * UserInfoUtil, starts HomeActivity and finishes the form. Registration needs an SMS code, which
 * the test takes from the server's record of the last code sent to that number.
 */
package qjwg.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qjwg.com.Utils.UserInfoUtil;

public class LoginRegisterTest extends AppTestBase {

    /** 我的 → the avatar, which asks for login. */
    private static LoginActivity loginScreen() {
        // No login beforehand, so the avatar leads to LoginActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio2));
        click(home.findViewById(R.id.face));
        return next(home, LoginActivity.class);
    }

    private static void clickFor(Activity activity, int button, String toast) {
        click(activity.findViewById(button));
        // Asserts right after the click's idle: these toasts come from local field checks, not
        // from the server.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksItsFieldsAndKeepsTheSession() {
        LoginActivity login = loginScreen();
        type(login, R.id.telephoneEdt, "13800138000");
        // Phone number only and password only both give the same prompt.
        clickFor(login, R.id.loginBtn, "请输入手机号和登录密码！");
        type(login, R.id.telephoneEdt, "");
        type(login, R.id.pwEdt, "123456");
        clickFor(login, R.id.loginBtn, "请输入手机号和登录密码！");

        type(login, R.id.telephoneEdt, "13800138000");
        type(login, R.id.pwEdt, "654321");
        click(login.findViewById(R.id.loginBtn));
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty token is how a missing session shows after the refused login.
        assertEquals("", UserInfoUtil.getInstance().getUserToken());

        type(login, R.id.pwEdt, "123456");
        click(login.findViewById(R.id.loginBtn));
        waitForToast("登录成功");
        next(login, HomeActivity.class);
        // isFinishing confirms that the form closed itself after starting HomeActivity.
        assertTrue(login.isFinishing());
        assertEquals(32, UserInfoUtil.getInstance().getUserToken().length());
        assertEquals("测试用户", UserInfoUtil.getInstance().getNickname());
        assertEquals("13800138000", UserInfoUtil.getInstance().getUserTel());
    }

    @Test
    public void registerChecksItsFieldsSendsTheSignedSmsAndRegistersWithItsCode() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.registerTv));
        RegisterActivity register = next(login, RegisterActivity.class);
        Button yzm = register.findViewById(R.id.yzmBtn);

        // Ten digits, one short of a valid mobile number, so the number is rejected.
        type(register, R.id.telephoneEdt, "1360013600");
        clickFor(register, R.id.yzmBtn, "您输入的手机号码有误，请重新输入");
        // Settling and then checking again shows that no request went out to replace the toast or
        // start the countdown.
        settle();
        assertEquals("您输入的手机号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(yzm.isEnabled());
        // Register checks the phone number, then the password, then the code, and toasts for the
        // first field that fails.
        clickFor(register, R.id.registerBtn, "您输入的手机号码有误，请重新输入");
        type(register, R.id.telephoneEdt, "13600136000");
        clickFor(register, R.id.registerBtn, "请输入密码");
        type(register, R.id.passwordEdt, "abc123");
        clickFor(register, R.id.registerBtn, "请输入验证码");

        click(yzm);
        // Polls the server until it has recorded a code for this number.
        waitUntil(() -> server.lastSmsCode("13600136000") != null);
        assertFalse(yzm.isEnabled());
        // During the countdown the button is disabled and shows the remaining seconds.
        assertTrue(yzm.getText().toString().endsWith("秒后重新发送"));

        type(register, R.id.yzmEdt, server.lastSmsCode("13600136000"));
        click(register.findViewById(R.id.registerBtn));
        waitForToast("恭喜您，注册成功");
        next(register, HomeActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(32, UserInfoUtil.getInstance().getUserToken().length());
        // After registration the nickname is the phone number.
        assertEquals("13600136000", UserInfoUtil.getInstance().getNickname());
    }
}
