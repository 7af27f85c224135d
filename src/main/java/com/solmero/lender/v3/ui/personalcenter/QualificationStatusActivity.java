/*
 * Reads the risk preference, investment ceiling and retakes left from the intent extras that start
 * puts in, and fills three text views with them. The retake button is enabled only while retakes
 * remain. Tapping it opens the questionnaire and closes this screen.
 */
package com.solmero.lender.v3.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.util.v3.AmountFormatUtils;

import solmero.com.R;

/**
 * The result of the risk questionnaire: the risk preference, the investment ceiling it allows and
 * the retakes left. Retaking opens the questionnaire, and only while retakes are left.
 */
public class QualificationStatusActivity extends AppActivity implements View.OnClickListener {

    /**
     * Each value travels as an extra under the same key that onCreate reads back, so the key
     * strings must match on both sides.
     */
    public static void start(Context context, int remainingCount, String riskPreference,
            double investmentCeiling) {
        Intent intent = new Intent(context, QualificationStatusActivity.class)
                .putExtra("remainingCount", remainingCount)
                .putExtra("riskPreference", riskPreference)
                .putExtra("investmentCeiling", investmentCeiling);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_status);
        setTitle(R.string.qualification_status_title);
        Intent intent = getIntent();
        // A missing count reads as 0, which disables the retake button. A missing ceiling is
        // likewise formatted as 0.
        int remainingCount = intent.getIntExtra("remainingCount", 0);
        ((TextView) findViewById(R.id.txtRiskPreference)).setText(intent.getStringExtra("riskPreference"));
        ((TextView) findViewById(R.id.txtInvestCeiling)).setText(getString(R.string.qualification_status_ceiling,
                AmountFormatUtils.formatDecimal(this, intent.getDoubleExtra("investmentCeiling", 0))));
        ((TextView) findViewById(R.id.txtRemainingCount)).setText(getString(R.string.qualification_status_remaining,
                remainingCount));
        View retest = findViewById(R.id.btnRetest);
        // With remainingCount 0 or below the button is disabled, so the retake branch in onClick
        // cannot run from it.
        retest.setEnabled(remainingCount > 0);
        retest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRetest) {
            RightTestActivity.start(this);
            // Finishing takes this result off the back stack, so leaving the questionnaire does
            // not return to the old result.
            finish();
        }
    }
}
