/*
 * Shows a full-screen ad for a countdown and then leaves through onBackPressed. initContent loads
 * the ad from AdManager, decodes its image to screen size with a fade-in, and posts a countdown
 * task that first runs 500 ms later. Tapping skip closes the page, tapping the image opens the
 * ad's link first, and the hardware back key is swallowed. The handler and countdown task are
 * shared by the ticks and onDestroy, which cancels any pending tick.
 */
package com.solmero.lender.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.WelcomePageContent;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AdManager;
import unnamed.CountdownTask;
import unnamed.ImageUtils;

/**
 * 广告页,Activity
 */
public class AdActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Res(R.id.id_img_ad)
    private ImageView imageAd;
    @Res(R.id.id_view_ad_skip)
    private View viewSkip;
    @Res(R.id.id_txt_ad_countdown)
    private TextView txtAdTime;

    private Handler handler;
    private CountdownTask countdownTask;
    /**
     * Default used only until initContent replaces it with the ad's duration.
     */
    private int remainingSeconds = 3;

    /**
     * 广告对象
     */
    private WelcomePageContent.Ad ad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initContent(Bundle bundle) {
        ad = AdManager.getAd(this);

        handler = new Handler();
        countdownTask = new CountdownTask(this, null);

        // With no ad there is nothing to show, so the page closes at once; handler and task
        // already exist, so onDestroy can still cancel against them.
        if (ad == null) {
            onBackPressed();
            return;
        }

        remainingSeconds = ad.getDuration();

        viewSkip.setOnClickListener(this);
        //展示图片
        showAdBitmap();
        imageAd.setOnClickListener(this);

        txtAdTime.setText(String.valueOf(remainingSeconds));
        //500ms后开始倒计时
        handler.postDelayed(countdownTask, 500);

        AdManager.onAdShown();
    }

    private void showAdBitmap() {
        // Decodes to the display's width and height in pixels; a null result closes the page.
        Bitmap bitmap = ImageUtils.decodeBitmap(AdManager.getAdImage(this), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        if (bitmap == null) {
            onBackPressed();
        } else {
            imageAd.setImageBitmap(bitmap);

            Animation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(1000);
            imageAd.startAnimation(alpha);
        }
    }

    /**
     * 倒计时
     */
    public static void onCountdownTick(AdActivity activity) {
        activity.tickCountdown();
    }

    /**
     * Each call shows the current count and, unless it has reached zero, decrements it and reposts
     * the task one second later; starting from 3 the calls display 3, 2, 1, 0 and the one showing
     * 0 closes the page.
     */
    private void tickCountdown() {
        txtAdTime.setText(String.valueOf(remainingSeconds));

        if (remainingSeconds <= 0) {
            onBackPressed();
        } else {
            remainingSeconds--;
            handler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == viewSkip) {
            onBackPressed();
        } else if (v == imageAd) {
            // Opens the link before closing so the web page takes the ad's place.
            WebViewActivity.startWebPageSimple(this, ad.getLink(), ad.getName(), false);
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the ad is left only by skip, a tap or the
        // countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so it cannot run against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
