package com.solmero.lender.widget.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solmero.lender.ui.presentation.router.RouteNavigator;

/**
 * A link to an agreement inside a text: drawn in the given colour without underline; a tap goes
 * to the listener, or opens the agreement's page when there is none.
 */
public class AgreementSpan extends ClickableSpan {
    private final String url;
    private final int color;
    private final View.OnClickListener listener;

    public AgreementSpan(String url, int color, View.OnClickListener listener) {
        this.url = url;
        this.color = color;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        } else if (url != null) {
            RouteNavigator.navigate(widget.getContext(), url, null);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
