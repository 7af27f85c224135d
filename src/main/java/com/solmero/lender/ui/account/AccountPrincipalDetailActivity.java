/*
 * Shows how a lender's principal splits into plan and loan parts. initViews starts the detail
 * request under the full loading view, hides the root layout and sets the title. The request's
 * callback receives this activity and can reach the amount view, the two detail items and the root
 * layout through the static accessors.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.AutoScaleTextView;

import unnamed.PrincipalDetailCallback;
import unnamed.PrincipalDetailRequest;

public class AccountPrincipalDetailActivity extends BaseFragmentActivity{
  
  @Res(R.id.layout_root)
  private View layoutRoot; 
  
  @Res(R.id.txt_principal_amount)
  private AutoScaleTextView txtPrincipalAmount;
  
  @Res(R.id.layout_plans_principal)
  private AccountDetailsItem layoutPlansPrincipal;
  
  @Res(R.id.layout_loans_principal)
  private AccountDetailsItem layoutLoansPrincipal;

  public static AutoScaleTextView getTxtPrincipalAmount(AccountPrincipalDetailActivity activity) {
    return activity.txtPrincipalAmount;
  }

  public static AccountDetailsItem getLayoutPlansPrincipal(AccountPrincipalDetailActivity activity) {
    return activity.layoutPlansPrincipal;
  }

  public static AccountDetailsItem getLayoutLoansPrincipal(AccountPrincipalDetailActivity activity) {
    return activity.layoutLoansPrincipal;
  }

  public static View getLayoutRoot(AccountPrincipalDetailActivity activity) {
    return activity.layoutRoot;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_account_principal_detail;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    loadPrincipalDetail();
    // The root is hidden while the request runs so empty fields do not show; the callback can
    // reach it through getLayoutRoot to reveal it.
    layoutRoot.setVisibility(View.GONE);
    setTitle(R.string.AP_LENDER_DETAIL_WAITING);
  }
  
  private void loadPrincipalDetail(){
    showLoadingView();
    PrincipalDetailRequest request = new PrincipalDetailRequest();
    sendRequest(request, new PrincipalDetailCallback(this));
  }

}
