/*
 * Callbacks that ProductDetailPresenter uses to update the product detail screen: detail and
 * breaker icon display, permission status and messages, invest-flow outcomes, and share reward and
 * poster results.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;

import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.domain.model.product.ProductDetailModel;

import java.io.File;

public interface ProductDetailView {
    void showShareReward(ShareRewardEntity reward);
    void showProductDetail(ProductDetailModel detailModel, boolean singleton);
    void showSharePoster(File file);

    /**
     * Receives "0" after a passed permission check, or the error code of a 10003 rejection.
     */
    void setPermissionStatus(String status);

    void showBreakerIcon(String iconUrl, String activityId);

    void showMessage(String message);

    void showQuotaInsufficient();

    void showLoginRequired();

    void navigateToInvest();

    void showErrorDialog();

    /**
     * Supplies the Context used for the poster download and cache directories.
     */
    Context getContext();

    void showPosterError();
}
