/*
 * Shows the final registration screen. It hides the up button, sets the title, wires the complete
 * button to back navigation and requests a tip by key, while errors from the feapi/items path are
 * suppressed. Leaving by back, including through the complete button, first stores a preference
 * flag.
 */
package com.solmero.lender.ui.account.register;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.MainNavigator;
import unnamed.RequestCodes;
import unnamed.WechatNewsRequest;
import unnamed.CompleteClickListeners;
import unnamed.SuccessTipCallback;
import unnamed.PageTrack;
import unnamed.AppPreferences;

@PageTrack(pageName = "ZC_CG")
public class RegistSuccessActivity extends BaseFragmentActivity {
    /**
     * Public, and taken once from the shared RequestCodes counter when the class loads.
     */
    public static final int requestCode = RequestCodes.next();

    @Res(R.id.tvDescription)
    private TextView tvDescription;
    @Res(R.id.btnComplete)
    private Button btnComplete;

    public static TextView getTvDescription(RegistSuccessActivity registSuccessActivity) {
        return registSuccessActivity.tvDescription;
    }

    private void onCompleteClicked(View v) {
        // Goes through onBackPressed so that the complete button also sets the guideline flag.
        onBackPressed();
    }

    public static void handleCompleteClick(RegistSuccessActivity registSuccessActivity, View v) {
        registSuccessActivity.onCompleteClicked(v);
    }

    private void initListeners() {
        btnComplete.setOnClickListener(CompleteClickListeners.create(this));
    }

    private void loadSuccessTip() {
        showLoading(false);
        sendRequest(new WechatNewsRequest("registration-success-tip"), new SuccessTipCallback(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist_success;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(false);

        setTitle(R.string.registration_guideline_title);

        initListeners();
        loadSuccessTip();
        MainNavigator.mark(this, "_login_since_register");

        // The description starts empty; other objects can fill it through the getTvDescription
        // accessor.
        tvDescription.setText("");
    }

    @Override
    protected boolean handleRequestError(APIResponse<? extends JSONDeserializable> resp) {
        // Errors for this path are reported as handled without further action; all other errors go
        // to the base handler.
        if ("feapi/items".equals(resp.getRequest().getPath()))
            return true;
        return super.handleRequestError(resp);
    }

    @Override
    public void onBackPressed() {
        // apply writes the flag in the background, so back navigation does not wait on storage.
        AppPreferences.getDefault().edit().putBoolean("_show_register_guideline", true).apply();
        super.onBackPressed();
    }
}
