/*
 * Loads the loans that match an investment request and tracks, per loan id, the server's default
 * match flag and the user's current choice. Each result page is merged into that map: loans seen
 * before get their stored choice reapplied, and new loans register their server state. selectAll
 * changes only the stored choices. Each load ends by enabling the view only while every shown
 * loan's selection equals its default match.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import android.util.LongSparseArray;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.model.loan.MatchItemModel;
import com.solmero.lender.ui.presentation.investment.plan.view.MatchView;
import com.solmero.presentation.mvp.Presenter;

import java.util.List;

/**
 * 理财计划-投资申请-选择符合条件的借款 Presenter.
 */
public class LoanMatchPresenter extends Presenter {

    public MatchView view;

    // loanId -> (default match, current selected)
    public LongSparseArray<LoanSelection> selectionStates = new LongSparseArray<>();
    /**
     * When set, the next non-empty result calls view.onRetry once and clears the flag.
     */
    public boolean pendingInitialLoad = false;

    public LoanMatchPresenter(MatchView view) {
        this.view = view;
    }

    /**
     * 加载符合条件的借款.
     */
    public final void loadMatches(long fundType, double availableBalance, String customAmount, int maxMonth) {
        // Requests 20 items and passes maxMonth to the callback as its start argument with refresh
        // true, so the selection map is reset only when maxMonth is 0.
        this.<List>newTaskBuilder()
                .setWork(() -> fetchMatches(fundType, availableBalance, customAmount,
                        maxMonth, 20))
                .setResultCallback(list -> onMatchesLoaded(maxMonth, true, list))
                .setErrorHandler(this::onLoadError)
                .setFlags(2013265920);
    }

    private static List fetchMatches(long fundType, double availableBalance,
            String customAmount, int term, int matchpageSize) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService().getMatchItems(fundType,
                availableBalance, customAmount, term, matchpageSize);
    }

    private boolean onLoadError(Throwable throwable) {
        view.reset();
        return false;
    }

    /**
     * 全选/全不选
     *
     * @param selected true:全选， false:全不选
     */
    public final void selectAll(boolean selected) {
        // Selecting all restores each loan to its server match flag rather than forcing true, so
        // unmatched loans stay unselected. Deselecting clears every choice.
        int count = selectionStates.size();
        for (int i = 0; i < count; i++) {
            LoanSelection selection = selectionStates.valueAt(i);
            if (selected) {
                selection.selected = selection.loanMatch;
            } else {
                selection.selected = false;
            }
        }
        view.onFinish();
    }

    private void onMatchesLoaded(int start, boolean refresh, List datas) {
        boolean initial = start == 0 && refresh;

        if(initial){
            // 首次加载时重置选择状态
            selectionStates.clear();
        }

        for (MatchItemModel matchModel : (List<MatchItemModel>) datas) {
            // For a known loan, the stored choice overwrites the model's selected flag, so choices
            // survive later pages and reloads. An unseen loan is registered with the server's
            // flags.
            LoanSelection sel = selectionStates.get(matchModel.getLoanId());

            if (sel != null) {
                // existing loan, update user selection
                matchModel.setSelected(sel.selected);
            } else {
                // new loan, register default state
                sel = new LoanSelection(matchModel.isLoanMatch(),
                        matchModel.isSelected());

                selectionStates.put(matchModel.getLoanId(), sel);
            }
        }

        view.showMatches(datas);
        // The loading flag is set only for an empty initial result.
        view.setLoading(initial && CollectionUtils.isEmpty(datas));
        if (!CollectionUtils.isEmpty(datas) && pendingInitialLoad) {
            view.onRetry();
            pendingInitialLoad = false;
        }

        boolean active = allMatchSelected(datas);
        view.setEnabled(active);
    }

    /**
     * 检测列表中每项的选中状态是否与默认匹配状态一致
     * @param matches 借款列表
     * @return true：全部一致或列表为空， false：存在不一致的项
     */
    public static boolean allMatchSelected(List<MatchItemModel> matches) {
        // Example: a loan with loanMatch true but selected false makes this return false; a null
        // or empty list returns true.
        if (!CollectionUtils.isEmpty(matches)) {
            for (MatchItemModel model : matches) {
                if (model.isLoanMatch() != model.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * As a non-static inner class, each instance holds a reference to its presenter.
     */
    public final class LoanSelection {
        // is this loan in match list from the server
        boolean loanMatch;
        // is this loan selected by the user
        boolean selected;

        public LoanSelection(boolean loanMatch, boolean selected) {
            this.loanMatch = loanMatch;
            this.selected = selected;
        }
    }
}
