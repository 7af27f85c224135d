/*
 * Builds and shows the electronic-signature dialogs used by ESignatureHelper: a login dialog, an
 * agreement dialog with the same layout and handling, and a real-name dialog. Each turns the
 * entity's template groups into clickable contract links and adds a Lottie checkbox that must be
 * ticked to enable the positive button. That button calls DialogCallback.onConfirm and then
 * dismisses. The checkbox starts unticked and may then be set from the "AgreementOption" switch
 * read through BreakerConfigManager. Dialogs cannot be closed by back or by an outside touch, and
 * rejected input makes them call onCancel at once without showing anything.
 */
package com.solmero.lender.ui.presentation.electricsignature;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;
import com.solmero.lender.widget.style.AgreementSpan;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

/**
 * 电子签名提示框
 */

public final class SignatureDialogs {

    /**
     * Makes the whole title one clickable AgreementSpan pointing at link. The title must be
     * non-null; the callers pass only non-empty names. Every "<" ends up displayed as the literal
     * text "&lt;", so "a<b" shows as "a&lt;b".
     */
    public static CharSequence buildAgreementLink(Context context, String title, String link, View.OnClickListener onClickListener) {
        if (title.contains("<")) {
            title = title.replaceAll("<", "&lt;");
        }
        SpannableString spannableString = new SpannableString(title);
        // The colour comes from the skin-aware resource lookup, so it follows the active skin.
        // EXCLUSIVE_EXCLUSIVE keeps text appended next to this span, such as the following link,
        // out of it.
        AgreementSpan agreementSpan = new AgreementSpan(link, skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c8), onClickListener);
        spannableString.setSpan(agreementSpan, 0, spannableString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * onConfirm runs before the dialog is dismissed. onCancel is called only by the input checks
     * at the start of the show methods, never by a button.
     */
    interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public static Dialog showLoginDialog(Context context, LoginSignatureEntity signature, final ESignatureEntity signatureEntity, final DialogCallback dialogCallback) {
        // On a missing context, signature or entity, or an empty list, onCancel runs synchronously
        // and null is returned. dialogCallback must be non-null here because it is called without
        // a check.
        if (context == null || signature == null || signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
            dialogCallback.onCancel();
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_electronicsignature_logininvested, null);
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.llContainer);
        LottieAnimationView lottieAgree = contentView.findViewById(R.id.lottieAgree);


        // customFieldJson is optional. Without it the checkbox label keeps its layout text, plan
        // names get no suffix, and the button falls back to the default confirm string.
        LoginSignatureEntity.CustomFieldJson customFieldJson = signature.getCustomFieldJson();
        TextView tvProtocol = (TextView) contentView.findViewById(R.id.tvProcotol);
        tvProtocol.setText(formatContent(signature.getContent()));
        TextView tvAgreement = (TextView) contentView.findViewById(R.id.tvAgreement);
        if (customFieldJson != null) {
            tvAgreement.setText(customFieldJson.getCheckText());
        }
        // Adds one row per group that has templates: the plan name and suffix, only when the name
        // is non-empty, then the contract links back to back. For example, name P, suffix S and
        // contracts A and B give the row "PSAB" with A and B clickable. Groups without templates
        // add no row.
        for (ESignatureEntity.Templates templates : signatureEntity.getList()) {
            if (!CollectionUtils.isEmpty(templates.getTemplate())) {
                String planName = templates.getSimpleName();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (StringUtils.isNotEmpty(planName)) {
                    builder.append(planName);
                    if (customFieldJson != null) {
                        builder.append(customFieldJson.getPlanNameSuffixText());
                    }
                }
                for (ESignatureEntity.Template template : templates.getTemplate()) {
                    if (!StringUtils.isEmpty(template.getContractName()) && !StringUtils.isEmpty(template.getContractUrl())) {
                        // No click listener is passed; the row's LinkMovementMethod is what lets
                        // spans in it react to taps.
                        CharSequence agreementLink = buildAgreementLink(context, template.getContractName(), template.getContractUrl(), null);
                        builder.append(agreementLink);
                    }
                }
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_electronicsignature_logininvested_item, null);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(builder);
                llContainer.addView(textView);
            }
        }

        String confirmString = null;
        if (customFieldJson != null) {
            confirmString = customFieldJson.getButtonText();
        }
        // Uses the default confirm string when the custom text is absent, null or empty.
        confirmString = TextUtils.isEmpty(confirmString) ? context.getString(R.string.confirm) : confirmString;

