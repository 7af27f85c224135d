/*
 * Loads a product's question data, either by product id alone or by product id plus a search
 * keyword, and passes it to a QuestionView. loadQuestion picks the path by whether the keyword is
 * empty. Each path builds a task from a static request, a result callback and an error handler. On
 * failure the view is given null, so it receives the same call either way.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.presentation.mvp.Presenter;

public class QuestionPresenter extends Presenter {

  private QuestionView view;

  QuestionPresenter(QuestionView view) {
    this.view = view;
  }

  /**
   * An empty keyword goes to the id lookup; any other keyword goes to the keyword search.
   */
  final void loadQuestion(long productId, String keyword, boolean silent) {
    if (StringUtils.isEmpty(keyword)) {
      loadQuestionById(productId, silent);
    } else {
      loadQuestionByKeyword(productId, keyword, silent);
    }
  }

  private void loadQuestionById(long productId, boolean silent) {
    this.<ProductQuestion>newTaskBuilder()
        .setWork(() -> requestQuestion(productId))
        .setResultCallback(this::onQuestionLoaded)
        .setErrorHandler(this::onQuestionFailed)
        .setFlags(silent ? 100663296 : 2013265920);
  }

  private static ProductQuestion requestQuestion(long productId) {
    return ServiceLocator.instance.repositories
        .getProductRepository().getProductQuestion(productId);
  }

  private void onQuestionLoaded(ProductQuestion question) {
    final QuestionView view = this.view;
    if (view != null) {
      view.showQuestion(question);
    }
  }

  /**
   * Errors become a null question for the view and are answered with true, so the view must accept
   * null.
   */
  private boolean onQuestionFailed(Throwable error) {
    final QuestionView view = this.view;
    if (view != null) {
      view.showQuestion(null);
    }
    return true;
  }

  private void loadQuestionByKeyword(long productId, String keyword, boolean silent) {
    this.<ProductQuestion>newTaskBuilder()
        .setWork(() -> requestQuestionByKeyword(productId, keyword))
        .setResultCallback(this::onKeywordQuestionLoaded)
        .setErrorHandler(this::onKeywordQuestionFailed)
        .setFlags(silent ? 100663296 : 2013265920);
  }

  /**
   * Static like requestQuestion, so the lambda holds only its two arguments.
   */
  private static ProductQuestion requestQuestionByKeyword(long productId, String keyword) {
    return ServiceLocator.instance.repositories
        .getProductRepository().getProductQuestionByKey(productId, keyword);
  }

  private void onKeywordQuestionLoaded(ProductQuestion question) {
    final QuestionView view = this.view;
    if (view != null) {
      view.showQuestion(question);
    }
  }

  private boolean onKeywordQuestionFailed(Throwable error) {
    final QuestionView view = this.view;
    if (view != null) {
      view.showQuestion(null);
    }
    return true;
  }
}
