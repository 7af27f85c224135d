/*
 * Binds the product-plan header row: icon, title, description and an optional tab strip with a
 * one-time guide overlay. bind fills the views. When tabs are shown, it installs a listener that
 * hides the guide before passing on the selected index. Guide visibility is driven by flags read
 * and written through GuidePrefs. While the guide is up, the shared TouchDelegateRecyclerView is
 * given the guide view as its delegate.
 */
package com.solmero.lender.ui.presentation.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.lender.util.GuidePrefs;
import com.solmero.lender.widget.FixedTabLayout;
import com.solmero.lender.widget.GuideLayout;
import com.solmero.lender.widget.TouchDelegateRecyclerView;

import solmero.com.R;

final class PlanHeaderHolder extends RecyclerView.ViewHolder {
    private final TouchDelegateRecyclerView recyclerView;
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final FixedTabLayout tabs;
    private final GuideLayout guideLayout;
    private final GuidePrefs tipHelper;

    /**
     * recyclerView is the list hosting this row and is kept so showGuide can hand it the guide
     * view.
     */
    static PlanHeaderHolder create(TouchDelegateRecyclerView recyclerView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_product_plan_header, parent, false);
        return new PlanHeaderHolder(recyclerView, view);
    }

    private PlanHeaderHolder(TouchDelegateRecyclerView recyclerView, View itemView) {
        super(itemView);
        this.recyclerView = recyclerView;
        this.icon = (ImageView) itemView.findViewById(rcalc.rcsdk.R.id.icon);
        this.title = (TextView) itemView.findViewById(rcalc.rcsdk.R.id.title);
        this.description = (TextView) itemView.findViewById(R.id.description);
        this.tabs = (FixedTabLayout) itemView.findViewById(R.id.tabs);
        this.guideLayout = (GuideLayout) itemView.findViewById(R.id.guide_layout);
        this.tipHelper = new GuidePrefs();
    }

    final void bind(String iconUrl, CharSequence title, CharSequence description,
                    boolean hasTabs, boolean selectSabCol, FixedTabLayout.ItemSelectedListener tabSelectedListener,
                    boolean canShowGuide) {
        Context context = itemView.getContext();

        // icon
        Glide.with(context).load(iconUrl).placeholder(R.drawable.ic_product_plan).into(icon);
        // title
        this.title.setText(title);
        // description
        this.description.setText(description);

        // tabs
        if (hasTabs) {
            // The lambda captures this bind call's listener, so a rebind replaces it. A null
            // listener is allowed; the tab then only hides the guide.
            this.tabs.setOnItemSelectedListener(selectedItem -> onTabSelected(tabSelectedListener, selectedItem));
            this.tabs.setVisibility(View.VISIBLE);
            // Picks tab index 1 when selectSabCol is true, otherwise index 0.
            this.tabs.selectTab(selectSabCol ? 1 : 0, true);

            // guide
            if (canShowGuide) {
                // The guide is posted only when canShowGuide is set and isProductPlanGuideShown
                // returns true. The early return then leaves guideLayout as it is, instead of
                // hiding it below.
                if (tipHelper.isProductPlanGuideShown(context)) {
                    // Runs showGuide on a later turn of the UI message loop, after the tab
                    // selection above has been applied.
                    tabs.post(() -> showGuide(context));
                    return;
                }
            }
            guideLayout.setVisibility(View.GONE);
        } else {
            // Clearing the listener keeps a reused holder from calling a listener from an earlier
            // bind. guideLayout is left untouched on this path.
            this.tabs.setOnItemSelectedListener(null);
            this.tabs.setVisibility(View.GONE);
        }
    }

    private void onTabSelected(FixedTabLayout.ItemSelectedListener tabSelectedListener, int selectedItem) {
        hideGuide();
        if (tabSelectedListener != null) {
            tabSelectedListener.onItemSelected(selectedItem);
        }
    }

    private void showGuide(Context context) {
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.setIndicatorOffset(tabs.getOffset());
        guideLayout.setCloseOnClickListener(this::onGuideClose);
        recyclerView.setDelegateView(guideLayout.getGuideView());
        tipHelper.setProductPlanGuideShowing(context, true);
    }

    private void onGuideClose(View view) {
        hideGuide();
    }

    private void hideGuide() {
        // If guide is hidden
        if (guideLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        Context context = itemView.getContext();
        if (!tipHelper.isProductPlanGuideShown(context)) {
            return;
        }

        // Both checks above must pass before anything changes, so a second call after hiding stops
        // at the visibility check. This step hides the overlay, records it as shown and clears the
        // showing flag set in showGuide.
        guideLayout.setVisibility(View.GONE);
        tipHelper.markProductPlanGuideShown(context);
        tipHelper.setProductPlanGuideShowing(context, false);
    }
}
