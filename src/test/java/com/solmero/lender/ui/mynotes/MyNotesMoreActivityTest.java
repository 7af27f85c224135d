package com.solmero.lender.ui.mynotes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solmero.android.network.NetworkClient;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import host.Bank;

import java.math.BigDecimal;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.Ledger;
import solmero.com.R;

/** A loan note in payment -> its options -> the promissory note: the user's loan, principal and terms. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyNotesMoreActivityTest {

    @Test
    public void opensThePromissoryNoteOfTheLoan() throws Exception {
        Bank.start();
        Ledger.Account a = Bank.openedWith(Bank.logIn("13200132032"), "30000");
        // the session fetch after the older login screen's login: the older web pages then load without a new login
        unnamed.SessionManager.markSessionActive(true);
        // all of loan 202: fully raised, its note is in payment
        Bank.ledger().invest(a, Bank.ledger().products.get(202L), "LOAN", new BigDecimal("20000"), null, "Li");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("layoutId", R.layout.view_investing_loan);
        BlankActivity notes = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        View root = notes.getWindow().getDecorView();
        Bank.await("in payment", () -> Bank.shown(root, "Consumer loan #202") != null);
        ((View) Bank.shown(root, "Consumer loan #202").getParent()).performClick();
        MyNotesMoreActivity more = Bank.next(notes, MyNotesMoreActivity.class);
        more.findViewById(R.id.contractButton).performClick();
        assertTrue(more.isFinishing());
        WebViewActivity page = Bank.next(more, WebViewActivity.class);
        Bank.await("the page", () -> shadowOf(page.webview).getLastLoadedUrl() != null);
        String url = shadowOf(page.webview).getLastLoadedUrl();
        // what the web view shows: the page as the server gives it to the user's session
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(NetworkClient.getInstance())
                .addInterceptor(RetrofitProvider.SERVER_SETTING).build();
        try (Response reply = client.newCall(new Request.Builder().url(url).build()).execute()) {
            String text = Bank.text(reply.body().string());
            assertTrue(text, text.contains("Lender: Test User Loan: Consumer loan #202 Principal: 20000.00"));
        }
    }
}
