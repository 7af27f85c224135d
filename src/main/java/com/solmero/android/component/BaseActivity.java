/*
 * Base activity that routes RxJava errors and API failures to an ApiErrorHandler and shows
 * failures in a confirm dialog. onCreate builds the error handler and the loading manager that the
 * helper methods here rely on, so those methods need onCreate to have run. Disposables handed to
 * trackDisposable or addDisposable go to the handler, which is disposed in onDestroy, and the home
 * menu item acts as back.
 */
package com.solmero.android.component;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.solmero.android.dialog.CommonDialog;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.retrofit.ApiErrorHandler;
import com.solmero.android.network.retrofit.ApiFailureListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity
    implements ApiFailureListener, Consumer<Throwable> {

    private ApiErrorHandler requestHelper;

    public LoadingManager loadingHelper;

    @SuppressLint("CheckResult")
	@Override
	public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
		// Lets the activity be passed directly as the error consumer of an RxJava subscribe call.
		handleError(throwable);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both the context and the ApiFailureListener, so failures this
        // handler reports reach onApiFailed.
        requestHelper = new ApiErrorHandler(this, this);
        loadingHelper = new LoadingManager(this);
    }

    public final void showLoading(boolean show) {
        loadingHelper.showLoading(show);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the base destroy so it does not outlive the
        // window; the handler is then disposed.
        loadingHelper.dismissLoading();
        requestHelper.dispose();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Analytics hook; each return path below also reports its result through
        // handleClickResult.
        VdsAgent.onOptionsItemSelected(this, item);
            final int id = item.getItemId();
            switch (id) {
                // The action bar's up arrow behaves like the back key, and the event is consumed.
                case android.R.id.home:
                    onBackPressed();
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
            }

        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;

    }

    /**
     * 添加一个引用，在该Activity销毁时，该请求自动取消
     */
    public void trackDisposable(Disposable disposable) {
        requestHelper.addDisposable(disposable);
    }

    /** Like trackDisposable, but never through an override of it. */
    public final void addDisposable(Disposable disposable) {
        requestHelper.addDisposable(disposable);
    }

	private void showError(String message) {
		CommonDialog.showConfirm(BaseActivity.this, message);
	}

	@Override
	public void onApiFailed(Object request, String msg, ContentWrapper<?> contentWrapper) {
		// runOnUiThread posts the dialog to the main thread, where UI must be touched, or runs it
		// at once when already there.
		runOnUiThread(() -> showError(msg));
	}

	public final void handleError(Throwable throwable) {
		requestHelper.handleError(throwable);
	}
}
