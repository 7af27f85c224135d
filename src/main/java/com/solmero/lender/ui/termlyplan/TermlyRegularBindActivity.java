/*
 * Runs a three-step card-binding and plan-setup flow. Each step swaps a reused fragment into the
 * container and moves the step view, and clicks from fragment views are sent on to the fragment
 * that owns them. It also offers static helpers for colored or clickable text and bank logos. The
 * keyboard helper exists only after setContentView(View) has run. On restart, while on the first
 * step, it asks for bank limits again unless fromPage names the plan management page.
 */
package com.solmero.lender.ui.termlyplan;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanSettingFragment;
import com.solmero.lender.ui.widget.StepView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import unnamed.BankIconMapper;
import unnamed.BankLimitRequest;
import unnamed.BindCallback;
import unnamed.BindRequest;
import unnamed.PlanStatusCallback;

public class TermlyRegularBindActivity extends BaseFragmentActivity implements View.OnClickListener{
    @Res(R.id.stepview)
    private StepView stepView;

    @Res(R.id.container)
    private FrameLayout container;

    /**
     * The three fragments are built once in initContent and reused, so replacing the container
     * shows the same instances again and keeps their state.
     */
    private TermlyPlanBindFragment bindFragment;
    TermlyPlanSettingFragment settingFragment;
    private TermlyPlanConfirmFragment confirmFragment;
    private KeyboardHelper keyboardHelper;

    public static SpannableString highlightText(String content, String needShowStr, int color) {
        // Only the first match is used. When needShowStr is absent, indexOf gives -1 and the start
        // check skips the span. An empty needShowStr gives start 0 and end 0, which fails end > 0.
        // For example, content "Rate 5% yearly" with "5%" gives start 5 and end 7.
        int start = content.indexOf(needShowStr);
        int end = start + needShowStr.length();
        SpannableString spannableString = new SpannableString(content);
        if (start >= 0 && end > 0 && end <= content.length()) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString applyClickableSpan(String content, String needClickStr, int color, ClickableSpan clickableSpan) {
        int start = content.indexOf(needClickStr);
        int end = start + needClickStr.length();
        SpannableString spannableString = new SpannableString(content);
        // Same range checks as highlightText, so missing or empty text returns the plain string.
        if (start >= 0 && end > 0 && end <= content.length()) {
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The NoLineColorSpan over the same range gives the clickable text the given color
            // with no underline.
            spannableString.setSpan(new NoLineColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void setImageByName(ImageView ivRegularBankLogo, String bankName) {
        if (ivRegularBankLogo == null || bankName == null) {
            return;
        }
        int bankLogo = BankIconMapper.getIconResId(bankName);
        // A result of 0 means no logo is mapped for this bank name, so the image is hidden instead
        // of showing a stale one.
        if (bankLogo != 0) {
            ivRegularBankLogo.setVisibility(View.VISIBLE);
            ivRegularBankLogo.setImageResource(bankLogo);
        } else {
            ivRegularBankLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that lets other code start the private bind request on a given activity.
     */
    public static void triggerBind(TermlyRegularBindActivity termlyRegularBindActivity) {
        termlyRegularBindActivity.requestBind();
    }

    private void requestBind() {
        BindRequest bindRequest = new BindRequest();
        // BindCallback is given this activity so the response can act on it.
        sendRequest(bindRequest, new BindCallback(this));
    }

    @Override protected void initContent(Bundle savedInstanceState) {
        // The labels are in the same order as the fragments: bind, set, confirm.
        ArrayList<String> labels = new ArrayList<>(3);
        labels.add(getString(R.string.bind_card));
        labels.add(getString(R.string.termlyplan_set_title));
        labels.add(getString(R.string.alert_confirm_info_title));
        stepView.setLabels(labels);

        bindFragment = new TermlyPlanBindFragment();
        settingFragment = new TermlyPlanSettingFragment();
        confirmFragment = new TermlyPlanConfirmFragment();

        // The flow always opens on the bind fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, bindFragment).commit();

    }

    /**
     * The id of the triggering view picks the next step: step2 opens settings, and agreeBtn opens
     * confirmation. Other ids are ignored.
     */
    public final void onStepSelected(int stepViewId) {
        if (stepViewId == R.id.step2) {
            stepView.setStep(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, settingFragment).commit();
        } else if (stepViewId == R.id.agreeBtn) {
            stepView.setStep(3);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, confirmFragment).commit();
        }
    }

    public KeyboardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_termly_regular_bind;
    }

    /**
     * Returns the inherited fromPage value, the same one onRestart checks.
     */
    public String getCurrentUrl() {
        return fromPage;
    }

    @Override @Instrumented public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is routed.
        VdsAgent.onClick(this, v);
        // The content buttons are routed to the fragment that owns them, and cardNumBtn and goBank
        // open a fragment's context menu.
        if (v.getId() == R.id.cardNumBtn) {
            bindFragment.getCardMenuView().showContextMenu();
        } else if (v.getId() == R.id.step2) {
            bindFragment.onClick(v);
        } else if (v.getId() == R.id.agreeBtn) {
            settingFragment.onClick(v);
        } else if (v.getId() == R.id.confirmBtn) {
            confirmFragment.onClick(v);
        } else if (v.getId() == R.id.goBank) {
            settingFragment.getBankMenuView().showContextMenu();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comm, menu);
        // The action bar is set up, and the rules item added, only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The rules item is added with id 0, which onOptionsItemSelected matches.
            menu.add(Menu.NONE, 0, Menu.NONE, R.string.termly_regular_rules).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setIcon(R.drawable.icon_bar_logo_gray);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setElevation(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // An item with id 0 calls onBackPressed and is consumed. Other ids go to the superclass.
        if (item.getItemId() == 0) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onRestart() {
        super.onRestart();
        // No refresh when opened from the plan management page
        if (fromPage != null && fromPage.contains("TermlyPlanManageActivity")) {
            return;
        }
        // Bank limits are fetched again only while the first step is showing. PlanStatusCallback
        // gets this activity.
        if (stepView.getStep() == 1) {
            sendRequest(new BankLimitRequest(), new PlanStatusCallback(this));
        }

    }

    @Override public void setContentView(View view) {
        // A new helper is made on each call, and it wraps the view with a custom keyboard bar
        // before the superclass sets it.
        keyboardHelper = new KeyboardHelper(this);
        view = keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR);
        super.setContentView(view);
    }

    /**
     * Works like onStepSelected, but also sends confirmBtn on to the confirm fragment.
     */
    public final void stepOverClick(View v) {
        if (v.getId() == R.id.step2) {
            stepView.setStep(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, settingFragment).commit();
        } else if (v.getId() == R.id.agreeBtn) {
            stepView.setStep(3);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, confirmFragment).commit();
        } else if (v.getId() == R.id.confirmBtn) {
            confirmFragment.onClick(v);
        }
    }

    /**
     * A color span that also turns off underlining.
     */
    static class NoLineColorSpan extends ForegroundColorSpan {
        public NoLineColorSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the superclass sets the color, so underlining stays off.
            ds.setUnderlineText(false);
        }
    }
}
