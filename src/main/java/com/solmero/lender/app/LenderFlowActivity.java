/*
 * Activity base class whose finish call closes the screen with no transition animation by passing
 * zero for both animation resources.
 */
package com.solmero.lender.app;

import com.solmero.presentation.mvp.MVPActivity;

public abstract class LenderFlowActivity extends MVPActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
