/*
 * Rotates the description of a randomly chosen recent investment in a text switcher every 3000 ms,
 * and keeps itself hidden until there is something to show. The fragment hides itself as soon as
 * its view is created. onActivityCreated starts a load when no info is held yet, and onResultHold
 * either shows an entry and schedules the fragment itself as the repeating task on the main
 * handler, or keeps it hidden. run repeats the show-and-reschedule step while the fragment is
 * added and data remains, and onDestroy removes any pending run.
 */
package com.solmero.lender.ui.presentation.homepage.operationinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.OperationInfoEntity;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.util.MainHandler;
import com.solmero.uibinder.ResultCallback;

import solmero.com.R;

import java.util.List;

public class ProductAnnouncementFragment extends AppFragment implements
        ResultCallback, Runnable {

    @Res(R.id.announcement)
    TextSwitcher mAnnouncement;
    private OperationInfoEntity infoEntity;
    /**
     * Kept across view creations, so onCreateView returns the same inflated layout instead of
     * inflating it again.
     */
    private View rootView;

    @Override
    public void onResultHold(Object value) {
        infoEntity = (OperationInfoEntity) value;
        // Pending runs are dropped before scheduling again, so repeated results never start a
        // second rotation alongside the first.
        MainHandler.handler.removeCallbacks(this);
        if (isReadyForUi() && infoEntity != null && !CollectionUtils.isEmpty(infoEntity
                .getRecentinvestments())) {
            showRandomInvestment();
            MainHandler.handler.postDelayed(this, 3000);
        } else {
            // With no entries, or a fragment not ready for UI, it stays hidden and no rotation is
            // scheduled.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_announcement, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder.bind(this, view);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // Starts hidden; showRandomInvestment reveals it once an entry is available.
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the fetch when info is already held from an earlier result.
        if (infoEntity == null && isReadyForUi()) {
            createLoader()
                    .work(this::fetchInfo)
                    .holdResult((ResultCallback) this)
                    .start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation, so run does not fire for a destroyed fragment.
        MainHandler.handler.removeCallbacks(this);
    }

    private OperationInfoEntity fetchInfo() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getOperationInfo();
    }

    private void showRandomInvestment() {
        if (isHidden()) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
        List<OperationInfoEntity.RecentInvestment> saleSequence = infoEntity.getRecentinvestments();
        // Picks an index in [0, size): with 4 entries and Math.random() at 0.9, 0.9 * 4 = 3.6
        // floors to 3, the last entry.
        int random = (int) (Math.floor(Math.random() * saleSequence.size()));
        OperationInfoEntity.RecentInvestment aRecentInvestment = saleSequence.get(random);
        mAnnouncement.setText(aRecentInvestment.getDescription());
    }

    @Override
    public void run() {
        // The chain of runs ends once the fragment is no longer added or the list is empty.
        if (isAdded() && infoEntity != null && !CollectionUtils
                .isEmpty(infoEntity.getRecentinvestments())) {
            showRandomInvestment();
            MainHandler.handler.postDelayed(this, 3000);
        }
    }

}
