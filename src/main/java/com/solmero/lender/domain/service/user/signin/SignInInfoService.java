/*
 * Assembles a SignInInfo from five separate fetches run in a fixed order: step tips, check-in
 * status, the rule link, social hot topics and the sign button config. Each fetch has its own try
 * block that swallows RepositoryErrorMessage. A failure therefore leaves only that section's
 * fields at their defaults, while the later sections still run. Other exception types are not
 * caught and end the method. The result is never null, though any section may be empty.
 */
package com.solmero.lender.domain.service.user.signin;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.SignInCheckEntity;
import com.solmero.lender.data.entity.SignInJumpEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;
import com.solmero.lender.data.repository.RepositoryErrorMessage;
import com.solmero.lender.domain.model.signin.SignInInfo;

import java.util.ArrayList;
import java.util.List;

public class SignInInfoService extends BaseService {

    public SignInInfoService(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    public final SignInInfo buildSignInInfo() {

        SignInInfo signInInfo = new SignInInfo();
        // Build step tips
        try {
            List<SignInJumpEntity.SignInJumpItem> stepTips = repositories.getConfigRepository().fetchSignInJump().getList();
            // When the list is null or empty, setStepTipInfos is never called, so the step tips
            // keep their default.
            if (CollectionUtils.isNotEmpty(stepTips)) {
                ArrayList<SignInInfo.StepTipInfo> stepTipInfos = new ArrayList<>();
                for (SignInJumpEntity.SignInJumpItem item : stepTips) {
                    SignInInfo.StepTipInfo stepTipInfo = new SignInInfo.StepTipInfo();
                    stepTipInfo.setContent(item.getContent());
                    stepTipInfo.setTitle(item.getTitle());
                    stepTipInfos.add(stepTipInfo);
                }
                signInInfo.setStepTipInfos(stepTipInfos);
            }
        } catch (RepositoryErrorMessage ignore) {
        }
        // Build info
        try {
            SignInCheckEntity signInCheckEntity = repositories.getConfigRepository().fetchSignInCheck();
            // Status fields are copied one by one; if the fetch fails partway, the fields already
            // copied stay set.
            signInInfo.setMonthDays(signInCheckEntity.getMdays());
            signInInfo.setTotleDays(signInCheckEntity.getDays());
            signInInfo.setTodaySign(signInCheckEntity.isTodaySign());
            signInInfo.setRewardStatus(signInCheckEntity.getDayRewardStaus());
            signInInfo.setRewardDesc(signInCheckEntity.getDaysRewardStatusDesc());
            signInInfo.setCurrentMonth(signInCheckEntity.getMonth());
        } catch (RepositoryErrorMessage ignore) {
        }
        //Rule
        try {
            List<FeapiItem> rules = repositories.getConfigRepository().fetchFeapiItems().getList();
            if (CollectionUtils.isNotEmpty(rules)) {
                // Only the first rule's URL is used; any others are ignored.
                signInInfo.setRuleUrl(rules.get(0).getUrl());
            }
        } catch (RepositoryErrorMessage ignore) {

        }
        // Social
        try {
            // The topic key is passed through unchanged to the push repository.
            List<SocialHotTopicEntity> hotTopics = repositories.getPushRepository().fetchHotTopics("iHotopic2").getList();
            // When the list is null or empty, the social items are left unset.
            if (CollectionUtils.isNotEmpty(hotTopics)) {
                ArrayList<SignInInfo.SignSocailItem> socailItems = new ArrayList<>();
                for (SocialHotTopicEntity item : hotTopics) {
                    SignInInfo.SignSocailItem socailItem = new SignInInfo.SignSocailItem();
                    socailItem.setAuthor(item.getAuthor());
                    socailItem.setAvatar(item.getAvatar());
                    socailItem.setDateLine(item.getDateline());
                    socailItem.setReplies(item.getReplies());
                    socailItem.setUrl(item.getAppUrl());
                    socailItem.setSubject(item.getSubject());
                    socailItem.setViews(item.getViews());
                    socailItems.add(socailItem);
                }
                signInInfo.setSocailInfos(socailItems);
            }
        } catch (RepositoryErrorMessage ignore) {
        }
        // button info
        try {
            SignInJumpEntity signButtonJumps = repositories.getConfigRepository().fetchSignInBannerJump();
            SignInInfo.SignButtonConfig signButtonConfig = new SignInInfo.SignButtonConfig();
            // The banner is chosen when getTotalRecords is positive, and the first list item is
            // then used as the button's content and link.
            if (signButtonJumps != null && signButtonJumps.getTotalRecords() > 0) {
                // use first
                SignInJumpEntity.SignInJumpItem signInJumpItem = signButtonJumps.getList().get(0);
                signButtonConfig.setContent(signInJumpItem.getContent());
                signButtonConfig.setUrl(signInJumpItem.getUrl());
            } else {
                // get unread message
                int unread = repositories.getConfigRepository().fetchUnreadCount().getCount();
                // A count of zero or below leaves the unread count at its default.
                if (unread > 0) {
                    signButtonConfig.setUnreadCount(unread);
                }
            }
            // The config is set even when it holds no banner and no unread count.
            signInInfo.setSignButtonConfig(signButtonConfig);
        } catch (RepositoryErrorMessage ignore) {
        }


        return signInInfo;
    }
}
