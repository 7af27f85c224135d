/*
 * Assembles the withdraw screen model from the withdrawable cash, the counter fee configuration
 * and the wallet's bank card. The two remote fetches go into one batch that is applied, then each
 * cell is awaited before the model is built, and the card comes from the account info service
 * afterwards. Each source fills its own fields only when present, so a missing source leaves those
 * fields at WithdrawModel's defaults.
 */
package com.solmero.lender.domain.service.wallet2;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.data.repository.CounterFeeRepository;
import com.solmero.lender.domain.mapper.ProductDefaults;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.domain.model.wallet.WithdrawModel;
import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;

public class WithdrawService extends BaseService {

    public WithdrawService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    public final WithdrawModel loadWithdrawModel() {
        CounterFeeRepository taskRepository = repositories.getTaskRepository();
        BatchCell<CashEntity> entityCell = repositories.getAddressRepository().fetchCashAsync();
        BatchCell<CounterFeeContent> contentCell = taskRepository.fetchCounterFee();
        // apply must run before the awaits below so both requests are issued together.
        new BatchExecutor().add(entityCell)
                .add(contentCell).apply();
        // await returns the result of the cell's fetch; a null result skips the fields that depend
        // on it.
        CashEntity cashEntity = entityCell.await();
        CounterFeeContent counterContent = contentCell.await();
        BankCardInfo bankCardInfo = services.getAccountInfoService().getWallet();
        ProductDefaults productDefaults = new ProductDefaults();

        // bulid model
        WithdrawModel model = new WithdrawModel();
        // 可用提现额度
        if (cashEntity != null) {
            // The withdrawable cash amount is converted to a double before it is stored.
            model.setAvailableWithdrawCash(cashEntity.getWithdrawableCash().doubleValue());
        }
        // 客户提现中心配置
        if (counterContent != null && counterContent.getData() != null) {
            // Copied only when both the response and its data object are present.
            model.setVisible(counterContent.getData().isVisible());
            model.setWithdrawFee(counterContent.getData().getWithdrawFee());
            model.setWithdrawLimitAmount(counterContent.getData().getWithdrawLimitAmount());
            model.setBalanceNum(counterContent.getData().getBalanceNum());
        }
        // The bank name and masked card number come from the account info service's wallet, not
        // from the batch.
        if (bankCardInfo != null) {
            model.setBankName(bankCardInfo.bankName);
            model.setBankMaskedNum(bankCardInfo.maskedNum);
        }
        return model;
    }
}
