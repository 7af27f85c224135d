/*
 * Renders the outcome of a recharge from the PayStatusEntity passed in the launching intent,
 * choosing a success, pending or failure look from its status string and recording that choice in
 * state. onCreate keeps the root view hidden until a branch has filled the title, tips, buttons,
 * animation and banner, then sends a local broadcast so other screens refresh the balance. A
 * missing entity instead shows an alert plus the failure look and returns before that broadcast.
 * The stored state is read afterwards by onClick and onBackFinish to decide where each button and
 * the back key lead.
 */
package com.solmero.lender.ui.presentation.wallet.result;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.lender.animation.ResultAnimator;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.recharge.PayStatusEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.banner.SuccessBannerFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.wallet.recharge.RechargeActivity;
import com.solmero.lender.util.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * @Description：充值结果界面
 */

public class RechargeResultActivity extends AppActivity implements View.OnClickListener {

	// 跳转来源是否是从投资页面
	private boolean fromInvest;

	/**
	 * Hidden at the start of onCreate and made visible by whichever result branch runs, so the
	 * page only appears once its contents have been set.
	 */
	private LinearLayout rootView;

	/** 充值结果图片 */
	private LottieAnimationView animationView;

	/** 充值结果tip */
	private TextView resultTitle;

	/** 提示第一行 */
	private TextView resultTipOne;

	/** 提示第二行 */
	private TextView resultTipTwo;

	/** 左边按钮 */
	private Button leftButton;

	/** 右边按钮 */
	private Button rightButton;

	/** 联系客服 */
	private LinearLayout serviceContainer;
	/**
	 * banner容器
	 */
	private FrameLayout bannerContainer;
	/** 支付状态 */
	private String status;

	/**
	 * Read from the "extra_pament_status" extra; a null value selects the STATE_NONE path, which
	 * reuses the failure layout without an error message.
	 */
	private PayStatusEntity payStatus;

