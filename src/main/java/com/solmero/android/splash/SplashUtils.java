package com.solmero.android.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.squareup.otto.Produce;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A Util class for Splash ad.
 */
public final class SplashUtils {

  /**
   * Start the activity registered for the splash finish action.
   */
  public static void startFinishAction(Context context) {
    // Failures are only logged, including a non-Activity context or no activity registered for the
    // action.
    try {
      Intent intent = new Intent(context.getString(R.string.drsplash_action_splash_finish));
      ((Activity) context).overridePendingTransition(0, 0);
      // Restricts resolution of the action to this app's own package.
      intent.setPackage(context.getPackageName());
      context.startActivity(intent);
    } catch (Exception e) {
      Log.e("SplashUtils", e.toString());
    }
  }

  /**
   * Set true only after an ad image and its JSON are cached. SplashAdActivity clears it when it
   * shows the ad.
   */
  static void setAdReady(Context context, boolean isAdReady) {
    SharedPreferences splashSharedPreferences = context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = splashSharedPreferences.edit();
    editor.putBoolean("AdReady", isAdReady);
    editor.apply();
  }

  /**
   * Save the index of the ad to show next.
   */
  public static void setAdIndex(Context context, int index) {
    // Index into the fetched ad list for the next download. It is reset to 0 on the first launch
    // of a day.
    SharedPreferences splashSharedPreferences = context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = splashSharedPreferences.edit();
    editor.putInt("AdIndex", index);
    editor.apply();
  }

  public static int getAdIndex(Context context) {
    // Defaults to 0 when never stored.
    return context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).getInt("AdIndex", 0);
  }


  /**
   * Get ad file local path.
   *
   * @return if ad has cache in local files, then it will return a image file path; otherwise
   * return an empty string.
   */
  public static String getAdPath(Context context) {
    SharedPreferences splashSharedPreferences = context.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE);
    // Defaults to "" when no image has been cached.
    return splashSharedPreferences.getString("AdPath", "");
  }


  /**
   * Build an event intent that carries the ad status as json.
   */
  @Produce
  public static Intent getEvent(SplashAdStatus status) {
    // If writing fails, the RESPONSE extra is null.
    ObjectMapper mapper = new ObjectMapper();
    String response = null;
    try {
      response = mapper.writeValueAsString(status);
    } catch (JsonProcessingException e) {
      // the event is sent without a response
    }
    // The action is taken from the status, normally AD_ACTION.
    Intent intent = new Intent(status.getAction());
    intent.putExtra("RESPONSE", response);
    return intent;
  }
}
