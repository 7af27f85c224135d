/*
 * Receives the reinvest tip text chosen by ReinvestTipsPresenter.
 */
package com.solmero.lender.ui.presentation.setting;

/**
 * 用于展示复投提示的view.
 */
public interface ReinvestTipsView {
    void showTips(String tipStr);
}
