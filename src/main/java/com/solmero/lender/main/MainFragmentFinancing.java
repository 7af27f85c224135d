/*
 * Hosts the financing tab, whose radio group picks which child fragment the pager adapter places
 * in the container; the title shows the current page's name and toggles a drop-down tab menu. A
 * one-time guide overlay is shown in a full-screen dialog on the first show, until a tap on it
 * saves a flag in SharedPreferences. Title, menu and guide listeners call back in through the
 * static methods at the end.
 */
package com.solmero.lender.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.MainPageFragment;
import com.solmero.lender.common.widget.MainFinancialGuideView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.FinancingPagerAdapter;
import unnamed.GuideDismissListener;
import unnamed.GuideShowRunnable;
import unnamed.TitleClickListener;
import unnamed.TitleMenuClickListener;

public class MainFragmentFinancing extends MainPageFragment implements RadioGroup.OnCheckedChangeListener {

    @Res(R.id.am_fragment)
    private ViewGroup financingFragmentContainer;

    @Res(R.id.rg_financing)
    private RadioGroup rgFinancing;

    @Res(R.id.title_menu_financing)
    private View layoutTitleMenu;

    private FinancingPagerAdapter pagerAdapter;
    private TextView titleText;

    private Dialog guideDialog;
    private boolean guideShown;

    public MainFragmentFinancing() {
        setHasOptionsMenu(true);
    }

    /**
     * The checked-change listener is set before the idle tab is clicked, so that click runs
     * onCheckedChanged and shows the first page. guideShown is read from preferences named after
     * the class, the same file the dismissal writes to.
     */
    @Override
    protected void initCoordinator(Bundle savedInstanceState) {
        super.initCoordinator(savedInstanceState);

        pagerAdapter = new FinancingPagerAdapter(this, getChildFragmentManager());
        titleText = getCoordinatorHelper().getTitleView();
        titleText.setText(pagerAdapter.getPageTitle(R.id.rb_financing_idle));
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_1, 0);
        titleText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        rgFinancing.setOnCheckedChangeListener(this);

        layoutTitleMenu.setVisibility(View.GONE);

        findView(R.id.rb_financing_idle).performClick();

        getCoordinatorHelper().getTitleView().setOnClickListener(new TitleClickListener(this));
        layoutTitleMenu.setOnClickListener(new TitleMenuClickListener(this));

        String prefName = getClass().getSimpleName();
        SharedPreferences prefs = getActivity().getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        guideShown = prefs.getBoolean("show_main_financing_guide_once", false);
    }

    /**
     * 显示引导界面
     */
    private void showGuide() {
        if (guideDialog == null) {
            guideDialog = new Dialog(getActivity());
            guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            guideDialog.setContentView(R.layout.layout_main_financial_guide_view);
            VdsAgent.showDialog(guideDialog);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(guideDialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0;
            guideDialog.getWindow().setAttributes(params);
            guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            guideDialog.setCancelable(false);
        }

        String prefName = getClass().getSimpleName();
        final SharedPreferences prefs = getActivity().getSharedPreferences(prefName, Activity.MODE_PRIVATE);

        // 改titlemenu背景
        layoutTitleMenu.setBackgroundColor(getResources().getColor(R.color.main_second_bg));

        // 获取相对主activity的xy坐标(减去状态栏的高度)
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // 设置引导界面镂空位置
        final MainFinancialGuideView guideView = (MainFinancialGuideView) guideDialog.findViewById(R.id.iv_main_financial_guide);
        guideView.setOnClickListener(new GuideDismissListener(this, prefs));

        int[] location = new int[2];
        rgFinancing.getLocationOnScreen(location);

        // The cut-out runs from the radio group's left edge to the screen width and from the top
        // down to the group's bottom in window coordinates. For example, a group at y=200 with
        // height 120 under a 60 px status bar gives a bottom of 260.
        guideView.setRect(location[0], 0, getResources().getDisplayMetrics().widthPixels,
                location[1] + rgFinancing.getHeight() - statusBarHeight);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_financing;
    }

    /**
     * The menu is made visible, and the guide is posted to run after layout, so
     * getLocationOnScreen and getHeight return real values when the cut-out is measured.
     */
    @Override
    protected void onShow() {
        super.onShow();
        // 绘制引导界面
        if (!guideShown) {
            layoutTitleMenu.setVisibility(View.VISIBLE);
            layoutTitleMenu.post(new GuideShowRunnable(this));
        }
    }

    @Override
    protected int getTitleLayoutResId() {
        return R.layout.include_main_financing_top_dropbar;
    }

    /**
     * Drives the pager adapter by hand: the checked radio id serves as the item position, the
     * fragment becomes the primary item and finishUpdate commits the transaction. The menu is then
     * closed after every tab change.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(financingFragmentContainer, checkedId);
        pagerAdapter.setPrimaryItem(financingFragmentContainer, 0, fragment);
        pagerAdapter.finishUpdate(financingFragmentContainer);
        titleText.setText(pagerAdapter.getPageTitle(checkedId));
        layoutTitleMenu.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setTitle("");
    }

    /**
     * The guide dialog is dismissed here so its window does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        super.onDestroy();
    }

    // Static accessors for the guide and the title menu.

    public static void showGuideOf(MainFragmentFinancing fragment) {
        // The posted runnable may run after the fragment has lost its activity, and the guide may
        // have been dismissed since the post, so both are checked first.
        if (fragment.getActivity() != null && !fragment.guideShown) {
            fragment.showGuide();
        }
    }

    /** The guide was tapped away: it is not shown again. */
    public static void dismissGuide(MainFragmentFinancing fragment, SharedPreferences prefs) {
        // The flag is saved with apply, which writes in the background, and is also set in memory
        // so later shows skip the guide. The dialog is dismissed but kept for reuse.
        prefs.edit().putBoolean("show_main_financing_guide_once", true).apply();
        fragment.guideShown = true;
        if (fragment.guideDialog != null) {
            fragment.guideDialog.dismiss();
        }
        fragment.layoutTitleMenu.setVisibility(View.GONE);
    }

    /** The title opens (or closes) the menu of the tabs. */
    public static void toggleTitleMenu(MainFragmentFinancing fragment) {
        fragment.layoutTitleMenu.setVisibility(
                fragment.layoutTitleMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void hideTitleMenu(MainFragmentFinancing fragment) {
        fragment.layoutTitleMenu.setVisibility(View.GONE);
    }
}
