/*
 * Row holder for one question and its answer. The views are bound by ViewBinder in the
 * constructor, and bind() copies the held QuestionEntity's texts into them.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.QuestionEntity;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class QuestionViewHolder extends BaseRecyclerAdapter.BaseViewHolder<QuestionEntity> {

  @Res(R.id.question)
  private TextView mQuestion;

  @Res(R.id.answer)
  private TextView mAnswer;

  public QuestionViewHolder(final Context context, final View itemView) {
    super(context, itemView);
    // Binding in the constructor makes the fields ready before any bind() call.
    ViewBinder.bind(this, itemView);
  }

  @Override
  public final void bind() {
    // data is set by the base holder, and bind dereferences it directly, so it must be non-null
    // here.
    final QuestionEntity item = this.data;
    mQuestion.setText(item.getQuestion());
    mAnswer.setText(item.getAnswer());
  }
}
