/*
 * Shows one lending history row whose tap opens the history screen. The factory's create inflates
 * the row layout and wraps it in a holder. Render stores the LLYHistoryModel as the item view's
 * tag, and the click handler reads that tag back and sends it to LLYHistoryActivity as the
 * "extra_history_summary" extra.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.ui.presentation.llymanager.history.LLYHistoryActivity;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class LLYHistoryViewHolder extends RecyclerView.ViewHolder {
    private LLYHistoryViewHolder(View itemView) {
        super(itemView);
        // The listener is set once per holder, but the tag is read at click time, so a recycled
        // row opens the model it was last rendered with.
        itemView.setOnClickListener(v -> openHistory(v));
    }

    static ViewHolderFactory<LLYHistoryViewHolder> factory() {
        return new ViewHolderFactory() {
            @RenderMethod
            public void render(LLYHistoryViewHolder holder, LLYHistoryModel historyModel) {
                holder.itemView.setTag(historyModel);
            }

            @Override public RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                View root = inflater.inflate(R.layout.view_lly_manager_history, parent, false);
                return new LLYHistoryViewHolder(root);
            }
        };
    }

    private static void openHistory(View v) {
        LLYHistoryModel historyModel = (LLYHistoryModel) v.getTag();
        Context context = v.getContext();
        Intent intent = new Intent(context, LLYHistoryActivity.class);
        intent.putExtra("extra_history_summary", historyModel);
        context.startActivity(intent);
    }
}
