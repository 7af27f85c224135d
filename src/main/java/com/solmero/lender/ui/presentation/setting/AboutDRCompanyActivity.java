/*
 * About screen. It shows the channel version and upgrade state, starts upgrade checks and shares
 * the first CMS link. It also has two tap gestures. Seven taps on the version text within 2 s
 * request a custom permission and insert the device token into a content provider. Five taps on
 * the logo within 1.5 s build a password dialog that opens LoggerSettingActivity. The upgrade
 * assistant is registered as a lifecycle observer, so it follows this activity's lifecycle.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.router.Router;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.app.LenderUpgradeAssistant;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.developer.LoggerSettingActivity;
import com.solmero.lender.widget.SettingItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 */
public class AboutDRCompanyActivity extends AppActivity implements View.OnClickListener {

    @Res(R.id.txtCurentVersion)
    private TextView txtCurrentVersion;
    @Res(R.id.txtUpdateNote)
    private TextView txtUpdateNote;
    @Res(R.id.logo)
    private ImageView logo;
    // 推荐给朋友
    @Res(R.id.siShareDR)
    private SettingItem siShareDR;
    @Res(R.id.siVersionUpdateNote)
    private View siVersionUpdateNote;
    @Res(R.id.layVersionUpdate)
    private View layVersionUpdate;
    /**
     * Created with false and added to the lifecycle observers below. checkUpgrade also uses it.
     */
    private final LenderUpgradeAssistant upgradeAssistant = LenderUpgradeAssistant.create(false);

    @Override
    public final ArrayList<android.arch.lifecycle.LifecycleObserver> createLifecycleObservers() {
        ArrayList<android.arch.lifecycle.LifecycleObserver> observers = super.createLifecycleObservers();
        // A null or empty list from super is replaced with a new list, so the add below always has
        // a list.
        if (CollectionUtils.isEmpty(observers)) {
            observers = new ArrayList<>(1);
        }
        observers.add(upgradeAssistant);
        return observers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dr_company);

        String channelKey = LenderUpgradeAssistant.getChannelName(this);
        // Concatenates the "current version" label with the channel name returned by
        // getChannelName.
        String currentVersion = String.format("%1$s%2$s", getString(R.string.aboutDRcompany_currentVersion), channelKey);
        txtCurrentVersion.setText(currentVersion);
        txtCurrentVersion.setOnClickListener(this);
        txtUpdateNote.setOnClickListener(this);
        siShareDR.setOnClickListener(this);
        siVersionUpdateNote.setOnClickListener(this);
        logo.setOnClickListener(this);
        boolean upgrading = LenderUpgradeAssistant.isUpgrading(this);
        if (!upgrading) {
            txtUpdateNote.setText(getString(R.string.settingsPage_currentLastVersion));
            layVersionUpdate.setVisibility(View.GONE);
        } else {
            txtUpdateNote.setText(getString(R.string.aboutDRcompany_updateNote));
            layVersionUpdate.setVisibility(View.VISIBLE);
        }
        // The update row is clickable only while an upgrade is available, matching the visibility
        // of layVersionUpdate.
        siVersionUpdateNote.setEnabled(upgrading);
    }

    /**
     * Sliding windows of the last seven tap times, in uptime milliseconds, oldest at index 0.
     * Slots start at 0.
     */
    long[] tapTimes = new long[7];
    long[] logoTapTimes = new long[7];

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.txtCurentVersion:
            case R.id.tvDRVersion:
                // 2秒内连续点击7次时写入设备token
                System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
                tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - tapTimes[0] <= 2000L) {
                    // Runs only once the custom DEVICE_TOKEN permission is granted. The provider
                    // is addressed by a fixed authority string, and the token goes in under
                    // "device_token_key". The callback returns true in both outcomes.
                    permissionBuilder().requestPermissions(new PermissionHelper.PermissionCallbackAdapter() {
                        @Override
                        public boolean onPermissionsResult(PermissionHelper helper, boolean isSuccess, String[] requestPermissions, String[] neverAskPermissions) {
                            if (isSuccess) {
                                // 这里是获取别的包名uri需要固定,不能使用类
                                String deviceToken = DeviceInfo2.getDeviceToken();
                                Uri tokenUri = Uri.parse("content://solmero.com.devicetokenprovider/insert");
                                ContentValues values = new ContentValues();
                                values.put("device_token_key", deviceToken);
                                getContentResolver().insert(tokenUri, values);
                            }
                            // 已经处理
                            return true;
                        }
                    }, "solmero.com.permission.DEVICE_TOKEN");
                }
                break;
            case R.id.siShareDR:
                // 推荐给朋友,分享
                getUiBinderView()
                        .work(this::onPasswordChanged)
                        .onSuccess(AboutDRCompanyActivity::shareCmsLink)
                        .start();
                break;
            case R.id.siVersionUpdateNote:
                upgradeAssistant.checkUpgrade(this);
                break;
            case R.id.logo:
                // 1.5秒内连续点击5次弹出对话框
                System.arraycopy(logoTapTimes, 1, logoTapTimes, 0, logoTapTimes.length - 1);
                logoTapTimes[logoTapTimes.length - 1] = SystemClock.uptimeMillis();
                // Index 2 of the seven slots is the fifth most recent tap (indices 2 to 6). So
                // five logo taps within 1500 ms pass this test.
                if (SystemClock.uptimeMillis() - logoTapTimes[2] <= 1500) {
                    // 自定义布局
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_egg_dialog, null);
                    final EditText passwordInput = (EditText) view.findViewById(R.id.et_pw);
                    AlertDialog2.Builder builder = new AlertDialog2.Builder(this).setCustomView(view).setPositiveButton(
                            getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // Only an exact match with the fixed string opens the logger
                                    // settings and dismisses the dialog. Any other input leaves
                                    // the dialog open.
                                    if (passwordInput.getText().toString().equals("lender")) {
                                        startActivity(new Intent(AboutDRCompanyActivity.this, LoggerSettingActivity.class));
                                        dialog.dismiss();
                                    }
                                }
                            });
                    builder.create();
                }
            default:
                break;
        }
    }

    /**
     * Despite its name, this only returns the CMS link list from the offline repository.
     */
    private ListEntity onPasswordChanged() {
        return getRepositoryManager().getOfflineRepository().fetchCmsLinks();
    }

    /**
     * Only the first link is shared, and only when it has a non-empty icon. An empty or null list
     * shares nothing.
     */
    private static void shareCmsLink(ListEntity listEntity) {
        List<CmsLinkEntity> linkEntityList = listEntity.getList();
        if (CollectionUtils.isEmpty(linkEntityList)) {
            return;
        }
        CmsLinkEntity linkEntity = linkEntityList.get(0);
        String title = linkEntity.getTitle();
        String desc = linkEntity.getDescription();
        String icon = linkEntity.getIcon();
        String url = linkEntity.getUrl();
        if (StringUtils.isNotEmpty(icon)) {
            Router.routerUri().shareRequest(title, desc, url, icon);
        }
    }
}
