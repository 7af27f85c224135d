/*
 * Data-less row holder that opens the old experience-amount screen when its row is tapped; bind
 * has nothing to fill.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.view.View;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ExperienceAmountEntryViewHolder extends BaseRecyclerAdapter.BaseViewHolder<Void> implements
        View.OnClickListener {

    public ExperienceAmountEntryViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The holder is its own click listener, registered once here rather than on each bind.
        itemView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the activity starts.
        VdsAgent.onClick(this, v);
        context.startActivity(OldExperienceAmountActivity.newIntent(context));
    }

    @Override
    public void bind() {
        // nothing to do
    }
}
