/*
 * Loads the registration image captcha into a NetImageView and reloads it when the image is
 * tapped. When an input field is given and the app context is initialized, each successful image
 * load triggers a request for the captcha's answer, and the answer is written into that field. The
 * one Disposable field holds the latest autofill request. It is disposed before a new load
 * listener is set and again when the image view leaves the window.
 */
package com.solmero.android.account.register;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.solmero.android.account.R;
import com.solmero.android.account.register.net.CaptchaApi;
import com.solmero.android.account.register.net.entity.ImageCaptchaEntity;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.solmero.android.widgets.NetImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ImageCaptchaController {
    private Activity activity;
    private NetImageView imageView;
    private CaptchaApi captchaApi;
    private EditText captchaInput;
    /**
     * Holds the latest autofill subscription, so refresh and the detach listener can cancel it.
     */
    private Disposable disposable;

    public ImageCaptchaController(Activity activity, NetImageView imageView) {
        this(activity, imageView, null);
    }

    public ImageCaptchaController(Activity activity, NetImageView imageView, EditText captchaInput) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageView.disableAnimation();
        this.captchaInput = captchaInput;
        this.captchaApi = RetrofitProvider.getRetrofit().create(CaptchaApi.class);
        this.imageView.setOnClickListener(view -> onImageClicked(view));
        this.imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Cancels a pending autofill once the view is detached, so its result is no longer
                // delivered to the input.
                ViewUtils.disposeQuietly(disposable);
            }
        });
    }

    private void onImageClicked(View view) {
        refresh();
    }

    public final void refresh() {
        // Nothing is loaded for an absent or finishing activity, because the captcha URL is read
        // from its resources.
        if (activity == null || activity.isFinishing()) return;
        // The URL comes from a string resource resolved through UrlHelper, and NetImageView
        // fetches the image.
        imageView.setImageUrl(UrlHelper.resolveUrl(activity.getString(R.string.drregister_captcha)), false, 0);
        // Without captchaInput there is nowhere to write an answer, so no load listener is set.
        if (AppContext.isInitialized() && captchaInput != null) {
            // The older request is disposed first, so an answer for the previous image cannot
            // overwrite the one for the new image.
            ViewUtils.disposeQuietly(disposable);
            imageView.setOnImageLoadSuccessListener(() -> autofill());
        }
    }

    private void autofill() {
        // The load callback can arrive after the activity has started finishing, so the check is
        // repeated here.
        if (activity.isFinishing()) return;
        disposable = SessionRetryHelper.request("autofillCaptcha", captchaApi.fetchImageCaptcha())
                .subscribe((Consumer<ContentWrapper>) wrapper -> fillCaptcha(wrapper),
                        (Consumer<Throwable>) error -> ignoreError(error));
    }

    private void fillCaptcha(ContentWrapper wrapper) throws Exception {
        // The cast expects the wrapper to carry an ImageCaptchaEntity, and its result becomes the
        // input's text.
        ImageCaptchaEntity content = (ImageCaptchaEntity) wrapper.getContent();
        captchaInput.setText(content.getResult());
    }

    // Autofill failures are ignored; the user can still type the captcha.
    private static void ignoreError(Throwable error) throws Exception {
    }
}
