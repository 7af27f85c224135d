/*
 * Runs the card-binding flow for a caller that starts it for a result. It fetches a deposit
 * product, shows a DelayDismissDialog, then opens BindCardWebViewActivity with the product's URL
 * and its optional POST body. The web view's result code is passed back to the caller. A missing
 * product, an empty deposit URL or a load error ends the activity with RESULT_CANCELED.
 */
package com.solmero.lender.ui.presentation.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.presentation.AppActivity;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

/**
 * 绑卡activity.
 */

public class BindCardActivity extends AppActivity {
  /**
   * Taken from UniqueIds once, when the class loads, so onActivityResult can tell the web view's
   * reply apart from any other result.
   */
  private static final int bindCardRequestCode = UniqueIds.next(); //绑卡的请求码

  public static void start(final Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, BindCardActivity.class), requestCode);
    // Passing 0, 0 turns off the enter and exit animations.
    activity.overridePendingTransition(0, 0);
  }

  public static void start(final Fragment fragment, int requestCode) {
    fragment.startActivityForResult(
        new Intent(fragment.getContext(), BindCardActivity.class), requestCode
    );
    fragment.getActivity().overridePendingTransition(0, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TaskFactory dataUseTask = getBinder();

    AnalyticsTracker.logRequest("B1272", "P1070");

    // The work fetches the deposit product. Success goes to onDepositLoaded, and any error goes to
    // onError, which cancels and finishes.
    dataUseTask.load((Work<DepositEntity>) () -> showEmpty()).onSuccess(next -> {
      onDepositLoaded(next);
    }).onError(e -> {
      return onError(e);
    }).start();
  }

  private static DepositEntity showEmpty() {
    // The repository is given the bank callback URL that AppConfigurator builds from the base site
    // address.
    DepositEntity depositEntity =
        ServiceLocator.Holder.INSTANCE.repositories.getDepositProductRepository()
            .getDepositProduct(AppConfigurator.buildBankCallbackUrl("https://www.lender.example/"));
    return depositEntity;
  }

  private void onDepositLoaded(DepositEntity depositEntity) {
    // Needs both a non-null entity and a non-empty deposit URL; without them there is nothing to
    // load, so the caller gets RESULT_CANCELED.
    if (depositEntity != null && StringUtils.isNotEmpty(depositEntity.getDepositUrl())) {
      new DelayDismissDialog(this).show(
          () -> openBindCardWebView(depositEntity)
      );
    } else {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  private void openBindCardWebView(DepositEntity depositEntity) {
    // A non-empty request body selects the buildIntent overload that also carries the body. The
    // callback passed here is the plain base address, which the web view compares with each URL it
    // is asked to load.
    final Intent bindCardIntent = StringUtils.isNotEmpty(depositEntity.getDepositRequestBody()) ? BindCardWebViewActivity.buildIntent(this, depositEntity.getDepositUrl(), depositEntity.getDepositRequestBody(),
        "https://www.lender.example/")
        : BindCardWebViewActivity.buildIntent(this, depositEntity.getDepositUrl(), "https://www.lender.example/");
    startActivityForResult(bindCardIntent, bindCardRequestCode);
  }

  private boolean onError(Throwable e) {
    setResult(RESULT_CANCELED);
    finish();
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == bindCardRequestCode) {
      // Forwards the web view's code unchanged: RESULT_OK when it reached the callback,
      // RESULT_CANCELED when the user backed out.
      setResult(resultCode);
      AnalyticsTracker.logResponse("B1273", "P1071");
      finish();
    }
  }
}
