/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine instance of one screen. This stand-in loads and runs no script bundle: when a root
 * view is attached it creates the context and asks each package for its modules and views, and
 * it follows the host's lifecycle. With no script to handle it, back goes to the host's default.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backHandler;
    private ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private final List<ReactRootView> rootViews = new ArrayList<>();

    ReactInstanceManager(Application application, Activity currentActivity, List<ReactPackage> packages,
                         String jsBundleFile, LifecycleState initialState) {
        this.application = application;
        this.currentActivity = currentActivity;
        this.packages = packages;
        this.jsBundleFile = jsBundleFile;
        this.lifecycleState = initialState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    void attachRootView(ReactRootView rootView) {
        rootViews.add(rootView);
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application != null ? application : rootView.getContext());
            for (ReactPackage reactPackage : packages) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
                viewManagers.addAll(reactPackage.createViewManagers(reactContext));
            }
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backHandler = null;
            rootViews.clear();
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** No script is running to take the back press, so the host's default handling runs. */
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        } else if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /** Developer tools are not part of this engine. */
    public void showDevOptionsDialog() {
    }
}
