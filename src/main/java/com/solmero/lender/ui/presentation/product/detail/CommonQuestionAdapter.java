/*
 * Recycler adapter for the common-question list: data handling comes from BaseRecyclerAdapter, and
 * this class only supplies each row as a QuestionViewHolder over an inflated list item.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class CommonQuestionAdapter extends BaseRecyclerAdapter {

  public CommonQuestionAdapter(final Context context) {
    super(context);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Every viewType gets the same holder, and attachToRoot is false so the RecyclerView attaches
    // the row itself.
    return new QuestionViewHolder(context, LayoutInflater.from(context)
        .inflate(R.layout.layout_product_common_question_list_item, parent, false));
  }
}
