/*
 * Backs a foreign-account form. It uploads a chosen image and returns a rounded preview together
 * with the server's file location, checks product permission, and loads review material, the
 * account's SSN and account-status options. Each upload, check or load method builds one task: its
 * worker calls a repository or service reached through ServiceLocator, and its success callback
 * forwards the result to the ForeignView. Every callback checks the view for null first. Only
 * loadOptions has a failure handler, and that handler shows null options.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.InternationalImageEntity;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.deposit.AccountEntity;
import com.solmero.lender.data.entity.deposit.ForeignReviewMaterialEntity;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.util.ImageCompressor;
import com.solmero.lender.util.v3.BitmapUtils;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Destroyable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ForeignPresenter extends Presenter {

    ForeignView view;

    public ForeignPresenter(ForeignView view) {
        this.view = view;
    }

    /**
     * type plays no part in the work and is passed unchanged to showUploadedImage.
     */
    final void uploadImage(Resources res, String path, int reqWith, int reqHeight, int type) {
        newTaskBuilder()
            .work(() -> buildUploadResult(path, reqWith, reqHeight, res))
            .bind((Destroyable) null)
            .success(r -> notifyImageUploaded(type, r))
            .start();
    }

    private ImageUploadResult buildUploadResult(String path, int reqWith, int reqHeight, Resources res) {
        File imgFile = new File(path);
        // images larger than 2M are compressed before upload
        if (imgFile.length() > 2097152L) {
            // The test is strictly greater than 2097152 bytes (2 MiB). A 3,000,000-byte file is
            // compressed, while a file of exactly 2,097,152 bytes is uploaded as it is.
            imgFile = ImageCompressor.compressImage(imgFile);
            // If compression fails, the work ends with null, and notifyImageUploaded then skips
            // the view, so nothing is uploaded or shown.
            if (imgFile == null) {
                return null;
            }
        }
        Log.i("ForeignPresenter", "onWork: " + imgFile.length());
        // The part is always labeled image/jpeg and sent under the form field "file", whatever
        // format the file actually has.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imgFile.getName(), body);
        SingletonHolder.getInstance();
        InternationalImageEntity uploadImage = ServiceLocator.Holder.INSTANCE.repositories.getInternationalImageRepository().getInternationalImage(part);

        // The preview is decoded from the original path, not from the compressed file, and sampled
        // for twice the requested size: a 100x80 request decodes for 200x160.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 2 * reqWith, 2 * reqHeight);
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        roundedDrawable.setCircular(true);
        roundedDrawable.setCornerRadius(8);
        // From the upload response, only the file location is passed on; it reaches the view next
        // to the drawable.
        return new ImageUploadResult(roundedDrawable, path, uploadImage.getFileLocation());
    }

    private void notifyImageUploaded(int type, ImageUploadResult uploadResult) {
        if (view != null && uploadResult != null) {
            view.showUploadedImage(uploadResult.drawable, uploadResult.fileLocation, type);
        }
    }

    final void checkProductPermission(String code, String from, String ver, String usingParams, String texts, String platform) {
        newTaskBuilder()
            .work(() -> checkProduct(code, from, ver, usingParams, texts, platform))
            .success(this::onPermissionChecked)
            .start();
    }

    private static ProductPermissionCheck checkProduct(String code, String from, String ver, String usingParams, String texts, String platform) {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2().checkProductPermission(code, from, ver, usingParams, texts, platform);
    }

    private void onPermissionChecked(ProductPermissionCheck check) {
        if (view == null) return;
        // A failed check leaves the view untouched, and with no failure handler an error is not
        // reported either, so the view only hears about success.
        if (check.isSuccess()) {
            view.onPermissionGranted();
        }
    }

    final void loadReviewMaterial() {
        newTaskBuilder()
            .work(ForeignPresenter::fetchMaterial)
            .success(this::onReviewMaterialLoaded)
            .start();
    }

    private static ForeignReviewMaterialEntity fetchMaterial() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2().getForeignReviewMaterial();
    }

    private void onReviewMaterialLoaded(ForeignReviewMaterialEntity material) {
        if (view != null) {
            view.showReviewMaterial(material);
        }
    }

    final void loadAccount() {
        newTaskBuilder()
            .work(ForeignPresenter::fetchAccount)
            .success(this::onAccountLoaded)
            .start();
    }

    private static AccountEntity fetchAccount() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository().getAccount();
    }

    private void onAccountLoaded(AccountEntity account) {
        if (view != null) {
            view.showSsn(account.getSsn());
        }
    }

    final void loadOptions() {
        newTaskBuilder()
            .work(ForeignPresenter::fetchOptions)
            .success(this::onOptionsLoaded)
            .failure(this::onError)
            .start();
    }

    private static Payload fetchOptions() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.services.getInvestService().getAccountStatus();
    }

    private void onOptionsLoaded(Payload payload) {
        if (view != null) {
            view.showOptions(payload);
        }
    }

    /**
     * A failure becomes showOptions(null), so showOptions must accept a null payload. The method
     * then returns false.
     */
    private boolean onError(Throwable throwable) {
        if (view != null) {
            view.showOptions(null);
        }
        return false;
    }

    /**
     * Carries the upload outcome from the worker to notifyImageUploaded. Because it is an inner
     * class, each instance holds a reference to its presenter.
     */
    final class ImageUploadResult {
        RoundedBitmapDrawable drawable;
        private String path;
        String fileLocation;

        public ImageUploadResult(RoundedBitmapDrawable drawable, String path, String serverResult) {
            this.drawable = drawable;
            this.path = path;
            this.fileLocation = serverResult;
        }
    }

}
