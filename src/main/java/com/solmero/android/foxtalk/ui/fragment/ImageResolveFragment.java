/*
 * Viewless, retained fragment that runs one image pick. Once added, it shows
 * ImageOptionDialogFragment, then opens a gallery picker or the camera, asking for camera
 * permission first when needed. The chosen or captured image is compressed through TaskFragment
 * and CompressOnSubscribe, and the matching CompressedImageInfo goes to the ResultListener. A
 * cancel, a failed launch, a denied permission, a non-OK result, a compression error and a
 * delivered result each end with removeSelf.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;

import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.util.CacheDirUtils;
import com.solmero.android.foxtalk.util.CompressOnSubscribe;
import com.solmero.android.foxtalk.util.ToastUtils;
import com.solmero.android.foxtalk.util.UriPermissionUtils;
import com.solmero.android.foxtalk.util.task.TaskFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@Instrumented
public class ImageResolveFragment extends Fragment implements ImageOptionDialogFragment.OptionListener {
    /**
     * Set by startImageResolve right after the add is committed. commit only schedules the add, so
     * the field is normally in place before onCreate runs.
     */
    private ResultListener resultListener;
    /**
     * Content URI for the fixed file capture/temp in the cache dir, made through the FileProvider
     * authority. The camera writes here, and it is also the key read from the compression result
     * map. It stays null if creating the file throws.
     */
    private Uri captureUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps captureUri and resultListener across configuration changes
        // while the picker or camera activity is open.
        setUserVisibleHint(false);
        setRetainInstance(true);
        try {
            FragmentActivity activity = getActivity();
            // The authority is the package name plus .drchat.fileprovider, so a FileProvider must
            // be declared with exactly that authority.
            String authority = activity.getPackageName().concat(".drchat.fileprovider");
            File cacheDir = new File(activity.getCacheDir(), "capture/");
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
            File target = new File(cacheDir, "temp");
            // The same file is reused for every capture; it is created only if absent.
            if (!target.exists()) //noinspection ResultOfMethodCallIgnored
                target.createNewFile();
            captureUri = FileProvider.getUriForFile(activity, authority, target);
        } catch (IOException ignored) {
            // ignored
        }
        UriPermissionUtils.grantUriPermissions(getContext(),
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureUri);

        // The option dialog opens from onCreate, so adding this fragment is what shows the choice.
        // The answer comes back through onOptionSelected or onCancelled.
        new ImageOptionDialogFragment().showOptions(getFragmentManager(), "ImageOption", this);
    }

    public static void startImageResolve(FragmentActivity activity, ResultListener listener) {
        ImageResolveFragment imageResolveFragment = new ImageResolveFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(imageResolveFragment, null).commit();
        imageResolveFragment.resultListener = listener;
    }

    private void removeSelf() {
        // commitAllowingStateLoss lets removal go ahead from activity-result and async callbacks
        // that may arrive after the host has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public final void onOptionSelected(int selected) {
        // Index 0 picks from the gallery with request code 0, and index 1 uses the camera with
        // request code 1; onActivityResult switches on these same codes.
        switch (selected) {
            case 0:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    removeSelf();
                }
                break;
            case 1:
                // Without camera permission, request code 0 asks for it. On grant,
                // onRequestPermissionsResult launches the camera. On denial, or on an empty result
                // from an interrupted request, it shows a toast and removes this fragment.
                if (PermissionChecker.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    launchCamera();
                else
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                launchCamera();
            else {
                ToastUtils.showToast(getContext(), R.string.foxtalk_capture_permission_denied);
                removeSelf();
            }
        }
    }

    private void launchCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to captureUri instead of
            // returning it in the result intent, which is why the camera case reads captureUri,
            // not data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            removeSelf();
        }
    }

    @Override
    public final void onCancelled() {
        removeSelf();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity;
        // Any result other than RESULT_OK, such as the user backing out, only removes this
        // fragment.
        if (resultCode != Activity.RESULT_OK) {
            removeSelf();
        } else {
            activity = getActivity();
            switch (requestCode) {
                case 0:
                    if (resultListener != null) {
                        // The source is the picked image's URI from data.getData(). Output goes to
                        // a new file named compressed_ plus the server time, e.g.
                        // compressed_12345. The result map is keyed by source URI, so the same
                        // data.getData() reads it back.
                        TaskFragment.start(activity,
                                Flowable.create(new CompressOnSubscribe(
                                        activity,
                                        data.getData(),
                                        new File(CacheDirUtils.getWritableCacheDir(activity),
                                                String.format("compressed_%d", TimeFormatter.getServerTime()))),
                                        BackpressureStrategy.BUFFER),
                                new TaskFragment.ResultCallback() {
                                    @Override
                                    public void onResult(Object result) {
                                        @SuppressWarnings("unchecked")
                                        CompressOnSubscribe.CompressedImageInfo singleResult =
                                                ((Map<Uri, CompressOnSubscribe.CompressedImageInfo>) result)
                                                        .get(data.getData());
                                        resultListener.onImageCompressed(singleResult);
                                        removeSelf();
                                    }
                                }, new TaskFragment.ErrorCallback() {
                                    @Override
                                    public void onError(Throwable error) {
                                        removeSelf();
                                    }
                                }, true);
                    }
                    break;
                case 1:
                    // Same flow as the gallery case, but captureUri is both the source and the
                    // lookup key, and the listener is checked only when the result is delivered.
                    TaskFragment.start(activity,
                            Flowable.create(new CompressOnSubscribe(
                                    activity,
                                    captureUri,
                                    new File(CacheDirUtils.getWritableCacheDir(activity),
                                            String.format("compressed_%d", TimeFormatter.getServerTime()))),
                                    BackpressureStrategy.BUFFER),
                            new TaskFragment.ResultCallback() {
                                @Override
                                public void onResult(Object result) {
                                    @SuppressWarnings("unchecked")
                                    CompressOnSubscribe.CompressedImageInfo singleResult =
                                            ((Map<Uri, CompressOnSubscribe.CompressedImageInfo>) result)
                                                    .get(captureUri);
                                    if (resultListener != null)
                                        resultListener.onImageCompressed(singleResult);
                                    removeSelf();
                                }
                            }, new TaskFragment.ErrorCallback() {
                                @Override
                                public void onError(Throwable error) {
                                    removeSelf();
                                }
                            }, true);
                    break;
            }
        }
    }

    /**
     * Same VdsAgent lifecycle forwarding as BaseFragment, repeated because this class extends
     * Fragment directly.
     */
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives one compressed image per finished pick, called from the TaskFragment result
     * callback.
     */
    public interface ResultListener {
        void onImageCompressed(CompressOnSubscribe.CompressedImageInfo info);
    }

}
