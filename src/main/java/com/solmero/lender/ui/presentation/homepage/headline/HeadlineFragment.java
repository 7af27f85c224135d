/*
 * Loads the platform headlines through the component loader and shows only the first one in a
 * single text view, hiding the whole content view when there is none. A load starts whenever the
 * component is dismissed or the skin changes. fetchHeadline runs as the loader's work,
 * showHeadline receives its result, and the finish hook calls onAllDone. The shown headline is
 * also stored as the text view's tag, and onClick opens the headline screen only when that tag is
 * set.
 */
package com.solmero.lender.ui.presentation.homepage.headline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.Headlines;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.v3.ui.news.HeadLineActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class HeadlineFragment extends ComponentFragment implements View.OnClickListener {


    /**
     * Carries the shown headline both as its text and as its tag; onClick reads the tag.
     */
    private TextView headlineView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headlineView = (TextView) view.findViewById(R.id.headline);
        headlineView.setOnClickListener(this);
    }

    private void loadHeadline() {
        createLoader()
                .work(this::fetchHeadline)
                .onSuccess(this::showHeadline)
                .onFinish(this::handleLoadError)
                .start();
    }

    private Headlines fetchHeadline() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getHeadlines();
    }

    private void showHeadline(Headlines headlines) {
        // An empty or null list yields no headline, which hides the content view below.
        final Headlines.Headline headline = CollectionUtils.isEmpty(headlines.list) ?
                null : headlines.list.get(0);
        // Results can arrive after the view is gone, so the UI is touched only when the fragment
        // is ready for it.
        if (isReadyForUi()) {
            if (headline == null) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // The tag is what makes a later click navigate; until a headline is shown it stays
                // unset and clicks do nothing.
                headlineView.setTag(headline);
                headlineView.setText(headline.name);
            }
        }
    }

    private void handleLoadError() {
        onAllDone();
    }

    @Override
    public final void onDismiss() {
        loadHeadline();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_headline, parent, false);
    }

    @Override
    public final void onSkinChanged(final skin.support.observe.SkinObservable skin, final Object newThemeFlag) {
        super.onSkinChanged(skin, newThemeFlag);
        loadHeadline();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null tag means no headline has been shown yet, so the click is ignored.
        final Headlines.Headline tag = (Headlines.Headline) headlineView.getTag();
        if (tag != null) {
            AnalyticsTracker.logClick("B1176", "P1001");
            startActivity(new Intent(v.getContext(), HeadLineActivity.class));
        }
    }


}
