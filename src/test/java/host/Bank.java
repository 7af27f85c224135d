package host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.network.NetworkClient;
import com.solmero.android.web.WebControllerActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import replacement.server.Ledger;
import replacement.server.ReplacementServer;
import replacement.server.State;

/**
 * Test support for the money jobs: the replacement server with the app wired to it, a user logged
 * in through the app's own login source, screens followed as Android starts them and returns their
 * results, and a plain browser for the bank pages that the app opens in its web views.
 */
public final class Bank {
    public static ReplacementServer server;

    private Bank() {
    }

    /** The app as Android starts it (LenderApp) on the replacement server of this test JVM. */
    public static Application start() {
        Application app = Lender.start();
        server = Lender.server();
        // the push SDK's service is not there to bind: the SDK catches the refusal (its bind loop would keep the looper busy)
        shadowOf(app).setThrowInBindService(new SecurityException("no push service under the host"));
        // frames come only as the tests let time go on: a looping animation would otherwise keep the looper busy
        ShadowChoreographer.setPaused(true);
        return app;
    }

    /** A registered user logged in through the app's login source; the Android account saved. */
    public static Ledger.Account logIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        State.User user = server.state().addUser(phone, "Secret123");
        // the source observes on the main thread, which this test thread is: run that part in place
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            AccountLoginRepository login = new AccountLoginRepository();
            login.loginWithGeeTest(app, phone, "Secret123", null, null, null).blockingFirst();
            // as the login screen goes on: the token fetch stores the current user
            login.fetchLoginToken(app).blockingFirst();
        } finally {
            RxAndroidPlugins.reset();
        }
        AccountManager.get(app).addAccountExplicitly(new Account(String.valueOf(user.aid), app.getPackageName()), null, null);
        return ledger().of(user.aid);
    }

    public static Ledger ledger() {
        return server.state().part(Ledger.class);
    }

    /** An account already opened at the depository with a card bound and a balance. */
    public static Ledger.Account openedWith(Ledger.Account a, String balance) {
        a.depositStatus = "SUCCESS";
        a.realName = "Test User";
        a.ssn = "11010519491231002X";
        a.tradeKey = "123456";
        a.card = new Ledger.Card();
        a.card.accountNo = "6222020000000000000";
        a.card.bankName = "Example Commerce Bank";
        a.card.financialInstitution = "ECB";
        a.card.reservedPhone = server.state().usersById.get(a.userId).phone;
        a.available = new java.math.BigDecimal(balance);
        return a;
    }

    /**
     * Runs the main looper until done holds (30 s of real time at most). With frames paused (start()),
     * time goes on in 100 ms steps; otherwise each frame would move the clock, and a looping animation never ends.
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            if (ShadowChoreographer.isPaused()) {
                // time goes on in steps (delayed dismissals, polling), without replaying every animation frame
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The text of the last toast (the app's toasts carry it in a TextView, or in text1 of their layout); null when none. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.view.View view = toast == null ? null : toast.getView();
        android.view.View text = view == null ? null : view.findViewById(android.R.id.text1);
        return toast == null ? null : view instanceof android.widget.TextView || text instanceof android.widget.TextView
                ? ((android.widget.TextView) (text != null ? text : view)).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The shown TextView below root whose text is text (breadth first); null when none. */
    public static android.view.View shown(android.view.View root, String text) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
                return v;
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** Presses the shown text below root where a user presses it: on the text, or on the nearest parent that takes presses (its row). */
    public static void press(android.view.View root, String text) {
        android.view.View v = shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    /** The first shown list below v that holds items (depth first); null when none. */
    public static android.support.v7.widget.RecyclerView list(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView && v.isShown()
                && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null
                && ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() > 0) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView list = list(((android.view.ViewGroup) v).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The first row of the first shown list below root that holds items, laid out. */
    public static android.view.View firstRow(android.view.View root) {
        android.support.v7.widget.RecyclerView list = list(root);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /**
     * The next screen that from (the application when null) starts, resolved as Android resolves it
     * (explicitly or by the manifest's intent filters), created, started and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        await(type.getSimpleName(), () -> (started[0] = from == null ? shadowOf(app).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        if (started[0].getComponent() == null) {
            started[0].setComponent(started[0].resolveActivity(app.getPackageManager()));
        }
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The screen that the app's route opens (screens the app started before it are passed over), set up. */
    public static <T extends Activity> T route(String uri, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        com.solmero.lender.ui.presentation.router.RouteNavigator.navigate(app, uri, null);
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a screen shows, in layout order, a line each. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits until screen finishes, then hands its result to caller as Android does. */
    public static void returnResult(Activity screen, Activity caller) throws InterruptedException {
        await(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a user does on the bank page the web view shows: loads it (the page's address and POST
     * body from the screen's intent, else what the screen loaded), fills in the fields and submits the form; every redirect
     * goes through the web view's client as a browser's would, until the app catches its callback.
     * Returns the page's text when it did not redirect (e.g. its error).
     */
    public static String submitBankPage(WebControllerActivity screen, Map<String, String> fields) throws Exception {
        WebView view = screen.findViewById(solmero.com.R.id.webView);
        String link = screen.getIntent().getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK");
        String[] reply = submit(link != null ? link : shadowOf(view).getLastLoadedUrl(), screen.getIntent().getStringExtra("postData"), fields);
        while (reply[0] != null && !screen.isFinishing()) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, reply[0]);
            shadowOf(Looper.getMainLooper()).idle();
            reply = screen.isFinishing() ? reply : fetch(shadowOf(view).getLastLoadedUrl(), null);
        }
        return text(reply[1]);
    }

    /** Waits until the screen's web view has loaded a page. */
    public static void awaitPage(WebControllerActivity screen) throws InterruptedException {
        WebView view = screen.findViewById(solmero.com.R.id.webView);
        await("the bank page", () -> shadowOf(view).getLastLoadedUrl() != null);
    }

    /** A page's visible text. */
    public static String text(String html) {
        return html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Loads the page at link (POSTing postData when given), fills in its form and submits it: {Location or null, body}. */
    public static String[] submit(String link, String postData, Map<String, String> fields) throws Exception {
        String html = fetch(link, postData)[1];
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        if (!form.find()) {
            throw new AssertionError("no form on " + html);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return fetch(new URL(new URL(link), form.group(1)).toString(), body.toString());
    }

    /** {Location or null, body}: a GET, or a form POST when body is given; .example hosts reach the server. */
    private static String[] fetch(String address, String body) throws Exception {
        URI uri = new URI(address.trim().replace("\"", "%22").replace("{", "%7B").replace("}", "%7D").replace(" ", "%20"));
        URL url = uri.toURL();
        String host = null;
        if (uri.getHost().endsWith(".example")) {
            host = uri.getHost();
            url = new URL(server.url() + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        }
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setInstanceFollowRedirects(false);
        if (host != null) {
            c.setRequestProperty("X-Original-Host", host);
        }
        // the app's web views carry its session cookies
        StringBuilder cookies = new StringBuilder();
        for (Cookie cookie : NetworkClient.getInstance().loadForRequest(HttpUrl.get(url.toString()))) {
            cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie.name()).append('=').append(cookie.value());
        }
        c.setRequestProperty("Cookie", cookies.toString());
        if (body != null && !body.isEmpty()) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
        }
        String location = status / 100 == 3 ? c.getHeaderField("Location") : null;
        if (location != null && location.startsWith("/")) {
            location = uri.getScheme() + "://" + uri.getRawAuthority() + location;
        }
        return new String[] {location,
                new String(data.toByteArray(), StandardCharsets.UTF_8)};
    }
}
