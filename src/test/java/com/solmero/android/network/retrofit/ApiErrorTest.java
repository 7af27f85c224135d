/*
 * Maps the account API's failures to ApiError along two paths. One is a real login through
 * AccountLoginRepository against the running server, polled until its subscriber sees an error.
 * The other is ApiError built by hand from retrofit Result values: an HTTP 503, a 401 with an
 * error code, a success carrying a "login" result, and a connection failure. Each case checks the
 * error type, status and message. started() first waits for ErrorMessageLoader to have its texts,
 * because the expected messages are read from it.
 */
package com.solmero.android.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.network.R;

import java.net.ConnectException;

import host.Lender;
import io.reactivex.subscribers.TestSubscriber;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * The account API's failures reach the screens as ApiError: the server's error code with the
 * app's text for it, the HTTP status with its text, a session expiry, or a network failure.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApiErrorTest {

    @Test
    public void aRefusedLoginCarriesTheCodeAndItsText() throws Exception {
        Application app = started();
        TestSubscriber<Object> login = new TestSubscriber<>();
        // Phone and password only, with the three remaining arguments null; the server refuses the
        // login.
        new AccountLoginRepository().loginWithGeeTest(app, "13900000000", "secret1", null, null, null).subscribe(login);
        // Polls at most 200 times, 20 ms apart (about 4 s), and runs the main looper each round so
        // work posted there can deliver the result.
        for (int i = 0; i < 200 && login.errorCount() == 0 && login.valueCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        login.assertError(ApiError.class);
        ApiError error = (ApiError) login.errors().get(0);
        assertEquals("LOGIN_FAILED", error.getErrorCode());
        // The text must be loaded, or the next comparison would pass on two nulls.
        assertNotNull(ErrorMessageLoader.getMessage("LOGIN_FAILED"));
        assertEquals(ErrorMessageLoader.getMessage("LOGIN_FAILED"), error.getMessage());
        assertEquals(ApiError.ErrorType.NORMAL, error.getErrorType());
        assertEquals("login", error.getTag());
    }

    @Test
    public void statusSessionAndNetworkFailuresAreMapped() throws Exception {
        Application app = started();
        // An empty JSON body with status 503 gives the status text followed by " (503)".
        ApiError unavailable = failed(Response.error(503, body("{}")));
        assertEquals(app.getString(R.string.drNetwork_error_networkError_503) + " (503)", unavailable.getMessage());
        assertEquals(503, unavailable.getStatusCode());

        // A 401 whose body has an error code takes that code's text, and the status makes it a
        // session expiry.
        ApiError coded = failed(Response.error(401, body("{\"errorCode\":\"LOGIN_FAILED\"}")));
        assertEquals(ErrorMessageLoader.getMessage("LOGIN_FAILED"), coded.getMessage());
        assertEquals(ApiError.ErrorType.SessionExpired, coded.getErrorType());
        assertEquals("login", coded.getContentWrapper().getResult());

        ContentWrapper<Object> expired = new ContentWrapper<>();
        expired.result = "login";
        // The null entry is skipped and the rest joined with spaces: "please", null and "log in"
        // give "please log in".
        expired.errors = new String[] {"please", null, "log in"};
        ApiError session = new ApiError("t", Result.response(Response.success(expired)), expired);
        assertEquals(ApiError.ErrorType.SessionExpired, session.getErrorType());
        assertEquals("please log in", session.getMessage());

        // A ConnectException gives the NETWORK type, with the unable-to-connect text placed into
        // the network error format.
        ApiError offline = new ApiError("t", Result.error(new ConnectException()), null);
        assertEquals(ApiError.ErrorType.NETWORK, offline.getErrorType());
        assertEquals(app.getString(R.string.drNetwork_error_networkError_fmt,
                app.getString(R.string.drNetwork_error_networkError_fmt_unableToConnect)), offline.getMessage());
    }

    /** The app started, with its error texts loaded (LenderApp loads them in the background). */
    private static Application started() throws InterruptedException {
        Application app = Lender.start();
        // Waits at most 100 times 50 ms (5 s), and ends early once the code's text is present.
        for (int i = 0; i < 100 && ErrorMessageLoader.getMessage("LOGIN_FAILED") == null; i++) {
            Thread.sleep(50);
        }
        return app;
    }

    /**
     * No parsed wrapper is passed, so ApiError works from the response itself.
     */
    private static ApiError failed(Response<?> response) {
        return new ApiError("t", Result.response(response), null);
    }

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }
}
