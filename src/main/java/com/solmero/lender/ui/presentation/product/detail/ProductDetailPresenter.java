/*
 * Drives the product detail screen. It loads product data on background tasks and pushes results
 * to a ProductDetailView, runs the multi-step invest check, and renders a shareable poster with a
 * QR code. For a logged-in user, loading first runs a permission check, which then triggers a
 * network reload; other users get a direct load. Investing chains continuations through
 * NextCallback: limited-user gate, quota, permission, risk qualification, then navigateToInvest,
 * and the gate, quota and permission steps stop the chain when they fail. The riskInfo field is
 * filled when a product detail is applied, so checkRisk only runs qualification after a detail has
 * been shown.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.common.Strings;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.entity.RiskInfoEntity;
import com.solmero.lender.data.entity.ShareProductEntity;
import com.solmero.lender.data.entity.ShareRewardBody;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.domain.model.product.ProductDetailModel;
import com.solmero.lender.domain.service.product.ProductService;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.model.enummap.EnumCacheStore;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;
import com.solmero.widget.toast.CustomToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ProductDetailPresenter extends Presenter {

    /**
     * Used for the account lookup, string resources and the failure toast. Poster generation uses
     * view.getContext() instead.
     */
    private Context context;

    private final SingletonHolder serviceLocator;

    private ProductDetailView view;

    private Paint paint;

    /**
     * Reused for each QR encode. Its default error correction level L matches the level used to
     * size the code in generateSharePoster.
     */
    private QRCodeWriter qrCodeWriter;

    /**
     * Shared across poster generations, which is why generateSharePoster resets it before each
     * use.
     */
    private Matrix matrix;

    public ProductDetailPresenter(Context context, ProductDetailView view) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.qrCodeWriter = new QRCodeWriter();
        this.matrix = new Matrix();
        this.view = view;
        this.context = context;
        this.serviceLocator = SingletonHolder.getInstance();
    }

    /**
     * Loads the product detail. A logged-in user also gets the breaker entry and a permission
     * check before the product detail is reloaded.
     *
     * @param productIdentifier product id
     */
    public final void loadProductDetail(final long productIdentifier, final boolean highPriority,
                                        final boolean singleton) {
        // Login is judged only by whether AccountStore returns a current account for this context.
        boolean isLoggedIn = AccountStore.getCurrentAccount(context) != null;
        if (isLoggedIn) {

            // The breaker list is fetched independently of the permission check. Its errors are
            // swallowed by ignoreBreakerError, so a failing breaker call never blocks the detail
            // load.
            this.<ListEntity>newTaskBuilder().setWork(this::fetchBreakers)
                    .setResultCallback(this::showBreakerEntry)
                    .setErrorHandler(ProductDetailPresenter::ignoreBreakerError)
                    .runSilently();

            // Passing false selects the toast path in handleErrorMessage, so a code-10003
            // rejection still reloads the detail unless its error code is one of the two special
            // codes. A successful check reloads via handlePermissionCheck. Other failures never
            // reach reloadProductDetail from this code.
            verifyProductPermission(productIdentifier, false, () -> {
                reloadProductDetail(productIdentifier, highPriority, singleton);
            });

        } else {
            // Logged-out users skip the permission check and load with networkMode false.
            fetchProductDetail(productIdentifier, false, highPriority, singleton, null);
        }

    }

    /**
     * Flags are forwarded by position: loadProductDetail passes highPriority then singleton, and
     * they reach fetchProductDetail's highPriority and singleton parameters in that order, with
     * networkMode forced to true.
     */
    private void reloadProductDetail(final long productIdentifier, final boolean singleton,
                                     final boolean highPriority) {
        fetchProductDetail(productIdentifier, true, singleton, highPriority, null);
    }

    /**
     * Load product.
     *
     * @param callback called after the product has been applied
     */
    public final void fetchProductDetail(final long productIdentifier, final boolean networkMode,
                                         final boolean highPriority, final boolean singleton,
                                         final NextCallback callback) {
        // start receives one of two fixed priority values chosen by highPriority. The callback is
        // only reached through applyProductDetail, so it never runs when the view or the detail is
        // null.
        newTaskBuilder()
                .work((Work<ProductDetailModel>) () -> requestProductDetail(productIdentifier,
                        networkMode))
                .onSuccess(pdm -> applyProductDetail(singleton, callback, pdm))
                .start(highPriority ? 100663296 : 2013265920);
    }

    private ProductDetailModel requestProductDetail(final long productIdentifier,
                                                    final boolean networkMode) {
        ServiceLocator.instance.services.getWithdrawService();
        // The localized coupon-expired text is passed to ProductService together with the id and
        // networkMode.
        return ProductService.getProductDetail(productIdentifier, networkMode,
                context.getString(R.string.plan_couponExpired));
    }

    private void applyProductDetail(boolean singleton, NextCallback callback,
                                    ProductDetailModel productDetailModel) {
        // Returns without touching the view, riskInfo or the callback when anything needed is
        // missing, so the caller's continuation is dropped in that case.
        if (view == null || productDetailModel == null
                || productDetailModel.getProductDetail() == null) {
            return;
        }
        ProductDetail productDetail = productDetailModel.getProductDetail();

        // With the enableTuanLockPeriod breaker on, the detail's lock period is overwritten by the
        // integer cached in EnumCacheStore under the loan id as a string; for example, loan id 42
        // reads key "42".
        if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableTuanLockPeriod")) {
            int lockPeriod = EnumCacheStore
                    .getIntValue(String.valueOf(productDetail.getLoanId()));
            productDetail.setLockPeriod(lockPeriod);
        }

        view.showProductDetail(productDetailModel, singleton);
        // riskInfo is stored only after the view update and is what checkRisk reads later. It
        // becomes null if the detail carries no risk info.
        riskInfo = productDetailModel.getProductDetail().getRiskInfo();
        if (callback != null) {
            callback.next();
        }
    }

    private ListEntity fetchBreakers() {
        return ServiceLocator.instance.repositories
                .getProductRepository()
                .getBreakerList();
    }

    private void showBreakerEntry(ListEntity list) {
        if (view == null || list == null) {
            return;
        }

        List<BreakerEntity> breakers = list.getList();
        if (breakers == null || breakers.isEmpty()) {
            return;
        }

        // Only the first breaker entry is considered. The icon appears only when that entry's
        // value is true, it has extended data, and both the icon URL and the activity id are
        // non-blank.
        BreakerEntity breakerEntity = breakers.get(0);

        if (!breakerEntity.getValue()) {
            return;
        }

        BreakerEntity.ExtendedData extendedData = breakerEntity.getExtendedData();
        if (extendedData == null) {
            return;
        }

        String iconUrl = extendedData.getIconUrl();
        String activityId = extendedData.getActivityId();

        if (Strings.isNotBlank(iconUrl) && Strings.isNotBlank(activityId)) {
            view.showBreakerIcon(iconUrl, activityId);
        }
    }

    private ShareRewardEntity requestShareReward(String loanPublicId) {
        return ServiceLocator.instance.repositories
                .getProductRepository()
                .postShareReward(new ShareRewardBody(loanPublicId));
    }

    /**
     * Errors are swallowed by ignoreShareRewardError and a null result is ignored by
     * showShareReward, so a failure leaves the view unchanged.
     */
    final void loadShareReward(String loanPublicId) {
        this.<ShareRewardEntity>newTaskBuilder().setWork(() -> requestShareReward(loanPublicId))
                .setResultCallback(this::showShareReward)
                .setErrorHandler(ProductDetailPresenter::ignoreShareRewardError)
                .runSilently();
    }

    private void showShareReward(ShareRewardEntity entity) {
        if (view != null && entity != null) {
            view.showShareReward(entity);
        }
    }

    protected final void requireLogin(NextCallback callback) {
        // The only condition checked is AccountUtils.isSupervisionLimitedUser. Limited users see
        // showLoginRequired and the callback is dropped; every other user continues at once.
        if (AccountUtils.isSupervisionLimitedUser()) {
            view.showLoginRequired();
        } else {
            callback.next();
        }
    }

    /**
     * Start product invest flow.
     *
     * @param productId product id
     * @param activity activity
     */
    public void startInvestFlow(long productId, Activity activity) {
        // Entry point of the invest chain: requireLogin, checkQuota, checkInvestPermission,
        // checkRiskThenProceed, and finally proceedToInvest.
        requireLogin(() -> checkQuota(productId, activity));
    }

    /**
     * Check if quota is enough for investing.
     *
     * @param productId product id
     * @param activity activity
     */
    private void checkQuota(final long productId, final Activity activity) {
        // The continuation is built first and is only invoked by handleQuota when the quota is
        // positive.
        final NextCallback callback = () -> checkInvestPermission(productId, activity);
        newTaskBuilder()
                .work((Work<ProductQuota>) () -> requestQuota(productId))
                .onSuccess(quota -> handleQuota(callback, quota))
                .start();
    }

    private void checkInvestPermission(final long productId, final Activity activity) {
        // Passing true routes a 10003 rejection to view.showMessage, where the callback is not
        // called, so investing stops there.
        verifyProductPermission(productId, true, () -> checkRiskThenProceed(activity, productId));
    }

    private void checkRiskThenProceed(final Activity activity, final long productId) {
        checkRisk(activity, () -> {
            proceedToInvest();
        }, productId);
    }

    private void proceedToInvest() {
        view.navigateToInvest();
    }

    /**
     * Verify if investment is allowed or not.
     *
     * @param productId product id
     * @param singleton whether a rejection message is shown through the view instead of a toast
     * @param callback callback
     */
    @SuppressWarnings("unchecked")
    protected final void verifyProductPermission(final long productId, final boolean singleton,
                                                 final NextCallback callback) {
        // The error handler's boolean comes from handleErrorMessage. It is true only for an
        // ErrorMessage with code 10003 and false for everything else.
        newTaskBuilder()
                .work((Work<ProductPermissionCheck>) () -> requestPermissionCheck(productId))
                .onSuccess(c -> {
                    handlePermissionCheck(callback, c);
                })
                .onError(error -> {
                    return handleErrorMessage(singleton, callback, error);
                })
                .execute();
    }

    private ProductPermissionCheck requestPermissionCheck(final long productId) {
        return ServiceLocator.instance.repositories
                .getProductRepository()
                .getProductPermissionCheck(productId);
    }

    private void handlePermissionCheck(NextCallback callback, ProductPermissionCheck check) {
        // A check that is not successful produces no view update and no callback, so the flow ends
        // silently.
        if (check.isSuccess()) {
            view.setPermissionStatus("0");
            callback.next();
        }
    }

    private boolean handleErrorMessage(boolean singleton, NextCallback callback,
                                       Throwable error) {
        if (!(error instanceof ErrorMessage)) {
            return false;
        }
        ErrorMessage errorMessage = (ErrorMessage) error;
        if (errorMessage.getCode() != 10003) {
            return false;
        }

        // The view receives the error's string code as the permission status, in the same slot
        // that gets "0" on success.
        String errorCode = errorMessage.getErrorCode();
        view.setPermissionStatus(errorCode);
        // When singleton is true the text is shown in the view and the flow stops. When it is
        // false, a failure-styled toast is shown and the flow may continue.
        if (singleton) {

            view.showMessage(errorMessage.getMessage());

        } else {

            CustomToast toast = CustomToast.makeStyledText(context, errorMessage.getMessage(),
                    Toast.LENGTH_SHORT, CustomToast.THEME_TOAST_FAIL);
            toast.show();
            // analytics instrumentation of the show() call
            boolean tracked = false;
            // The four isRightClass probes run in order, and the tracked flag lets at most one
            // VdsAgent call fire.
            if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) toast);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show",
                    "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) toast);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) toast);
            }

            // Example: errorCode "1041018" opens the error dialog and skips the callback. Any
            // other code, such as "1041010", still continues with callback.next() after the toast.
            if (ProductDetailPresenter.isSpecialErrorCode(errorCode)) {
                view.showErrorDialog();
            } else {
                callback.next();
            }

        }
        return true;
    }

    /**
     * Null-safe because equals is called on the literals, so a null code yields false.
     */
    protected static boolean isSpecialErrorCode(String errorCode) {
        return "1041009".equals(errorCode) || "1041018".equals(errorCode);
    }

    private ProductQuota requestQuota(final long productId) {
        return ServiceLocator.instance.repositories
                .getProductRepository()
                .getProductQuota(productId);
    }

    private void handleQuota(NextCallback callback, ProductQuota quota) {
        // Continues only when the available quota is strictly above zero; a quota of exactly 0
        // shows showQuotaInsufficient.
        if (BigDecimalUtils.isGreaterThan(quota.getAvailableInvestmentQuota(), BigDecimal.ZERO)) {
            callback.next();
        } else {
            view.showQuotaInsufficient();
        }
    }

    /**
     * Parameterless continuation that links the asynchronous steps. Each step calls next() only
     * when the flow should go on.
     */
    public interface NextCallback {
        void next();
    }

    /**
     * Written by applyProductDetail and read by checkRisk. It is null before any detail is
     * applied, or when the detail carries no risk info.
     */
    protected RiskInfoEntity riskInfo;

    public final void checkRisk(final Activity activity, final NextCallback callback, long loanId) {
        // Without risk info, qualification is skipped and the flow continues at once. With it,
        // continuing depends on QualificationPresenter invoking the lambda; the loan id is passed
        // through to it.
        if (riskInfo != null) {
            QualificationPresenter p =
                    new QualificationPresenter(
                            content -> onRiskQualification(callback, content)
                    );
            p.checkQualificationOptions(riskInfo
                    .getRiskType(), activity, false, true, loanId);
        } else {
            callback.next();
        }
    }

    /**
     * The status content is ignored, so any qualification result simply continues the chain.
     */
    private static void onRiskQualification(NextCallback callback,
                                            QualificationTestStatusContent content) {
        callback.next();
    }

    /**
     * Build re-invest explain.
     */
    public static String buildReinvestExplain(Context context, ProductDetail productDetail) {
        // Returns null for a missing product or custom-field block, or when the reinvest rate is
        // not above zero; for example, a rate of 0.0 gives null.
        if (productDetail == null || productDetail.getCustomFieldJson() == null) {
            return null;
        }

        double reinvestRateDisplay;
        reinvestRateDisplay = productDetail.getCustomFieldJson().getReinvestRateDisplay();

        if (DoubleMath.isGreaterThan(reinvestRateDisplay, 0)) {
            // The rate is formatted with FormatBuilderFactory.create(false) and substituted into
            // the reinvest-explain string resource.
            String percent2 =
                    FormatBuilderFactory.create(false).format(context, reinvestRateDisplay).toString();
            return context.getString(R.string.product_detail_format_reinvest_explain, percent2);
        } else {
            return null;
        }
    }

    /**
     * Get the re-invest explain of the product.
     */
    public static String getReinvestExplain2(ProductDetail product) {
        // Returns the raw explain text unchanged. It has the same null guards as
        // buildReinvestExplain but no rate check.
        if (product == null || product.getCustomFieldJson() == null) {
            return null;
        }

        return product.getCustomFieldJson().getReinvestExplain();
    }

    /**
     * Share a poster image and allow user to scan the QR code.
     *
     * @param productId product id
     */
    public final void shareProductPoster(long productId) {
        // Both a null file from generateSharePoster and a task error end in showPosterError.
        this.<File>newTaskBuilder().setWork(() -> generateSharePoster(productId))
                .setResultCallback(this::onPosterReady)
                .setErrorHandler(this::onPosterError)
                .runDefault();
    }

    /**
     * Generate product poster.
     *
     * @param productId product id
     * @return poster file, or null if it could not be built
     */
    private File generateSharePoster(final long productId) {
        // Stays null, and is returned as null, when the share entity lacks an image URL or QR
        // content, the download yields no bitmap, or a caught exception occurs.
        File file = null;
        try {
            ShareProductEntity shareProductEntity = ServiceLocator.instance.repositories
                    .getShareProductRepository().getShareProduct(productId);

            String imageUrl = shareProductEntity.getImageUrl();
            String qrContent = shareProductEntity.getQrCodeUrl();

            if (!Strings.isEmpty(imageUrl) && !Strings.isEmpty(qrContent)) {

                // Glide is asked for Integer.MIN_VALUE in both dimensions, its original-size
                // marker, and told to skip disk caching and transformations. get() blocks until
                // the download finishes, so this method has to run off the main thread.
                Context context = view.getContext();

                /* download poster */
                Bitmap source = Glide.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontTransform()
                        .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();

                if (source != null) {

                    final int w = source.getWidth();
                    final int h = source.getHeight();

                    // A mutable ARGB_8888 copy of the same size is drawn first so that the QR code
                    // can be painted over the poster.
                    Bitmap target = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas tCanvas = new Canvas(target);
                    tCanvas.drawBitmap(source, 0, 0, paint);

                    /* build QR Code */
                    int qrSize = Encoder.encode(qrContent, ErrorCorrectionLevel.L, null)
                            .getMatrix().getWidth();
                    // qrSize is the module width of the symbol at level L, for example 21 for the
                    // smallest version. Encoding at that size with margin 0 and QRCodeWriter's
                    // default level L gives one pixel per module.
                    BitMatrix bitMatrix = qrCodeWriter.encode(qrContent, BarcodeFormat.QR_CODE,
                            qrSize, qrSize, Collections.singletonMap(EncodeHintType.MARGIN, 0));

                    int height = bitMatrix.getHeight();
                    int width = bitMatrix.getWidth();
                    int[] pixels = new int[width * height];

                    int pos;
                    // Row-major fill: pixel (x, y) goes to index y * width + x. A set module is
                    // opaque black and an unset one is opaque white.
                    for (int y = 0; y < height; y++) {
                        pos = y * width;
                        for (int x = 0; x < width; x++) {
                            pixels[pos + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                        }
                    }
                    Bitmap qrCode = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
                    qrCode.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);

                    matrix.reset();
                    // Scales the code to 120 px wide; for example, qrSize 21 gives a scale of
                    // about 5.71.
                    final float scale = 120f / qrSize;
                    matrix.setScale(scale, scale, qrSize / 2, qrSize / 2);
                    // The pivot uses integer division, so for an odd qrSize the left edge lands at
                    // 30 + scale/2 + (qrSize - 1)/2. For qrSize 21 that puts the edge near x 42.9
                    // and y 1157.9, whatever the poster's width and height.
                    matrix.postTranslate(30f + scale * qrSize / 2f, 1145f + scale * qrSize / 2f);
                    tCanvas.drawBitmap(qrCode, matrix, paint);

                    /* save file */

                    // prefer to use external cache directory
                    File externalCacheDir = context.getExternalCacheDir();

                    File directory;
                    // Falls back to the internal cache when the external directory is null, does
                    // not exist, or is not writable.
                    if (externalCacheDir == null
                            || !externalCacheDir.exists() || !externalCacheDir.canWrite()) {
                        directory = context.getCacheDir();
                    } else {
                        directory = externalCacheDir;
                    }

                    // Because the name is fixed, each poster replaces the previous one. The result
                    // of delete is not checked.
                    file = new File(directory, "share.jpg");
                    file.delete();

                    // Writes a JPEG at quality 100. Try-with-resources closes the stream even if
                    // the write fails, and an IOException from it is caught below, which makes the
                    // method return null.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        target.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            }
        } catch (ExecutionException | InterruptedException | WriterException | IOException e) {
            // Any listed failure makes the method return null. Exceptions outside this list
            // propagate out of the method.
            file = null;
        }
        return file;
    }

    private void onPosterReady(File file) {
        if (file != null) {
            view.showSharePoster(file);
        } else {
            view.showPosterError();
        }
    }

    /**
     * Returns true after showing the error.
     */
    private boolean onPosterError(Throwable e) {
        view.showPosterError();
        return true;
    }

    /**
     * This handler and ignoreBreakerError return true without any view update, so their failures
     * pass silently.
     */
    private static boolean ignoreShareRewardError(Throwable e) {
        return true;
    }

    private static boolean ignoreBreakerError(Throwable e) {
        return true;
    }
}
