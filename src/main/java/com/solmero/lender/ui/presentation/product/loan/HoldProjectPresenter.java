/*
 * Presenter that loads a held project's detail and its pages of loans, and passes the results to a
 * LoanDetailView. loadDetail fetches one combined model in the background, then delivers the
 * summary and then the loans. loadLoans picks between a range-paged query and a plain page query
 * based on useNewApi. On the plain path, a repository error whose code matches a configured
 * captcha code starts captcha setup and verification, which needs the activity field to be set. A
 * successful verification re-requests the same page with the captcha values.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.app.Activity;
import android.util.Log;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.common.AppContext;
import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.geetest.GeetestVerifier;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.retrofit.ApiErrorHandler;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.data.entity.credentials.MainAppGeetestEntity;
import com.solmero.lender.data.repository.RepositoryErrorMessage;
import com.solmero.lender.domain.model.loan.HoldProjectDetailModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

public final class HoldProjectPresenter extends BasePresenter {
  private LoanDetailView view;
  /**
   * Assigned from outside this class; verifyGeetest logs and stops when it is still null, so the
   * captcha retry needs it set first.
   */
  Activity activity;
  /**
   * Fixed at construction; it is passed to the detail service and also chooses which loan query
   * loadLoans runs.
   */
  private boolean useNewApi;

  public HoldProjectPresenter(TaskFactory taskFactory, ServiceLocator holder,
      LoanDetailView loanDetailView, boolean useNewApi) {
    super(taskFactory, holder);
    this.view = loanDetailView;
    this.useNewApi = useNewApi;
  }

  private HoldProjectDetailModel fetchDetailModel(long planId, long projectId, long loanId) {
    return service.getLoanService().getHoldProjectDetail(planId, projectId, loanId, useNewApi);
  }

  /**
   * Summary is delivered before loans; when the view has been cleared the model is dropped without
   * being read.
   */
  private void showDetail(HoldProjectDetailModel model) {
    if (view != null) {
      LoansSummaryEntity loansSummaryEntity = model.getLoansSummaryEntity();
      view.onSummaryLoaded(loansSummaryEntity);
      LoansEntity loansEntity = model.getLoansEntity();
      view.onLoanLoaded(loansEntity);
    }
  }

  public final void loadDetail(long planId, long projectId, long loanId) {
    uiBinder.<HoldProjectDetailModel>newTaskBuilder().setWork(() -> fetchDetailModel(planId, projectId, loanId))
        .setResultCallback(this::showDetail).runDefault();
  }

  public final void loadLoans(long planId, long projectId, long loanId, int nextIndex) {
    TaskBuilder<LoansEntity> taskBuilder = uiBinder.newTaskBuilder();
    // New API path queries by plan, project and loan id with no error handler; the old path uses
    // only planId and the page index but can recover from a captcha challenge.
    if (useNewApi) {
      taskBuilder.setWork(() -> fetchLoans(planId, projectId, loanId, nextIndex))
          .setResultCallback(this::showLoans);
    } else {
      // planId and nextIndex are captured so that a captcha retry can request exactly the page
      // that failed.
      taskBuilder.setWork(() -> fetchLoan(planId, nextIndex)).setResultCallback(this::onLoansLoaded)
          .setErrorHandler(throwable -> handleGeetestError(planId, nextIndex, throwable));
    }

    taskBuilder.runSilently();
  }

  // load hold item's loans

  private LoansEntity fetchLoans(long planId, long projectId, long loanId, int nextIndex) {
    return repositoryManager.getProductLoanRepository().getLoansByRangePage(planId, projectId, loanId, nextIndex);
  }

  private void showLoans(LoansEntity loansEntity) {
    if (view != null) {
      view.onLoanLoaded(loansEntity);
    }
  }

  /**
   * loadId receives the planId argument from loadLoans and is passed through as the repository's
   * first parameter.
   */
  private LoansEntity fetchLoan(long loadId, int nextPageIndex) {
    return repositoryManager.getProductLoanRepository().getLoans(loadId, nextPageIndex);
  }

  private void onLoansLoaded(LoansEntity entity) {
    LoanDetailView loanDetailView = view;
    if (loanDetailView != null) {
      loanDetailView.onLoanLoaded(entity);
    }
  }

  /**
   * Returns true only for a RepositoryErrorMessage whose code equals the captcha code string
   * resource; any other failure returns false, leaving it unhandled by this presenter.
   */
  private boolean handleGeetestError(long loadId, int nextPageIndex, Throwable throwable) {
    if (throwable instanceof RepositoryErrorMessage) {
      RepositoryErrorMessage errorMessage = (RepositoryErrorMessage) throwable;
      if (errorMessage.getErrorCode()
          .equals(AppContext.getContext().getString(R.string.drlogin_config_response_geetest_code))) {
        // The view gets a null loans result before the captcha flow starts, so the failed page is
        // still answered.
        if (view != null) {
          view.onLoanLoaded(null);
        }

        // Captcha setup runs on a new thread and its result is observed on the main thread, where
        // the verifier can use the activity; the subscription is registered with an
        // ApiErrorHandler that logs request errors.
        new ApiErrorHandler(AppContext.getContext(), HoldProjectPresenter::logRequestError)
            .addDisposable(GeetestCaptchaApi.initCaptcha().subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mainAppGeetestEntity -> verifyGeetest(loadId, nextPageIndex, mainAppGeetestEntity),
                    HoldProjectPresenter::logError));
        return true;
      }
    }

    return false;
  }

  /**
   * Request-error sink for the ApiErrorHandler; it logs only the tag and error code and ignores
   * the content.
   */
  private static void logRequestError(Object tag, String errorCode, ContentWrapper contentWrapper) {
    Log.e("hold " + tag, "err: " + errorCode);
  }

  /**
   * Subscriber error sink; String.valueOf turns a null message into the text "null" rather than
   * failing.
   */
  private static void logError(Throwable throwable) throws Exception {
    Log.e("hold", String.valueOf(throwable.getMessage()));
  }

  /**
   * Runs on the main thread with the captcha setup data; it hands the setup values to a verifier
   * tied to the activity and retries the page when verification succeeds.
   */
  private void verifyGeetest(final long loadId, final int nextPageIndex,
      MainAppGeetestEntity geetestEntity)
      throws Exception {

    new StringBuilder("gee entity: ").append(geetestEntity);
    GeeTestEntity entity = geetestEntity.getGeetestEntity();

    if (activity == null) {
      Log.e("hold", "init activity!");
      return;
    }

    // On success, the three strings from the verifier are packed into a GeetestResult and the same
    // plan and page are fetched again in the background.
    GeetestVerifier geetestVerifier = new GeetestVerifier(activity, new GeetestVerifier.VerifyCallback() {
      @Override
      public void onSuccess(String challenge, String seccode, String validate) {
        GeetestResult geetestResult = new GeetestResult();
        geetestResult.challenge = challenge;
        geetestResult.seccode = seccode;
        geetestResult.validate = validate;

        uiBinder.<LoansEntity>newTaskBuilder()
            .setWork(() -> fetchLoanWithCaptcha(loadId, nextPageIndex, geetestResult))
            .setResultCallback(HoldProjectPresenter.this::onLoanUpdated).runDefault();
      }

      @Override
      public void onFail() {

      }
    });

    // Success flag of the setup entity is reported as 1 or 0, together with its gt and challenge
    // values.
    geetestVerifier.reportResult(entity.isSuccess() ? 1 : 0, entity.getGt(), entity.getChallenge(),
        true);
  }

  /**
   * Same id and page index as the failed request, plus the challenge, validate and seccode values
   * in that order; the two trailing constants are passed unchanged.
   */
  private LoansEntity fetchLoanWithCaptcha(long loadId, int nextPageIndex,
      GeetestResult geetestResult) {
    return repositoryManager.getProductLoanRepository().getFilteredLoans(
        loadId, nextPageIndex, geetestResult.challenge, geetestResult.validate,
        geetestResult.seccode, "SDK", "DR_LENDER_LOGIN");
  }

  private void onLoanUpdated(LoansEntity entity) {
    LoanDetailView loanDetailView = view;
    if (loanDetailView != null) {
      loanDetailView.onLoanLoaded(entity);
    }
  }
}
