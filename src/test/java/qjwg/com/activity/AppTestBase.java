/*
 * Base class for Robolectric tests of the app. Before each test it starts a StubServer on a free
 * port, points the JVM's HTTP and HTTPS proxy properties at that server's two ports and installs
 * its SSL socket factory, so the app's requests reach it. After each test it drains pending
 * main-looper work and stops the server. Its helpers click views and idle the main looper, poll
 * conditions with real sleeps so server threads can answer, follow the activity another one
 * started, and sign in directly over HTTP while storing the session in UserInfoUtil.
 */
package qjwg.com.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qjwg.com.Utils.UserInfoUtil;
import stubserver.StubServer;

/** Starts a fresh stand-in server for each test and points the app at it, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created fresh for each test; subclasses also query it, for example for the last SMS code
     * sent to a number.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick free ports, which port() and tlsPort() then report.
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        // Lets HTTPS connections accept the server's certificate; it must be installed before the
        // first request is made.
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.sslContext().getSocketFactory());
        // Default location value for each test, set before any activity starts; a test may
        // overwrite it before its own start, as HomeFragmentTest does for another city.
        System.setProperty("tencent.location", "39.9042,116.4074,北京市,北京市东城区");
        // UserInfoUtil keeps the first Application's cache in statics: each test has a new Application
        setStatic(UserInfoUtil.class, "context", RuntimeEnvironment.getApplication());
        // Runs after the context is replaced, so the cache comes from the current test's
        // Application.
        setStatic(UserInfoUtil.class, "aCache", AppApplication.getAcache());
    }

    @After
    public void stopServer() {
        // Settles before stopping so requests still in flight finish against a running server
        // rather than failing after the test.
        settle();
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; because the condition is checked right after each idle, a condition
        // that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle runs callbacks that background work posted to the main thread; the sleep
            // between rounds gives those threads real time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is what ends the loop on timeout.
                fail("timed out");
            }
            sleep(20);
        }
    }

    /** Lets the requests under way finish. */
    protected static void settle() {
        // A fixed 15 rounds of 20 ms, about 300 ms in all, with no condition, so slower work may
        // still be running afterwards.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrows the interrupt unchecked so the helper can be called from lambdas without a
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    protected static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass in the activity's
        // current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        // Compares only with the latest toast, so a matching toast that a later one replaced never
        // satisfies the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent also fails, and the message shows the intent actually found.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        // The activity is built with the captured intent, so its extras are visible, and setup
        // takes it through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs the seeded user in at the server and keeps the session as LoginActivity does. */
    protected String login() throws Exception {
        // Goes through the proxy properties set in startServer, so it reaches the server's TLS
        // port.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.panoview.example/api/app/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form-encoded credentials of the seeded user; LoginRegisterTest shows that another
            // password is refused.
            out.write("username=13800138000&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // The response's "data" object carries the access_token, id and nickname that are stored
        // below.
        JSONObject data = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        // Each setter gets the same 7200 second argument, as the session is stored here.
        UserInfoUtil.getInstance().setUserToken(data.getString("access_token"), 7200);
        UserInfoUtil.getInstance().setUserId(data.getString("id"), 7200);
        UserInfoUtil.getInstance().setNickname(data.getString("nickname"), 7200);
        return data.getString("access_token");
    }

    protected static void click(View view) {
        // performClick runs the listener synchronously; the idle then runs whatever the listener
        // posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on cls itself, and setAccessible allows
        // writing a private static through a null target.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
