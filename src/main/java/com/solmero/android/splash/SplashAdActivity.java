/*
 * Shows a cached splash ad for a few seconds, then starts the app's splash-finish activity and
 * closes. onCreate decides whether to show it from the "SplashStatus" preferences: the stored ad
 * JSON, the last launch date, and the ready flag that AdImageTarget sets after caching an image.
 * Showing an ad clears that flag and advances AdIndex. Every launch then fetches the ad list
 * again, so AdListCallback can cache the next ad.
 */
package com.solmero.android.splash;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.common.EventBus;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.web.WebControllerActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashAdActivity extends AppCompatActivity implements View.OnClickListener {

  private Handler handler;
  private Runnable countdownRunnable;
  /**
   * Static, so it outlives the instance; onCreate resets it each time an ad is shown.
   */
  private static long countdownMillis = 3000;
  private SplashContent.Ad ad;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drsplash_ad_layout);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    AnalyticsDispatcher.getInstance().onPageStart(this, "SplashAdActivity");
    final SplashAdStatus status = new SplashAdStatus();
    status.setAction(SplashAdStatus.AD_ACTION);


    boolean show = false;
    ad = JsonUtils.fromJson(getSharedPreferences("SplashStatus", MODE_PRIVATE)
        .getString("AdObject", ""), SplashContent.Ad.class);
    SharedPreferences editor1;
    SharedPreferences.Editor editor;
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


    String preDate = getSharedPreferences("SplashStatus", MODE_PRIVATE).getString("AdDate", "");
    // Compares yyyy-MM-dd strings, so the first launch of a new day finds a different or empty
    // date.
    boolean isSameDay = !TextUtils.isEmpty(preDate) && preDate.equals(date);

    if (!isSameDay) {
      editor1 = getSharedPreferences("SplashStatus", MODE_PRIVATE);
      editor = editor1.edit();
      editor.putString("AdDate", date);
      editor.apply();
    }


    // The first launch of a day shows no ad. The index returns to 0 and the ready flag is cleared,
    // so an image cached earlier waits until a fresh download sets the flag again.
    if (!isSameDay) {
      SplashUtils.setAdIndex(this, 0);
      SplashUtils.setAdReady(this, false);
    } else if (getSharedPreferences("SplashStatus", MODE_PRIVATE).
        getBoolean("AdReady", false)) {
      // The flag is cleared before showing, so each cached download is shown at most once.
      SplashUtils.setAdReady(this, false);
      show = true;
    }



    if (show && ad != null) {
      status.setStatus(SplashAdStatus.AdStatus.SHOW);
      EventBus.post(SplashUtils.getEvent(status));
      handler = new Handler();
      countdownRunnable = this::tickCountdown;
      final ImageView adImage = (ImageView) findViewById(R.id.ivAdImage);
      final LinearLayout logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
      Button adLogo = (Button) findViewById(R.id.btAd);
      Button setSkip = (Button) findViewById(R.id.btSkip);
      final SplashContent.Ad.CustomFieldJson customField = ad.getCustomField();
      // For a non-full-screen ad, the layout is applied after logoLayout is measured, because its
      // height is zero before then.
      if (customField != null && !customField.isFullScreen()) {
        logoLayout.post(() -> showAdLayout(logoLayout, adImage));
      } else {
        logoLayout.setVisibility(View.GONE);
        showAdImage(adImage);
      }

      if (customField != null && !customField.isAD()) {
        adLogo.setVisibility(View.INVISIBLE);
      }

      // Duration is in seconds, and 0 or a missing custom field gives 3 s. Example: duration 5
      // gives 5000 ms.
      if (customField == null || customField.getDuration() == 0
          || customField.getDuration() == 3) {
        countdownMillis = 3000;
      } else {
        countdownMillis = customField.getDuration() * 1000L;
      }

      adImage.setOnClickListener(this);
      setSkip.setOnClickListener(this);
      // The first tick runs at once. With 3000 ms the value drops to 2000, 1000 and 0 at 0, 1 and
      // 2 s, and the tick at about 3 s finishes.
      handler.post(countdownRunnable);
    } else {
      status.setStatus(SplashAdStatus.AdStatus.NOT_SHOW);
      EventBus.post(SplashUtils.getEvent(status));
      SplashUtils.startFinishAction(this);
      finish();
    }


    // Sent even when the activity has just finished, so the list is refreshed and the next ad
    // prepared on every launch.
    RetrofitProvider.getRetrofit().create(SplashService.class)
        .fetchContents(getString(R.string.drsplash_api_request_contents))
        .enqueue(new AdListCallback(this));

  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsDispatcher.getInstance().onActivityResume(this);
  }


  @Override
  public void onPause() {
    super.onPause();
    AnalyticsDispatcher.getInstance().onActivityPause(this);
  }

  private void showAdLayout(LinearLayout logoLayout, ImageView adImage) {
    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // A bottom margin equal to the logo's height keeps the logo strip visible below the image.
    imageParams.bottomMargin = logoLayout.getHeight();
    adImage.setLayoutParams(imageParams);
    showAdImage(adImage);
  }

  private void showAdImage(ImageView adImage) {
    adImage.setImageURI(Uri.parse(SplashUtils.getAdPath(SplashAdActivity.this)));
    adImage.post(() -> fadeInView(adImage));
    // Advancing the index here makes the next fetch download the following ad in the list.
    SplashUtils.setAdIndex(SplashAdActivity.this, SplashUtils.getAdIndex(SplashAdActivity.this)
        + 1);
  }

  private static void fadeInView(ImageView adImage) {
    Animation animation = new AlphaAnimation(0F, 1F);
    animation.setDuration(1000);
    adImage.startAnimation(animation);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    final int id = view.getId();
    final SplashAdStatus status = new SplashAdStatus();
    status.setAction(SplashAdStatus.AD_ACTION);

    if (id == R.id.btSkip) {
      status.setStatus(SplashAdStatus.AdStatus.SKIP);
      EventBus.post(SplashUtils.getEvent(status));
      SplashUtils.startFinishAction(this);
      finish();
    } else if (id == R.id.ivAdImage) {
      status.setStatus(SplashAdStatus.AdStatus.CLICK);
      EventBus.post(SplashUtils.getEvent(status));

      // An ad without a URL only reports the click, and the countdown keeps running.
      if (!TextUtils.isEmpty(ad.getUrl())) {
        // The finish activity starts first, so the web page opens on top of it.
        SplashUtils.startFinishAction(SplashAdActivity.this);
        WebControllerActivity.startPage(SplashAdActivity.this, ad.getUrl(), ad.getTitle());
        finish();
      }
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true for Back consumes it, so the ad cannot be dismissed that way.
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Removing the pending tick stops it from starting the finish action after the activity is
      // gone.
      handler.removeCallbacks(countdownRunnable);
    }
  }

  private void tickCountdown() {
    if (countdownMillis <= 0) {
      SplashUtils.startFinishAction(SplashAdActivity.this);
      finish();
    } else {
      countdownMillis -= 1000;
      handler.postDelayed(countdownRunnable, 1000);
    }
  }
}
