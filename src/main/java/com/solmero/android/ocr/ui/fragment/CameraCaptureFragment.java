/*
 * Hosts a camera preview as a child fragment and shows a mask and a prompt for the front or back
 * scan, chosen by the argument that newInstance stores. onActivityCreated attaches a
 * CameraFragment set up for photos. A tap on capture asks that fragment's controller to write a
 * picture into the app cache, passing this fragment as the result listener. The library then calls
 * onPhotoTaken, which hands the bytes to photoListener; a tap on cancel goes to cancelListener.
 * The shutter sound player is created on first use and released in onDestroy, and VdsAgent
 * receives clicks and lifecycle events.
 */
package com.solmero.android.ocr.ui.fragment;

import android.annotation.SuppressLint;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.ocr.card.R;
import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.ui.BaseAnncaFragment;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

/**
 * Shows the camera preview as a child fragment, with a mask and a prompt picked by the front/back
 * type. Picture bytes arrive in onPhotoTaken(byte[]) and are passed on to photoListener.
 */
@Instrumented
public class CameraCaptureFragment extends Fragment implements View.OnClickListener, CameraFragmentResultListener {

    /**
     * Gets the raw bytes of a captured photo, relayed from onPhotoTaken; nothing is called if
     * photoListener is null.
     */
    public interface PictureListener {

        void onPictureTaken(final byte[] data);
    }

    /**
     * Called when the cancel button is tapped, if cancelListener is set.
     */
    public interface CancelListener {

        void onCancel();
    }

    private static final String EXTRA_SCAN_UI_TYPE = "extra_scan_ui_type";

    /**
     * front is stored as scan type 0, anything else as 1. Create the fragment here: onCreate calls
     * getInt on getArguments() without a null check, so a fragment built without arguments throws
     * there.
     */
    public static CameraCaptureFragment newInstance(boolean front) {
        CameraCaptureFragment fragment = new CameraCaptureFragment();

        final Bundle data = new Bundle();
        data.putInt(EXTRA_SCAN_UI_TYPE, front ? 0 : 1);
        fragment.setArguments(data);

        return fragment;
    }

    private ImageButton captureButton;
    private Button cancelButton;

    private ImageView maskView;

    private TextView promptView;

    private CameraFragment cameraFragment;

    /**
     * 0 selects the front mask and front prompt; any other value selects the back ones.
     */
    private int scanUiType;

    private MediaActionSound mediaActionSound;

    /**
     * The host sets these before the user interacts; while either is null, its event is dropped.
     */
    public PictureListener photoListener;
    public CancelListener cancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // The default of 0 (front) applies only when the key is absent from the bundle.
        scanUiType = data.getInt(EXTRA_SCAN_UI_TYPE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.drocr_fragment_idcard_scan, container, false);

        captureButton = view.findViewById(R.id.ibCapture);
        captureButton.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        maskView = view.findViewById(R.id.ivMask);
        maskView.setImageResource(
                scanUiType == 0 ? R.drawable.drocr_idcard_shade_skeleton_minimum2
                        : R.drawable.drocr_idcard_shade_skeleton_minimum1);

        promptView = view.findViewById(R.id.tvPrompt);
        promptView.setText(scanUiType == 0 ? R.string.drocr_idcard_scan_hint_front
                : R.string.drocr_idcard_scan_hint_back);

        return view;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fields are written straight into the builder's configuration object, which is then
        // passed to CameraFragment.newInstance; mediaAction is set to photo.
        Configuration.Builder builder = new Configuration.Builder();
        builder.configuration.cameraFace = 7;
        builder.configuration.mediaAction = Configuration.MEDIA_ACTION_PHOTO;
        builder.configuration.mediaQuality = 13;

        if (builder.configuration.mediaQuality == 10 && builder.configuration.minimumVideoDuration < 0) {
            throw new IllegalStateException("Please provide minimum video duration in milliseconds to use auto quality.");
        }

        cameraFragment = CameraFragment.newInstance(builder.configuration);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ftCamera, cameraFragment, "cameraPreview");
        // commitNow runs the transaction in this call, so cameraFragment is attached before any
        // click can reach onClick. The AllowingStateLoss variant does not throw if state was
        // already saved, but then the change may not survive a restore.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the fragment handles it.
        VdsAgent.onClick(this, v);
        if (v == captureButton) {
            // capture picture
            final File cacheDir = new File(getActivity().getCacheDir(), "photo_cache_dir");
            if (!cacheDir.exists()) {
                // noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
            }

            final String photoName = String.valueOf(System.currentTimeMillis());

            final BaseAnncaFragment camera = cameraFragment;
            final String photoDir = cacheDir.getAbsolutePath();
            // Branches on the library fragment's current mode. The video branch toggles recording
            // and uses the same directory and timestamp name.
            final int mediaActionState = camera.currentMediaActionState;
            if (mediaActionState == BaseAnncaFragment.ACTION_PHOTO) {
                // photo mode
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    getMediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
                }
                camera.currentRecordState = BaseAnncaFragment.RECORD_IDLE;
                // Passing this as the result listener is what routes the captured bytes back into
                // onPhotoTaken.
                camera.cameraController.takePhoto(this, photoDir, photoName);
            } else if (mediaActionState == BaseAnncaFragment.ACTION_VIDEO) {
                // video mode: stop a running recording, otherwise start one
                if (camera.currentRecordState == BaseAnncaFragment.RECORD_RECORDING) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        getMediaActionSound().play(MediaActionSound.STOP_VIDEO_RECORDING);
                    }
                    camera.currentRecordState = BaseAnncaFragment.RECORD_READY;
                    camera.cameraController.stopVideoRecord(this);
                    camera.currentRecordState = BaseAnncaFragment.RECORD_READY;
                    // The file observer and countdown timer may be null, so each is stopped only
                    // if present.
                    if (camera.fileObserver != null) {
                        camera.fileObserver.stopWatching();
                    }
                    if (camera.countDownTimer != null) {
                        camera.countDownTimer.stop();
                    }
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        getMediaActionSound().play(MediaActionSound.START_VIDEO_RECORDING);
                    }
                    camera.currentRecordState = BaseAnncaFragment.RECORD_RECORDING;
                    camera.cameraController.startVideoRecord(photoDir, photoName);
                }
            }

        } else if (v == cancelButton) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }

    @Override
    public final void onPhotoTaken(byte[] bytes) {
        if (photoListener != null) {
            photoListener.onPictureTaken(bytes);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    /**
     * Created lazily on the first sound; onDestroy releases it and sets it to null, so a later
     * call would create a fresh player.
     */
    private MediaActionSound getMediaActionSound() {
        if (mediaActionSound == null) {
            mediaActionSound = new MediaActionSound();
        }
        return mediaActionSound;
    }

    @Override
    public void onDestroy() {
        if (mediaActionSound != null) {
            mediaActionSound.release();
            mediaActionSound = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
