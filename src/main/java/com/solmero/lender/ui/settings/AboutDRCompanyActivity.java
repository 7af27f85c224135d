/*
 * Shows the installed version code and drives the upgrade flow. initViews starts an
 * AppVersionRequest handled by an AppVersionCallback built with this activity. The public static
 * helpers let other classes store and read upgradeInfo, refresh the update label and start a
 * download. Tapping the update item uses whatever upgradeInfo holds at that moment. A started
 * download registers one completion receiver, which onDestroy unregisters.
 */
package com.solmero.lender.ui.settings;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;
import com.solmero.lender.ui.widget.SettingsItem;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ApkDownloader;
import unnamed.AppInfo;
import unnamed.AppVersionCallback;
import unnamed.AppVersionRequest;
import unnamed.DownloadCompleteReceiver;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.UpgradeDialog;
import unnamed.UpgradeDialogListener;

public class AboutDRCompanyActivity extends BaseFragmentActivity implements View.OnClickListener
{
  @Res(R.id.txt_current_version)
  private TextView txtCurrentVersion;

  @Res(R.id.si_version_update_note)
  private View siVersionUpdateNote;

  @Res(R.id.img_red_dot)
  private ImageView imgRedDot;

  @Res(R.id.txt_update_note)
  private TextView txtUpdateNote;

  /**
   * Fixed page opened in the in-app web view when the share item is tapped; its query string is
   * passed on unchanged.
   */
  private final String shareUrl = "https://www.lender.example/mkt/p2pcampaign-appb/index.html?target=/h5/my-account&referredBy=m_BLapp001&utm_source=m_drapp&utm_medium=others&utm_campaign=realp2p&utm_content=drp2p&utm_term=banner";

  @Res(R.id.si_share_dr)
  private SettingsItem siShareDR;

