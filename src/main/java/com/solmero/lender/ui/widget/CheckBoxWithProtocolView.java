/*
 * Wraps an inflated layout of agreement text, a check box and an icon. It finds the three children
 * by id once inflation finishes and passes check state and text through to them. Every accessor
 * and setter relies on those fields, so calls made before onFinishInflate find them unset.
 */
package com.solmero.lender.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solmero.com.R;

import unnamed.ProtocolDelayedTask;

public class CheckBoxWithProtocolView extends RelativeLayout {
    private TextView tvAgreementContent;
    private CheckBox checkBox;
    private ImageView iconView;

    public CheckBoxWithProtocolView(final Context context) {
        super(context);
    }

    public CheckBoxWithProtocolView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWithProtocolView(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        tvAgreementContent = (TextView) findViewById(R.id.tv_agreement_content);
        checkBox = (CheckBox) findViewById(R.id.cb_agree_protocol);
        iconView = (ImageView) findViewById(R.id.check_box_icon_view);
    }

    public TextView getTvAgreementContent() {
        return tvAgreementContent;
    }

    public static CheckBox getCheckBox(CheckBoxWithProtocolView view) {
        return view.checkBox;
    }

    public static ImageView getIconView(CheckBoxWithProtocolView view) {
        return view.iconView;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /** Ticks the box (the user agrees to the protocols). */
    public void check() {
        checkBox.setChecked(true);
    }

    public void postDelayedAction() {
        // The Handler attaches to the calling thread's looper, so this must run on a thread that
        // has one. The task receives this view and runs after 550 ms.
        new Handler().postDelayed(new ProtocolDelayedTask(this), 550L);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation completes, so the lookup happens here rather
        // than in the constructors.
        bindViews();
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setTvAgreementContent(Spanned spanned) {
        tvAgreementContent.setText(spanned);
    }
}
