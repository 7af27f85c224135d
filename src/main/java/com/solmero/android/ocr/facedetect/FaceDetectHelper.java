/*
 * Starts a liveness detection activity from one of two third-party SDKs and passes the detection
 * options to it through the intent. The class-wide IMPL launcher is chosen once, when the class is
 * initialized: it prefers the Minshi activity and falls back to the Megvil one, and useMinshiSdk
 * or useMegvilSdk can replace it later. Callers build a flow with newFlow, which stores the
 * options, then call start. The current launcher builds an Intent, attaches the options under
 * EXTRA_DETECT_OPTIONS and calls startActivityForResult, and the detection activity reads them
 * back with parseOptionsFromIntent.
 */
package com.solmero.android.ocr.facedetect;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solmero.android.ocr.facedetect.exception.FindTargetSdkException;
import com.solmero.android.ocr.facedetect.exception.UnknowFaceDetectSdkException;

import java.util.ArrayList;

/**
 * 活体检测帮助类
 */
public class FaceDetectHelper {

    public static final String EXTRA_FACE_DETECT_FILE = "extra_face_detect_file";
    /** 第三方 sdk 传递进来的图片，本 sdk 没用到 */
    public static final String EXTRA_MEGVIL_FACE_DETECT_IMAGE = "extra_megvil_face_detect_image";
    public static final String EXTRA_MEGVIL_FACE_DETECT_DELTA = "extra_megvil_face_detect_delta";
    public static final String EXTRA_DETECT_OPTIONS = "extra_detect_options";
    /** extra key for indicate user cancel facedetect */
    public static final String EXTRA_FACE_DETECT_USER_CANCEL = "extra_face_detect_user_cancel";

    static final String MEGVIL_SDK = "com.solmero.android.ocr.facedetect.megvil.FaceDetectActivity";
    static final String MINSHI_SDK = "com.solmero.android.ocr.facedetect.minshi.FaceDetectActivity";
    /**
     * Shared by every flow. Because findThirdSdk throws when neither activity class can be loaded,
     * that failure happens during class initialization, before any start call.
     */
    static FaceDetectLauncher IMPL = findThirdSdk();

    /**
     * Replaces the launcher for every later start call in the process. A missing class is reported
     * as FindTargetSdkException instead of ClassNotFoundException.
     */
    public static void useMinshiSdk() {
        Class<? extends Activity> clazz = null;
        try {
            clazz = findMinshiSdk();
        } catch (ClassNotFoundException e) {
            throw new FindTargetSdkException("can't find minshi sdk");
        }
        IMPL = new MinshiLauncher(clazz);
    }

    public static void useMegvilSdk() {
        Class<? extends Activity> clazz = null;
        try {
            clazz = findMegvilSdk();
        } catch (ClassNotFoundException e) {
            throw new FindTargetSdkException("can't find face++ sdk");
        }
        IMPL = new MegvilLauncher(clazz);
    }

    // 不要 public
    /* package */static final class MegvilLauncher implements FaceDetectLauncher {
        /**
         * This is the activity class found by reflection; the two launcher classes differ only in
         * which class they are given.
         */
        private Class<? extends Activity> activityClass;

        public MegvilLauncher(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public final void launch(Fragment fragment, int requestCode, FaceDetectOptions options) {
            ftStartForResult(fragment, activityClass, requestCode, options);
        }

        @Override
        public final void launch(Activity activity, int requestCode, FaceDetectOptions options) {
            atStartForResult(activity, activityClass, requestCode, options);
        }
    }

    /* package */static final class MinshiLauncher implements FaceDetectLauncher {
        private Class<? extends Activity> activityClass;

        public MinshiLauncher(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public final void launch(Fragment fragment, int requestCode, FaceDetectOptions options) {
            ftStartForResult(fragment, activityClass, requestCode, options);
        }

        @Override
        public final void launch(Activity activity, int requestCode, FaceDetectOptions options) {
            atStartForResult(activity, activityClass, requestCode, options);
        }
    }

    /**
     * The cast is unchecked because of generic erasure, so it does not verify that the loaded
     * class really extends Activity.
     */
    static Class<? extends Activity> findMinshiSdk() throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(MINSHI_SDK);
    }

    static Class<? extends Activity> findMegvilSdk() throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(MEGVIL_SDK);
    }

