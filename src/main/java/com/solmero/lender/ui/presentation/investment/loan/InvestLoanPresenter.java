/*
 * Drives a loan-investment screen through a LoanView by pairing repository work with result
 * callbacks on uiBinder task builders, each result going to a private method that updates the view
 * or opens a dialog. The steps load the confirmation text, load available cash (optionally
 * followed by the risk-survey check), and check whether an amount is investable for a loan. The
 * survey check either prompts a test when no risk preference comes back or stores a changed
 * preference, and it ends in view.onPasswordChanged. The investable check's error handler can
 * start a second fetch that leads to the ceiling dialog, then to a retest or to customer service
 * depending on the remaining test count.
 */
package com.solmero.lender.ui.presentation.investment.loan;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.agreement.InvestCheckText;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.format.MoneyFormatter;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.solmero.uibinder.ResultCallback;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import solmero.com.R;

import java.math.BigDecimal;

public final class InvestLoanPresenter extends BasePresenter {
  /**
   * Target for every result; assigned once in the constructor and read by every callback.
   */
  LoanView view;
  double rate;
  String loanClass;
  double amount;
  /**
   * Package-private; within this class it is only read, by the analytics call in
   * onRiskDialogClick.
   */
  long loanId;

  public InvestLoanPresenter(LoanView view, TaskFactory taskFactory, com.solmero.lender.ServiceLocator repositoryManager) {
    super(taskFactory, repositoryManager);
    this.view = view;

  }

  /**
   * Reads through the global ServiceLocator.instance rather than the repositoryManager given to
   * the constructor; SingletonHolder.getInstance() is called first and its result discarded, a
   * pattern repeated by every static loader here.
   */
  private static InvestCheckText fetchCheckText() {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.repositories.getWalletRepository().loadInvestCheckText();
  }

  /**
   * 1.加载确认文本.
   */
  final void loadCheckText() {
    final InvestLoanPresenter presenter = this;
    uiBinder.<InvestCheckText>newTaskBuilder()
        .setWork(new Work<InvestCheckText>() {
          @Override
          public InvestCheckText onWork() {
            return fetchCheckText();
          }
        })
        .setResultCallback(new ResultCallback<InvestCheckText>() {
          @Override
          public void onResultHold(InvestCheckText checkText) {
            presenter.showCheckText(checkText);
          }
        })
        .runDefault();

  }

  private void showCheckText(InvestCheckText checkText) {
    // A null entity or null content leaves the view untouched, so nothing is shown rather than an
    // empty string.
    if (checkText != null && checkText.getContent() != null) {
      view.showCheckText(checkText.getContent().getCheckText());
    }
  }

  /**
   * Otto subscriber: any posted Intent arrives here, but only the Qualification action is acted
   * on, reusing the same view callback that ends the survey path.
   */
  @com.squareup.otto.Subscribe
  public final void handleResult(Intent intent) {
    if (intent != null && "com.solmero.action.Qualification".equals(intent.getAction())) {
      view.onPasswordChanged();
    }
  }


  private CashEntity loadCashEntity() {
    return repositoryManager.getProfitRepository().loadCash();
  }

  /**
   * 2.加载现金.
   *
   * @param startSurvey 是否开始qualification
   */
  public final void loadCash(final boolean startSurvey) {
    final InvestLoanPresenter presenter = this;
    // startSurvey is captured so the survey check can be chained after the cash result arrives
    // instead of running in parallel.
    uiBinder.<CashEntity>newTaskBuilder()
        .setWork(new Work<CashEntity>() {
          @Override
          public CashEntity onWork() {
            return presenter.loadCashEntity();
          }
        })
        .setResultCallback(new ResultCallback<CashEntity>() {
          @Override
          public void onResultHold(CashEntity cashEntity) {
            presenter.showAvailableCash(startSurvey, cashEntity);
          }
        })
        .runDefault();
  }

  private void showAvailableCash(boolean startSurvey, CashEntity cashEntity) {
    BigDecimal availableCash = cashEntity.getAvailableCash();
    // The balance is shown before checkSurvey runs, so with startSurvey true the cash is visible
    // before any risk dialog appears.
    view.showAvailableCash(availableCash);
    if (startSurvey) {
      this.checkSurvey();
    }
  }

