/*
 * Shows the system announcements that are valid right now for a placement, as a rotating
 * single-line ticker, and opens an announcement's link when it is tapped. Loading starts from
 * onDismiss, which waits until the activity exists and setPlacementKey has supplied a key. The
 * fetched message is filtered by each entry's time window into announcements. AnnouncementRotator
 * then cycles through that list on the main handler and tags the switcher with the item shown, so
 * onClick can read it back. The rotator is reset before each new list and on destroy, so a new
 * list never starts a second rotation chain.
 */
package com.solmero.lender.ui.presentation.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.MainHandler;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends AppFragment implements View.OnClickListener {
    @Res(R.id.announcement)
    private TextSwitcher mAnnouncement;

    /**
     * Replaced wholesale by showAnnouncements and null until the first message arrives; that is
     * harmless because the rotator is only posted after this is set.
     */
    public List<AnnounceContent> announcements;

    private AnnouncementRotator rotator = new AnnouncementRotator();

    final class AnnouncementRotator implements Runnable {
        /**
         * Index of the next item to show; it runs one past the end after the last item and is
         * wrapped back at the start of the next run.
         */
        private int index;

        @Override
        public final void run() {
            // An empty list stops the cycle, since nothing is reposted.
            if (announcements.size() > 0) {
                // Wraps once index reaches the size: with three items it shows 0, 1 and 2, then
                // sees index 3 and restarts at 0.
                if (index + 1 > announcements.size()) {
                    index = 0;
                }
                final AnnounceContent content = announcements.get(index++);
                // onClick reads this tag, so a tap always refers to the text currently displayed.
                mAnnouncement.setTag(content);
                mAnnouncement.setText(content.getName());

                // Reposting itself every three seconds keeps the ticker going until reset removes
                // the pending callback.
                MainHandler.HANDLER.postDelayed(this, 3000);
            }
        }

        /**
         * Removing the pending callback stops the current chain before a new list is posted or the
         * fragment goes away; without it two chains would rotate at once.
         */
        public final void reset() {
            index = 0;
            MainHandler.HANDLER.removeCallbacks(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_announcement, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAnnouncement.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where setPlacementKey ran before the activity was created.
        onDismiss();
    }

    /**
     * Called from both onActivityCreated and setPlacementKey, and fetches only once a key is
     * present. The work step fetches the message for the key, and the success step filters and
     * shows it.
     */
    private void onDismiss() {
        if (placementKey == null) {
            // we are not ready
            return;
        }

        final AnnouncementFragment me = this;
        createLoader()
                .work((Work<SysMsg>) () -> me.onAllDone())
                .onSuccess(msg -> me.showAnnouncements(msg))
                .execute();
    }

    private SysMsg onAllDone() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getSysMsg(placementKey);
    }

    /**
     * Keeps only entries whose window strictly contains the current time, and numbers the kept
     * ones consecutively for click tracking. For example, if the second of three entries has
     * expired, the first and third get positions 0 and 1. Does nothing when the message is null or
     * the fragment is not ready for UI.
     */
    private void showAnnouncements(SysMsg sysMsg) {
        if (sysMsg != null && isReadyForUi()) {
            List<AnnounceContent> list = sysMsg.getList();
            this.announcements = new ArrayList<>();
            int position = 0;
            long now = System.currentTimeMillis();
            if (list != null) {
                for (AnnounceContent a : list) {
                    if (a.getFrom() < now && now < a.getUntil()) {
                        a.setPosition(position++);
                        announcements.add(a);
                    }
                }
            }

            // With no valid entries the ticker is hidden rather than left showing old text.
            if (CollectionUtils.isEmpty(announcements)) {
                mAnnouncement.setVisibility(View.GONE);
            } else {
                mAnnouncement.setVisibility(View.VISIBLE);
                rotator.reset();
                MainHandler.HANDLER.post(rotator);
            }
        }
    }

    private String placementKey;

    public final void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
        // Setting the key triggers a fetch right away, so every call reloads the announcements.
        onDismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation so the handler stops posting work for this fragment.
        rotator.reset();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final Context context = v.getContext();
        int id = v.getId();
        // The tag is null until the first rotation; in that case nothing is logged or opened.
        AnnounceContent announceContt = (AnnounceContent)v.getTag();
        if (announceContt != null) {
            AnalyticsTracker.logClickAtPosition("B1173", "P1001", announceContt.getPosition(), announceContt.getName());
        }
        // Items without a static link are tracked but not opened.
        if (announceContt != null && !StringUtils.isEmpty(announceContt.getStaticLink())) {
            String url = announceContt.getStaticLink();
            String title = context.getString(R.string.transactionHistoryPage_systemNotification);
            RouteNavigator.navigate(v.getContext(), url, WebParam.newInstance(url, title));
        }
    }
}
