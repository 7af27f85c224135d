/*
 * Turns repository data into bank-card results for the UI. It reads a card's bank name by OCR and
 * attaches that bank's single and daily limits. It sends review attachments as one comma-joined
 * string, and maps the account's opening state and failure reason to a numeric status code carried
 * on a Payload. Each method fetches its own data through the repositories on
 * ServiceLocator.Holder's locator, and the methods share no state.
 */
package com.solmero.lender.domain.service.bank;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.BankCardOCREntity;
import com.solmero.lender.data.entity.DataListEntity;
import com.solmero.lender.data.entity.deposit.AccountEntity;
import com.solmero.lender.data.entity.wallet.BankCardAmountLimitEntity;
import com.solmero.lender.domain.model.bank.RecognizeBankModel;
import com.solmero.lender.ui.model.payload.Payload;

import java.util.List;

public final class BankCardServiceImpl extends AbstractHandler implements BankCardService {
    @Override
    public final Payload getAccountStatus() {
        // The account entity feeds both the Payload constructor and every status decision below.
        AccountEntity entity = ((ServiceLocator.Holder) null).locator.repositories.getAnnouncementRepository().getAccount();
        Payload accountStatus = new Payload(entity.isHasTradeKeyFree(),
            entity.getName(), 
            entity.getSsn());
        // The Payload's name field is reused to carry the raw deposit status string, not a
        // person's name.
        accountStatus.name = entity.getDepositAccountStatus();
        // 开户状态码
        int status = 6;
        // Only the REVIEWING state needs a second repository call, for the foreign deposit review
        // result. PASS maps to 9, PENDING to 4, and FAIL, UNCOMMITTED or any other value to 3.
        if ("REVIEWING".equals(entity.getDepositAccountStatus())) {
            // 审核中时根据审核结果确定状态
            String result = ((ServiceLocator.Holder) null).locator.repositories.getAnnouncementRepository().getForeignDepositStatus()
                    .getReviewStatus();
            switch (result) {
                case "PASS":
                    status = 9;
                    break;
                case "FAIL":
                    status = 3;
                    break;
                case "PENDING":
                    status = 4;
                    break;
                case "UNCOMMITTED":
                default:
                    status = 3;
                    break;
            }
        } else {
            // 根据开户状态和开户失败原因确定状态
            String currentStatus = entity.getDepositAccountStatus();
            String failType = entity.getFailedType();
            // A null or empty status is treated like UNOPENED, so both give 1.
            if (Strings.isEmpty(currentStatus)) {
                // 如果状态为空，当成是未开户
                status = 1;
            } else {
                switch (currentStatus) {
                    case "UNOPENED":
                        status = 1;
                        break;
                    case "OPENING":
                        status = 6;
                        // OPENING keeps 6 only when the failure type is VERIFY_BANKCARD. Any other
                        // failure type, including null, gives 2.
                        if (!"VERIFY_BANKCARD".equals(failType)) {
                            status = 2;
                        }
                        break;
                    case "SUCCESS":
                        status = 9;
                        break;
                    default:
                        // Every other status, such as a failed one, is decided by the failure
                        // type. Empty gives 8, AUTH_REALNAME 7, VERIFY_BANKCARD 6, REVIEW_MATERIAL
                        // 5, and OTHER or anything unknown 8.
                        if (Strings.isEmpty(failType)) {
                            status = 8;
                        } else {
                            switch (failType) {
                                case "AUTH_REALNAME":
                                    status = 7;
                                    break;
                                case "VERIFY_BANKCARD":
                                    status = 6;
                                    break;
                                case "REVIEW_MATERIAL":
                                    status = 5;
                                    break;
                                case "OTHER":
                                    status = 8;
                                    break;
                                default:
                                    status = 8;
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        // Callers read the code from count. For example, status SUCCESS gives count 9.
        accountStatus.count = status;
        // 将结果作为Payload返回 将state作为 count返回的内容
        return accountStatus;
    }
    
    @Override
    public final void submitMaterials(List<String> accessories) {
        // A null or empty list returns without touching the repository.
        if (CollectionUtils.isEmpty(accessories)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The separator goes before every item except the first, so ["a","b","c"] becomes "a,b,c"
        // with no trailing comma.
        for (int i = 0; i < accessories.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(accessories.get(i));
        }
        ((ServiceLocator.Holder) null).locator.repositories.getTuanRepository().submitReviewMaterial(builder.toString());
    }

    @Override
    public final RecognizeBankModel recognizeBank(String image) {
        // 识别银行卡
        SingletonHolder.getInstance();
        // Both the OCR result and the full limit list are fetched before the bank name is checked,
        // so the limit request runs even when OCR finds no name.
        BankCardOCREntity bankCard = ((ServiceLocator.Holder) null).locator.repositories.getBannerRepository()
                .getBankCardOcr(image);
        // 获取银行限额
        SingletonHolder.getInstance();
        DataListEntity<BankCardAmountLimitEntity> amountList = ((ServiceLocator.Holder) null).locator.repositories
                .getBannerRepository()
                .getBankCardAmountLimits();
        String bankName = bankCard.getFinancialNm();
        RecognizeBankModel recognizeBankModel = new RecognizeBankModel();
        recognizeBankModel.setFinancialNm(bankName);

        List<BankCardAmountLimitEntity> amounts = amountList.getList();
        // Limits are set only when the list has entries and the name is non-empty. Otherwise the
        // model carries just the bank name and leaves its limit fields unset.
        if (CollectionUtils.isNotEmpty(amounts) && Strings.isNotEmpty(bankName)) {
            // 找出当前卡对应的限额
            for (BankCardAmountLimitEntity entity :  amounts) {
                // The loop does not stop at the first match, so if several entries share the bank
                // name, the last one's limits remain.
                if (Strings.isEqual(bankName, entity.getBankName())) {
                    recognizeBankModel.setMaxSingleAmount(entity.getMaxSingleAmount());
                    recognizeBankModel.setMaxDayAmount(entity.getMaxDayAmount());
                }
            }
        }
        return recognizeBankModel;
    }
}
