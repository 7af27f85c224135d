/*
 * Hosts the two steps of foreign account opening in one container: base info first, then document
 * upload. The base info fragment starts the deposit web view through this activity with its
 * requestCode, and a RESULT_OK coming back here marks step one done and swaps in the upload
 * fragment. An intent flag from createIntent can skip straight to the upload step.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.presentation.AppActivity;

import solmero.com.R;

public class ForeignOpenAccountActivity extends AppActivity {
    private ForeignBaseInfoFragment baseInfoFragment;
    private ForeignUploadFragment uploadFragment;

    public static Intent createIntent(Context context,boolean isOpen){
        Intent intent = new Intent(context,ForeignOpenAccountActivity.class);
        // true makes onCreate skip the base info step and open the upload step at once.
        intent.putExtra("extraStep",isOpen);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreign_open_layout);

        // When the flag is set, the base info fragment is never added, and the early return also
        // skips the software layer for dash_line.
        if(getIntent().getBooleanExtra("extraStep",false)){
            showEmpty();
            return;
        }

        findViewById(R.id.dash_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(baseInfoFragment == null) {
            baseInfoFragment = new ForeignBaseInfoFragment();
        }
        Bundle bundle = new Bundle();
        // The arguments bundle is always empty.
        baseInfoFragment.setArguments(bundle);

        transaction.replace(R.id.open_account_step_container, baseInfoFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the fragment's request moves on; cancels and other request codes
        // change nothing and still go to super.
        if(requestCode == ForeignBaseInfoFragment.requestCode){
            if(resultCode == Activity.RESULT_OK){
                showEmpty();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showEmpty() {
        // Marks step one done: it hides the step-one text, turns the dash line green and enables
        // the step-two indicators before swapping fragments.
        findViewById(R.id.txt_step_one).setVisibility(View.GONE);
        ImageView imgView = (ImageView)findViewById(R.id.dash_line);
        imgView.setImageResource(R.drawable.dash_line_green);
        findViewById(R.id.image_step_two).setEnabled(true);
        findViewById(R.id.deposit_trade_key).setEnabled(true);

        showUploadFragment();
    }

    private void showUploadFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (uploadFragment == null) {
            uploadFragment = new ForeignUploadFragment();
        }
        AnalyticsTracker.logDisplay("B1237", "P1057");
        transaction.replace(R.id.open_account_step_container, uploadFragment);
        // Allowing state loss lets this run from onActivityResult even when the state may already
        // be saved, and the swap happens at once rather than being queued.
        transaction.commitNowAllowingStateLoss();
    }
}
