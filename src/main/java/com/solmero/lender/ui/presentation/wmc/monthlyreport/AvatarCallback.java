/*
 * A loader callback that casts a successful avatar result to String and hands it to the monthly
 * report presenter's view. The start, finish and error callbacks publish nothing to the view.
 */
package com.solmero.lender.ui.presentation.wmc.monthlyreport;

import com.solmero.lender.domain.service.loader.AsyncLoader;

final class AvatarCallback implements AsyncLoader.Callback2 {
    final MonthlyReportPresenter presenter;

    AvatarCallback(MonthlyReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        presenter.view.showUserAvatar(result);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Throwable e) {
        new StringBuilder("GetUserAvatar Error!:").append(e.getMessage());
    }

    @Override
    public void onFinish() {
    }
}
