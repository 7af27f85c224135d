/*
 * Collects a recurring plan for one loan, an amount and a day of the month from 1 to 28, checks
 * the amount against a step of 100, a minimum of 500 and a maximum capped by the bound bank's
 * daily limit, then passes both to TermlyPlanConfirmActivity. On start it reads loanId, hides the
 * root layout, shows loading and sends the limit and auto-deduct requests. The static set and
 * refresh methods store the bank name, card number and limit list, then redraw the card block and
 * tips. When the confirm screen returns RESULT_OK, this screen returns RESULT_OK too and closes.
 */
package com.solmero.lender.ui.termlyplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.widget.keyboard.KeyboardHelper;
import com.solmero.lender.ui.widget.keyboard.KeyboardHelper.ShowType;

import java.util.Calendar;

import solmero.com.R;

import unnamed.AmountLimitCallback;
import unnamed.AmountLimitRequest;
import unnamed.AmountTextWatcher;
import unnamed.AutoDeductCallback;
import unnamed.AutoDeductRequest;
import unnamed.MoneyFormatter;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;
import unnamed.TrackPage;

/**
 * 设置定投计划.
 */
@TrackPage(value = "DTT_SZJH")
public class TermlyPlanSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Used both to start the confirm screen and to recognise its result in onActivityResult, so
	 * the two must stay the same value.
	 */
	public static final int requestCode = RequestCodes.next();

	@Res(R.id.txt_tip_error)
	private TextView txtTipError;

	@Res(R.id.btn_submit)
	private Button btnSubmit;

	@Res(R.id.layout_root)
	private View layoutRoot;

	@Res(R.id.layout_bound_card)
	private View layoutBoundCard;

	@Res(R.id.edt_termly_plan_amount)
	private MyEditText edtTermlyPlanAmount;

	@Res(R.id.txt_termly_date)
	private TextView txtTermlyDate;

	@Res(R.id.txt_bank_limit_tips)
	private TextView txtBankLimitTips;

	@Res(R.id.txt_plan_limit_tips)
	private TextView txtPlanLimitTips;

	@Res(R.id.txt_today_tips)
	private TextView txtTodayTips;

	@Res(R.id.img_bounded_card_icon)
	private ImageView imgBoundedCardIcon;

	@Res(R.id.txt_bounded_card_bank_name)
	private TextView txtBoundedCardBankName;

	@Res(R.id.txt_bounded_card_number)
	private TextView txtBoundedCardNumber;

	private KeyboardHelper keyboardHelper;

	private BankAmountLimit amountLimit;

	private long loanId;

	private String bankName;

	private String cardNumber;

	private int selectedDay;

	/**
	 * The amount must be at least 500, a multiple of 100 and at most maxAmount.
	 */
	private final int minAmount = 500;

	private final int amountStep = 100;

	/**
	 * Starts at 20000 and is only ever assigned through Math.min in updateBankLimitTips, so during
	 * the screen's life it can fall but never rise back.
	 */
	private int maxAmount = 20000;

	@Override
	public void setContentView(View view) {
		// Wraps the inflated layout in the keyboard root, with a control bar at the bottom, before
		// passing it to the platform; init later calls disableKeyBar on this same helper.
		keyboardHelper = new KeyboardHelper(this);
		View root = keyboardHelper.buildRootView(view, ShowType.CONTROL_BAR);
		super.setContentView(root);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_termly_plan_setting;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Defaults to 0 when the extra is missing; the value is appended to the submit event name
		// and forwarded to the confirm screen.
		loanId = getIntent().getLongExtra("loanId", 0);

		loadInitialData();

		// Stays hidden until updateBoundCard finds a non-empty bank name.
		layoutRoot.setVisibility(View.GONE);
		edtTermlyPlanAmount.addTextWatcher(amountWatcher);
		// Lets a long press or the click handler on the date text open the day menu built in
		// onCreateContextMenu.
		registerForContextMenu(txtTermlyDate);
		txtBankLimitTips.setVisibility(View.GONE);
		txtPlanLimitTips.setVisibility(View.GONE);

		setTitle(getString(R.string.dtt_termly_plan));
		// Turns off the previous and next buttons on the control bar.
		keyboardHelper.disableKeyBar();
	}

	private void loadInitialData() {
		// The matching hideLoading call is in updateBoundCard.
		showLoading();
		loadAmountLimit();
		loadAutoDeduct();
	}

	private void loadAutoDeduct() {
		// The auto-deduct request is sent only while no limit list has been stored through
		// setAmountLimit.
		if (amountLimit == null) {
			sendRequest(new AutoDeductRequest("GNETE", "AUTO_DEDUCT"), new AutoDeductCallback(this));
		}
	}

	private void loadAmountLimit() {
		sendRequest(new AmountLimitRequest(), new AmountLimitCallback(this));
	}

	/**
	 * Hides the bank tip first, then for each limit entry whose bank name equals the bound
	 * bankName shows its single and daily maximum and lowers maxAmount. Example: a daily maximum
	 * of 5000 gives min(5000, 20000) = 5000 and the plan tip reads 500 to 5000. With no match the
	 * bank tip stays hidden and the plan tip is left unchanged.
	 */
	private void updateBankLimitTips() {
		txtBankLimitTips.setVisibility(View.GONE);
		if (bankName != null && !bankName.equals("") && amountLimit != null && amountLimit.getData() != null) {
			for (BankAmountLimit.Data bankLimit : amountLimit.getData()) {
				if (bankName.equals(bankLimit.getBankName())) {
					txtBankLimitTips.setVisibility(View.VISIBLE);
					txtBankLimitTips.setText(getString(R.string.dtt_bank_information_tips,
							MoneyFormatter.format(bankLimit.getMaxSingleAmount()),
							MoneyFormatter.format(bankLimit.getMaxDayAmount())));
					maxAmount = Math.min(bankLimit.getMaxDayAmount(), maxAmount);

					txtPlanLimitTips.setVisibility(View.VISIBLE);
					txtPlanLimitTips.setText(getString(R.string.litb_input_amount_limit_hint,
							MoneyFormatter.format(minAmount), MoneyFormatter.format(maxAmount)));
				}
			}
		}
	}

	private void updateBoundCard() {
		// Loading is hidden even when no card is bound; in that case the root layout stays hidden.
		hideLoading(true);
		if (bankName != null && !bankName.equals("")) {
			layoutRoot.setVisibility(View.VISIBLE);

			TermlyPlanBindingActivity.showBankIcon(imgBoundedCardIcon, bankName);
			txtBoundedCardBankName.setText(bankName);
			txtBoundedCardNumber.setText(cardNumber);

			updateBankLimitTips();
		}
	}

	/**
	 * Records the error text against the page name before showing it; showFormattedError shows
	 * text without recording it.
	 */
	private void showError(int resId) {
		EventsUtils.trackError(getPageName(), getString(resId));
		txtTipError.setText(resId);
		txtTipError.setVisibility(View.VISIBLE);
	}

	private void showFormattedError(int resId, String param) {
		txtTipError.setText(getString(resId, param));
		txtTipError.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears any error and enables submit only when both the date text and the amount text are
	 * non-empty.
	 */
	public void updateSubmitButton() {
		txtTipError.setVisibility(View.GONE);

		String date = txtTermlyDate.getText().toString();
		String planAount = edtTermlyPlanAmount.getText().toString();
		if (StringUtils.isEmpty(date) || StringUtils.isEmpty(planAount)) {
			btnSubmit.setEnabled(false);
		} else {
			btnSubmit.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the confirm screen closes this screen, and the same result is
		// handed back to the caller.
		if (TermlyPlanSettingActivity.requestCode == requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			onBackPressed();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnSubmit) {
			EventsUtils.trackEvent("SZJH_QR_" + loanId);

			final String plandate = txtTermlyDate.getText().toString();
			double planAmount;
			try {
				// Text that does not parse, including empty text, throws here and is reported as a
				// format error.
				planAmount = Double.valueOf(edtTermlyPlanAmount.getText().toString());
			} catch (Exception ex) {
				showError(R.string.dtt_input_error_amount_format);
				edtTermlyPlanAmount.requestFocus();
				return;
			}

			// 检查是否是步进的整数倍.
			if ((planAmount % amountStep) != 0) {
				showError(R.string.litb_input_amount_step_hint);
				edtTermlyPlanAmount.requestFocus();
				return;
			}

			// 检查是否小于最小值.
			if (planAmount < minAmount) {
				showFormattedError(R.string.edt_limit_error, String.valueOf(minAmount));
				edtTermlyPlanAmount.requestFocus();
				return;
			}

			// 检查是否大于最大值.
			if (planAmount > maxAmount) {
				showFormattedError(R.string.litb_day_limit_hint, MoneyFormatter.format(maxAmount));
				edtTermlyPlanAmount.requestFocus();
				return;
			}

			// 检查注入日期格式.
			if (StringUtils.isEmpty(plandate) || selectedDay == 0 || selectedDay > 28) {
				txtTermlyDate.setText("");
				showError(R.string.dtt_termly_plan_date_hint);
				return;
			}

			// The day is sent as a number from 1 to 28 rather than the formatted date text.
			Intent intent = new Intent(this, TermlyPlanConfirmActivity.class);
			intent.putExtra("loanId", loanId);
			intent.putExtra("amount", planAmount);
			intent.putExtra("date", selectedDay);
			intent.putExtra("bank", bankName);
			startActivityForResult(intent, requestCode);

		} else if (v == txtTermlyDate) {
			txtTermlyDate.showContextMenu();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu items are added with orders 0 to 27, so adding 1 gives the day; order 4 gives day
		// 5.
		int day = item.getOrder() + 1;
		txtTermlyDate.setText(getString(R.string.dtt_format_termly_plan_date, day));

		// Runs after the date text is set, so the button state reflects the new date.
		updateSubmitButton();

		selectedDay = day;

		// 如果选中日期等于当前日期,给出提示.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// Shows the extra tip only when the chosen day equals today's day of the month.
		if (day == today) {
			txtTodayTips.setVisibility(View.VISIBLE);
		} else {
			txtTodayTips.setVisibility(View.GONE);
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Adds 28 items, each using the anchor view's id as its item id and i - 1 as its order,
		// which onContextItemSelected turns back into the day.
		for (int i = 1; i <= 28; i++) {
			menu.add(Menu.NONE, v.getId(), i - 1, getString(R.string.dtt_format_termly_plan_date, i));

		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	TextWatcher amountWatcher = new AmountTextWatcher(this);

	/** 限额接口请求失败时,显示默认的限额提示. */
	@Override
	protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
		// When the failed request is the amount-limit path, shows the default 500 to maxAmount
		// range, hides the bank tip and returns true to mark the error handled; any other error
		// goes to the base class.
		if (response != null && response.getRequest().getPath().equals("api/v2/payment/fastpay/getAmountLimit")) {
			txtBankLimitTips.setVisibility(View.GONE);

			txtPlanLimitTips.setVisibility(View.VISIBLE);
			txtPlanLimitTips.setText(getString(R.string.litb_input_amount_limit_hint,
					MoneyFormatter.format(minAmount), MoneyFormatter.format(maxAmount)));
			return true;
		} else {
			return super.onRequestError(response);
		}
	}

	/**
	 * Each static setter writes one private field of the given activity and returns the value it
	 * was given.
	 */
	public static BankAmountLimit setAmountLimit(TermlyPlanSettingActivity activity, BankAmountLimit amountLimit) {
		activity.amountLimit = amountLimit;
		return amountLimit;
	}

	public static String setBankName(TermlyPlanSettingActivity activity, String bankName) {
		activity.bankName = bankName;
		return bankName;
	}

	public static String setCardNumber(TermlyPlanSettingActivity activity, String cardNumber) {
		activity.cardNumber = cardNumber;
		return cardNumber;
	}

	public static void refreshBankLimitTips(TermlyPlanSettingActivity activity) {
		activity.updateBankLimitTips();
	}

	public static void refreshBoundCard(TermlyPlanSettingActivity activity) {
		activity.updateBoundCard();
	}

}
