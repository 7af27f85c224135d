/*
 * Shows one app message passed in the intent: its title in the action bar and a text view, its
 * HTML content with tappable links, and its formatted sent time. Without a message in the intent
 * the page closes at once.
 */
package com.solmero.lender.ui.message;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.AppMsgListContent;

import unnamed.LinkMovementHelper;
import unnamed.MoneyFormatter;

public class AppMsgDetailActivity extends BaseFragmentActivity {

    @Res(R.id.id_txt_msg_title)
    private TextView txtTitle;
    @Res(R.id.id_txt_msg_date)
    private TextView txtDate;
    @Res(R.id.id_txt_content)
    private TextView txtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appmsg_detail;
    }

    @Override
    protected void initContent(Bundle bundle) {
        AppMsgListContent.AppMsg msg = (AppMsgListContent.AppMsg) getIntent().getSerializableExtra("extra_app_msg_detail");

        if (msg == null) {
            onBackPressed();
            return;
        }

        setTitle(msg.getTitle());

        txtTitle.setText(msg.getTitle());
        // The HTML becomes styled text that applyUrlSpans then rebuilds.
        txtContent.setText(Html.fromHtml(msg.getContent()));
        applyUrlSpans(txtContent);
        txtDate.setText(MoneyFormatter.formatDate(msg.getSentTm()));
    }

    /**
     * Copies the text, clears all its spans and re-adds a fresh URLSpan over each original link
     * range, so other HTML styling is dropped: for <b>Hi</b> <a href='x'>here</a> the bold is lost
     * and "here" stays a link. Text that is not Spannable only gets the movement method.
     */
    private void applyUrlSpans(TextView contentView) {
        contentView.setMovementMethod(LinkMovementHelper.getInstance());
        CharSequence text = contentView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contentView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                URLSpan myURLSpan = new URLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(style);
        }
    }
}
