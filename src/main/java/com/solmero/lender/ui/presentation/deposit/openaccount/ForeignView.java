/*
 * Receives ForeignPresenter's results. showUploadedImage gets back the type given to uploadImage,
 * and showOptions receives null when loading the options fails.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;

import com.solmero.lender.data.entity.deposit.ForeignReviewMaterialEntity;
import com.solmero.lender.ui.model.payload.Payload;

public interface ForeignView {

    void showUploadedImage(RoundedBitmapDrawable image, String imageLocation, int type);

    void showReviewMaterial(ForeignReviewMaterialEntity material);

    void showSsn(String ssn);

    void showOptions(Payload payload);

    void onPermissionGranted();
}
