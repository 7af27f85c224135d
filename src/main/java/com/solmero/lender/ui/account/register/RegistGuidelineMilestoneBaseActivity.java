/*
 * Builds the three-step registration progress indicator that the registration screens share. It
 * pairs title and description strings by index into milestone items and passes them, with the
 * current zero-based step, to the indicator found by id. Subclasses call initMilestones during
 * setup. Nothing happens if the layout has no indicator.
 */
package com.solmero.lender.ui.account.register;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.LinearMilestoneIndicator;

import unnamed.MilestoneAdapter;
import unnamed.MilestoneItem;

public abstract class RegistGuidelineMilestoneBaseActivity extends BaseFragmentActivity {

    protected void initMilestones(int currentStep) {
        LinearMilestoneIndicator indicator = (LinearMilestoneIndicator) findViewById(R.id.milestoneIndicator);
        if (indicator != null) {
            int[] milestoneTitleRes = {R.string.registration_guideline_tip_real_name_title,
                    R.string.registration_guideline_tip_set_transaction_password_title,
                    R.string.registration_guideline_tip_bind_bankcard_title};
            int[] milestoneDescRes = {R.string.registration_guideline_tip_real_name,
                    R.string.registration_guideline_tip_set_transaction_password,
                    R.string.registration_guideline_tip_bind_bankcard};

            // Uses the shorter array's length so no index runs past either array; with three
            // entries each this is 3.
            int len = Math.min(milestoneTitleRes.length, milestoneDescRes.length);
            MilestoneItem[] items = new MilestoneItem[len];
            for (int i = 0; i < len; i++) {
                // Each item gets its zero-based position, which lines up with the step number
                // passed as currentStep (0 here for real name, 1 for trade key).
                items[i] = new MilestoneItem(i, getString(milestoneTitleRes[i]), getString(milestoneDescRes[i]));
            }
            MilestoneAdapter adapter = new MilestoneAdapter(items, currentStep);
            indicator.setAdapter(adapter);
        }
    }
}
