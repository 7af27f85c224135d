/* Stand-in for CameraFragment (not served): the camera is a device this host lacks; only the members the app calls. */
package com.github.florent37.camerafragment.internal.ui;

import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.controller.CameraController;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

/**
 * The camera preview fragment. This host has no camera device: the preview is an empty frame, and
 * the controller opens no camera, so no photo or video is ever taken and no listener is called.
 */
public abstract class BaseAnncaFragment extends Fragment {
    public static final int ACTION_PHOTO = 0;
    public static final int ACTION_VIDEO = 1;
    public static final int RECORD_IDLE = 0;
    public static final int RECORD_READY = 1;
    public static final int RECORD_RECORDING = 2;

    /** The camera controller. */
    public CameraController cameraController = new NoCameraController();
    /** The media action: ACTION_PHOTO or ACTION_VIDEO. */
    public int currentMediaActionState = ACTION_PHOTO;
    /** The recording state: RECORD_IDLE, RECORD_READY or RECORD_RECORDING. */
    public int currentRecordState = RECORD_IDLE;
    /** Watches the recorded file while recording; none without a camera. */
    public FileObserver fileObserver;
    /** Times the recording while it runs; none without a camera. */
    public RecordTimer countDownTimer;

    /** Times a running recording. */
    public interface RecordTimer {
        /** Stops the timer. */
        void stop();
    }

    protected void applyConfiguration(Configuration configuration) {
        currentMediaActionState = configuration.mediaAction == Configuration.MEDIA_ACTION_VIDEO ? ACTION_VIDEO : ACTION_PHOTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    private static final class NoCameraController implements CameraController {
        @Override
        public void takePhoto(CameraFragmentResultListener listener, String directory, String name) {
        }

        @Override
        public void startVideoRecord(String directory, String name) {
        }

        @Override
        public void stopVideoRecord(CameraFragmentResultListener listener) {
        }
    }
}
