/*
 * Hosts one React Native app, named by the "appName" intent extra, inside an activity. onCreate
 * closes the screen when the name is empty, or when no bundle is available, after first starting a
 * background bundle update. It also closes when one of three apps needs an account that
 * ensureAccount does not provide. Otherwise startReactApp builds a ReactInstanceManager from the
 * resolved bundle and shows its root view. The lifecycle and back-key methods forward to that
 * manager, and onDestroy unregisters the RouterModule created through routerPackage.
 */
package com.solmero.lender.ui.presentation.reactnative;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.airbnb.android.react.lottie.LottiePackage;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.reactnative.util.RnResourceUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.android.user.UserManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

import java.io.File;

/**
 * RN容器
 */

public class RnWebActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
  private ReactRootView reactRootView;
  private String appName;
  private RouterPackage routerPackage;
  private String initPage;
  private ReactInstanceManager reactInstanceManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appName = getIntent().getStringExtra("appName");
    initPage = getIntent().getStringExtra("initPage");
    if (StringUtils.isEmpty(appName)) {
      finish();
      return;
    }

    // The activity aborts only when both the local and the network bundle are missing. The update
    // runs asynchronously, so this launch ends without waiting for it.
    if (!RnResourceUtils.hasLocalBundle(this, appName) && !RnResourceUtils.hasNetBundle(this, appName)) {
      RnResourceUtils.updateBundleAsync(getApplicationContext(), appName, "4");
      finish();
      return;
    }

    if (("Cashloan".equals(appName) || "CashloanCost".equals(appName) || "LenderCross".equals(appName))
            && !AccountStore.ensureAccount(this)) {
      finish();
      return;
    }

    startReactApp();
  }

  /**
   * 启动RN
   */
  private void startReactApp() {
    // The resolved path is a directory expected to hold index.android.bundle, and an empty result
    // closes the activity.
    String bundlePath = RnResourceUtils.resolveBundlePath(this, appName);
    if (StringUtils.isEmpty(bundlePath)) {
      finish();
      return;
    }

    routerPackage = new RouterPackage(this);
    reactRootView = new ReactRootView(this);
    reactInstanceManager = ReactInstanceManager.builder()
      .setApplication(getApplication())
      .setCurrentActivity(this)
      .setJSBundleFile(bundlePath + File.separator + "index.android.bundle")
      .setJSMainModulePath("index.android")
      .addPackage(new MainReactPackage())
      .addPackage(routerPackage)
      .addPackage(new LottiePackage())
      .setUseDeveloperSupport(false)
      .setInitialLifecycleState(LifecycleState.RESUMED)
      .build();

    // These are the JS app's initial props. host is an https URL built from the configured
    // environment and userId comes from the current user. initPage is added only when non-empty,
    // so otherwise JS sees no such key.
    Bundle bundleExtra = new Bundle();
    bundleExtra.putString("host", "https://" + AppConfigurator.getWwwEnvironment().getHost());
    bundleExtra.putString("userId", UserManager.getUser().getAid());
    if (StringUtils.isNotEmpty(initPage)) {
      bundleExtra.putString("initPage", initPage);
    }

    reactRootView.startReactApplication(reactInstanceManager, appName, bundleExtra);
    setContentView(reactRootView);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // This result restarts the React app only on API 23 and later, and only once overlay
    // permission is granted; otherwise it is ignored.
    if (requestCode == 10000) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(this)) {
          startReactApp();
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The manager stays null when onCreate finished early, which is why every lifecycle method
    // checks it.
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostPause(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostResume(this, this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostDestroy(this);
    }
    // routerModule exists only after React has created its native modules. Unregistering it drops
    // its event bus registration and its account listener.
    if (routerPackage != null && routerPackage.routerModule != null) {
      routerPackage.routerModule.unRegister();
    }
  }

  @Override
  public void onBackPressed() {
    // Back presses go to React first. When JS does not handle one, React calls
    // invokeDefaultOnBackPressed, which runs the normal activity behaviour.
    if (reactInstanceManager != null) {
      reactInstanceManager.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // When a manager exists, the menu key opens React's developer options dialog and consumes the
    // event.
    if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
      reactInstanceManager.showDevOptionsDialog();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
}
