/*
 * Horizontal row holding a Lottie check animation and an agreement text whose links become
 * AgreementSpans. checked is flipped by the animation's end callback, not by the tap: an idle,
 * unchecked tap plays the animation, and the end handler toggles checked and reports it to the
 * SignatureCheckedListener. Cancelling resets progress, clears checked and reports false. When the
 * AgreementOption breaker is on, setSignature fills the text and replays the animation.
 */
package com.solmero.lender.widget;

import android.animation.Animator;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.animation.AnimatorListener;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.widget.style.AgreementSpan;

import solmero.com.R;

/**
 * 带勾选动画的签名组件
 */
public class SignatureLayout extends LinearLayout {

    /**
     * Within this class, changed only by the animator callbacks set up in onFinishInflate.
     */
    public boolean checked;
    private LottieAnimationView checkAnimation;
    private TextView agreementText;

    private SignatureCheckedListener checkedListener;

    public SignatureLayout(Context context) {
        this(context, null);
    }

    public SignatureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SignatureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Child views are looked up here, and this runs only when the layout is inflated from XML. An
     * instance built in code keeps checkAnimation and agreementText null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkAnimation = (LottieAnimationView) findViewById(R.id.agreeProgress);
        agreementText = (TextView) findViewById(R.id.txtAgreement);
        checkAnimation.setAnimation("confirmcheck.json");
        checkAnimation.addAnimatorListener(new AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                checked = !checked;
                if (null != checkedListener) {
                    checkedListener.onChecked(checked);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                // Rewinding to frame 0 keeps the drawn check in step with checked being cleared.
                checkAnimation.setProgress(0f);
                checked = false;
                if (null != checkedListener) {
                    checkedListener.onChecked(false);
                }
            }
        });

        checkAnimation.setOnClickListener(view -> toggleCheck(view));
    }

    /**
     * While animating or already checked, a tap cancels and reports false at once. Otherwise it
     * starts the animation, and the result is reported only when the animation ends.
     */
    private void toggleCheck(View view) {
        if (checkAnimation.isAnimating() || checked) {
            checkAnimation.cancelAnimation();
            if (null != checkedListener) {
                checkedListener.onChecked(false);
            }
        }
        else {
            checkAnimation.playAnimation();
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_signature_layout, this);
        setOrientation(HORIZONTAL);
    }

    /**
     * Does nothing unless both parts are non-empty. The two strings are joined and parsed as HTML;
     * for example, plain pre text followed by an <a href> agreement yields one URLSpan over the
     * link text.
     */
    public void setSignature(String preText, CharSequence agreeAgreement) {
        if (StringUtils.isEmpty((CharSequence) preText) || StringUtils.isEmpty(agreeAgreement)) {
            return;
        }
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = getContext();
        Spanned spanned = Html.fromHtml(preText.concat(agreeAgreement.toString()));
        // 将链接替换为协议样式
        if (spanned instanceof Spannable) {
            Spannable spannable = (Spannable) spanned;
            URLSpan[] urlSpans = spannable.getSpans(0, spanned.length(), URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            // clearSpans drops every span Html produced, bold and color included, so only the
            // AgreementSpans added below remain. Their ranges are read from the original
            // spannable, which still holds the URLSpans.
            builder.clearSpans();
            for (URLSpan uRLSpan : urlSpans) {
                builder.setSpan(new AgreementSpan(uRLSpan.getURL(), skin.support.content.res.SkinCompatResources.getColor(context, R.color.drGreen), null),
                        spannable.getSpanStart(uRLSpan), spannable.getSpanEnd(uRLSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spanned = builder;
        }
        agreementText.setText(spanned);
        if (!TextUtils.isEmpty(agreeAgreement)) {
            if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("AgreementOption")) {
                checkAnimation.cancelAnimation();  //初始化为未勾选状态
                checkAnimation.playAnimation();
            }
        }
    }

    public void setOnSignatureCheckedListener(SignatureCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface SignatureCheckedListener {
        void onChecked(boolean checked);
    }
}
