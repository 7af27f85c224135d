/*
 * Shows a popup anchored to the bottom of the screen that estimates the fee and profit for
 * investing an amount in a plan over a period. show() stores the earning tables, the plan details
 * and the reinvest flag, then adds this view to the window through WindowManager. dismiss()
 * removes the view and notifies the listener. Edits to the amount field, the period field, the
 * step buttons and the reinvest switch all end in updateResult, which looks up a rate and a fee in
 * the tables and writes both results. The period lives in the shared investMonths counter, which
 * counts months for ordinary plans and days for new-beginner plans, where the period is fixed from
 * the table and cannot be edited.
 */
package com.solmero.lender.ui.loan;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail.PlanType;
import com.solmero.lender.net.api_v2.content.PlanEarningContent;
import com.solmero.lender.net.api_v2.content.PlanEarningContent.InvestDay;
import com.solmero.lender.net.api_v2.content.PlanEarningContent.PlanEarningRateAttribute;
import com.solmero.lender.net.api_v2.content.PlanEarningContent.PlanFeeRateAttribute;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppInfo;
import unnamed.CalculatorDismissListener;
import unnamed.Logger;
import unnamed.MoneyFormatter;

public class PlanCalculator extends LinearLayout implements TextWatcher, View.OnClickListener {
    /**
     * Optional; when set, it is called last in dismiss(), after the view has been removed.
     */
    private CalculatorDismissListener dismissListener;

    private ImageView closeButton;
    private MyEditText amountEdit;
    private TextView decreaseButton;
    private EditText daysEdit;
    private ImageView increaseButton;
    private Switch autoReinvestSwitch;
    private TextView feeText;
    private TextView profitText;
    private ViewGroup reinvestPanel;
    private TextView durationText;
    private View daysRow;

    private WindowManager windowManager;

    /**
     * Holds the rate and fee tables and is set by show(). Until then, the lookups throw, and
     * updateResult catches the exception and shows zeros.
     */
    private PlanEarningContent earningContent;
    /**
     * Whether the plan itself offers auto-reinvest. findRate uses the reinvest table only when
     * this and the switch are both on, and show() hides the reinvest panel when it is false.
     */
    private boolean autoReinvest;
    private PlanDetail planDetail;

    /**
     * Holds the current period, starting at 12, and is shared by the step buttons, the period
     * field's watcher and the calculation. For new-beginner plans it holds a day count instead of
     * months.
     */
    private AtomicInteger investMonths = new AtomicInteger(12);

    public PlanCalculator(Context context) {
        super(context);
        initViews(context);
    }

