/*
 * Static helpers for the plan detail screen. buildChangePlanTips builds a two-part styled text
 * whose second part is a link that opens a web page. formatAmount hands money formatting to the
 * shared amount formatter. tintDrawable returns a tinted copy of a skinned drawable. appendSpan is
 * the common step that attaches spans to only the text it appends.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import skin.support.content.res.SkinCompatResources;

final class TuanDetailHelper {

    /**
     * The text from resource id age gets a size span and a skin colour span, then a plain space,
     * then the "more" link. Both parts use the same size dimension. The link takes its colour from
     * updateDrawState rather than from a colour span.
     */
    static CharSequence buildChangePlanTips(Context context, int age) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        appendSpan(ssb, context.getString(age), new AbsoluteSizeSpan(context.getResources()
                .getDimensionPixelSize(R.dimen.dr4_0_s5)), new ForegroundColorSpan(
                SkinCompatResources.getColor(context, R.color.dr4_0_c4)));
        ssb.append(" ");
        appendSpan(ssb, context.getString(R.string.tuan_change_plan_tips_more),
                new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s5)),
                new ClickableSpan() {
                    @Override
                    @Instrumented
                    public void onClick(View widget) {
                        // The click is handed to VdsAgent first, then navigation follows.
                        VdsAgent.onClick(this, widget);
                        // The URL is rebuilt on every click, so it follows whatever www
                        // environment AppConfigurator reports at that moment.
                        String
                                url =
                                AppConfigurator.getWwwEnvironment()
                                        .buildUrl("/mkt/ldm/lender-change-invest-desc/index.html");
                        RouteNavigator.navigate(context, url, null);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces ClickableSpan's default link look with a skin colour and no
                        // underline.
                        ds.setColor(SkinCompatResources.getColor(context, R.color.dr4_0_c8));
                        ds.setUnderlineText(false);
                    }
                });
        return ssb;
    }

    private static void appendSpan(SpannableStringBuilder ssb, CharSequence string,
                                   Object... spans) {
        // Spans cover only the range from the old length to the new length. For example, appending
        // "abc" to a 4-character builder spans 4 to 7. With INCLUSIVE_EXCLUSIVE, text later
        // inserted at the start joins the span, but text appended after it does not.
        int currentLength = ssb.length();
        ssb.append(string);
        for (Object span : spans) {
            ssb.setSpan(span, currentLength, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    static CharSequence formatAmount(final double amount) {
        return Formatters.getAmountFormatter().format(amount);
    }

    static Drawable tintDrawable(Context context, int drawable, int color) {
        Drawable unwrapped = SkinCompatResources.getDrawable(context, drawable);
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // users of the same resource drawable.
        Drawable wrapped = DrawableCompat.wrap(unwrapped).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

}
