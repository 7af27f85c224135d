/*
 * Hosts a PlansDetailsFragment for one plan, taking the plan id, name and transfer ids from the
 * intent that createIntent builds. The title comes from the plan name. The fragment is placed into
 * the container whenever the content view changes.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.util.FragmentUtils;

import solmero.com.R;

public class ProductTransactionRuleActivity extends AppActivity {
  /**
   * The extra keys written here must match those read in onCreate and onContentChanged; the plan
   * id is stored under loanId.
   */
  public static Intent createIntent(Context context, long planId, String planName,
      String transferPackId, String transferStrategyId) {
    Intent intent = new Intent(context, ProductTransactionRuleActivity.class);
    intent.putExtra("loanId", planId);
    intent.putExtra("productName", planName);
    intent.putExtra("transferPackageId", transferPackId);
    intent.putExtra("strategyId", transferStrategyId);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_transacation_rule);
    setTitle(getString(R.string.product_detail_title, getIntent().getStringExtra("productName")));
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Runs after setContentView, so R.id.container exists. A missing loanId falls back to 0.
    PlansDetailsFragment plansDetailsFragment = PlansDetailsFragment
        .newInstance(this, getIntent().getLongExtra("loanId", 0L),
            getIntent().getStringExtra("transferPackageId"),
            getIntent().getStringExtra("strategyId"));
    FragmentUtils
        .replaceFragment(getSupportFragmentManager(), R.id.container, plansDetailsFragment);
  }
}
