/*
 * Frame holding a Lottie progress animation and a text view; showText swaps the animation for a
 * final text.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import solmero.com.R;

/**
 * 计算项目的进度.
 */
public class InvestCalculateProjectView extends FrameLayout {
    public LottieAnimationView progressBar;
    public TextView textView;

    public InvestCalculateProjectView(Context context) {
        this(context, null);
    }

    public InvestCalculateProjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestCalculateProjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载本地视图
        inflate(getContext(), getLayoutId(), this);
        progressBar = (LottieAnimationView) findViewById(R.id.progress);
        textView = (TextView) findViewById(R.id.txt);
    }

    public LottieAnimationView getProgressBar() {
        return progressBar;
    }

    /**
     * Also makes the whole view visible, so a hidden view reappears showing only the text.
     */
    public final void showText(String text) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(text);
    }

    /**
     * The constructor reads this, so an override cannot use subclass fields; the layout needs the
     * ids progress and txt.
     */
    protected int getLayoutId() {
        return R.layout.view_invest_calculate_project;
    }
}
