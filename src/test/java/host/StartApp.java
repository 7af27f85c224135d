package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import com.solmero.android.router.Router;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import replacement.server.ReplacementServer;

/**
 * The start command (host side only): starts the replacement server, then the app (the manifest's
 * application, created lazily once lender.server is set) from its launcher, or the target screen,
 * and follows every Activity the app starts as a new user would (waits; allows permissions; presses
 * the views named in start.press once; swipes pagers on) until a screen starts nothing more or the target class is
 * reached; prints that screen's texts and draws it to a PNG. Not matched by surefire's includes.
 * mvn -B -q test -Dtest=StartApp [-Dstart.target=ACTIVITY_CLASS|dr-lender://...|drm-sdk://...]
 *     [-Dstart.png=target/screen.png] [-Dstart.press=btnAgree,welcome_guide_view_pager_item_first] [-Dstart.wait=5000]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final AtomicReference<Throwable> CRASH = new AtomicReference<>();

    private static final class Screen { // one entry of the task's back stack
        final Intent intent; final int requestCode; final Screen caller;
        final Set<String> pressed = new HashSet<>();
        ActivityController<? extends Activity> controller; // null until the screen is on top
        boolean started; // false if it finished in onCreate
        ShadowActivity.PermissionsRequest answered;
        Runnable result; // the result of a screen it started, delivered when it comes back
        Screen(Intent i, int code, Screen from) { intent = i; requestCode = code; caller = from; }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private final long waitMs = Long.getLong("start.wait", 5000L);
    private final List<String> press = Arrays.asList(System.getProperty("start.press", "btnAgree,welcome_guide_view_pager_item_first").split(","));
    private Application app;

    @Test
    public void start() throws Throwable {
        String target = System.getProperty("start.target", "").trim();
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> CRASH.compareAndSet(null, e));
        try {
            // frames are drawn as the clock goes on (settle), so endless animations don't hold the looper
            ShadowChoreographer.setPaused(true);
            app = RuntimeEnvironment.getApplication(); // the app's process starts here
            // as on Android: unbinding calls no onServiceDisconnected; the push SDK's channel-service bind has a name
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.taobao.accs.ChannelService"), null);
            Screen top = push(new Screen(firstIntent(target), -1, null));
            while (true) {
                settle(top);
                Activity a = top.controller.get();
                if (!a.isFinishing() && a.getClass().getName().equals(target)) {
                    break;
                } else if (followStarts(top)) {
                    top = stack.peek();
                } else if (a.isFinishing()) {
                    top = back();
                } else if (!allowPermissions(top) && !pressButton(top) && !swipe(top)) {
                    break;
                }
            }
            show(top.controller.get());
        } catch (Throwable e) {
            System.out.println("APP CRASHED: " + e + (e.getCause() != null ? "\n  caused by " + e.getCause() : ""));
            throw e;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop();
            System.clearProperty("lender.server");
        }
    }

    /** The launcher; an Activity class; a drm-sdk URI as the app's Router opens it (action, extras); a link. */
    private Intent firstIntent(String target) {
        Intent intent = new Intent(target.startsWith("drm-sdk:") ? Router.ROUTER_ACTION : Intent.ACTION_VIEW, Uri.parse(target));
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (!target.contains(":")) {
            intent = new Intent().setClassName(app.getPackageName(), target);
        } else if (target.startsWith("drm-sdk:")) {
            Router.decode(target).forEach(intent::putExtra);
        }
        if (intent == null || resolve(intent) == null) throw new AssertionError("no Activity in the manifest for " + intent);
        return intent;
    }

    /** The app's own Activity that the package manager resolves the intent to, else null. */
    private String resolve(Intent intent) {
        int flags = intent.getComponent() != null ? 0 : PackageManager.MATCH_DEFAULT_ONLY;
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, flags);
        return info == null || !app.getPackageName().equals(info.activityInfo.packageName) ? null : info.activityInfo.name;
    }

    /** Starts a screen as Android does: create; unless it finished there, start, resume and show. */
    private Screen push(Screen s) throws ClassNotFoundException {
        String name = resolve(s.intent);
        System.out.println("-> " + name + (s.requestCode >= 0 ? " (for result " + s.requestCode + ")" : "")
                + (s.intent.getData() != null ? " " + s.intent.getData() : ""));
        Intent intent = new Intent(s.intent).setComponent(new ComponentName(app.getPackageName(), name));
        s.controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
        s.started = !s.controller.get().isFinishing();
        if (s.started) s.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        stack.push(s);
        return s;
    }

    /** Follows the Activities started since the last look (the last one on top); false if none. */
    private boolean followStarts(Screen top) throws ClassNotFoundException {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(top.controller.get()).getNextStartedActivityForResult()) != null; ) {
            if (resolve(r.intent) != null) started.add(0, r);
            else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
                System.out.println("   (not followed, outside the app: " + r.intent + ")");
            }
        }
        if (started.isEmpty()) return false;
        boolean finishing = top.controller.get().isFinishing();
        if (finishing) end(stack.pop());
        else top.controller.pause();
        for (int i = 0; i < started.size(); i++) { // all but the last are covered at once: created when back on top
            Screen s = new Screen(started.get(i).intent, started.get(i).requestCode, top);
            if (i < started.size() - 1) stack.push(s);
            else push(s);
        }
        if (!finishing) top.controller.stop();
        return true;
    }

    /** The top screen finished: it ends, and the one below comes back (with its result). */
    private Screen back() throws ClassNotFoundException {
        end(stack.pop());
        Screen s = stack.peek();
        if (s == null) throw new AssertionError("the app finished its last screen");
        if (s.controller == null) return push(stack.pop());
        s.controller.restart();
        if (s.result != null) s.result.run();
        s.result = null;
        s.controller.resume().topActivityResumed(true);
        return s;
    }

    private void end(Screen s) {
        ShadowActivity shadow = shadowOf(s.controller.get());
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        if (s.requestCode >= 0 && stack.contains(s.caller)) { // else Android drops the result
            s.caller.result = () -> shadowOf(s.caller.controller.get()).receiveResult(s.intent, code, data);
        }
        System.out.println("<- " + s.controller.get().getClass().getName() + " finished"
                + (s.requestCode >= 0 ? " (result " + code + ")" : ""));
        if (s.started) s.controller.pause().stop();
        s.controller.destroy();
    }

    /** Time passes (main looper and clock, with real time for the app's threads) until it moves or rests. */
    private void settle(Screen s) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long waited = 0, quiet = 0; waited < waitMs && quiet < 1000; waited += 100) {
            main.idleFor(Duration.ofMillis(100));
            Throwable crash = CRASH.getAndSet(null); // an uncaught exception on any thread ends the app
            if (crash != null) throw new AssertionError("uncaught exception in the app", crash);
            if (s.controller.get().isFinishing() || shadowOf(s.controller.get()).peekNextStartedActivityForResult() != null) break;
            quiet = main.getNextScheduledTaskTime().isZero() ? quiet + 100 : 0;
            Thread.sleep(100);
        }
    }

    /** A permission request is up: the user allows. */
    private boolean allowPermissions(Screen s) {
        ShadowActivity.PermissionsRequest request = shadowOf(s.controller.get()).getLastRequestedPermission();
        if (request == null || request == s.answered) return false;
        s.answered = request;
        System.out.println("   allow " + Arrays.toString(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        s.controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /** The screen waits for the user: press the first shown view named in start.press, once. */
    private boolean pressButton(Screen s) {
        for (View v : views(s.controller.get().getWindow().getDecorView(), new ArrayList<>())) {
            boolean pressable = v.getId() > 0xFFFFFF && v.isShown() && v.isEnabled() && v.hasOnClickListeners();
            String name = pressable ? v.getResources().getResourceEntryName(v.getId()) : null;
            if (name != null && press.contains(name) && s.pressed.add(name)) {
                System.out.println("   press " + name);
                return v.performClick();
            }
        }
        return false;
    }

    /** Nothing to press: the user swipes a shown pager on to its next page. */
    private boolean swipe(Screen s) {
        for (View v : views(s.controller.get().getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof android.support.v4.view.ViewPager && v.isShown()) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
                if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1
                        && s.pressed.add("swipe@" + System.identityHashCode(pager) + "/" + pager.getCurrentItem())) { // each page once
                    System.out.println("   swipe to page " + (pager.getCurrentItem() + 2));
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static void printTexts(String title, View root) {
        System.out.println("== " + title + " ==");
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' ').trim());
            }
        }
    }

    private void show(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        printTexts(a.getClass().getName(), decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) printTexts("dialog", dialog.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long colours = Arrays.stream(pixels).distinct().count();
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png + ": " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", "
                + colours + " colours" + (colours < 2 ? " (BLANK)" : ""));
    }
}
