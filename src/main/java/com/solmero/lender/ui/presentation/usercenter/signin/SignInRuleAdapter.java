/*
 * Binds sign-in rule strings as a numbered list, where each row shows its 1-based number and its
 * text.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.List;

public final class SignInRuleAdapter extends SimpleListAdapter {

    public SignInRuleAdapter(List data, int... viewTypeAndResIds) {
        super(data, viewTypeAndResIds);
    }

    @Override
    public final void bindItem(CachedViewHolder holder, Object item, int position) {
        String content = (String) item;

        // Position 0 is shown as 1, so numbering starts at one.
        holder.setText(R.id.txtSequence, String.valueOf(position + 1));
        holder.setText(R.id.txtContent, content);
    }
}
