package com.solmero.lender.base;

import android.os.Bundle;

/**
 * Shows the layout given in the "layoutId" extra (with the fragments it declares), titled by the
 * "title" extra when there is one.
 */
public class BlankActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return getIntent().getIntExtra("layoutId", 0);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
    }
}