  /**
   * 3.检查风险测评问卷状态.
   */
  public final void checkSurvey() {
    // With the "enableSurveyV2" breaker off, no status fetch happens and the view is notified at
    // once.
    if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableSurveyV2")) {
      // The stored qualification is read before the task starts so handleSurvey can compare it
      // with the freshly fetched preference.
      final String current = AccountUtils.getQualification();
      view.getContext();
      LocaleHelper.getLocale();
      final InvestLoanPresenter presenter = this;
      uiBinder.<String>newTaskBuilder()
          .setWork(new Work<String>() {
            @Override
            public String onWork() {
              return loadSurveyStatus(current, true);
            }
          })
          .setResultCallback(new ResultCallback<String>() {
            @Override
            public void onResultHold(String result) {
              presenter.handleSurvey(current, result);
            }
          })
          .runDefault();
    } else {
      view.onPasswordChanged();
    }
  }


  private static String loadSurveyStatus(String oldQualification, boolean force) {
    SingletonHolder.getInstance();
    QualificationTestStatusContent status = ServiceLocator.instance.repositories.getMiscRepository().fetchQualificationTestStatus();
    // Yields the risk preference, or null when no status content comes back.
    return status != null ? status.getRiskPreference() : null;
  }

  /**
   * A null or empty preference means no completed test, so a prompt is shown instead of notifying
   * the view; otherwise the stored value is written only when it differs, e.g. stored "x" and
   * fetched "y" saves "y", while equal values skip the write, and the view is notified in both
   * cases.
   */
  private void handleSurvey(String old, String newSurvey) {
    if (TextUtils.isEmpty(newSurvey)) {
      final InvestLoanPresenter presenter = this;
      // The dialog has only a positive button, whose click goes to onRiskDialogClick.
      AlertDialog2 dialog = new AlertDialog2.Builder(view.getContext())
          .setCustomLayout(R.layout.risk_assessment_dialog)
          .setPositiveButton(R.string.qualificationTest_goTest, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              presenter.onRiskDialogClick(dialog, which);
            }
          })
          .build();
      dialog.show();
    } else {
      if (!newSurvey.equals(old)) {
        AccountUtils.setQualification(newSurvey);
      }
      view.onPasswordChanged();
    }
  }

  private void onRiskDialogClick(DialogInterface dialog, int which) {
    // Only the positive button acts; the dialog is dismissed before the test screen is started.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      AnalyticsTracker.logProductClick("", "", loanId);
      dialog.dismiss();
      //点了确定做问卷
      RightTestActivity.start(view.getContext());
    }
  }

  private static Boolean checkQualification(long loanId, double amount) {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.repositories.getInvestRepository().checkInvestable(loanId, amount);
  }

  /**
   * 检测投资是否超出可投资的范围.
   *
   * @param loanId       loanId
   * @param amount       投资金额
   */
  final void loadQualification(final long loanId, final double amount) {

    final InvestLoanPresenter presenter = this;

    // The error handler returns true when it has taken over the error by starting the ceiling
    // flow, false when it leaves the error alone.
    uiBinder.<Boolean>newTaskBuilder()
        .setWork(new Work<Boolean>() {
          @Override
          public Boolean onWork() {
            return checkQualification(loanId, amount);
          }
        })
        .setResultCallback(new ResultCallback<Boolean>() {
          @Override
          public void onResultHold(Boolean result) {
            presenter.onQualificationResult(result);
          }
        })
        .setErrorHandler(error -> presenter.handleQualificationError(error))
        .runDefault();
  }

  private void onQualificationResult(Boolean result) {
    // Guards against a missing view before forwarding the result to showSurveyEntry.
    if (view != null) {
      view.showSurveyEntry(result);
    }
  }

  private boolean handleQualificationError(Throwable e) {
    // Only an ErrorMessage carries a code; any other Throwable gives null, and the comparison that
    // follows decides whether this is the investment-ceiling case.
    String errorCode = e instanceof ErrorMessage ? ((ErrorMessage) e).getErrorCode() : null;
    boolean ceilingExcess = StringUtils.isEqual(errorCode, "");
    if (ceilingExcess) {
      final InvestLoanPresenter presenter = this;
      // Fetches the test status because it carries both the ceiling amount for the message and the
      // remaining test count for the retest button.
      uiBinder.<QualificationTestStatusContent>newTaskBuilder()
          .setWork(new Work<QualificationTestStatusContent>() {
            @Override
            public QualificationTestStatusContent onWork() {
              return loadQualificationStatus();
            }
          })
          .setResultCallback(new ResultCallback<QualificationTestStatusContent>() {
            @Override
            public void onResultHold(QualificationTestStatusContent response) {
              presenter.showInvestCeilingDialog(response);
            }
          })
          .runDefault();
      return true;
    } else {
      return false;
    }
  }


  /**
   * Same fetch as loadSurveyStatus but keeps the whole content for the ceiling dialog.
   */
  private static QualificationTestStatusContent loadQualificationStatus() {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.repositories.getMiscRepository().fetchQualificationTestStatus();
  }


  private void showInvestCeilingDialog(final QualificationTestStatusContent testStatus) {
    final double investCeiling = testStatus.getInvestmentCeiling();
    // The ceiling is formatted with its money unit by MoneyFormatter and inserted into the
    // invest_exceed_mgs template.
    String message = view.getContext().getResources().getString(R.string.invest_exceed_mgs,
        MoneyFormatter.Provider.get().formatWithUnit(view.getContext(), investCeiling));

    final InvestLoanPresenter presenter = this;
    AlertDialog2.Builder dialogBuild = new AlertDialog2.Builder(view.getContext())
        .setMessage(message)
        .setNegativeButton(R.string.invest_re_qualification, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            presenter.onReQualificationClick(testStatus, dialog, which);
          }
        });
    dialogBuild.create();
  }

  private void onReQualificationClick(QualificationTestStatusContent testStatus, DialogInterface dialog, int which) {
    // Chooses by remaining attempts: e.g. 2 starts RightTestActivity, 0 builds a second dialog
    // offering customer service, and a negative count does nothing.
    final int remainCount = testStatus.getRemainingCount();
    if (remainCount > 0) {
      // 还有剩余测试机会,立即重新测评
      RightTestActivity.start(view.getContext());
    } else if (remainCount == 0) {
      // 无剩余测试机会,立即联系客服调整额度
      final InvestLoanPresenter presenter = this;
      AlertDialog2.Builder dialogBuild = new AlertDialog2.Builder(view.getContext())
          .setMessage(R.string.invest_no_change)
          .setNegativeButton(R.string.invest_custom, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              presenter.showCallServiceDialog(dialog, which);
            }
          });
      dialogBuild.create();
    }
  }

  private void showCallServiceDialog(DialogInterface dialog, int which) {
    // The dialog and button arguments are ignored; every call creates and shows a new
    // CustomerServiceDialog.
    CustomerServiceDialog callServiceDialog = CustomerServiceDialog.create(view.getContext());
    callServiceDialog.show();
  }
}
