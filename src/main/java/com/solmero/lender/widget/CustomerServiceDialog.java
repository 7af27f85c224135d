/*
 * Builds a call-customer-service dialog on AlertDialog2 and shows it on request. The title is the
 * main service number, and the positive button dials that number. The body text is styled with
 * spans from three message strings and the international number. The international number is
 * clickable: tapping it dials that number and then dismisses the dialog. Both numbers go through
 * dial(), which opens the dialer and falls back to a toast.
 */
package com.solmero.lender.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.widget.v3.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public final class CustomerServiceDialog {

    final AlertDialog2 dialog;

    public static CustomerServiceDialog create(Context context) {
        return new CustomerServiceDialog(context);
    }

    private final Context context;

    private CustomerServiceDialog(Context context) {
        this.context = context;
        final Context ctx = context;
        // The title and the positive button use the same solmeroCustomerServicePhone string, so
        // the number shown as the title is the one callService dials.
        dialog = new AlertDialog2.Builder(context).setTitle(ctx.getString(R.string.solmeroCustomerServicePhone))
                .setCustomLayout(R.layout.dialog_content_call_service)
                .setPositiveButton(R.string.call, this::callService)
                .setNegativeButton(R.string.cancel, null).build();
        // Segments are appended in this order: first message, international number, blank line,
        // second message, blank line, third message. Each segment gets its own color and size
        // spans.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendStyledText(sb, ctx.getString(R.string.call_service_dialog_message_1), new Object[]{
                new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dr4_0_c18)),
                new AbsoluteSizeSpan(ctx.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4))
        });
        appendStyledText(sb, ctx.getString(R.string.international_customer_service_phone), new Object[]{
                new AbsoluteSizeSpan(ctx.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4)),
                new ClickableSpan() {

                    @Override
                    @Instrumented
                    public final void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dial(ctx.getString(R.string.international_customer_service_phone));
                        dialog.dismiss();
                    }

                    @Override
                    public final void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(ctx, R.color.dr4_0_c8));
                        ds.setUnderlineText(false);
                    }
                }
        });
        sb.append("\n\n");
        appendStyledText(sb, ctx.getString(R.string.call_service_dialog_message_2), new Object[]{
                new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dr4_0_c3)),
                new AbsoluteSizeSpan(ctx.getResources().getDimensionPixelSize(R.dimen.dr4_0_s5))
        });
        sb.append("\n\n");
        appendStyledText(sb, ctx.getString(R.string.call_service_dialog_message_3), new Object[]{
                new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.dr4_0_c4)),
                new AbsoluteSizeSpan(ctx.getResources().getDimensionPixelSize(R.dimen.dr4_0_s4))
        });
        TextView content = dialog.findViewById(R.id.call_service_content);
        content.setText(sb);
        // Without LinkMovementMethod, the TextView would not send touches to the ClickableSpan,
        // and the international number could not be tapped.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Positive-button callback. Both parameters are ignored, and the main service number is
     * dialed.
     */
    private void callService(DialogInterface dialog, int which) {
        dial(context.getString(R.string.solmeroCustomerServicePhone));
    }

    /**
     * Appends text and applies exactly the first two entries of spans over the new range, so spans
     * needs at least two elements. Example: if sb holds 10 chars and text has 5, both spans cover
     * [10, 15). SPAN_INCLUSIVE_EXCLUSIVE keeps text appended later at the end outside that range.
     */
    private static void appendStyledText(SpannableStringBuilder sb, CharSequence text, Object[] spans) {
        int start = sb.length();
        sb.append(text);
        int end = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.setSpan(spans[i], start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Opens the dialer with a tel: URI instead of placing the call. Any exception from
     * startActivity, such as no app handling ACTION_DIAL, ends in a toast.
     */
    void dial(String phone) {
        Context context = this.context;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showDefaultToast(context, R.string.customer_service_no_phone_app_found);
        }
    }

    /**
     * Shows the dialog only if it is not already visible. The isRightClass checks then run in
     * order, and the tracked flag lets at most one VdsAgent show call fire.
     */
    public final void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        }
    }
}