        Dialog alertDialog2 = new AlertDialog2.Builder(context)
                .setTitle(signature.getTitle())
                .setCustomView(contentView)
                .setPositiveButton(confirmString, (dialog, which) -> {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                    dialog.dismiss();
                }).build();
        // Must run after build(), because it looks the positive button up inside the built dialog
        // and starts it disabled.
        bindAgreementCheckbox(lottieAgree, alertDialog2);
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        // VdsAgent is told about the dialog only when its class check passes; the dialog is
        // already showing either way.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(alertDialog2);
        }
        // ESignatureHelper keeps this as loginDialog. The early-return path gives null.
        return alertDialog2;
    }

    /**
     * 绑定勾选协议
     *
     * @param lottieAnimationView 动画View
     * @param dialog              弹框的dialog
     */
    private static void bindAgreementCheckbox(final LottieAnimationView lottieAnimationView, final Dialog dialog) {
        // The tick toggles on each tap of the animation view.
        final Button btnConfirm = dialog.findViewById(R.id.positive);
        lottieAnimationView.setOnClickListener(v -> toggleAgreement(lottieAnimationView, btnConfirm, v));
        // Starts unticked with the button disabled and greyed. The switch callback may later
        // replace this state.
        setAgreementChecked(lottieAnimationView, btnConfirm, false);
        // The switch value arrives through a callback; a null entity or a false value leaves the
        // box unticked.
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(dialog.getContext(), "AgreementOption", breakerEntity -> applyBreakerState(lottieAnimationView, btnConfirm, breakerEntity));

    }

    private static void toggleAgreement(final LottieAnimationView lottieAnimationView, final Button btnConfirm, View v) {
        //点击切换勾选状态
        boolean isChecked = lottieAnimationView.getTag() == null ? false : (boolean) lottieAnimationView.getTag();
        if (isChecked) {
            lottieAnimationView.setTag(false);
            setAgreementChecked(lottieAnimationView, btnConfirm, false);
            // Each toggle logs a box click carrying the new state.
            AnalyticsTracker.logBoxClick("B1083", "P1022", false);
        } else {
            lottieAnimationView.setTag(true);
            setAgreementChecked(lottieAnimationView, btnConfirm, true);
            AnalyticsTracker.logBoxClick("B1083", "P1022", true);
        }
    }

    private static void applyBreakerState(final LottieAnimationView lottieAnimationView, final Button btnConfirm, BreakerEntity entity) {
        // Also writes the tag, so the next tap toggles from the switch's state rather than from a
        // null tag.
        boolean showChecked = entity != null && entity.getValue();
        lottieAnimationView.setTag(showChecked);
        setAgreementChecked(lottieAnimationView, btnConfirm, showChecked);
    }

    private static void setAgreementChecked(final LottieAnimationView lottieAnimationView, final Button btnConfirm, boolean isChecked) {

        // Progress 1 shows the animation's last frame for ticked and 0 its first frame for
        // unticked. The button's enabled state and text colour follow the same flag.
        lottieAnimationView.setProgress(isChecked ? 1 : 0);
        btnConfirm.setEnabled(isChecked);
        int textColor = isChecked ? R.color.dr4_0_c8 : R.color.dr4_0_c4;
        btnConfirm.setTextColor(skin.support.content.res.SkinCompatResources.getColor(lottieAnimationView.getContext(), textColor));
    }


    public static void showRealNameDialog(Context context, String userName
            , String identifyCard, final ESignatureEntity signatureEntity, final DialogCallback dialogCallback) {
        // Cancels at once when the context, name or ID number is empty. Unlike the other dialogs,
        // a missing entity does not cancel; it only leaves the link text empty.
        if (context == null || StringUtils.isEmpty(userName) || StringUtils.isEmpty(identifyCard)) {
            dialogCallback.onCancel();
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Links from all groups go into one run, with no plan names or suffixes.
        if (signatureEntity != null && !CollectionUtils.isEmpty(signatureEntity.getList())) {
            for (ESignatureEntity.Templates templates : signatureEntity.getList()) {
                for (ESignatureEntity.Template template : templates.getTemplate()) {
                    if (!StringUtils.isEmpty(template.getContractName()) && !StringUtils.isEmpty(template.getContractUrl())) {
                        CharSequence agreementLink = buildAgreementLink(context, template.getContractName(), template.getContractUrl(), null);
                        builder.append(agreementLink);
                    }
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_electronicsignature_realname, null);
        LottieAnimationView lottieAgree = contentView.findViewById(R.id.lottieAgree);

        TextView tvName = (TextView) contentView.findViewById(R.id.tvName);
        TextView tvIdentifyCard = (TextView) contentView.findViewById(R.id.tvIdentifyCard);
        TextView tvAgreement = (TextView) contentView.findViewById(R.id.tvAgreement);
        LinearLayout llCheckbox = (LinearLayout) contentView.findViewById(R.id.llCheckbox);
        tvName.setText(userName);
        tvIdentifyCard.setText(identifyCard);
        // With no links the whole checkbox row is hidden. Otherwise the fixed agree-tip text is
        // followed by the links.
        if (StringUtils.isEmpty(builder)) {
            llCheckbox.setVisibility(View.GONE);
        } else {
            llCheckbox.setVisibility(View.VISIBLE);
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder agreement = new SpannableStringBuilder(context.getString(R.string.e_signature_realname_agree_tip));
            agreement.append(builder);
            tvAgreement.setText(agreement);
        }
        // Unlike the login dialogs, this one has a fixed title and confirm text, plus a negative
        // button that only dismisses and calls neither callback method.
        Dialog alertDialog2 = new AlertDialog2.Builder(context)
                .setTitle(R.string.e_signature_renam_title)
                .setCustomView(contentView)
                .setNegativeButton(R.string.e_signature_realname_button_nagative, (dialog, which) ->
                        dialog.dismiss())
                .setPositiveButton(context.getString(R.string.confirm), (dialog, which) -> {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                    dialog.dismiss();
                }).build();
        bindAgreementCheckbox(lottieAgree, alertDialog2);
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(alertDialog2);
        }
    }

    /**
     * Turns each literal backslash-n pair in the text into a real line break. For example, a,
     * backslash, n, b becomes two lines, a and b. replace works on plain text, not a regex, and
     * null or empty input gives an empty string.
     */
    private static String formatContent(String content) {
        if (StringUtils.isEmpty(content)) {
            return "";
        } else {
            return content.replace("\\n", "\n");
        }
    }

    /**
     * Uses the same layout, rows, button text and checkbox as showLoginDialog and the same input
     * checks, but returns nothing, so the caller cannot hold on to the dialog.
     */
    public static void showAgreementDialog(Context context, LoginSignatureEntity signature, final ESignatureEntity signatureEntity, final DialogCallback dialogCallback) {
        if (context == null || signature == null || signatureEntity == null || CollectionUtils.isEmpty(signatureEntity.getList())) {
            dialogCallback.onCancel();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_electronicsignature_logininvested, null);
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.llContainer);
        LottieAnimationView lottieAgree = contentView.findViewById(R.id.lottieAgree);

        TextView tvProtocol = (TextView) contentView.findViewById(R.id.tvProcotol);
        tvProtocol.setText(formatContent(signature.getContent()));
        LoginSignatureEntity.CustomFieldJson customFieldJson = signature.getCustomFieldJson();
        // The agreement label is set only when custom fields exist; otherwise it keeps the layout
        // text.
        if (customFieldJson != null) {
            TextView tvAgreement = (TextView) contentView.findViewById(R.id.tvAgreement);
            tvAgreement.setText(customFieldJson.getCheckText());
        }

        for (ESignatureEntity.Templates templates : signatureEntity.getList()) {
            if (!CollectionUtils.isEmpty(templates.getTemplate())) {
                String planName = templates.getSimpleName();
                SpannableStringBuilder builder = new SpannableStringBuilder();

                if (StringUtils.isNotEmpty(planName)) {
                    builder.append(planName);
                    if (customFieldJson != null) {
                        builder.append(customFieldJson.getPlanNameSuffixText());
                    }
                }

                for (ESignatureEntity.Template template : templates.getTemplate()) {
                    if (!StringUtils.isEmpty(template.getContractName()) && !StringUtils.isEmpty(template.getContractUrl())) {
                        CharSequence agreementLink = buildAgreementLink(context, template.getContractName(), template.getContractUrl(), null);
                        builder.append(agreementLink);
                    }
                }
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_electronicsignature_logininvested_item, null);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(builder);
                llContainer.addView(textView);
            }
        }

        String confirmString = null;
        if (customFieldJson != null) {
            confirmString = customFieldJson.getButtonText();
        }
        confirmString = TextUtils.isEmpty(confirmString) ? context.getString(R.string.confirm) : confirmString;

        Dialog alertDialog2 = new AlertDialog2.Builder(context)
                .setTitle(signature.getTitle())
                .setCustomView(contentView)
                .setPositiveButton(confirmString, (dialog, which) -> {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                    dialog.dismiss();
                }).build();
        bindAgreementCheckbox(lottieAgree, alertDialog2);
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.setCancelable(false);
        alertDialog2.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(alertDialog2);
        }
    }
}
