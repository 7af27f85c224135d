/*
 * Home page version of ComponentGroupFragment that inflates its own layout and pads the component
 * container at the bottom.
 */
package com.solmero.lender.ui.presentation.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solmero.lender.widget.ComponentGroupFragment;

import solmero.com.R;

/**
 * add bottom padding of 28% screen width
 */
public class HomeComponentGroupFragment extends ComponentGroupFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView2 is kept across onCreateView calls, so the layout is inflated only the first
        // time and the same view is returned after that.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_home_component_group, container, false);
        }
        return rootView2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View v = view.findViewById(R.id.componentContainer);
        // Only a LinearLayout container gets padding. A missing id or another view type leaves the
        // layout as it is.
        if (v != null && v instanceof LinearLayout) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.28) = 302 pixels. The left,
            // top and right padding are set to 0.
            int padding = (int) (screenWidth * 0.28f);
            ((LinearLayout) v).setPadding(0, 0, 0, padding);
        }
    }
}
