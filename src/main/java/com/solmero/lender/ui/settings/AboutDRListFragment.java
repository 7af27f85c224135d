/*
 * About screen list. It shows the version name and opens the company, leaders and partners pages
 * in the web view. It also sends the user to the app market to leave a rating. When updates are
 * disabled, the update item only shows the version. Otherwise a tap shows a loading dialog and
 * runs an AppVersionRequest handled by a VersionUpdateCallback built with this fragment; the
 * static dismissLoading is the outside hook for closing that dialog. Five taps on the logo copy
 * the push registration id to the clipboard.
 */
package com.solmero.lender.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.ui.widget.SettingsItem;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.message.PushAgent;

import unnamed.AppInfo;
import unnamed.AppVersionRequest;
import unnamed.MessageToast;
import unnamed.ToastUtils2;
import unnamed.UrlBuilder;
import unnamed.VersionUpdateCallback;

public class AboutDRListFragment extends BaseFragment implements View.OnClickListener {
  @Res(R.id.img_about_logo)
  private View logo;
  /**
   * Counts logo taps. It is never reset, so only the fifth tap copies the id and later taps do
   * nothing until the fragment is recreated.
   */
  private int logoClickCount;

  @Res(R.id.tv_dr_version)
  TextView tvDRVersion;

  @Res(R.id.si_about_company)
  private SettingsItem siAboutCompany;

  @Res(R.id.si_about_leaders)
  private SettingsItem siAboutLeaders;

  @Res(R.id.si_about_partners)
  private SettingsItem siAboutPartners;

  @Res(R.id.si_version_update)
  private SettingsItem versionUpdate;

  @Res(R.id.si_about_comment)
  SettingsItem siAboutComment;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_about_list;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    logo.setOnClickListener(this);

    siAboutComment.setImgDescriptionLIcon(R.drawable.ic_about_comment);
    siAboutComment.setOnClickListener(this);

    siAboutCompany.setOnClickListener(this);
    siAboutLeaders.setOnClickListener(this);
    siAboutPartners.setOnClickListener(this);

    // Concatenating with an empty string turns the returned value into a String for setText.
    String version = AppInfo.getVersionName(getActivity()) + "";
    this.tvDRVersion.setText(version);

    Context context = getActivity().getApplicationContext();
    // With updates disabled the item gets no click listener, so it is a plain version label.
    // Otherwise its description offers a check and a tap runs checkVersionUpdate.
    if (AppInfo.isUpdateDisabled()) {
      versionUpdate.setLabel(R.string.about_version_label);
      versionUpdate.setDescription(AppInfo.getVersionName(context));
    } else {
      versionUpdate.setOnClickListener(this);
      versionUpdate.setDescription(getString(R.string.about_check_update, AppInfo.getVersionName(context)));
    }
  }

  private void checkVersionUpdate() {
    showLoadingDialog();
    AppVersionRequest query = new AppVersionRequest();
    VersionUpdateCallback callback = new VersionUpdateCallback(this);
    requestApi(query, callback);
  }

  public static void dismissLoading(AboutDRListFragment fragment) {
    fragment.dismissLoadingDialog();
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // Views are matched by identity against the injected fields, not by resource id.
    if (view == this.siAboutCompany) {
      WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build("http://www.lender.example/h5/company?tab=company"),
          getString(R.string.about_company), false);
    } else if (view == this.siAboutLeaders) {
      WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build("http://www.lender.example/h5/company?tab=leaders"),
          getString(R.string.about_leaders), false);
    } else if (view == this.siAboutPartners) {
      WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build("http://www.lender.example/h5/company?tab=partners"),
          getString(R.string.about_partners), false);
    } else if (view == siAboutComment) {

      // A market URI opens the store page for this package. If no app can handle it, startActivity
      // throws; the catch turns that into a toast instead of a crash.
      Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Starts the store screen in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils2.show(getActivity(), getString(R.string.about_no_market));
      }

    } else if (view == versionUpdate) {
      checkVersionUpdate();
    } else if (view == logo) {
      // The pre-increment makes the copy happen exactly on the fifth tap, when the count reaches
      // 5.
      if (++logoClickCount == 5) {
        ClipboardManager cm =
            (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String registrationId = PushAgent.getInstance(getContext()).getRegistrationId();
        ClipData clip = ClipData.newPlainText("", registrationId);
        cm.setPrimaryClip(clip);
        MessageToast.show(getContext(), "已拷贝id到剪贴板");
      }
    }
  }

}