    /**
     * Minshi is tried first, so if both SDKs are present Minshi wins. clazz stays null only when
     * both lookups fail, and that is the only case that throws.
     */
    private static FaceDetectLauncher findThirdSdk() {
        Class<? extends Activity> clazz = null;
        try {
            clazz = findMinshiSdk();
        } catch (ClassNotFoundException e) {
            // ignore
        }
        if (clazz != null) {
            return new MinshiLauncher(clazz);
        }

        try {
            clazz = findMegvilSdk();
        } catch (ClassNotFoundException e) {
            // ignore
        }
        if (clazz == null) {
            throw new UnknowFaceDetectSdkException("can not find third face detect sdk,have you add dependencies in your build.gradle?");
        }
        return new MegvilLauncher(clazz);
    }

    /**
     * The fragment's host activity is the Intent context, but the fragment starts the activity, so
     * the result comes back to the fragment's onActivityResult.
     */
    private static void ftStartForResult(Fragment fragment, Class<? extends Activity> clazz,
                                   int requestCode, FaceDetectOptions options) {
        Intent intent = new Intent(fragment.getActivity(), clazz);
        setOptionsToIntent(options, intent);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static void atStartForResult(Activity activity, Class<? extends Activity> clazz,
                                   int requestCode, FaceDetectOptions options) {
        Intent intent = new Intent(activity, clazz);
        setOptionsToIntent(options, intent);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * parseOptionsFromIntent reads the same key and returns null when the intent has no such
     * extra.
     */
    public static Intent setOptionsToIntent(FaceDetectOptions options, Intent intent) {
        intent.putExtra(FaceDetectHelper.EXTRA_DETECT_OPTIONS, options);
        return intent;
    }

    public static FaceDetectOptions parseOptionsFromIntent(Intent data) {
        return data.getParcelableExtra(FaceDetectHelper.EXTRA_DETECT_OPTIONS);
    }

    /**
     * The action codes are not contiguous: head movements use 51 to 54 and shake uses 60.
     */
    public static final int ACTION_UNKNOW = 0;
    public static final int ACTION_MOUTH_OPEN = 1;
    public static final int ACTION_EYE_CLOSE = 3;
    public static final int ACTION_HEAD_LEFT = 51;
    public static final int ACTION_HEAD_RIGHT = 52;
    public static final int ACTION_HEAD_UP = 53;
    public static final int ACTION_HEAD_DOWN = 54;
    public static final int ACTION_HEAD_SHAKE = 60;

    /** action status to String */
    protected static String getActionString(int action) {
        // Any code not listed falls through to the last branch; for example, both 2 and 55 get the
        // fallback string.
        String result;
        if (action == ACTION_EYE_CLOSE) {
            result = "eye close";
        } else if (action == ACTION_HEAD_DOWN) {
            result = "head down";
        } else if (action == ACTION_HEAD_LEFT) {
            result = "head left";
        } else if (action == ACTION_HEAD_RIGHT) {
            result = "head right";
        } else if (action == ACTION_HEAD_SHAKE) {
            result = "head shake";
        } else if (action == ACTION_HEAD_UP) {
            result = "head up";
        } else if (action == ACTION_MOUTH_OPEN) {
            result = "mouth open";
        } else if (action == ACTION_UNKNOW) {
            result = "unknow";
        } else {
            result = "WTF?!";
        }
        return result;
    }

    /**
     * Appends each name followed by a comma and space, then deletes the last two characters to
     * drop the trailing separator. For example, [1, 51] gives {actions: [mouth open, head left]}.
     */
    private static String printActions(ArrayList<Integer> actions) {
        StringBuilder builder = new StringBuilder("{actions: [");
        for (int action : actions) {
            builder.append(getActionString(action)).append(", ");
        }
        builder.delete(builder.length() - 2, builder.length());
        builder.append("]}");
        return builder.toString();
    }

    /**
     * Uses the Builder defaults: 3 minimum actions, 0 allowed failures and a 10 second timeout.
     */
    public static FaceDetectHelper newFlow() {
        return newFlow(FaceDetectOptions.fastBuild());
    }

    public static FaceDetectHelper newFlow(FaceDetectOptions options) {
        return new FaceDetectHelper(options);
    }

    private FaceDetectOptions detectOptions;

    private FaceDetectHelper(FaceDetectOptions options) {
        this.detectOptions = options;
    }

    public void start(Activity activity, int requestCode) {
        new StringBuilder("start, options: ").append(detectOptions);
        // Uses whichever launcher IMPL holds at call time, so a useMinshiSdk or useMegvilSdk call
        // only takes effect if it is made before start.
        IMPL.launch(activity, requestCode, detectOptions);
    }

    public void start(Fragment fragment, int requestCode) {
        new StringBuilder("start, options: ").append(detectOptions);
        IMPL.launch(fragment, requestCode, detectOptions);
    }

}
