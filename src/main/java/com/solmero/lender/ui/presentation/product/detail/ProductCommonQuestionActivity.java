/*
 * Lists a plan's common questions in a pull-to-refresh list. createIntent packs planId and an
 * optional strategyId; onCreate reads them, and its setContentView call triggers onContentChanged,
 * which binds the views and wires the adapter before the presenter's first load. QuestionPresenter
 * answers through showQuestion, which stops the refresh indicator and replaces the adapter's data.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

public class ProductCommonQuestionActivity extends MVPActivity implements QuestionView,
                                                                          LenderRefreshLayout.PullListener {

  @Res(R.id.list)
  private RecyclerView mList;

  @Res(R.id.pull)
  private LenderRefreshLayout mPull;

  /**
   * Created at field initialization, before onCreate, so the adapter exists when onContentChanged
   * sets it on the list.
   */
  private CommonQuestionAdapter questionAdapter = new CommonQuestionAdapter(this);

  private long planId;

  private String strategyId;

  public static Intent createIntent(Context context, final long planId) {
    // Without a strategy, the extra is stored as null and read back as null.
    return createIntent(context, planId, null);
  }

  public static Intent createIntent(Context context, final long planId,
                                    final String strategyId) {
    Intent intent = new Intent(context, ProductCommonQuestionActivity.class);
    intent.putExtra("planId", planId);
    intent.putExtra("strategyId", strategyId);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This triggers onContentChanged, so the views are bound and the list is wired before the load
    // request below.
    setContentView(R.layout.activity_product_common_question);

    // A missing extra gives planId 0.
    planId = getIntent().getLongExtra("planId", 0L);
    strategyId = getIntent().getStringExtra("strategyId");

    // The first load passes true, while pull refreshes pass false.
    getPresenter(QuestionPresenter.class).loadQuestion(planId, strategyId, true);
  }

  @Override
  public final Presenter[] getPresenters() {
    return new Presenter[]{new QuestionPresenter(this)};
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

    // Binds the @Res fields against the content root; getSupportActionBar is assumed to be
    // non-null here.
    ViewBinder.bind(this, findViewById(android.R.id.content));

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mList.setLayoutManager(new LinearLayoutManager(this));
    mList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    mList.setAdapter(questionAdapter);

    mPull.setOnRefreshListener(this);
  }

  @Override
  public final void onRefresh(final boolean refresh) {
    getPresenter(QuestionPresenter.class).loadQuestion(planId, strategyId, false);
  }

  @Override
  public final void showQuestion(final ProductQuestion productQuestion) {
    mPull.finishRefresh();
    // A null result clears the list by passing null to the adapter.
    questionAdapter.setData(productQuestion != null ? productQuestion.getQuestions() : null);
  }

  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
    return false;
  }
}
