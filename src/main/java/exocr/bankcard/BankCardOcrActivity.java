/*
 * An Android screen that scans a bank card through the camera and returns the recognized bank
 * name, card number, the saved card image path and the scan timing to its caller. onCreate checks
 * the camera, prepares a CardScanner and builds the preview and the overlay views on top of it.
 * onResume starts scanning, and onPause stops it. When the scanner reports a card through
 * onCardDetected, the full image is saved asynchronously to a cache folder. The result is then
 * passed both to Router and to the calling screen's result Intent. An optional timer shows a
 * shutter button if no card is read within the timeout.
 */
package exocr.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solmero.android.ocr.bankcard.BankCardDto;
import com.solmero.android.ocr.callback.Callback;
import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.BitmapLoader;
import com.solmero.android.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;

public class BankCardOcrActivity extends AppCompatActivity {

    public String TAG = "BankCardOcrActivity";

    public static final int FRAME_ID = 1;
    public static final int UIBAR_ID = 2;
    /**
     * Scan timeout in milliseconds: 15 * 1000 = 15000, so the overtime hint appears 15 seconds
     * after scanning resumes.
     */
    public static final int OVERTIME_LENGTH = 15 * 1000;
    /** The request code the older add-card screen starts the scan with. */
    public static final int SCAN_REQUEST_CODE = 0x0ca2;
    Preview mPreview;
    /**
     * Static, so a bitmap left by an earlier instance of this screen is recycled before a new one
     * replaces it.
     */
    public static Bitmap cardFullImage;
    public static Bitmap markedCardImage;

    private ImageView ivBack;
    private CheckableImageButton ivFlashlight;
    private FrameLayout mMainLayout;
    private OverlayView mOverlay;

    /**
     * Set once in init from hardwareSupportCheck; when false, onResume skips all camera work.
     */
    private boolean bCamera;

    private CardScanner mCardScanner;
    private Rect mGuideFrame;
    private EXBankCardInfo mCardInfo;


    private static final String CACHE_DIR_NAME = "ocr_bankcard_cache";
    private static final String IMAGE_PREFIX = "bankcard_";
    private static final String IMAGE_SUFFIX = ".jpg";

    private String cacheDir;

