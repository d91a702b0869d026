/*
 * Drives the app interactively from standard input under Robolectric. run routes HTTP and HTTPS
 * through proxy settings to a local StubServer and launches the manifest's launcher activity. For
 * each non-blank input line, it echoes the line and calls step. step runs one command (tap, type,
 * select, back, wait, answer or shot), then calls after. after drains the main looper, mirrors the
 * app's activity starts and finishes onto a stack of controllers, and prints the foreground
 * windows and any new toasts. Errors from either half are printed, not thrown, so one bad command
 * does not end the session. The controller stack, the pending outside request and the toast count
 * persist across steps.
 */
package qjwg.com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** Not a test (JUnitCore runs it): the start command. Runs the launcher activity and reads commands from standard input (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A stream of its own on file descriptor 1 with autoflush, so every line is written out at
     * once, separately from System.out.
     */
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    /**
     * Controllers of the running activities, oldest first; the last entry is the foreground
     * activity that top() returns.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private IntentForResult asked; // the last request that no activity of the app handles
    /**
     * The activity that made the request held in asked; answer delivers the result to it.
     */
    private Activity asker;
    /**
     * How many of the application's shown toasts have already been printed, so after prints each
     * toast once.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // The proxy properties send the app's plain and TLS traffic to the local server's two
        // ports, whichever ports it reports.
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        // HTTPS connections get their sockets from the server's SSL context, so TLS to the proxy's
        // port is negotiated with it.
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.sslContext().getSocketFactory());
        // A location property given on the command line is kept; a fixed default is set only when
        // none was given.
        if (System.getProperty("tencent.location") == null) {
            System.setProperty("tencent.location", "39.9042,116.4074,北京市,北京市东城区");
        }
        // Mounted external storage and the registered MediaProvider let the app's camera and
        // gallery code find storage and a media provider to call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        // The launcher activity is built with its launch intent, and setup takes it through
        // create, start and resume.
        stack.add(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup());
        // step(null) runs no command but still settles the app and prints the first screen.
        step(null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input; blank lines are skipped without echo or output.
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                out.println("> " + line);
                step(line.trim());
            }
        }
        server.stop();
    }

    /**
     * The two try blocks are separate so that after still runs when a command fails, and the
     * screen is printed even after an error.
     */
    private void step(String line) {
        try {
            if (line != null) {
                command(line);
            }
        } catch (Throwable e) {
            error(e);
        }
        try {
            after();
        } catch (Throwable e) {
            error(e);
        }
    }

    /**
     * The frame appended is the first one in a qjwg.com class other than AppStart or its nested
     * classes; without such a frame, only the exception is printed.
     */
    private void error(Throwable e) { // with the app's frame where it failed
        out.println("error: " + e + Arrays.stream(e.getStackTrace()).filter(f -> f.getClassName().startsWith("qjwg.com.")
                && !f.getClassName().startsWith(AppStart.class.getName())).map(f -> " at " + f).findFirst().orElse(""));
    }

    private void command(String line) throws Exception {
        // Splitting into at most three parts keeps the rest of a type command whole: "type name
        // hello world" gives c[2] = "hello world".
        String[] c = line.split(" ", 3);
        switch (c[0]) {
            // tap takes everything after the word, so its id or text may contain spaces.
            case "tap": tap(line.substring(c[0].length()).trim()); break;
            // type with no text clears the field; a view that is not an EditText throws
            // ClassCastException, which step prints.
            case "type": ((EditText) find(c[1], false)).setText(c.length > 2 ? c[2] : ""); break;
            case "select": {
                View v = find(c[1], false);
                int position = Integer.parseInt(c[2]);
                // A ViewPager position is not range-checked here; an AdapterView position must lie
                // in 0 to count - 1.
                if (v instanceof ViewPager) {
                    ((ViewPager) v).setCurrentItem(position);
                } else if (position < 0 || position >= ((AdapterView<?>) v).getCount()) {
                    throw new IllegalArgumentException(c[1] + " has " + ((AdapterView<?>) v).getCount() + " entries");
                } else {
                    ((AdapterView<?>) v).setSelection(position);
                }
                break;
            }
            case "back": {
                // windows() lists the topmost window first, so if that is the activity's own decor
                // view, nothing covers the activity and back goes to it.
                View root = windows().get(0);
                if (root == top().getWindow().getDecorView()) {
                    top().onBackPressed();
                } else { // a dialog or popup: the back key closes it
                    // Both the down and the up event are sent, as a real key press produces; the
                    // close itself happens on the up event.
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "wait":
                // The wait runs in 50 ms slices, advancing the main looper's clock and real time
                // together. 120 becomes three slices, so the total rounds up to 150.
                for (long ms = Long.parseLong(c[1]); ms > 0; ms -= 50) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                break;
            case "answer": answer(new File(c[1])); break;
            case "shot": shot(new File(c[1])); break;
            default: throw new IllegalArgumentException("unknown command " + c[0]);
        }
    }

    private void tap(String what) throws Exception {
        // On a ViewPager, the tap lands on the current page, which children returns as its only
        // entry.
        View v = find(what, true);
        View t = target(v instanceof ViewPager ? children(v).get(0) : v); // a pager: its current page
        if (t == null || !t.isEnabled()) {
            throw new IllegalStateException(t == null ? "nothing to tap at " + what : what + " is not enabled");
        }
        // A clickable target gets performClick; otherwise target returned a direct child of an
        // AdapterView, so the tap becomes an item click with that row's position and id.
        if (t.isClickable()) {
            t.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) t.getParent();
            int position = list.getPositionForView(t);
            list.performItemClick(t, position, list.getItemIdAtPosition(position));
        }
    }

    /** The first clickable view up from v, or the item of an AdapterView that holds v. */
    private static View target(View v) {
        // Walks up the parent chain and stops at the view root, whose parent is not a View.
        for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null) {
            // A direct child of an AdapterView counts even when it is not clickable, since the
            // list itself handles item clicks.
            if (u.isClickable() || u.getParent() instanceof AdapterView) {
                return u;
            }
        }
        return null;
    }

    private void answer(File png) throws Exception {
        // answer needs a request that after recorded because no activity of this package resolves
        // it.
        if (asked == null) {
            throw new IllegalStateException("no other app was asked");
        }
        Intent request = asked.intent;
        Intent result = new Intent();
        if (Intent.ACTION_GET_CONTENT.equals(request.getAction())) { // the gallery
            result.setData(Uri.fromFile(png.getAbsoluteFile()));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) { // the camera
            // The camera is answered by copying the image to the EXTRA_OUTPUT path the app
            // supplied, creating its folders, and returning a null Intent.
            File to = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            to.getParentFile().mkdirs();
            Files.copy(png.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            result = null;
        } else if ("com.android.camera.action.CROP".equals(request.getAction())) {
            // A crop result carries the decoded bitmap in the data extra.
            result.putExtra("data", BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(png.toPath()))));
        } else {
            throw new IllegalStateException("cannot answer " + request);
        }
        // asked is cleared before delivery, so an onActivityResult that throws still leaves no
        // request to answer again.
        int code = asked.requestCode;
        asked = null;
        shadowOf(asker).callOnActivityResult(code, Activity.RESULT_OK, result);
    }

    private void shot(File png) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The bitmap takes the foreground decor view's size. Windows are drawn from the bottom up,
        // so higher ones paint over lower ones.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // A dimming window first darkens everything drawn so far: a dimAmount of 0.6 gives
            // black at alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            Rect at = new Rect();
            // The activity's decor view is placed at the top left; other windows are placed by
            // their gravity and x, y offsets within the bitmap.
            Gravity.apply(root == decor ? Gravity.TOP | Gravity.LEFT : lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Lets the app run briefly, starts and ends activities as the app asked, then prints the screen and the toasts. */
    private void after() throws Exception {
        // Settling first lets posted work, such as a started activity or a finish call, show up
        // before the stack is examined.
        settle();
        // Passes repeat while the previous one changed the stack, since a newly set up activity
        // may itself start or finish others; the app settles after each pass.
        for (boolean changed = true; changed && !stack.isEmpty(); settle()) {
            changed = false;
            // Each recorded start is resolved through the package manager. An intent handled by no
            // activity of this package becomes the pending outside request, and a later one
            // replaces it.
            for (IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                ResolveInfo info = top().getPackageManager().resolveActivity(r.intent, 0);
                if (info == null || !info.activityInfo.packageName.equals(top().getPackageName())) {
                    asked = r;
                    asker = top();
                    out.println("asks another app: " + r.intent);
                    continue;
                }
                // The current top is paused before the new activity is set up and stopped after
                // it, the order of a covering activity start.
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.pause();
                stack.add(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), r.intent).setup());
                below.stop();
                changed = true;
            }
            // Scanning from the top down means a removal never shifts an index still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    // Only a removed top activity is paused and stopped, with the one below
                    // restarted and resumed. One finishing lower down was stopped when it was
                    // covered and is only destroyed.
                    if (i == stack.size()) {
                        gone.pause().stop();
                        if (!stack.isEmpty()) {
                            stack.get(stack.size() - 1).restart().resume();
                        }
                    }
                    gone.destroy();
                    changed = true;
                }
            }
        }
        if (stack.isEmpty()) {
            out.println("(no activity)");
            return;
        }
        // The screen is printed as the activity's name, then each window from the bottom up; a
        // window whose root class name contains Popup is labelled popup, any other labelled
        // dialog.
        out.println("== " + top().getClass().getSimpleName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i) != top().getWindow().getDecorView()) {
                out.println("  -- " + (roots.get(i).getClass().getName().contains("Popup") ? "popup" : "dialog"));
            }
            print(roots.get(i));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen persists between steps, so every toast is printed once, in the order shown.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast text is read by reflection from a field of the toast's shadow.
            out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
    }

    private void print(View v) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String mark = v instanceof Checkable ? (((Checkable) v).isChecked() ? " [x]" : " [ ]") : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field shows its hint in parentheses; a field with neither text nor hint
            // prints as empty.
            String text = t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : t.getText().toString();
            // Empty TextViews are left out unless they are edit fields or checkable, so empty
            // inputs and unchecked boxes still appear.
            if (!text.isEmpty() || v instanceof EditText || !mark.isEmpty()) {
                out.println("  " + (id == null ? "" : id + ": ") + text + mark);
            }
        } else if (v instanceof ImageView && v.isClickable() && id != null) {
            out.println("  [" + id + "]");
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            out.println("  " + id + ": page " + ((ViewPager) v).getCurrentItem() + " of " + ((ViewPager) v).getAdapter().getCount());
        } else if (v instanceof WebView) { // its page's address, or the text of the HTML it was given
            ShadowWebView.LoadDataWithBaseURL html = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            out.println("  " + id + ": " + (html == null ? ((WebView) v).getUrl() : Html.fromHtml(html.data).toString().trim()));
        }
        for (View child : children(v)) {
            print(child);
        }
    }

    /** The children on screen: of a ViewPager only its current page. */
    private static List<View> children(View v) {
        List<View> list = new ArrayList<>();
        // A ViewPager also holds neighbouring pages as children. The private method
        // infoForPosition, called by reflection, gives the current page's object so
        // isViewFromObject can pick out that page's view.
        Object page = v instanceof ViewPager ? ReflectionHelpers.callInstanceMethod(v, "infoForPosition",
                ClassParameter.from(int.class, ((ViewPager) v).getCurrentItem())) : null;
        // A view that is not a ViewGroup yields an empty list, and so does a pager without info
        // for its current page.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (!(v instanceof ViewPager) || page != null
                    && ((ViewPager) v).getAdapter().isViewFromObject(child, ReflectionHelpers.getField(page, "object"))) {
                list.add(child);
            }
        }
        return list;
    }

    /** The foreground activity's windows, topmost first: its popups and dialogs, then the activity itself. */
    private List<View> windows() throws Exception {
        // WindowManagerGlobal's private mViews field, read by reflection, lists every window root
        // in order of addition.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<View> roots = new ArrayList<>();
        for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
            Context c = root.getContext();
            // A dialog's context may wrap the activity in one or more ContextWrappers, so wrappers
            // are unwrapped until an Activity or a non-wrapper is reached.
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // Only shown roots of the foreground activity are kept. Inserting at the front
            // reverses the addition order, so the latest window comes first.
            if (root.isShown() && (root == top().getWindow().getDecorView() || c == top())) {
                roots.add(0, root);
            }
        }
        return roots;
    }

    /** A shown view with that id name, else (a tap) a tappable TextView with that text, then one containing it; topmost window first. */
    private View find(String what, boolean tap) throws Exception {
        // For a tap, each window is searched by id, then by exact text, then by contained text,
        // before the search moves to the window below.
        for (View root : windows()) {
            for (int kind = 0; kind < (tap ? 3 : 1); kind++) {
                View v = find(root, what, kind);
                if (v != null) {
                    return v;
                }
            }
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break; // a modal window keeps the user from the ones below
            }
        }
        throw new IllegalStateException("no view " + what);
    }

    private View find(View v, String what, int kind) {
        if (!v.isShown()) {
            return null;
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // Kind 0 matches the id's resource entry name. Kinds 1 and 2 match a TextView's text
        // exactly or as a substring, and only when target finds a tappable view holding it. "Save"
        // at kind 2 matches a button labelled "Save all". The search is depth first, so the
        // earliest match in child order wins.
        if (kind == 0 ? what.equals(idName(v)) : text != null && (kind == 1 ? text.equals(what) : text.contains(what)) && target(v) != null) {
            return v;
        }
        for (View child : children(v)) {
            View found = find(child, what, kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            // getResourceEntryName throws for ids without a resource entry, such as generated
            // ones; such views count as unnamed.
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Activity top() {
        // An empty stack throws IndexOutOfBoundsException here, which step prints like any other
        // error.
        return stack.get(stack.size() - 1).get();
    }

    private static void settle() throws InterruptedException {
        // Fifteen rounds of running due main-looper tasks, with a real 20 ms pause each, give
        // background work such as network replies about 300 ms to post results and have them run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stands in for the phone's media provider, asked to scan the camera's output file: the file keeps its Uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining provider operations do nothing and return null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