    public PlanCalculator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlanCalculator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlanCalculator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.calculator, this);
        closeButton = (ImageView) findViewById(R.id.plan_calc_close_button);
        amountEdit = (MyEditText) findViewById(R.id.plan_calc_amount_edit);
        decreaseButton = (TextView) findViewById(R.id.plan_calc_decrease_button);
        daysEdit = (EditText) findViewById(R.id.plan_calc_days_edit);
        increaseButton = (ImageView) findViewById(R.id.plan_calc_increase_button);
        autoReinvestSwitch = (Switch) findViewById(R.id.plan_calc_reinvest_switch);
        feeText = (TextView) findViewById(R.id.plan_calc_fee_content);
        profitText = (TextView) findViewById(R.id.plan_calc_profit_content);
        reinvestPanel = (ViewGroup) findViewById(R.id.plan_calc_reinvest_layout);
        durationText = (TextView) findViewById(R.id.plan_calc_duration_content);
        daysRow = findViewById(R.id.plan_calc_days_row);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        amountEdit.setText(String.valueOf(10000));// 默认加入的金额
        autoReinvestSwitch.setChecked(true);// 默认打开自动复投

        // Listeners are bound only after the defaults above are set, so those setText and
        // setChecked calls run no calculation while earningContent is still null.
        bindListeners();
        setupAnimation();
    }

    // 分别运行动画效果
    private void setupAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.calc_item_slide_up);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Children slide up in random order, and each one starts 0.6 of the animation's duration
        // after the one before it.
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        controller.setDelay(0.6f); // 分散时间
        setLayoutAnimation(controller);

        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returns the view to no layer once the slide has finished.
                setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
    }

    private void bindListeners() {

        // 绑定自动复投和存款时间的计算处理
        autoReinvestSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch changes which rate table applies and, for new-beginner plans, which
                // day entry is found, so the result and the duration are both recomputed.
                updateResult(investMonths.get(), isChecked);

                updateDuration();
            }
        });

        closeButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountEdit.addTextWatcher(this);

        // 根据输入的存款期限重新计算
        daysEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored and keeps the last period. Text that does not parse as
                // an int is logged and also leaves the period unchanged.
                if (s.length() > 0) {
                    try {
                        investMonths.set(Integer.parseInt(s.toString()));

                        updateResult(investMonths.get(), autoReinvestSwitch.isChecked());

                        updateDuration();
                    } catch (Exception e) {
                        Logger.error(getClass().getCanonicalName(), "cause : " + e);
                    }
                }
            }
        });
    }

    /**
     * Builds a full-width, content-high application window pinned to the bottom, with a
     * translucent format and the pop animation style. The keyboard is hidden on open, and the
     * window pans rather than resizes when the keyboard appears.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0,
                PixelFormat.TRANSLUCENT);
        params.windowAnimations = R.style.CalcPopWindowAnim;
        params.gravity = Gravity.BOTTOM;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        return params;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Back closes the popup, and the event is not passed on to the parent dispatch.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }

        return super.dispatchKeyEvent(e);
    }

    /**
     * Profit is amount × rate − fee, and the fee is shown negated. For example, amount 10000, rate
     * 0.08 and fee 100 show a fee of -100 and a profit of 700 before formatting. Amounts under
     * 100, a zero period, or a new-beginner amount below the plan minimum show zeros, as does any
     * exception, such as an empty or unparseable amount.
     */
    private void updateResult(int investMonths, boolean autoReinvest) {
        try {
            double amount = Double.parseDouble(amountEdit.getText().toString());
            if (amount < 100 || investMonths == 0) {
                feeText.setText("0");
                profitText.setText("0");
            } else if (isNewBeginner() && amount < planDetail.getMinInvestAmount()) {
                feeText.setText("0");
                profitText.setText("0");
            } else {
                double rate = findRate(investMonths, autoReinvest);
                double fee = calculateFee(amount, investMonths);
                feeText.setText(MoneyFormatter.format(-fee));
                profitText.setText(MoneyFormatter.format(amount * rate - fee));
            }
        } catch (Exception e) {
            Logger.error(getClass().getName(), "the exception is " + e);
            feeText.setText("0");
            profitText.setText("0");
        }
    }

    /**
     * Walks the fee table in list order and charges amount × feeRate of the first entry whose
     * advised holding days reach the holding period. For example, entries of 90, 180 and 365 days
     * with 12 months (about 365 days) select the 365 entry. A null table, no matching entry or a
     * new-beginner plan all give 0.
     */
    private double calculateFee(double amount, int investMonths) {
        List<PlanFeeRateAttribute> feeRates = earningContent.getPlanFeeRateAttributeList();
        double ret = 0;
        if (feeRates == null || isNewBeginner()) {
            return ret;
        }

        int avgDays = getHoldingDays(investMonths);
        int len = feeRates.size();
        for (int i = 0; i < len; i++) {
            PlanFeeRateAttribute rate = feeRates.get(i);
            if (rate.getAdviseHoldingDays() >= avgDays) {
                ret = rate.getFeeRate() * amount;
                break;
            }
        }
        return ret;
    }

    /**
     * New-beginner plans take the rate of the matching day entry, or 0 if there is none. Other
     * plans return the rate of the first entry whose month count equals the period exactly, or 0
     * when the table is null or nothing matches.
     */
    private double findRate(int investMonths, boolean autoReinvest) {
        double ret = 0;
        if (isNewBeginner()) {
            InvestDay item = findInvestDay(autoReinvest);
            ret = item == null ? 0 : item.getRate();
        } else {
            List<PlanEarningRateAttribute> rates = null;
            if (this.autoReinvest && autoReinvest) {
                rates = earningContent.getAutoReinvestRateList();
            } else {
                rates = earningContent.getNotAutoReinvestRateList();
            }

            if (rates == null) {
                return ret;
            }

            for (PlanEarningRateAttribute item : rates) {
                if (item.getInvestMonths() == investMonths) {
                    ret = item.getRate();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Shows the period in days: the day entry's count for new-beginner plans, otherwise months ×
     * 30. For example, 12 months shows 360, while the fee lookup counts calendar days.
     */
    private void updateDuration() {
        if (isNewBeginner()) {
            durationText.setText(String.valueOf(getHoldingDays(investMonths.get())));
        } else {
            durationText.setText(String.valueOf(investMonths.get() * 30));
        }
    }

    /**
     * New-beginner plans use the matching entry's days, or 15 when the table is empty. Otherwise
     * the days are counted on the calendar from now to the same moment investMonths later,
     * truncated to whole days. For example, from January 10 in a non-leap year, 3 months gives 31
     * + 28 + 31 = 90.
     */
    private int getHoldingDays(int investMonths) {
        if (isNewBeginner()) {
            InvestDay item = findInvestDay(autoReinvestSwitch.isChecked());
            return item == null ? 15 : item.getInvestDays();
        } else {
            Calendar now = Calendar.getInstance(Locale.getDefault());
            long ms = now.getTimeInMillis();
            // The default Calendar is lenient, so a month past December rolls into the next year.
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) + investMonths);
            return (int) ((now.getTimeInMillis() - ms) / (1000 * 60 * 60 * 24));
        }
    }

    /**
     * Must follow show(), because it removes the view that show() added to the window manager. The
     * keyboard is hidden first.
     */
    public void dismiss() {
        AppInfo.hideKeyboard(getContext(), amountEdit.getEditText());
        windowManager.removeView(this);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * The fields are stored before isNewBeginner() is consulted, because it reads planDetail.
     * Setting the period text fires the period watcher, which runs the first calculation before
     * the view is added to the window.
     */
    public void show(PlanEarningContent earningContent, boolean isAutoReinvest,
            PlanDetail planDetail) {
        this.earningContent = earningContent;
        this.autoReinvest = isAutoReinvest;
        this.planDetail = planDetail;

        if (isAutoReinvest) {
            reinvestPanel.setVisibility(VISIBLE);
        } else {
            reinvestPanel.setVisibility(GONE);
        }

        // applyNewBeginnerPlan sets the period to a day count, so the setText below writes that
        // same value again.
        if (isNewBeginner()) {
            applyNewBeginnerPlan();
        }

        daysEdit.setText(String.valueOf(investMonths.get()));

        windowManager.addView(this, createLayoutParams());
    }

    /**
     * A null planDetail counts as an ordinary plan.
     */
    private boolean isNewBeginner() {
        return planDetail != null && PlanType.NEW_BEGINNER.getName().equals(planDetail.getPlanType());
    }

    /**
     * Fixes the period to the matching day entry's days, or 15 if there is none, and disables
     * period editing. It also hides the step buttons, shifts the period row by the activity
     * margin, swaps the period description and fills in the plan's maximum amount.
     */
    private void applyNewBeginnerPlan() {
        InvestDay item = findInvestDay(autoReinvestSwitch.isChecked());
        if (item == null) {
            investMonths.set(15);
            daysEdit.setText(String.valueOf(15));
        } else {
            investMonths.set(item.getInvestDays());
            daysEdit.setText(String.valueOf(item.getInvestDays()));
        }

        findViewById(R.id.plan_calc_days_row).setEnabled(false);
        decreaseButton.setVisibility(GONE);
        increaseButton.setVisibility(GONE);

        // 设置为不可编辑。
        daysEdit.setEnabled(false);

        LayoutParams layoutParams = (LayoutParams) daysRow.getLayoutParams();
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.activity_margin);
        daysRow.setLayoutParams(layoutParams);

        TextView tmp = (TextView) findViewById(R.id.plan_calc_days_desc);
        tmp.setText(R.string.newbeginner_invest_period_desc);
        amountEdit.setText(String.valueOf(planDetail.getMaxInvestAmount()));
    }

    /**
     * Returns the first entry whose auto-reinvest flag equals the argument, or null when the list
     * is null or empty.
     */
    private InvestDay findInvestDay(boolean autoReinvest) {
        List<InvestDay> items = earningContent.getNewNewBeginnerEarningRateAttributeList();
        if (items == null || items.isEmpty()) {
            return null;
        }

        for (InvestDay item : items) {
            if ((autoReinvest && item.isAutoReinvest()) || (!autoReinvest && !item.isAutoReinvest())) {
                return item;
            }
        }

        // 由于不满足条件，返回第一条记录
        return items.get(0);
    }

    /**
     * For new-beginner plans, an amount above the plan maximum is replaced by the maximum, and
     * text that does not parse, including an emptied field, is cleared. The result is then
     * recomputed for every plan type with the current period and switch state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 获取当前输入的投资额
        if (isNewBeginner()) {
            try {
                double amount = Double.parseDouble(s.toString());
                double maxAmount = planDetail.getMaxInvestAmount();
                if (amount > maxAmount) {
                    s.replace(0, s.length(), String.valueOf(planDetail.getMaxInvestAmount()));
                }
            } catch (Exception e) {
                Logger.error(getClass().getCanonicalName(), e.toString());
                s.replace(0, s.length(), "");
            }
        }
        updateResult(investMonths.get(), autoReinvestSwitch.isChecked());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before handling it.
        VdsAgent.onClick(this, v);
        if (v == closeButton) {
            dismiss();
        } else if (v == decreaseButton) {
            // The period never steps below 0, and a zero period shows zero results.
            if (investMonths.get() != 0) {
                // Setting the text fires the period watcher, which stores the parsed value again
                // and recomputes. The cursor is then moved to the end of the text.
                String months = String.valueOf(investMonths.decrementAndGet());
                daysEdit.setText(months);
                daysEdit.setSelection(months.length());
            }

        } else if (v == increaseButton) {
            // Stepping up stops at 24.
            if (investMonths.get() < 24) {
                String months = String.valueOf(investMonths.incrementAndGet());
                daysEdit.setText(months);
                daysEdit.setSelection(months.length());
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setOnDismissListener(CalculatorDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