	/**
	 * The state constants come from UniqueIds.nextId() instead of literals and are only ever
	 * compared against state; STATE_NONE stands for a missing pay status.
	 */
	public static final int STATE_NONE = UniqueIds.nextId();
	/** 充值成功 */
	public static final int STATE_SUCCESS = UniqueIds.nextId();
	/** 充值失败 */
	public static final int STATE_FAILED = UniqueIds.nextId();
	/** 充值审核中 */
	public static final int STATE_PENDING = UniqueIds.nextId();
	/**当前状态*/
	private int state = STATE_NONE;
	/**
	 * banner相关
	 */
	private SuccessBannerFragment bannerFragment;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_result);

		rootView = findViewById(R.id.llRootView);
		animationView = findViewById(R.id.lottieAnimationView);
		resultTitle = findViewById(R.id.tvChargeResult);
		resultTipOne = findViewById(R.id.tvResultTip1);
		resultTipTwo = findViewById(R.id.tvResultTip2);
		leftButton = findViewById(R.id.btnLeft);
		rightButton = findViewById(R.id.btnRight);
		serviceContainer = findViewById(R.id.llContactService);

		rootView.setVisibility(View.GONE);
		bannerContainer = findViewById(R.id.bannerContainer);
		bannerFragment = (SuccessBannerFragment) getSupportFragmentManager().findFragmentById(R.id.banner);
		// The banner fragment loads in every case, but its container is made visible only in the
		// success branch and hidden for pending and failure.
		bannerFragment.loadBanners("bRecharge");
		//进行设置不需要上传
		GrowingIoUtils.ignoreView(resultTipOne);
		GrowingIoUtils.ignoreView(resultTipTwo);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		serviceContainer.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();

		// fromInvest only changes which page-source name is reported to GrowingIoUtils; it does
		// not change the layout or navigation.
		fromInvest = bundle.getBoolean("isFromInvest", false);

		payStatus = (PayStatusEntity) bundle.getSerializable("extra_pament_status");

		if(payStatus == null){
			state = STATE_NONE;
			new DialogUtils();
			DialogUtils.showAlert(this, getString(R.string.hfPayResult_responseEmpty));
			// showFailure gets null here, so the first tip keeps whatever text the layout gives
			// it. The early return also skips the balance broadcast at the end of onCreate.
			showFailure(null);
			return;
		}

		status = payStatus.getStatus();

		//1 支付成功
		if ("EXECUTED".equals(status)) {
			state = STATE_SUCCESS;
			rootView.setVisibility(View.VISIBLE);
			// ResultAnimator is handed the same asset as the static view, plus the on-screen
			// bounds from animationRect.
			ResultAnimator.playResultAnimation(this, "resultpage/success.json",animationRect());
			animationView.setAnimation("resultpage/success.json");
			// Progress 1 jumps the static Lottie view to the last frame of the animation instead
			// of playing it.
			animationView.setProgress(1f);

			resultTitle.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c8));
			resultTitle.setText(getString(R.string.rechargeresult_success));

			resultTipOne.setText(getString(R.string.rechargeresult_success_cash, SpanUtils.Formatters.getAmountFormatter().format(payStatus.getTranAmount())));
			resultTipTwo.setText(getString(R.string.rechargeresult_available_cash, SpanUtils.Formatters.getAmountFormatter().format(payStatus.getActorBalance())));

			leftButton.setText(getString(R.string.rechargeresult_btn_continue));
			rightButton.setText(getString(R.string.rechargeresult_btn_goinvest));

			// The contact-service link is hidden only on success; the pending and failure views
			// show it.
			serviceContainer.setVisibility(View.GONE);
			AnalyticsHelper.onUmengEvent(getApplication(), "CZ_JG_EVENT",
					EventsUtils.RechargeResult.RECHARGE_SUCCESS.getEventId());
			//进行页面统计
			GrowingIoUtils.setPageSource(this, fromInvest?"InvestSuccess":"ChargeSuccess");
			bannerContainer.setVisibility(View.VISIBLE);
		} else if ("PENDING".equals(status)) {
			//2 转账中
			state = STATE_PENDING;
			rootView.setVisibility(View.VISIBLE);
			// The pending state uses a static drawable instead of a Lottie asset and does not go
			// through ResultAnimator.
			animationView.setImageResource(R.drawable.invested_pending);

			resultTitle.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c5));
			resultTitle.setText(getString(R.string.rechargeresult_pengding));
			resultTipOne.setText(getString(R.string.rechargeresult_pengding_tip));
			resultTipTwo.setVisibility(View.GONE);

			// With the left button hidden, only the right button acts in this state, and it leads
			// to the account route.
			leftButton.setVisibility(View.GONE);
			rightButton.setText(getString(R.string.rechargeresult_btn_know));

			serviceContainer.setVisibility(View.VISIBLE);
			//进行页面统计
			GrowingIoUtils.setPageSource(this, fromInvest?"InvestPending":"ChargePending");
			bannerContainer.setVisibility(View.GONE);
		} else {
			//3 失败
			state = STATE_FAILED;
			// Any status other than EXECUTED or PENDING ends up here, including a null status
			// string, because the equals calls are made on the constants.
			showFailure(payStatus);
			//进行页面统计
			GrowingIoUtils.setPageSource(this, fromInvest?"InvestFailed":"ChargeFailed");
			bannerContainer.setVisibility(View.GONE);
		}

		// Tells listeners of this action to reload the balance once a result with a pay status has
		// been shown.
		LocalBroadcasts.sendEvent(this, "solmero.com.action.UPDATE_BALANCE", null);
	}

	/**
	 * Builds the animation bounds as a square: the left and top edges come from two dimension
	 * resources and the side length from a third. For example, a left of 20, a top of 60 and a
	 * size of 100 give the rect (20, 60, 120, 160).
	 */
	private Rect animationRect(){
		Rect rect = new Rect();
		rect.left = getResources().getDimensionPixelSize(R.dimen.p_2p);
		rect.top = getResources().getDimensionPixelSize(R.dimen.debtsellresult_margin_top);
		rect.right = rect.left + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
		rect.bottom = rect.top + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
		return rect;
	}

	private void showFailure(PayStatusEntity payStatus) {
		rootView.setVisibility(View.VISIBLE);
		ResultAnimator.playResultAnimation(this, "resultpage/fail.json",animationRect());
		animationView.setAnimation("resultpage/fail.json");
		animationView.setProgress(1f);

		resultTitle.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c6));
		resultTitle.setText(getString(R.string.rechargeresult_fail));

		// If the lookup for the error code returns an empty message, the server's own error text
		// is shown instead; the code is passed as a String even when it is numeric.
		if (payStatus != null) {
			String errMess = ErrorMessageLoader.getMessage(String.valueOf(payStatus.getErrorCode()));
			resultTipOne.setText(TextUtils.isEmpty(errMess) ? payStatus.getErrorMsg() : errMess);
		}
		resultTipTwo.setVisibility(View.GONE);

		leftButton.setText(getString(R.string.rechargeresult_btn_cancle));
		rightButton.setText(getString(R.string.rechargeresult_btn_tryagain));

		serviceContainer.setVisibility(View.VISIBLE);
	}

	@Override @Instrumented public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == leftButton) {
			// Left button: on success it opens a new recharge; on failure or a missing status it
			// opens the account route and closes this screen. A pending result never reaches this
			// branch because the button is hidden.
			if (state == STATE_SUCCESS) {
				openRecharge();
			} else if (state == STATE_FAILED || state == STATE_NONE) {
				RouteNavigator.navigate(this, "dr-lender://root/account", null);
				finish();
			}
		} else if (v == rightButton) {
			// Right button: success goes to the product list, failure retries the recharge, and
			// pending or a missing status goes to the account route.
			if (state == STATE_SUCCESS) {
				// 到投资列表页面, 使用route跳转
				RouteNavigator.navigate(this, "dr-lender://root/products?type=TTZ", null);
				finish();
			} else if (state == STATE_FAILED) {
				openRecharge();
			} else if (state == STATE_PENDING || state == STATE_NONE) {
				RouteNavigator.navigate(this, "dr-lender://root/account", null);
				finish();
			}

		} else if (v == serviceContainer) {
			// Hands this activity's permission builder and a source label string to
			// SessionManager.
			SessionManager.getInstance().requestPermission(this.permissionBuilder(), getString(R.string.online_fromRechargeFailed));
		}
	}

	private void openRecharge() {
		Intent intent = new Intent(this, RechargeActivity.class);
		// CLEAR_TOP brings an existing RechargeActivity in the task to the front and removes the
		// activities above it, so repeated recharges do not pile up screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Returning true consumes the back key. Success leads back to the recharge screen; every other
	 * state opens the account route and closes this screen.
	 */
	@Override public final boolean onBackFinish() {

		if(state == STATE_SUCCESS){
			openRecharge();
		} else {
			RouteNavigator.navigate(this, "dr-lender://root/account", null);
			finish();
		}
		return true;
	}

}
