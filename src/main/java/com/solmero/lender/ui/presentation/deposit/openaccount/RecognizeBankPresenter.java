/*
 * Looks up the bank for a card number through the invest service in a background task. It then
 * passes the recognized model or a recognition error to the view, skipping delivery when the view
 * is null.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.lender.domain.model.bank.RecognizeBankModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.presentation.mvp.Presenter;

/**
 * 银行识别
 *
 */
public class RecognizeBankPresenter extends Presenter {
    private RecognizeBankView view;

    RecognizeBankPresenter(RecognizeBankView view) {
        this.view = view;
    }

    /**
     * 识别银行
     * @param bankNumber 银行编号
     */
    final void recognizeBank(final String bankNumber) {
        newTaskBuilder().<RecognizeBankModel>work(() -> fetchRecognizeBank(bankNumber)).
                onSuccess(this::onBankRecognized).
                onError(this::handleRecognizeError).
                start();
    }

    private static RecognizeBankModel fetchRecognizeBank(String bankNumber) {
        return com.solmero.android.domain.service.ServiceLocator.Holder.INSTANCE.services.getInvestService().recognizeBank(bankNumber);
    }

    private void onBankRecognized(final RecognizeBankModel model) {
        if (view != null) {
            view.onBankRecognized(model);
        }
    }

    /**
     * Any ErrorMessage is consumed by returning true and reported to the view when one is present,
     * and the view's own boolean result is ignored. Other throwables return false and stay
     * unhandled here.
     */
    private boolean handleRecognizeError(Throwable t) {
        if (t instanceof ErrorMessage) {
            if (view != null) {
                view.onRecognizeError();
            }

            return true;
        }
        return false;
    }
}
