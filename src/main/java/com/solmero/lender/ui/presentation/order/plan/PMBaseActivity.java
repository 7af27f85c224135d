/*
 * Base for screens whose layout comes from the subclass. onCreate sets the layout returned by
 * isFinishingNow, takes the root of that layout from the content frame, and binds the subclass's
 * annotated fields with ViewBinder. It then calls onPasswordChanged as the setup hook, so bound
 * views can be used from there on.
 */
package com.solmero.lender.ui.presentation.order.plan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.ui.presentation.AppActivity;

public abstract class PMBaseActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(isFinishingNow());

        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout contentView = (FrameLayout) rootView.findViewById(android.R.id.content);
        // Child 0 of the content frame is the root view that setContentView just inflated.
        View viewRoot = contentView.getChildAt(0);
        ViewBinder.bind(this, viewRoot);
        onPasswordChanged();
    }

    /**
     * Empty by default; subclasses override it to run setup after view binding.
     */
    protected void onPasswordChanged() {

    }

    protected abstract int isFinishingNow();
}
