package com.solmero.lender.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.APIResponse.ResultCode;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.TokenLoginException;
import com.solmero.lender.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.BroadcastHandler;
import unnamed.CrashHandler;
import unnamed.ErrorHandler;
import unnamed.EventTracker;
import com.solmero.android.common.CrashReporter;
import unnamed.ListEventListener;
import unnamed.Logger;
import unnamed.DeferredLoadTask;
import unnamed.LoadingController;
import unnamed.NetworkReceiver;
import com.solmero.android.common.Label;
import com.solmero.android.common.utils.LocalBroadcasts;
import unnamed.RequestPresenter;
import unnamed.ResponseCallback;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.common.viewholder.ViewBinder;

/**
 * 
 * Base abstract class for the fragments of the app.
 * 
 */
@Instrumented
public abstract class BaseFragment extends Fragment implements ApiCallback {

	private View rootView;
	private Handler handler;

	private RequestPresenter presenter;

	private boolean trackPage = false;
	private String pageName;
	private boolean hidden = false;
	private boolean resumed = false;
	private boolean pendingLoad = false;
	private Runnable deferredLoadTask = new DeferredLoadTask(this);
	private Toolbar toolbar;

	private LoadingController loadingController;

	private NetworkReceiver networkReceiver;

	/**
	 * Registers this fragment's network-state receiver at most once; onDestroy unregisters it.
	 */
	private void createWebViewClient() {
		if (networkReceiver == null) {
			networkReceiver = new NetworkReceiver(this, null);
			IntentFilter filter = new IntentFilter(
					"com.solmero.lender.NETWORK_STATE_CHANGED");
			LocalBroadcasts.registerReceiver2(getActivity(), networkReceiver, filter);
		}
	}

	private void ensureLoggedIn() {
		if (networkReceiver != null) {
			LocalBroadcasts.unregisterReceiver2(getActivity(), networkReceiver);
		}
	}

	/**
	 * Unchecked cast; a wrong V fails with ClassCastException at the caller's assignment.
	 */
	public <V extends View> V findChildView(View parent, int id) {
		return (V) parent.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <F extends BaseFragment> F findFragment(String tag) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		return (F) fragmentManager.findFragmentByTag(tag);
	}

	public void startActivityForResultFrom(Intent intent, int requestCode) {
		getActivity().startActivityForResult(intent, requestCode);
	}

	/**
	 * Implemented by each sub class
	 * 
	 */
	protected void initCoordinator(Bundle savedInstanceState) {
		initViews(savedInstanceState);
	}

	// The older fragments' set-up steps and names (a fragment overrides one of them).

	protected void initViews(Bundle savedInstanceState) {
		init(savedInstanceState);
	}

	protected void init(Bundle savedInstanceState) {
		onInit(savedInstanceState);
	}

	protected void onInit(Bundle savedInstanceState) {
		onInitView(savedInstanceState);
	}

	protected void onInitView(Bundle savedInstanceState) {
		setupViews(savedInstanceState);
	}

	protected void setupViews(Bundle savedInstanceState) {
		initialize(savedInstanceState);
	}

	protected void initialize(Bundle savedInstanceState) {
		initContent(savedInstanceState);
	}

	protected void initContent(Bundle savedInstanceState) {
		readIntentExtras(savedInstanceState);
	}

	protected void readIntentExtras(Bundle savedInstanceState) {
	}

	/** The content layout put into the base layout (getLayoutId gives the whole layout). */
	protected int getLayoutResId() {
		return 0;
	}

	protected int getMenuResId() {
		return 0;
	}

	protected int getTitleId() {
		return getTitleRes();
	}

	protected int getTitleRes() {
		return 0;
	}

	/** The fragment is shown again (resumed while not hidden). */
	protected void onShow() {
		onPageVisible();
	}

	public void onPageVisible() {
	}

	protected void onPageResume() {
		onShow();
	}

	/** An unsuccessful answer: true when the fragment dealt with it. */
	public boolean handleResponse(APIResponse<? extends JSONDeserializable> response) {
		return onApiResponse(response);
	}

