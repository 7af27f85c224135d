/*
 * Runs a withdrawal form. It closes at once if there is no valid account; otherwise it asks
 * WithdrawPresenter for a WithdrawModel, which comes back through showModel and fills the balance,
 * bank and fee. Every edit of the amount runs validateAmount, which enables the button and shows
 * the amount that would be received. A click submits the net amount to the presenter, and
 * showResult opens a deposit web view for a result. On RESULT_OK it broadcasts a balance refresh
 * and passes the bank, card tail, fee and amount to WithdrawResultActivity. A fee applies only
 * when the model is visible and no free withdrawals remain.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.BankIconUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.model.wallet.WithdrawModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.v3.TextTailUtils;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.widget.LenderNumDecimalEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

/**
 * @Description：提现界面
 */

public class WithdrawActivity extends AppActivity implements View.OnClickListener, WithdrawView {

	/**
	 * Request code for the deposit web view; onActivityResult reacts only to this code.
	 */
	private final static int WITHDRAW_REQUEST = 2001;
	/**
	 * 账户余额
	 */
	private TextView balanceText;
	/**
	 * 免费提现次数
	 */
	private TextView freeCountText;
	/**
	 * 金额输入框
	 */
	LenderNumDecimalEditText amountInput;
	/**
	 * 全部提现
	 */
	private TextView withdrawAllText;
	/**
	 * 银行Logo
	 */
	private ImageView bankIcon;
	/**
	 * 银行名称
	 */
	private TextView bankNameText;
	/**
	 * 银行卡尾号
	 */
	private TextView cardTailText;
	/**
	 * 手续费
	 */
	private TextView feeText;
	/**
	 * 实际到账布局总
	 */
	private TextView actualLabel;
	/**
	 * 实际到账布局
	 */
	private LinearLayout actualContainer;
	/**
	 * 实际到账布局
	 */
	private TextView actualText;
	/**
	 * 提现按钮
	 */
	private Button withdrawButton;

	/**
	 * Null until the presenter calls showModel. Until then, validateAmount stops before any
	 * balance check and the click handler does nothing.
	 */
	private WithdrawModel withdrawModel;

	/**
	 * Holds the last value validateAmount parsed. Empty or unparsable text returns before the
	 * assignment, so the previous value remains for onClick and onActivityResult.
	 */
	private double amount;

	/**
	 * Set in showModel and 0 before it, so tapping withdraw-all early fills in the formatted zero.
	 */
	private double availableCash;

	private String bankName;

	private WithdrawPresenter presenter;

	private KeyboardHelper keyboardHelper;

