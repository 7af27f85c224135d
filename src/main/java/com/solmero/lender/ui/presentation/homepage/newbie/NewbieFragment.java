/*
 * Loads newbie recommendations whenever the component is dismissed and shows the image of the
 * first one as a clickable banner. The loader runs fetchRecommendation, then
 * onRecommendationsLoaded on success or onRecommendationError on failure, and calls onAllDone when
 * finished. Both outcomes go through showRecommendation, which remembers the last shown entry and
 * skips repeats. Clicking the banner logs the click and routes to the remembered entry's link
 * through the click handler's fragment reference.
 */
package com.solmero.lender.ui.presentation.homepage.newbie;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.ObjectUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewbieRecommendEntity;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class NewbieFragment extends ComponentFragment implements View.OnClickListener {

    private ImageView bannerView;
    /**
     * The entry currently on the banner; showRecommendation compares against it and onClick reads
     * its link.
     */
    private NewbieRecommendEntity recommendation;
    /**
     * Created in onViewCreated, so it exists before the banner can be clicked.
     */
    private NewbieClickHandler clickHandler;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_home_newbie, parent, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = (ImageView) view.findViewById(R.id.newbieBanner);
        bannerView.setOnClickListener(this);
        clickHandler = new NewbieClickHandler(this);
    }

    private ListEntity fetchRecommendation() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getNewbieRecommendations();
    }

    private void onRecommendationsLoaded(final ListEntity list) {
        final List<NewbieRecommendEntity> recommendations = list.getList();
        // A null or empty list is handled like a failed load: the banner is hidden.
        if (recommendations == null || recommendations.isEmpty()) {
            showRecommendation(null);
        } else {
            showRecommendation(recommendations.get(0));
        }
    }

    /**
     * A failure clears the banner the same way an empty result does.
     */
    private boolean onRecommendationError(final Throwable error) {
        showRecommendation(null);
        return true;
    }

    private void showRecommendation(final NewbieRecommendEntity recommendation) {
        final Activity activity = getActivity();
        // Results may arrive after the activity is gone or finishing; nothing is changed then, not
        // even the stored recommendation.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Skips reloading the image when the same entry (or null again) arrives, as
        // ObjectUtils.isEqual decides.
        if (ObjectUtils.isEqual(this.recommendation, recommendation)) {
            return;
        }
        this.recommendation = recommendation;
        // The banner shows only when there is an entry with a non-blank image URL; otherwise it is
        // hidden and its old image dropped.
        if (recommendation != null && StringUtils.isNotBlank(recommendation.getImage())) {
            bannerView.setVisibility(View.VISIBLE);
            Glide.with(this).load(recommendation.getImage()).into(bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
            // Clearing the drawable keeps a previous banner image from reappearing if the view is
            // shown again.
            bannerView.setImageDrawable(null);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.newbieBanner: {
                AnalyticsTracker.logClick("B1174", "P1001");
                final NewbieClickHandler handler = clickHandler;
                final String link = recommendation.getLink();
                final Activity activity = handler.fragment.getActivity();
                // Navigation happens only with a live activity and a non-empty link.
                if (activity != null && !activity.isFinishing() && !StringUtils.isEmpty(link)) {
                    RouteNavigator.navigate(handler.fragment.getContext(), link, null);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onDismiss() {
        // Each dismiss starts a fresh load; onAllDone runs on finish whether the load succeeded or
        // failed.
        createLoader()
                .work(this::fetchRecommendation)
                .onSuccess(this::onRecommendationsLoaded)
                .onError(this::onRecommendationError)
                .onFinish(this::onAllDone)
                .start();
    }


}