    private String bankCardOwner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drocr_activity_bank_card);
        // Read before init so setPreviewLayout can pass the owner name to the overlay.
        bankCardOwner = getIntent().getStringExtra("extra_bank_card_owner");
        init();
        // Runs after init, so the folder is ready before any card can be detected and saved.
        initCacheDir();
    }

    private void initCacheDir() {
        File cacheDir = new File(getCacheDir(), CACHE_DIR_NAME);

        if (!cacheDir.exists()) {
            // mkdir creates only this one level under the app cache directory; its return value is
            // ignored.
            cacheDir.mkdir();
        }
        this.cacheDir = cacheDir.getAbsolutePath();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bCamera) {
            Log.i("DEBUG_TIME", "CardRecoActivity_onResume1=" + System.currentTimeMillis());
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.i("DEBUG_TIME", "CardRecoActivity_onResume2=" + System.currentTimeMillis());
            // Scanning must resume before the flash is set, because setFlashOn acts only when
            // mPreview and mOverlay exist and the scanner accepts the change.
            if (!startDetection()) {
                Log.e(TAG, "Could not connect to camera.");
            } else {
                setFlashOn(false);
                // The timeout is posted only when this resource flag enables taking a photo;
                // onPause removes it, so each resume starts a fresh 15-second countdown.
                if (getResources().getBoolean(R.bool.drocr_config_enable_bank_card_take_photo))
                overtimeHandler.postDelayed(overtimeRunnable, OVERTIME_LENGTH);
            }
            Log.i("DEBUG_TIME", "CardRecoActivity_onResume3=" + System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns the flash off and pauses the scanner so the camera is not left running in the
        // background.
        setFlashOn(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }
        overtimeHandler.removeCallbacks(overtimeRunnable);
    }

    @Override
    public void onDestroy() {
        // Clears the overlay before the scanner ends, so setFlashOn and InvalidateOverlapView no
        // longer touch it.
        mOverlay = null;
        if (mCardScanner != null) {
            mCardScanner.endScanning();
            mCardScanner = null;
        }
        super.onDestroy();
    }

    private void init() {
        bCamera = hardwareSupportCheck();
        if (bCamera) {
            Log.i("DEBUG_TIME1", "CardRecoActivity_onCreate=" + System.currentTimeMillis());
            try {
                // If CardScanner or prepareScanner throws here, mPreview stays null and
                // startDetection later returns false. The user sees the exception message as a
                // toast.
                mGuideFrame = new Rect();
                mCardScanner = new CardScanner(this);
                mCardScanner.prepareScanner();
                setPreviewLayout();
            } catch (Exception e) {
                handleGeneralExceptionError(e.getMessage());
            }
            Log.i("DEBUG_TIME", "CardRecoActivity_onCreate=" + System.currentTimeMillis());
        } else {
            handleGeneralExceptionError(getString(R.string.drocr_bankcard_open_camera_failed));
        }
    }

    @SuppressWarnings("deprecation")
    private void handleGeneralExceptionError(String errorMsg) {
        Toast toast = Toast.makeText(BankCardOcrActivity.this, errorMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 60);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Opens and immediately releases the default camera so the scanner can open it later.
     * Camera.open returns null when there is no back-facing camera and throws RuntimeException
     * when the camera cannot be opened; both cases give false.
     */
    public static boolean hardwareSupportCheck() {
        boolean support = false;
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {}
        if (camera != null) {
            support = true;
            camera.release();
        }
        return support;
    }

    /**
     * Maps the scanner's guide frame from preview pixels to screen pixels. It scales by the width
     * ratio on both axes and then shifts by the surface's position. Example: surface width 1080
     * and preview width 1920 give 0.5625, so a guide left of 400 becomes 225 plus the surface's
     * left.
     */
    void InvalidateOverlapView() {
        SurfaceView surfaceView = mPreview.getSurfaceView();

        int left = surfaceView.getLeft();
        int top = surfaceView.getTop();
        int right = surfaceView.getRight();
        int bottom = surfaceView.getBottom();

        Log.i("DEBUG_TIME", "CardRecoActivity_InvalidateOverlapView=" + System.currentTimeMillis());

        mGuideFrame = mCardScanner.getGuideFrame();
        float scaleFactor = surfaceView.getWidth() * 1.0f / mCardScanner.mPreviewWidth;
        mGuideFrame.left = (int) (mGuideFrame.left * scaleFactor);
        mGuideFrame.top = (int) (mGuideFrame.top * scaleFactor);
        mGuideFrame.right = (int) (mGuideFrame.right * scaleFactor);
        mGuideFrame.bottom = (int) (mGuideFrame.bottom * scaleFactor);

        mGuideFrame.offset(left, top);

        if (mOverlay != null) {
            mOverlay.setCameraPreviewRect(new Rect(left, top, right, bottom));
            mOverlay.setGuideAndRotation(mGuideFrame);
        }
    }

    public boolean startDetection() {
        // Clears any earlier result so a resumed scan starts without one.
        mCardInfo = null;
        if (mPreview != null) {
            boolean ret = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
            // Hides the shutter again in case the overtime hint showed it before a pause.
            mOverlay.showShutter(false);
            return ret;
        }
        return false;
    }

    void toggleFlash() {
        boolean isFlashOn = mCardScanner.isFlashOn();
        setFlashOn(!isFlashOn);
    }

    void takePicture() {
        if (mCardScanner != null) {
            mCardScanner.takePicture();
        }
    }
    void setFlashOn(boolean isFlashOn) {
        boolean bSuccess = false;
        // Only calls the scanner once the preview and overlay exist; the checkbox changes only if
        // the scanner reports success, so it keeps matching the real flash state.
        if (mPreview != null && mOverlay != null) {
            bSuccess = mCardScanner.setFlashOn(isFlashOn);
        }
        if (bSuccess) {
            ivFlashlight.setChecked(isFlashOn);
        }
    }

    void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    public static boolean deviceSupportsTorch(Context context) {
        // Always false, so the overlay is built without torch support.
        return false;
    }

    private void setPreviewLayout() {
        ivFlashlight = (CheckableImageButton) findViewById(R.id.ivFlashlight);
        ivFlashlight.setChecked(mCardScanner.isFlashOn());
        // The flash button toggles from the scanner's current state, not from the checkbox.
        ivFlashlight.setOnClickListener(view -> setFlashOn(!mCardScanner.isFlashOn()));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> finish());

        mMainLayout = (FrameLayout) findViewById(R.id.content);
        mMainLayout.setBackgroundColor(Color.BLACK);

        FrameLayout containerLayout = new FrameLayout(BankCardOcrActivity.this);
        mPreview = new Preview(this, null, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        containerLayout.addView(mPreview);

        // Added after the preview, so it is drawn on top of the camera image.
        mOverlay = new OverlayView(this, null, deviceSupportsTorch(this));
        mOverlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOverlay.setGuideColor(ContextCompat.getColor(this, R.color.drPrimary));
        mOverlay.setCardOwner(bankCardOwner);
        containerLayout.addView(mOverlay);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerParams.addRule(RelativeLayout.ABOVE, UIBAR_ID);
        mMainLayout.addView(containerLayout, containerParams);
    }

    void onCardDetected(EXBankCardInfo bankcardInfo) {
        // Pauses first so no further detections arrive while the result is being saved.
        mCardScanner.pauseScanning();
        if (bankcardInfo.charCount > 0) {
            mCardInfo = bankcardInfo;

            if (markedCardImage != null && !markedCardImage.isRecycled()) {
                markedCardImage.recycle();
            }
            markedCardImage = mCardInfo.bitmap;
            if (cardFullImage != null && !cardFullImage.isRecycled()) {
                cardFullImage.recycle();
            }
            cardFullImage = mCardInfo.fullImage;
            // The file name is the prefix, the current time in milliseconds and .jpg, for example
            // bankcard_1700000000000.jpg inside the cache folder.
            BitmapLoader.saveBitmapAsync(cardFullImage, cacheDir + File.separator + IMAGE_PREFIX + System.currentTimeMillis() + IMAGE_SUFFIX, new Callback<String>() {
                @Override
                public void call(String path) {
                    // mCardInfo is set again because startDetection nulls it if the screen resumes
                    // while saving, and handleResultOk reads strNumbers from it.
                    mCardInfo = bankcardInfo;
                    recycleBitmap();
                    handleResultOk(new BankCardDto(
                            mCardInfo.strBankName,
                            mCardInfo.strNumbers,
                            path,
                            mCardInfo.timestart + "_" + mCardInfo.timeend
                    ));
                }
            }, new Callback<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mCardInfo = bankcardInfo;
                    recycleBitmap();
                    // On a save failure the result is still returned, but with a null image path.
                    handleResultOk(new BankCardDto(
                            mCardInfo.strBankName,
                            mCardInfo.strNumbers,
                            null,
                            mCardInfo.timestart + "_" + mCardInfo.timeend
                    ));
                }
            });
        } else {
            // No characters were read, so the caller gets RESULT_CANCELED without data.
            recycleBitmap();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    void handleResultOk(BankCardDto bankCard) {
        // Sends the card's string form to Router under the caller's unique key before the same
        // card is returned through setResult.
        Router.onSuccess(getIntent().getStringExtra("extra_unique_key"), bankCard.toString());
        Intent data = new Intent();
        data.putExtra("extra_bank_card", bankCard);
        // The older add-card screen reads the card number alone.
        data.putExtra("extraScanContentCode", mCardInfo.strNumbers);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A null bitmap is ignored and the screen stays open.
     */
    void onPictureTaken(Bitmap bitmap) {
        if (bitmap != null) {
            if (cardFullImage != null && !cardFullImage.isRecycled()) {
                cardFullImage.recycle();
            }
            cardFullImage = bitmap;
            // The new bitmap is stored and then recycled along with the marked image before the
            // screen finishes; no result data is set here.
            mCardScanner.pauseScanning();
            mCardInfo = new EXBankCardInfo();

            recycleBitmap();

           finish();
        }

    }

    /**
     * Recycles both shared bitmaps but keeps the static references, so later code checks
     * isRecycled before reusing them.
     */
    private void recycleBitmap() {
        if (cardFullImage != null && !cardFullImage.isRecycled()) {
            cardFullImage.recycle();
        }
        if (markedCardImage != null && !markedCardImage.isRecycled()) {
            markedCardImage.recycle();
        }
    }

    private void scanFinish() {
        // Recycles only the full image and leaves markedCardImage as it is.
        if (cardFullImage != null && !cardFullImage.isRecycled()) {
            cardFullImage.recycle();
        }
        Log.i("DEBUG_TIME", "CardRecoActivity_onCardDetected2=" + System.currentTimeMillis());
        finish();
    }

    public void pauseDetection(){
        mCardScanner.pauseScanning();
    }
    public void endDetection(){
        mCardScanner.endScanning();
    }

    public Context getActivity() {
        return BankCardOcrActivity.this;
    }


    /**
     * Created on the thread that constructs the activity, so the runnable runs on that thread's
     * looper.
     */
    private Handler overtimeHandler = new Handler();
    private Runnable overtimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Switches the scanner's instructions to the overtime hint and reveals the shutter so
            // the user can take a photo manually.
            mCardScanner.setScanInstructions(getString(R.string.drocr_scan_overtime_hint));
            mOverlay.showShutter(true);
        }
    };
}
