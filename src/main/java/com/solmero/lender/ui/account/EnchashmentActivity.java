/*
 * Declares an activity with layout id 0 and no view setup, and returns false for every API
 * response, so none is marked handled.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.base.BaseFragmentActivity;

public class EnchashmentActivity extends BaseFragmentActivity {

  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {

  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    return false;
  }
}
