/*
 * Receives loaded question data, or null when loading failed, from QuestionPresenter.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.lender.data.entity.ProductQuestion;

public interface QuestionView {
  void showQuestion(ProductQuestion question);
}
