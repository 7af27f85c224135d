/*
 * Lets a view receive the presenter it works with.
 */
package com.solmero.lender.ui.presentation;

@Deprecated
public interface MvpView<PRESENTER extends BasePresenter> {

    void attachPresenter(PRESENTER presenter);


}