	private AnnouncementFragment announcementFragment;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 账户无效时直接关闭
		if (!AccountStore.ensureAccount(this)) {
			finish();
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.activity_withdraw, null);
		setContentView(view);
		keyboardHelper = new KeyboardHelper(getWindow());
		// Starts with the custom keyboard closed; onBackFinish closes it again when it is open.
		keyboardHelper.hide();
		setTitle(R.string.withdraw_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		balanceText = findViewById(R.id.txtBalance);
		freeCountText = findViewById(R.id.txtFreeCount);
		amountInput = findViewById(R.id.edtAmount);
		withdrawAllText = findViewById(R.id.txtWithDrawAll);
		bankIcon = findViewById(R.id.imgBankIcon);
		bankNameText = findViewById(R.id.txtBankName);
		cardTailText = findViewById(R.id.txtCardTailNumber);
		feeText = findViewById(R.id.txtFee);
		actualLabel = findViewById(R.id.txtActualText);
		actualContainer = findViewById(R.id.llActual);
		actualText = findViewById(R.id.txtActual);
		withdrawButton = findViewById(R.id.btnWithdraw);
		// Stays disabled until validateAmount or the withdraw-all action finds a positive amount
		// within the available cash.
		withdrawButton.setEnabled(false);
		withdrawAllText.setOnClickListener(this::onWithdrawAllClicked);
		amountInput.addTextWatcher(new SimpleTextWatcher() {
			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				//先去除错误提示
				if (amountInput != null) {
					amountInput.setErrorMessage(null);
				}
				validateAmount();
			}
		});
		amountInput.setOnEditorActionListener(this::onEditorAction);
		amountInput.getEditText().setOnTouchListener(WithdrawActivity::onAmountTouch);
		// The presenter is built directly here and reports back through the WithdrawView methods
		// of this class, which is why attachPresenter has no body.
		presenter = new WithdrawPresenter(this.getUiBinder(), this.getAppComponent(), this);
		presenter.loadModel();
		announcementFragment = (AnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id.announcement);
		announcementFragment.setPlacementKey("withdraw");
		//统计忽略
		GrowingIoUtils.ignoreView(view);
		// The custom keyboard's container is excluded from GrowingIO as well as the inflated
		// layout, because it is not a child of that layout.
		GrowingIoUtils.ignoreView(keyboardHelper.keyboard.container);
		AnalyticsTracker.logDisplay("B1286", "P1078");
	}

	/**
	 * 点击全部提现事件
	 */
	private void onWithdrawAllClicked(View view) {
		AnalyticsHelper.onUmengEvent(getApplicationContext(), "click_event", "TX_QBTX");
		AnalyticsTracker.logClick("B1288", "P1078");
		withdrawAllText.setVisibility(View.GONE);
		withdrawButton.setEnabled(true);
		String amountText = formatAmount(availableCash);
		// Grouping commas from the formatter are stripped so that Double.valueOf can parse the
		// text; for example, "1,234.50" becomes "1234.50". setText then fires the text watcher,
		// which validates the amount again.
		amountInput.setText(amountText.replaceAll(",", ""));
		validateAmount();
	}

	private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		// Consumes only the Next action and closes the custom keyboard when it comes from the
		// amount field; any other action returns false so the default handling runs.
		if (i == EditorInfo.IME_ACTION_NEXT) {
			if (textView == amountInput.getEditText()) {
				keyboardHelper.hide();
			}
			return true;
		}
		return false;
	}

	/**
	 * 点击金额输入框时发送埋点事件
	 */
	private static boolean onAmountTouch(View view, MotionEvent event) {
		// Logs once per tap, on the finger lift, and not on every move or down event.
		if(MotionEvent.ACTION_UP == event.getAction()){
			AnalyticsTracker.logClick("B1287", "P1078");
		}
		//false的时候代表可以正常输入
		return false;
	}

	@Override public final boolean onBackFinish() {
		// The first back press only closes an open custom keyboard; the screen closes on the next
		// press.
		if (keyboardHelper.keyboard.showing) {
			keyboardHelper.hide();
			return true;
		} else {
			return super.onBackFinish();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (keyboardHelper != null) {
			keyboardHelper.release();
		}
	}

	/**
	 * 验证金额
	 */
	void validateAmount() {
		String amountText = amountInput.getText().toString();
		// Every edit shows the withdraw-all link again.
		withdrawAllText.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(amountText)) {
			withdrawButton.setEnabled(false);
			return;
		}
		try {
			amount = Double.valueOf(amountText);
		} catch (Exception e) {
			showAmountErrorRes(R.string.withdraw_edit_input_error);
			withdrawButton.setEnabled(false);
			return;
		}
		//小于等于0
		if (DoubleMath.isLessOrEqual(amount, 0)) {
			withdrawButton.setEnabled(false);
			return;
		}
		// Before the model arrives, validation stops here and leaves the button as it was.
		if(withdrawModel == null){
			return;
		}
		// 无免费提现次数，需扣除手续费
		if(withdrawModel.isVisible() && withdrawModel.getBalanceNum() <= 0){
			if(!DoubleMath.isGreaterThan(amount, withdrawModel.getAvailableWithdrawCash())){
				//提现金额小于等于手续费
				if(DoubleMath.isLessOrEqual(amount, withdrawModel.getWithdrawFee())){
					String text = getString(R.string.withdraw_edit_lessfee_error,
							SpanUtils.Formatters.getAmountFormatter().format(withdrawModel.getWithdrawFee()),
							SpanUtils.Formatters.getAmountFormatter().format(withdrawModel.getWithdrawFee()));
					showAmountError(text);
					withdrawButton.setEnabled(false);
					return;
				}
				//提现金额小于等于金额余额
				if(DoubleMath.isLessOrEqual(amount, withdrawModel.getAvailableWithdrawCash())){
					//根据amount减去手续费，得到真实到账金额
					BigDecimal bigamount = new BigDecimal(Double.toString(amount));
					BigDecimal fee = new BigDecimal(Double.toString(withdrawModel.getWithdrawFee()));
					double actual = bigamount.subtract(fee).doubleValue();
					showActualAmount(SpanUtils.Formatters.getAmountFormatter().format(actual));
					withdrawButton.setEnabled(true);
					return;
				}
				return;
			}
		}else{
			//手续费为0，到账金额=提现金额
			if(DoubleMath.isLessOrEqual(amount, withdrawModel.getAvailableWithdrawCash())){
				withdrawButton.setEnabled(true);
				showActualAmount(SpanUtils.Formatters.getAmountFormatter().format(amount));
				return;
			}
		}

		//大于可用提现金额
		showAmountErrorRes(R.string.withdraw_edit_over_error);
		withdrawButton.setEnabled(false);
	}

	private void showActualAmount(String actualAmount) {
		actualLabel.setVisibility(View.VISIBLE);
		actualContainer.setVisibility(View.VISIBLE);
		actualText.setVisibility(View.VISIBLE);
		actualText.setText(actualAmount);
	}

	private static String formatAmount(double amount) {
		return SpanUtils.Formatters.getAmountFormatter().format(amount);
	}

	/**
	 * Deliberately empty; the presenter is held in the field that onCreate assigns.
	 */
	@Override public final void attachPresenter(WithdrawPresenter basePresenter) {

	}

	@Override public final void showModel(WithdrawModel withdrawModel) {
		this.withdrawModel = withdrawModel;

		availableCash = withdrawModel.getAvailableWithdrawCash();
		bankName = withdrawModel.getBankName();
		// 填入界面UI
		balanceText.setText(SpanUtils.Formatters.getAmountFormatter().format(availableCash));
		// The free-withdrawal count is shown as given, even when it is zero or below; that same
		// count decides whether a fee applies.
		freeCountText.setText(getString(R.string.withdraw_freecount_text, withdrawModel.getBalanceNum()));

		if (!TextUtils.isEmpty(bankName)) {
			int iconRes = BankIconUtils.getBankIconRes(getResources(), bankName);
			bankIcon.setImageResource(iconRes);
		}
		bankNameText.setText(withdrawModel.getBankName());
		cardTailText.setText(getString(R.string.withdraw_tocard_tailnumber, TextTailUtils.getLastFour(withdrawModel.getBankMaskedNum())));
		//需扣除手续费
		if(withdrawModel.isVisible() && withdrawModel.getBalanceNum() <= 0){
			//增加负号
			feeText.setText(new StringBuilder("-").append(formatAmount(withdrawModel.getWithdrawFee())));
		}else{
			feeText.setText("0.00");
		}

		// Without a bank name, or with zero or negative cash, the field, the withdraw-all link and
		// the button are all disabled.
		if(StringUtils.isEmpty(bankName) || Double.compare(availableCash, 0) <= 0){
			disableInput();
		}

		//可提现金额不足以支付手续费
		if(withdrawModel.isVisible() && withdrawModel.getBalanceNum() <= 0 && DoubleMath.isLessOrEqual(withdrawModel.getAvailableWithdrawCash(), withdrawModel.getWithdrawFee())){
			disableInput();
			String text = getString(R.string.withdraw_edit_lessfee_error,
					SpanUtils.Formatters.getAmountFormatter().format(withdrawModel.getWithdrawFee()),
					SpanUtils.Formatters.getAmountFormatter().format(withdrawModel.getWithdrawFee()));
			showAmountError(text);
		}
	}
    private void disableInput() {
		// Disables the inner EditText instead of the wrapper widget, so the custom field itself
		// stops taking input.
		amountInput.getEditText().setEnabled(false);
		withdrawAllText.setEnabled(false);
		withdrawButton.setEnabled(false);
	}

	@Override @Instrumented public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.btnWithdraw) {
			//点击提现
			if(withdrawModel != null){
				//埋点
				AnalyticsHelper.onUmengEvent(getApplicationContext(), "click_event", "TX_QRTX");
				AnalyticsTracker.logClick("B1289", "P1078");
				//需扣除手续费
				if (withdrawModel.isVisible() && withdrawModel.getBalanceNum() <= 0) {
					//计算提现金额
					BigDecimal bigamount = new BigDecimal(Double.toString(amount));
					BigDecimal fee = new BigDecimal(Double.toString(withdrawModel.getWithdrawFee()));
					// This local variable shadows the field: the net amount is submitted. With
					// 100.00 entered and a 2.00 fee, 98.00 is sent, while the field keeps 100.00.
					double amount = bigamount.subtract(fee).doubleValue();
					presenter.submitWithdraw(amount, "https://www.p2p-platform.example/h5/payment/withdraw");
				} else {
					//无手续费
					presenter.submitWithdraw(amount, "https://www.p2p-platform.example/h5/payment/withdraw");
				}
			}
		}
	}

	@Override public final void showResult(String url, String str) {
		// An empty URL means there is nothing to open. Otherwise the dialog is given a callback
		// that opens the web view.
		if (!TextUtils.isEmpty(url)) {
			//点击了提现按钮
			new DelayDismissDialog(this).show(() -> openDepositWebView(url, str));
		}
	}

	private void openDepositWebView(String url, String str) {
		// Passes empty strings for the two middle arguments of newIntent, and the result returns
		// through onActivityResult with WITHDRAW_REQUEST.
		startActivityForResult(DepositWebViewActivity.newIntent(this, url, "", "", str), WITHDRAW_REQUEST);
	}

	private void showAmountErrorRes(int resId) {
		if (amountInput != null) {
			amountInput.setErrorMessage(resId);
		}
	}

	private void showAmountError(String message) {
		if (amountInput != null) {
			amountInput.setErrorMessage(message);
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.withdraw_explanation_menu, menu);

		MenuItem myMenuItem = menu.findItem(R.id.actionbar_help);
		myMenuItem.setTitle(getMenuSpannable(getString(R.string.withdraw_menu_help), skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c8)));
		return super.onCreateOptionsMenu(menu);
	}

	private CharSequence getMenuSpannable(String menu, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(menu);
		// A color of 0 leaves the menu title as plain text with no span.
		if (color != 0) {
			// The span covers the whole title, from index 0 to its length.
			builder.setSpan(new ForegroundColorSpan(color), 0, menu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	@Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
		VdsAgent.onOptionsItemSelected(this, item);
		if (item.getItemId() == R.id.actionbar_help) {
			//跳转H5页面
			RouteNavigator.navigate(this,
					AppConfigurator.getWwwEnvironment().buildUrl("/mkt/Withdrawal-instructions/index.html"), null);
			VdsAgent.handleClickResult(new Boolean(true));
			return true;
		}
		boolean handled = super.onOptionsItemSelected(item);
		VdsAgent.handleClickResult(new Boolean(handled));
		return handled;
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK from the web view leaves this screen open with the
		// form unchanged.
		if (requestCode == WITHDRAW_REQUEST) {
			if (Activity.RESULT_OK == resultCode) {
				AnalyticsTracker.logResponse("B1291", "P1080");
				//拉去一次
				LocalBroadcasts.sendEvent(this, "solmero.com.action.UPDATE_BALANCE", null);

				Intent intent = new Intent(this,WithdrawResultActivity.class);
				intent.putExtra("bankName",bankName);
				if(withdrawModel != null){
					String tail = TextTailUtils.getLastFour(withdrawModel.getBankMaskedNum());
					intent.putExtra("bankCardTailNum",tail);
					//无免费次数时传输手续费
					double fee = 0;
					// A fee is passed on only when the free count is exactly zero; otherwise 0 is
					// sent.
					if(withdrawModel.getBalanceNum() == 0 ){
						fee = withdrawModel.getWithdrawFee();
					}
					intent.putExtra("withdrawFee",fee);
				}
				// Sends the field value, which is the amount as entered, not the net amount that
				// onClick submitted when a fee applied.
				intent.putExtra("withdrawAmount",amount);
				startActivity(intent);
				finish();
			}
		}
	}
}
