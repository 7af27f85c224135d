/*
 * Loads the lender's plan summary through the binder, keeps it in model, and hands it to the
 * attached view sorted by the chosen sortMethod. Lists longer than the reserve count are sorted in
 * a separate binder job on a copy of the model. Each sort request gets a SortToken, so a newer
 * request silences the result of an older one. The view field is set from outside and may be null,
 * so each delivery checks it first, and a load failure shows the view's error state.
 */
package com.solmero.lender.ui.presentation.llymanager;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.presentation.mvp.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LLYManagerPresenter extends Presenter {
    /**
     * Plan count at or below which no sort job runs: with 6 plans a job starts, with 5 the list is
     * shown as is.
     */
    private static final int RESERVE_PLAN_COUNT = 5;

    /**
     * Reads the manager summary from the home service of the current service locator; load runs it
     * as the binder's work.
     */
    private static LLYManagerModel currentModel() {
        // evaluated for its side effects; the locator itself is read statically
        SingletonHolder.getInstance();
        return ServiceLocator.current.services.getHomeService().getManagerSummary();
    }

    LLYManagerView view;
    SortTabBar.SortMethod sortMethod = SortTabBar.SortMethod.JOIN_LATE;
    LLYManagerModel model;

    final void load(boolean reloadDataIfSuccess) {
        // reloadDataIfSuccess only picks which of two start values the binder receives. A success
        // stores and shows the model, and a failure shows the error and reports it as not
        // recoverable.
        binder.createWith(LLYManagerPresenter::currentModel)
                .onSuccess(this::onModelLoaded)
                .onError(e -> { onLoadFailed(); return isRecoverable(e); })
                .start(reloadDataIfSuccess ? 2013265920 : 100663296);
    }

    private void onModelLoaded(LLYManagerModel model) {
        this.model = model;
        showSorted(model, sortMethod);
    }

    /**
     * Returns false for every throwable, and that is the value the onError handler hands back to
     * the binder.
     */
    private static boolean isRecoverable(Throwable throwable) {
        return false;
    }

    private void onLoadFailed() {
        if (view != null) {
            view.showError();
        }
    }

    /**
     * Each call cancels the token of any earlier sort, so only the latest request reaches the
     * view. With five or fewer plans, or a null list, the plans are shown unsorted (sorted=false)
     * and no job runs.
     */
    final void showSorted(LLYManagerModel model, SortTabBar.SortMethod sortMethod) {
        // A null model returns before the pending sort token is cancelled, so an earlier sort job
        // can still deliver.
        if (model == null) {
            return;
        }

        List<LLYManagerModel.PlanSummaryModel> plans = model.getPlanSummaryList();
        int count = plans != null ? plans.size() : 0;
        if (sortToken != null) {
            sortToken.cancelled = true;
            sortToken = null;
        }
        if (count <= RESERVE_PLAN_COUNT) {
            if (view != null) {
                view.showPlans(model, false);
            }
            return;
        }

        // The token is stored in the field so the next call can cancel it, and captured locally so
        // the job checks its own token rather than whichever is current.
        final SortToken token = sortToken = new SortToken();

        final Comparator<LLYManagerModel.PlanSummaryModel> comparator;
        // Switching on a null sortMethod throws NullPointerException; the default only fires for a
        // constant not listed here.
        switch (sortMethod) {
            case PRINCIPAL_MORE:
                comparator = (a, b) -> comparePrincipalDesc(a, b);
                break;
            case PRINCIPAL_LESS:
                comparator = (a, b) -> comparePrincipalAsc(a, b);
                break;
            case JOIN_LATE:
                comparator = (a, b) -> compareJoinDateDesc(a, b);
                break;
            case JOIN_EARLY:
                comparator = (a, b) -> compareJoinDateAsc(a, b);
                break;
            case TERM_LEFT_MORE:
                comparator = (a, b) -> compareTermsLeftDesc(a, b);
                break;
            case TERM_LEFT_LESS:
                comparator = (a, b) -> compareTermsLeftAsc(a, b);
                break;
            default:
                throw new IllegalStateException("Impossible");
        }

        // The job sorts a fresh ArrayList in a new model carrying the same totals and history, so
        // the list inside the loaded model keeps its order.
        LLYManagerModel copy = new LLYManagerModel();
        copy.setTotalProfit(model.getTotalProfit());
        copy.setTotalPrincipal(model.getTotalPrincipal());
        copy.setPlanSummaryList(new ArrayList<>(plans));
        copy.setHistorySummary(model.getHistorySummary());

        binder.createWith(() -> sortPlans(copy, comparator))
                .onSuccess(sorted -> deliverSorted(token, sorted))
                .runSilently();
    }

    private static LLYManagerModel sortPlans(LLYManagerModel model, Comparator<LLYManagerModel.PlanSummaryModel> comparator) {
        List<LLYManagerModel.PlanSummaryModel> plans = model.getPlanSummaryList();
        Collections.sort(plans, comparator);
        model.setPlanSummaryList(plans);
        return model;
    }

    /**
     * Example: sorting by principal and then by join date cancels the first token at the second
     * call, so a principal result that arrives later is dropped here.
     */
    private void deliverSorted(SortToken token, LLYManagerModel sorted) {
        if (token.cancelled || view == null) {
            return;
        }
        view.showPlans(sorted, true);
    }

    private SortToken sortToken;

    private static int comparePrincipalDesc(LLYManagerModel.PlanSummaryModel a,
                                            LLYManagerModel.PlanSummaryModel b) {
        return Double.compare(b.getPrincipal(), a.getPrincipal());
    }

    private static int comparePrincipalAsc(LLYManagerModel.PlanSummaryModel a,
                                           LLYManagerModel.PlanSummaryModel b) {
        return Double.compare(a.getPrincipal(), b.getPrincipal());
    }

    /**
     * Reads b's date into joinA, which reverses the order. With a=100 and b=200, joinA=200 and
     * joinB=100 give 1, so the later join date sorts first.
     */
    private static int compareJoinDateDesc(LLYManagerModel.PlanSummaryModel a,
                                           LLYManagerModel.PlanSummaryModel b) {
        long joinA = b.getInvestDateMillis();
        long joinB = a.getInvestDateMillis();
        if (joinA < joinB) {
            return -1;
        }

        if (joinA == joinB) {
            return 0;
        }

        return 1;
    }

    private static int compareJoinDateAsc(LLYManagerModel.PlanSummaryModel a,
                                          LLYManagerModel.PlanSummaryModel b) {
        long joinA = a.getInvestDateMillis();
        long joinB = b.getInvestDateMillis();

        if (joinA < joinB) {
            return -1;
        }

        if (joinA == joinB) {
            return 0;
        }

        return 1;
    }

    private static int compareTermsLeftDesc(LLYManagerModel.PlanSummaryModel a,
                                            LLYManagerModel.PlanSummaryModel b) {
        return Integer.compare(b.getTermsLeft(), a.getTermsLeft());
    }

    private static int compareTermsLeftAsc(LLYManagerModel.PlanSummaryModel a,
                                           LLYManagerModel.PlanSummaryModel b) {
        return Integer.compare(a.getTermsLeft(), b.getTermsLeft());
    }

    static final class SortToken {
        /**
         * volatile so a cancel set by showSorted is seen by deliverSorted even when they run on
         * different threads.
         */
        volatile boolean cancelled;
    }
}
