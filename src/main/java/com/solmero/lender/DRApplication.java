package com.solmero.lender;

import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmero.android.common.AppContext;
import com.solmero.lender.net.URLChooser;
import com.growingio.android.sdk.collection.GrowingIO;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.AppInitializer;
import unnamed.CrashHandler;
import unnamed.ErrorMessages;
import unnamed.Logger;
import unnamed.PushSession;
import unnamed.SessionManager;
import unnamed.ShareHelper;
import com.solmero.android.common.utils.InstallationId;
import com.solmero.android.network.LocaleHolder;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.lender.app.LocaleHelper;

public class DRApplication extends AppContext {
	private static DRApplication instance2;
	public static String cacheDir = null;
	public static boolean connected;

	private static String LOG_TAG = "DRApplication";

	private static boolean debug = false;

	public static synchronized DRApplication getInstance2() {
		return instance2;
	}

	/** The logged-in user's shared data; dropped when another user logs in. */
	public static Object currentUserData;
	private static final UserDataManager userDataManager = new UserDataManager();

	public static DRApplication getInstance() {
		return instance2;
	}

	// The older screens' app state. Static, so that DRApplication.getInstance().isLoggedIn() and the
	// like also work where DRApplication is not the running application (getInstance() is null).
	private static boolean launchState, needRefresh, externalLaunch, openedFromPush;

	public static boolean isLoggedIn() {
		return SessionManager.getInstance().isLoggedIn();
	}

	/** Whether the app is still in its launch (splash) phase. */
	public static void setLaunchState(boolean launching) {
		launchState = launching;
	}

	/** Whether the screens showing account data are to load it again. */
	public static void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}

	/** Whether the app was opened from outside (a link) rather than from its launcher. */
	public static boolean isExternalLaunch() {
		return externalLaunch;
	}

	public static void setExternalLaunch(boolean external) {
		externalLaunch = external;
	}

	public static void setOpenedFromPush(boolean fromPush) {
		openedFromPush = fromPush;
	}

	public static UserDataManager getUserDataManager() {
		return userDataManager;
	}

	public static final class UserDataManager {
		public void reset() {
			currentUserData = null;
		}
	}

	private boolean hasNetworkConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfoArr = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo networkInfo : networkInfoArr) {
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
		}

		return false;
	}

	private void initSettings() {
	}

	/**
	 * Prefers the external cache directory and falls back to internal storage. If neither path can
	 * be resolved the process exits, so cacheDir is non-null whenever this returns.
	 */
	private void initCacheDir() {
		File cacheDir = getExternalCacheDir();
		if (cacheDir != null) {
			try {
				// The local variable shadows the static field; the qualified name is what writes
				// the static one.
				this.cacheDir = cacheDir.getCanonicalPath();
			} catch (IOException e) {
				ToastHelper.showResource(this, R.string.cache_io_error);
				Logger.logException(e);
			}
		}
		if (this.cacheDir == null) {
			try {
				this.cacheDir = getCacheDir().getCanonicalPath();
			} catch (IOException e) {
				ToastHelper.showResource(this, R.string.cache_dir_error);
				Logger.logException(e);
				System.exit(1);
			}
		}
	}

	public void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public boolean isDebug() {
		return debug;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the custom locale the user picked, because a system configuration change
		// carries the system locale.
		if (newConfig.locale != null && LocaleHolder.localeLoaded) {
			Locale locale = LocaleHolder.currentLocale;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls below so getInstance2() returns this application from here on.
		instance2 = this;
		URLChooser.init();
		AppInitializer.init(this);
		initSettings();
		initCacheDir();
		ShareHelper.init("WEIBO_APP_KEY", "WECHAT_APP_ID", "QQ_APP_ID", getString(R.string.share_title), getString(R.string.share_content),
				"https://www.lender.example/",
				R.drawable.ic_launcher);
		try {
			CrashHandler.init(getApplicationContext());
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "Cannot initialize the CrashHandler.", e);
		}
		// A snapshot taken once at startup; nothing in this class refreshes it.
		connected = hasNetworkConnection();
		PushSession.getInstance().start();

		GrowingIO
				.startWithConfiguration(this, new com.growingio.android.sdk.collection.Configuration()
						.useID()
						.setDeviceId(InstallationId.getUuid()));

		LocaleHelper.initLocale();
		ErrorMessages.init();

	}

}
