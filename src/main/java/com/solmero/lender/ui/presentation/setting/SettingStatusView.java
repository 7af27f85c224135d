/*
 * Receives each result the settings status presenter loads. showBankCard, showWeixinBindings and
 * showStatusCode also receive null on failure or missing data, showStatusText receives an empty
 * string, and showFlag receives false for its item.
 */
package com.solmero.lender.ui.presentation.setting;

import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.WeixinServiceBindEntity;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

import java.util.List;

public interface SettingStatusView extends MvpView {
    void showBankCard(BankCardInfoEntity.Data data);

    void showWeixinBindings(ListEntity<WeixinServiceBindEntity> list);

    void showQualification(QualificationTestStatusContent result);

    void showStatusCode(Integer integer);

    void showStatusText(String statusText);

    void showSkins(List<SkinManageModel> list);

    void showFlag(boolean hasFlag, int settingItemId);
}