	public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
		return onRequestError(response);
	}

	public boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
		return false;
	}

	public void registerBroadcast(Object key, BroadcastHandler handler) {
		addResponseListener(key, handler);
	}

	public void registerBroadcastHandler(Object key, BroadcastHandler handler) {
		addResponseListener(key, handler);
	}

	/** The page is (or is about to be) shown: its data loads once it is resumed and not hidden. */
	public void setPageVisible(boolean visible) {
		onVisibilityChanged(visible);
	}

	public <T extends JSONDeserializable> void requestApi(ApiRequest<T> request, ResponseCallback<T> callback) {
		sendRequest(request, callback);
	}

	public <T extends JSONDeserializable> void request(ApiRequest<T> request, ResponseCallback<? super T> callback) {
		sendRequest(request, callback);
	}

	public View findViewById(int id) {
		return findRootViewById(id);
	}

	/** Shows or hides the fragment's toolbar. */
	public void setTitleBarEnabled(boolean enabled) {
		if (toolbar != null) {
			toolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	private boolean refreshEnabled;

	/** With refresh enabled, a reload of the page (onReload) runs reloadData. */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	protected void reloadData() {
	}

	/** The page's data is to be loaded again; a fragment overrides this or one of the steps below. */
	protected void onReload() {
		reload();
	}

	protected void reload() {
		refreshPage();
	}

	protected void refreshPage() {
		if (refreshEnabled) {
			reloadData();
		}
	}

	public void showLoading(boolean cancellable) {
		getBaseActivity().showLoading(cancellable);
	}

	public void showLoadingDialog() {
		showLoading();
	}

	public void showProgressDialog() {
		showLoading();
	}

	public void dismissLoadingDialog() {
		hideLoading();
	}

	public void dismissLoading() {
		hideLoading();
	}

	public View findView(int id) {
		return findRootViewById(id);
	}

	public View findView(View parent, int id) {
		return parent.findViewById(id);
	}

	private CharSequence title2;

	public void setTitle(CharSequence title) {
		this.title2 = title;
	}

	public void showConfirmDialog(CharSequence message,
			CharSequence buttonText, DialogInterface.OnClickListener listener) {
		getBaseActivity().showDialog(message, buttonText, listener);
	}

	/**
	 * @param title
	 *            title
	 * @param message
	 *            message
	 * @param positiveButtonText
	 *            positiveButtonText
	 * @param negativeButtonText
	 *            negativeButtonText
	 * @param listener
	 *            listener
	 */
	public void showConfirmDialogWithButtons(CharSequence title,
			CharSequence message, CharSequence positiveButtonText,
			CharSequence negativeButtonText,
			DialogInterface.OnClickListener listener) {
		getBaseActivity().buildDialog(title, message, positiveButtonText,
				negativeButtonText, listener);
	}

	/**
	 * @param activity
	 *            a shortcut to invocation of {@link #getActivity()}
	 *            {@link Activity#startActivity(android.content.Intent)}
	 */
	public void openActivity(Class<? extends Activity> activity) {
		Intent intent = new Intent(getActivity(), activity);
		startActivity(intent);
	}

	public void removeResponseListener(Object key) {
		getBaseActivity().removeResponseListener(key);
	}

	public void addActivityResultListener(Object key, ListEventListener listener) {
		getBaseActivity().addActivityResultListener(key, listener);
	}

	public void addResponseListener(Object key, BroadcastHandler listener) {
		getBaseActivity().addResponseListener(key, listener);
	}

	@Override
	public final void onRequestFailed(ApiRequest<? extends JSONDeserializable> request, Exception exception) {
		hideLoadingView();
		dismissLoading(true);
	}

	@SuppressWarnings("unchecked")
    public <T extends JSONDeserializable> void sendRequest(final ApiRequest<T> request,
			final ResponseCallback<? super T> callback) {
		presenter.send(this, request, (ResponseCallback<T>) callback);
	}

	public void setTrackPage(boolean trackPage) {
		this.trackPage = trackPage;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean onRequestResponse(ApiRequest<? extends JSONDeserializable> request, APIResponse<? extends JSONDeserializable> response) {

		// Cached responses and ones claimed by onTokenResponse return early and leave the loading
		// indicators as they are.
		if (response.isFromCache() || onTokenResponse(response)) {
			return true;
		}

		hideLoadingView();
		dismissLoading(true);
		// Login-required and expired-token results go to the login flow; the flag tells it the
		// token expired.
		if ((response.getResultCode() == ResultCode.Login) || (response.getResultCode() == ResultCode.TokenIsExpired) || (response.getError() instanceof TokenLoginException)) {

			ErrorHandler.handleLoginFailure(getActivity(), response.getResultCode() == ResultCode.TokenIsExpired);
			
			return true;
		}
		// Message precedence: text derived from the error, then the server message, then a default
		// string when both are null or empty.
		String error = null;
		if (response.getError() != null) {
			error = ErrorHandler.getErrorMessage(response.getError(), getActivity());
		}
		if (error == null) {
			error = response.getErrorMessage();
		}
		if (error == null || error.equals(""))
			error = getString(R.string.api_request_error_default);

		// Only a visible fragment shows a toast, but every error is logged.
		if (isVisible()) {
			ToastHelper.showShort(getActivity(), error);
		}
		
		Logger.logMessage("API", error);

		return true;
	}

	@SuppressWarnings("unchecked")
	public <F extends BaseFragment> F findChildFragment(String tag) {
		return (F) getChildFragmentManager().findFragmentByTag(tag);
	}

	public void setTitleRes(int id) {
		title2 = getString(id);
	}

	public void setActionBarTitle(CharSequence title) {
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null)
			supportActionBar.setTitle(title);
	}

	public void removeActivityResultListener(Object key) {
		getBaseActivity().removeActivityResultListener(key);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}

	public void onVisibilityChanged(boolean visible) {
		if (!visible)
			return;

		// A load requested while paused or hidden is deferred; checkPendingLoad replays it on
		// resume or when the fragment is shown again.
		if (!resumed || hidden) {
			pendingLoad = true;
			return;
		}

		onLoadData();
	}

	/**
	 * Returns true if the response was handled here; {@link #onRequestResponse} then skips its
	 * default error handling.
	 * 
	 * @return true or false.
	 */
	public boolean onTokenResponse(APIResponse<? extends JSONDeserializable> response) {
		return handleResponse(response);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findRootViewById(int id) {
		return (V) rootView.findViewById(id);
	}

	/**
	 * Get single pageName for each sub class. <br>
	 * Falls back to the activity's page name when page tracking is off.
	 */
	public String getPageName() {
		// With page tracking off, events are attributed to the host activity's page name.
		if (!trackPage)
			return getBaseActivity().getPageName();

		return pageName;
	}

	public void toggleLoading(boolean start) {
		if (start)
			showLoading();
		else
			hideLoading();
	}

	/**
	 * The outer container that hosts the content layout.
	 * 
	 */
	protected View getRootView() {
		return rootView;
	}

	public void dismissLoading(boolean cancel) {
		getBaseActivity().dismissLoading(cancel);
	}

	public ActionBar getSupportActionBar() {
		return getBaseActivity().getSupportActionBar();
	}

	protected void setupActionBar() {
		ActionBar supa = getSupportActionBar();
		if (supa != null) {
			supa.setElevation(0.0f);
			supa.setDisplayOptions(15);
		}
	}

	protected int getLayoutId() {
		return R.layout.base_hook_fragment_layout;
	}

	protected int getContentLayoutId() {
		return getLayoutResId();
	}

	/**
	 * @return 默认是0，即无标题
	 */
	protected int getTitleResId() {
		return getTitleId();
	}

	/**
	 * A title set through setTitle or setTitleRes wins over getTitleResId.
	 */
	protected final String getTitleText() {
		if (this.title2 != null)
			return this.title2.toString();
		if (getTitleResId() == 0)
			return null;
		return getString(getTitleResId());
	}

	public void onLoadData() {
		onReload();
	}

	/**
	 * Loads when a load was deferred or the loading controller reports a reload is needed.
	 */
	public void checkPendingLoad() {
		if (pendingLoad || isLoadingBlocked()) {
			onLoadData();
			pendingLoad = false;
		}
	}

	/**
	 * Same deferral rule as onVisibilityChanged, but an active fragment posts the load to the
	 * handler instead of running it inline.
	 */
	protected void loadDeferred() {
		if (!resumed || hidden) {
			pendingLoad = true;
			return;
		}

		handler.post(deferredLoadTask);
	}

	public void showLoading() {
		getBaseActivity().showLoading();
	}

	public void hideLoading() {
		getBaseActivity().hideLoading();
	}

	public void hideLoading(boolean force) {
		dismissLoading(force);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		presenter = new RequestPresenter(getActivity(), this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		setupActionBar();

		if (getTitleText() != null)
			setActionBarTitle(getTitleText());
	}

	/**
	 * The view is built once per fragment instance; after onDestroyView the cached rootView is
	 * returned and the handler and toolbar setup are skipped.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			return rootView;
		}

		handler = new Handler();

		rootView = inflater.inflate(getLayoutId(), container, false);
		// Content goes into R.id.main_content of the shared base layout; if inflation throws, the
		// fragment still shows with that container empty.
		try {
			inflater.inflate(getContentLayoutId(),
					(ViewGroup) findChildView(rootView, R.id.main_content),
					true);
		} catch (Exception exception) {
			// Content inflation failures are ignored
		}
		toolbar = findChildView(rootView, R.id.toolbar);
		if (toolbar != null) {
			getBaseActivity().setSupportActionBar(toolbar);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the network receiver and drops listeners keyed by this fragment, so the
		// activity no longer dispatches to it.
		ensureLoggedIn();
		removeResponseListener(this);
		removeActivityResultListener(this);
		// Stops a deferred load that was posted but has not yet run.
		handler.removeCallbacks(deferredLoadTask);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.cancel(this);
		hideLoadingView();
	}

	@Override
	public void onDetach() {
		presenter.cancel(this);
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Stored first because loadDeferred and the pause/resume tracking read it.
		this.hidden = hidden;
		if (resumed && !hidden) {
			checkPendingLoad();
		}
		// Page start and end follow visibility so a hidden fragment is not counted as viewed.
		if (trackPage) {
			if (hidden)
				EventTracker.onPageEnd(getPageName());
			else
				EventTracker.onPageStart(getPageName());
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		VdsAgent.onFragmentPause(this);
		resumed = false;
		// End is only sent when not hidden, matching onResume, which only starts the page when
		// visible.
		if (trackPage && !hidden)
			EventTracker.onPageEnd(getPageName());

		super.onPause();
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		resumed = true;
		if (!hidden) {
			checkPendingLoad();
			onPageResume();
		}

		if (trackPage && !hidden) {
			EventTracker.onPageStart(getPageName());
		}

		// Reclaims the activity's action bar, which another fragment in the same activity may have
		// set to its own toolbar.
		if (toolbar != null) {
			getBaseActivity().setSupportActionBar(toolbar);
		}
		super.onResume();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// loadingController doubles as a once-only flag, so injection, initCoordinator and
		// receiver registration run a single time even when onCreateView returns a cached view.
		if (loadingController == null) {
			loadingController = new LoadingController(this, findRootViewById(R.id.loading_layout));
			ViewBinder.bind(this, rootView);
			// A failure in a subclass's setup is reported and shown as an error dialog instead of
			// crashing the host activity.
			try {
				initCoordinator(savedInstanceState);
			} catch (Exception exception) {
				CrashHandler.getInstance().handleException(exception, false);
				CrashReporter.getInstance().report(exception, false);
				hideLoadingView();
				dismissLoading(true);

				getBaseActivity().showErrorDialog(getString(R.string.view_render_error));
			}
			createWebViewClient();
		}
	}

	/**
	 * loadingController exists only after onViewCreated.
	 */
	public void hideLoadingView() {
		loadingController.hide();
	}

	public void showLoadingView() {
		loadingController.showLoading();
	}

	public void showEmptyView() {
		loadingController.showEmpty();
	}

	public void dismissLoadingView() {
		loadingController.hide();
	}

	protected boolean isLoadingBlocked() {
		return loadingController.needsReload();
	}

	public BaseFragmentActivity getBaseActivity() {
		return (BaseFragmentActivity) getActivity();
	}

	public BaseFragment() {
		super();
		Class<?> cls = getClass();
		Label track = cls.getAnnotation(Label.class);
		if (track != null) {
			pageName = track.value();
		} else {
			pageName = cls.getSimpleName();
		}
	}
}
