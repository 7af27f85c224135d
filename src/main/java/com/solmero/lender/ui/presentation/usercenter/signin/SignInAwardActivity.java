/*
 * Shows the sign-in reward list passed in the launching intent as a banner of award items beside a
 * tree view, and lets the user claim an award. A claim runs fetchAwardEntity as a UiBinder work.
 * On success it marks the item claimed and moves the tree tip; otherwise it shows an error
 * message. Adapter positions run in reverse of the received list, so tree steps are converted
 * back.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.android.uikit.notifymessage.model.ErrorMessageInfo;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.SignInAwardEntity;
import com.solmero.lender.data.entity.SignInFetchAwardEntity;
import com.solmero.lender.data.entity.SignInRewardEntity;
import com.solmero.lender.data.entity.SignInRewardListEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.widget.PineTreeView;
import com.solmero.lender.widget.SignBannerView;
import com.solmero.uibinder.Work;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到领奖页面.
 */
public class SignInAwardActivity extends AppActivity {

    @Res
    Toolbar toolbar;
    @Res
    PineTreeView pineTreeView;
    @Res
    SignBannerView bannerView;

    private SignInAwardAdapter awardAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_award);

        // 注解绑定
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        FrameLayout content = (FrameLayout) root.findViewById(android.R.id.content);
        ViewBinder.bind(this, content.getChildAt(0));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        pineTreeView.setFruitClickable(false);
        pineTreeView.bringToFront();

        Intent intent = getIntent();
        // Without an intent or its content extra the page stays empty: no adapter is set and no
        // claim can start.
        if (intent == null) {
            return;
        }
        SignInRewardListEntity signInRewardListEntity = (SignInRewardListEntity) intent.getSerializableExtra("content");
        if (signInRewardListEntity == null) {
            return;
        }

        List<SignInAwardEntity> awardList = new ArrayList<>();
        if (signInRewardListEntity != null && !CollectionUtils.isEmpty(signInRewardListEntity.getList())) {
            List<SignInRewardListEntity.SignInRewardItem> signRewardList = signInRewardListEntity.getList();
            // Walks the rewards backwards, so the built list reverses the received order. Example:
            // received days 3, 7, 15 become 15, 7, 3 at positions 0, 1, 2.
            for (int i = signRewardList.size() - 1; i >= 0; i--) {
                SignInRewardListEntity.SignInRewardItem rewardItem = signRewardList.get(i);
                SignInAwardEntity awardEntity = new SignInAwardEntity(rewardItem.getDays(), rewardItem.getDrcoin(), rewardItem.getStatus());
                awardList.add(awardEntity);
            }
        }

        // Total sign-in days, defaulting to 0 when the extra is absent; the tree receives it
        // together with the raw reward list.
        int totleDay = intent.getIntExtra("sign_totle_days", 0);
        this.awardAdapter = new SignInAwardAdapter(awardList, R.layout.item_sign_in_award);
        pineTreeView.setSignInRecord(signInRewardListEntity, totleDay);

        // Clicking a banner item claims the award at that adapter position.
        awardAdapter.listener = (position) -> {
            claimAward(position);
        };
        bannerView.setAdapter(awardAdapter);
    }

    /**
     * Builds the claim pipeline: the fetch runs as the work, success and error each get a handler,
     * and nothing runs until start.
     */
    private void claimAward(int position) {
        getUiBinderView().work((Work<SignInRewardEntity>) () -> fetchAwardEntity(position))
                .onSuccess(signInRewardEntity -> handleAwardResult(position, signInRewardEntity))
                .onError((throwable) -> handleAwardError(throwable))
                .start();
    }

    /**
     * Requests the reward for the item's day count through the sign-in repository and returns the
     * server response.
     */
    private SignInRewardEntity fetchAwardEntity(int position) {
        SignInAwardEntity awardEntity = (SignInAwardEntity) awardAdapter.getItem(position);
        int days = awardEntity.getDays();
        SignInFetchAwardEntity fetchAwardEntity = new SignInFetchAwardEntity(days);
        return getRepositoryManager().getSignInRepository().fetchSignInReward(fetchAwardEntity);
    }

    private void handleAwardResult(int position, SignInRewardEntity entity) {
        SignInAwardEntity awardEntity = (SignInAwardEntity) awardAdapter.getItem(position);

        if (entity.isResult()) {
            // Only a granted award sets status 3, and the banner item is rebound so it shows the
            // new status; a refused one keeps its status.
            awardEntity.setStatus(3);
            bannerView.adapter.bind(bannerView.items[position], position);
            // Converts the reversed adapter position back to the tree's order. Example: with 3
            // items, position 0 gives step 2.
            int step = this.awardAdapter.getItemCount() - 1 - position;
            pineTreeView.moveTipTo(step);
            pineTreeView.dropToBasket();
        } else {
            ErrorMessageInfo info = new ErrorMessageInfo();
            info.type = ErrorMessageInfo.ErrorType.ERROR;
            info.message = entity.getMsg();
            NotifyMessageSubject.dispatch(info);
        }
    }

    /**
     * Any failure of the work shows a fixed failure message; true is returned to the binder's
     * onError callback.
     */
    private boolean handleAwardError(Throwable throwable) {
        ErrorMessageInfo info = new ErrorMessageInfo();
        info.type = ErrorMessageInfo.ErrorType.ERROR;
        info.message = getString(R.string.sign_get_award_fail);
        NotifyMessageSubject.dispatch(info);
        return true;
    }

}
