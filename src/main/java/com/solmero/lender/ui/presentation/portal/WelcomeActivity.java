/*
 * Picks the first screen on start. Until the privacy agreement flag is saved, it opens the privacy
 * activity for a result: agreeing saves the flag and continues, refusing finishes the app screen.
 * On a first launch, meaning no request timestamp is stored yet, it asks for whichever of storage
 * and coarse-location permission is missing, in that order. It then stores the request time and
 * routes to splash. Later launches hide the navigation bar and route to splash at once.
 */
package com.solmero.lender.ui.presentation.portal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.router.Router;
import com.solmero.lender.app.LenderPermissions;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.privacy.PrivacyPolicyActivity;

/**
 * 启动页：用户未同意隐私协议时先进入隐私协议页.
 * 用户首次安装后第一次启动app获取用户权限.
 * 其他情况直接进入闪屏页
 */
public class WelcomeActivity extends AppActivity {

    /**
     * Request code for the privacy activity; onActivityResult acts on the result code alone and
     * does not check this value.
     */
    private static final int REQ_SIGN = 123;
    private static final String SP_KEY_AGREE_PRIVOCY_POLICY = "SP_KEY_AGREE_PRIVOCY_POLICY";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // 统计app首次启动打点
        if (!SharedPreferencesUtils.getPrefs(this, null).getBoolean("app_first_launch", false)) {
            AnalyticsTracker.logDisplay("B1350", "P1110");
            SharedPreferencesUtils.getPrefs(this, null).edit().putBoolean("app_first_launch", true).apply();
        }
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(this, true);
        SharedPreferences prefs = getSharedPreferences("request_permission", MODE_PRIVATE);
        boolean isAgree = prefs.getBoolean(SP_KEY_AGREE_PRIVOCY_POLICY, false);
        if (!isAgree) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            startActivityForResult(intent, REQ_SIGN);
            return;
        }
        checkPermissionsAndEnter();
    }

    private void checkPermissionsAndEnter() {
        // Storage is requested first and chains to location if that is also missing. If both are
        // already granted on a first launch, splash opens without storing a timestamp, so the next
        // launch still counts as first.
        final boolean isFirstLaunch = isFirstLaunch();
        if (isFirstLaunch) {
            boolean hasPerm = LenderPermissions.hasStoragePermissions(this);
            boolean hasLocation = LenderPermissions.hasCoarseLocationPermission(this);
            if (!hasPerm) {
                requestPermissionsThenEnter(permissionBuilder(), hasLocation);
            } else if (!hasLocation) {
                requestRemainingPermissions(permissionBuilder());
            } else {
                enterSplash();
            }
        } else {
            hideNavigationBar();
            enterSplash();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1001 stores the agreement and continues to the permission checks, and 1002
        // finishes. Any other result code goes to the parent.
        if(resultCode == 1001){//用户同意协议回调
            SharedPreferences prefs = getSharedPreferences("request_permission", MODE_PRIVATE);
            prefs
                    .edit()
                    .putBoolean(SP_KEY_AGREE_PRIVOCY_POLICY, true)
                    .apply();
            checkPermissionsAndEnter();
        }else if(resultCode == 1002){//用户不同意协议回调
            finish();
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 隐藏导航栏（沉浸模式）
    private void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * The callback runs whatever the user granted or denied. If location is still missing, it
     * chains to requestRemainingPermissions, which stores the timestamp; otherwise it stores the
     * timestamp itself. Either way, the first-launch state ends after the last request.
     */
    private void requestPermissionsThenEnter(PermissionHelper requester, final boolean hasLocation) {
        LenderPermissions.requestStoragePermissions(requester, new PermissionHelper.PermissionCallbackAdapter() {
            @Override
            public boolean onPermissionsResult(PermissionHelper helper,
                                               boolean allGranted, String[] granted, String[] denied) {
                if (!hasLocation) {
                    requestRemainingPermissions(helper);
                } else {
                    SharedPreferences prefs = getSharedPreferences("request_permission", MODE_PRIVATE);
                    prefs.edit()
                            .putLong("request_permission", System.currentTimeMillis())
                            .apply();
                    enterSplash();
                }
                return true;
            }

            public boolean onRationale(PermissionHelper helper, String[] permissions, String[] denied) {
                return true;
            }
        });
    }

    /**
     * Stores the request time and enters splash whether or not location was granted, so this
     * prompt is not shown again on later launches.
     */
    private void requestRemainingPermissions(PermissionHelper requester) {
        LenderPermissions.requestCoarseLocation(requester, new PermissionHelper.PermissionCallbackAdapter() {
            @Override
            public boolean onPermissionsResult(PermissionHelper helper,
                                               boolean allGranted, String[] granted, String[] denied) {
                SharedPreferences prefs = getSharedPreferences("request_permission", MODE_PRIVATE);
                prefs.edit()
                        .putLong("request_permission", System.currentTimeMillis())
                        .apply();
                enterSplash();
                return true;
            }
        });
    }

    /**
     * Finishing after routing keeps back navigation from returning to this screen.
     */
    private void enterSplash() {
        Router.routerUri().splashRequest();
        finish();
    }

    private boolean isFirstLaunch() {
        final SharedPreferences prefs = getSharedPreferences("request_permission", MODE_PRIVATE);
        // 0L is the default when no request time has ever been stored, which marks a first launch.
        return prefs.getLong("request_permission", 0L) == 0L;
    }
}