  /**
   * 应用程序下载的广播接收
   */
  private BroadcastReceiver downloadReceiver = null;
  /**
   * 升级信息
   */
  private UpgradeInfoContent upgradeInfo = null;

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_about_company;
  }

  @Override
  protected void initViews(Bundle savedInstanceState)
  {
    // 尝试加载服务器最新APP信息
    loadUpgradeInfo();
    // 获取当前设备版本号
    txtCurrentVersion.setText(new StringBuffer(getString(R.string.about_current_version)).append(AppInfo.getVersionCode(this)));
    // The version text and the update note get this listener too. onClick only handles the share
    // and update items, so taps on these two fall to default and do nothing.
    txtCurrentVersion.setOnClickListener(this);
    txtUpdateNote.setOnClickListener(this);

    siShareDR.setOnClickListener(this);
    siVersionUpdateNote.setOnClickListener(this);
  }

  /**
   * 根据上次从服务器获取到的升级信息刷新UI
   * 
   */
  private void refreshUpdateNote(UpgradeInfoContent upgradeInfoContent)
  {
    // Null info and a server versionCode not above the installed one both count as up to date. For
    // example, installed 120 against server 120 hides the red dot, while 121 shows it with the
    // new-version text.
    if (upgradeInfoContent == null || AppInfo.getVersionCode(this) >= upgradeInfoContent.getVersionCode())
    {
      txtUpdateNote.setText(getString(R.string.tips_lastest_version));
      imgRedDot.setVisibility(View.GONE);
    }
    else
    {
      txtUpdateNote.setText(getString(R.string.about_new_version));
      imgRedDot.setVisibility(View.VISIBLE);
    }
  }

  private void showUpgradeDialog(UpgradeInfoContent upgradeInfoContent)
  {
    // Same up-to-date test as refreshUpdateNote, so the toast and the red dot agree for the same
    // info.
    if (upgradeInfoContent == null || AppInfo.getVersionCode(this) >= upgradeInfoContent.getVersionCode())
    {
      ToastUtils.show(this, getString(R.string.tips_lastest_version));
    }
    else
    {
      new UpgradeDialog(this, upgradeInfoContent, new UpgradeDialogListener(this, upgradeInfoContent)).show();
    }
  }

  /**
   * 开始下载升级
   */
  private void startUpgradeDownload(UpgradeInfoContent upgradeInfoContent)
  {
    // Requires a non-null upgradeInfoContent; its link is read before any check.
    String link = upgradeInfoContent.getLink();
    if (TextUtils.isEmpty(link))
    {
      ToastUtils.show(this, getString(R.string.about_no_download_link));
    }
    else
    {
      // When the session records this exact versionCode as downloaded, an existing file ends the
      // method. A missing file resets the record to 0 and downloads again. Any exception while
      // checking shows an error and skips the download.
      if (SessionManager.getInstance().getDownloadedVersionCode() == upgradeInfoContent.getVersionCode())
      {
        try
        {
          if (ApkDownloader.isDownloaded(this))
          {
            return;// apk已经下载完毕
          }
          SessionManager.getInstance().setDownloadedVersionCode(0);
        }
        catch (Exception e)
        {
          showError(getString(R.string.latest_apk_file_is_not_exist));
          return;
        }
      }
      long downloaderId = ApkDownloader.download(this, link, upgradeInfoContent.getVersion());
      // A returned id of 0 is treated as the download not having been queued.
      if (downloaderId == 0)
      {
        showError(getString(R.string.apk_download_fail));
      }
      else
      {
        ToastUtils.show(this, R.string.apk_download_background);
        // Only the first queued download registers a receiver. Later downloads in the same
        // activity keep the receiver built with the first id and info.
        if (downloadReceiver == null)
        {
          downloadReceiver = new DownloadCompleteReceiver(this, downloaderId, upgradeInfoContent);
          registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
      }
    }

  }

  /**
   * 尝试加载服务器最新APP信息
   * 
   */
  private void loadUpgradeInfo()
  {
    AppVersionRequest query = new AppVersionRequest();
    AppVersionCallback callback = new AppVersionCallback(this);
    requestApi(query, callback);
  }

  @Override
  @Instrumented
  public void onClick(View v)
  {
    VdsAgent.onClick(this, v);
    // A tap on the update item before any info is stored passes null, so showUpgradeDialog shows
    // the up-to-date toast rather than a dialog.
    switch (v.getId())
    {
      // 立即分享这个应用
      case R.id.si_share_dr:

        WebViewActivity.startWebPageWithTitle(AboutDRCompanyActivity.this, shareUrl, getString(R.string.about_share_title), true, true);
        break;

      case R.id.si_version_update_note:
        showUpgradeDialog(upgradeInfo);
        break;

      default:
        break;
    }
  }

  /**
   * These static accessors reach private state and methods of a live activity instance for classes
   * outside it.
   */
  public static UpgradeInfoContent getUpgradeInfo(AboutDRCompanyActivity activity)
  {
    return activity.upgradeInfo;
  }

  // 设置准备好的升级信息
  public static UpgradeInfoContent setUpgradeInfo(AboutDRCompanyActivity activity, UpgradeInfoContent upgradeInfoContent)
  {
    // Returns its argument, so a caller can assign and use the value in one expression.
    activity.upgradeInfo = upgradeInfoContent;
    return upgradeInfoContent;
  }

  public static void updateNote(AboutDRCompanyActivity activity, UpgradeInfoContent upgradeInfoContent)
  {
    activity.refreshUpdateNote(upgradeInfoContent);
  }

  public static void downloadUpgrade(AboutDRCompanyActivity activity, UpgradeInfoContent upgradeInfoContent)
  {
    activity.startUpgradeDownload(upgradeInfoContent);
  }

  @Override
  protected void onDestroy()
  {
    // A receiver registered with registerReceiver must be unregistered before the activity is
    // destroyed, or Android reports it as leaked.
    if (downloadReceiver != null)
    {
      unregisterReceiver(downloadReceiver);
      downloadReceiver = null;
    }
    super.onDestroy();
  }

}
