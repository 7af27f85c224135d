/*
 * Declares the data repositories the domain layer reaches through one object. Each abstract getter
 * hands back one repository, and each default getter forwards to exactly one abstract getter, so
 * an implementation only supplies the abstract set. BaseService keeps an instance for its
 * subclasses, and ServiceLocator's repositories proxy forwards each call to whichever instance is
 * configured at that moment. A repository is therefore fetched per call, and this interface
 * neither creates nor caches one.
 */
package com.solmero.android.domain.service;

import com.solmero.lender.data.repository.AccountHistoryRepository;
import com.solmero.lender.data.repository.ActivateChannelRepository;
import com.solmero.lender.data.repository.AgreementRepository;
import com.solmero.lender.data.repository.BankCardDepositRepository;
import com.solmero.lender.data.repository.BankCardRepository;
import com.solmero.lender.data.repository.BindRepository;
import com.solmero.lender.data.repository.BooleanFlagRepository;
import com.solmero.lender.data.repository.ConfigRepository;
import com.solmero.lender.data.repository.ConsultantRepository;
import com.solmero.lender.data.repository.CounterFeeRepository;
import com.solmero.lender.data.repository.CouponRepository;
import com.solmero.lender.data.repository.CustomerServiceRepository;
import com.solmero.lender.data.repository.DailyProfitDetailRepository;
import com.solmero.lender.data.repository.DebtSellRepository;
import com.solmero.lender.data.repository.DepositProductRepository;
import com.solmero.lender.data.repository.DepositRepository;
import com.solmero.lender.data.repository.DepositRepository2;
import com.solmero.lender.data.repository.DiscoveryRepository;
import com.solmero.lender.data.repository.ESignatureRepository;
import com.solmero.lender.data.repository.ExperienceRepository;
import com.solmero.lender.data.repository.GiftPlanOrderRepository;
import com.solmero.lender.data.repository.GuarantorRepository;
import com.solmero.lender.data.repository.HomePopupRepository;
import com.solmero.lender.data.repository.HomeRepository;
import com.solmero.lender.data.repository.HotTopicRepository;
import com.solmero.lender.data.repository.InternationalImageRepository;
import com.solmero.lender.data.repository.InvestAccountRepository;
import com.solmero.lender.data.repository.InvestDetailRepository;
import com.solmero.lender.data.repository.InvestRepository;
import com.solmero.lender.data.repository.InvestRepository2;
import com.solmero.lender.data.repository.InvestSummaryRepository;
import com.solmero.lender.data.repository.InvestorProfileRepository;
import com.solmero.lender.data.repository.InvitationRepository;
import com.solmero.lender.data.repository.LenderResourceRepository;
import com.solmero.lender.data.repository.LenderSkinRepository;
import com.solmero.lender.data.repository.LlyRepository;
import com.solmero.lender.data.repository.LoanRepository;
import com.solmero.lender.data.repository.MappedPlanRepository;
import com.solmero.lender.data.repository.MappedPlanRepository2;
import com.solmero.lender.data.repository.MarketRepository;
import com.solmero.lender.data.repository.MatchRepository;
import com.solmero.lender.data.repository.MessageRepository;
import com.solmero.lender.data.repository.MiscRepository;
import com.solmero.lender.data.repository.MonthAverageRateRepository;
import com.solmero.lender.data.repository.MonthlyReportRepository;
import com.solmero.lender.data.repository.NewComerTransferRepository;
import com.solmero.lender.data.repository.NewsRepository;
import com.solmero.lender.data.repository.PayStatusRepository;
import com.solmero.lender.data.repository.PlanBondDetailRepository;
import com.solmero.lender.data.repository.PlanDetailRepository;
import com.solmero.lender.data.repository.PlanEarningsRepository;
import com.solmero.lender.data.repository.PlanJoinedRecordsRepository;
import com.solmero.lender.data.repository.PlanRepository;
import com.solmero.lender.data.repository.ProductDetailRepository;
import com.solmero.lender.data.repository.ProductLoanRepository;
import com.solmero.lender.data.repository.ProductRepository;
import com.solmero.lender.data.repository.ProfitDetailRepository;
import com.solmero.lender.data.repository.ProfitRepository;
import com.solmero.lender.data.repository.ShareProductRepository;
import com.solmero.lender.data.repository.SignInRepository;
import com.solmero.lender.data.repository.SysMsgRepository;
import com.solmero.lender.data.repository.TransferPlanRepository;
import com.solmero.lender.data.repository.TuanDetailRepository;
import com.solmero.lender.data.repository.TuanInvestRecordRepository;
import com.solmero.lender.data.repository.TuanSummaryRepository;
import com.solmero.lender.data.repository.UserDiscountRepository;
import com.solmero.lender.data.repository.UserRepository;

/**
 * One getter per repository, implemented by RepositoryManagerImpl. The getter names do not follow
 * the repository types (getCreditRepository returns the ProductRepository, getMessageRepository the
 * PlanRepository, ...): pick a getter by its return type. The default getters below give the same
 * repositories under the names of their types where such a name is free.
 */
public interface RepositoryManager {

    /**
     * getMappedPlanRepository forwards here; MappedPlanRepository2 is a separate type from
     * getLenderRepository.
     */
    MappedPlanRepository getCacheRepository();

    MatchRepository getAssetRepository();

    LlyRepository getBidRepository();

    PlanJoinedRecordsRepository getBorrowRepository();

    /**
     * Returns ProductDetailRepository; TransferPlanRepository comes from getSyncRepository
     * instead.
     */
    ProductDetailRepository getTransferRepository();

    MonthAverageRateRepository getCardRepository();

    /**
     * Returns AccountHistoryRepository, not anything named after accounts: getAccountRepository
     * returns ESignatureRepository.
     */
    AccountHistoryRepository getGroupRepository();

    TuanSummaryRepository getFinanceRepository();

    /**
     * The only getter returning HomeRepository: getHomeRepository returns
     * DepositProductRepository, so this type cannot get a default under its own name.
     */
    HomeRepository getPlatformRepository();

    MonthlyReportRepository getInsuranceRepository();

    CustomerServiceRepository getMemberRepository();

    ExperienceRepository getOrderRepository();

    BankCardDepositRepository getBillRepository();

    TuanInvestRecordRepository getPaymentRepository();

    /**
     * Returns TuanDetailRepository; AgreementRepository is reachable only through
     * getWalletRepository because this name is taken.
     */
    TuanDetailRepository getAgreementRepository();

    DepositRepository getAnnouncementRepository();

    BindRepository getLogRepository();

    /**
     * Returns SignInRepository, while ConfigRepository comes from getCouponRepository and
     * CouponRepository from getLocalRepository, a chain of shifted names that is easy to misread.
     */
    SignInRepository getConfigRepository();

    ShareProductRepository getDeviceInfoRepository();

    InvestRepository2 getCacheStoreRepository();

    /**
     * Returns LenderResourceRepository; UserRepository is reachable only through
     * getSupportRepository.
     */
    LenderResourceRepository getUserRepository();

    TransferPlanRepository getSyncRepository();

    InvitationRepository getEventRepository();

    /**
     * Only source of CouponRepository, since getCouponRepository returns ConfigRepository.
     */
    CouponRepository getLocalRepository();

    MiscRepository getOfflineRepository();

    HomePopupRepository getSearchHistoryRepository();

    /**
     * Only this getter and getLenderSkinRepository are named after the type they return, so
     * neither needs a default getter under another name.
     */
    LoanRepository getLoanRepository();

    DebtSellRepository getProfileRepository();

    InvestRepository getTransactionRepository();

    /**
     * Returns ESignatureRepository; getESignatureRepository forwards here, while
     * InvestAccountRepository comes from getSettingsRepository.
     */
    ESignatureRepository getAccountRepository();

    /**
     * Returns ConsultantRepository, a type distinct from SysMsgRepository from
     * getLoanDetailRepository and MessageRepository from getWithdrawRepository.
     */
    ConsultantRepository getNotificationRepository();

    /**
     * Returns InvestAccountRepository; InvestRepository and InvestSummaryRepository are other
     * types, from getTransactionRepository and getSecurityRepository.
     */
    InvestAccountRepository getSettingsRepository();

    BooleanFlagRepository getDocumentRepository();

    UserDiscountRepository getUpdateRepository();

    /**
     * Only source of BankCardRepository, since getBankCardRepository already returns
     * GiftPlanOrderRepository.
     */
    BankCardRepository getBannerRepository();

    ConfigRepository getCouponRepository();

    InvestorProfileRepository getRepaymentRepository();

    GuarantorRepository getInvestmentRepository();

    /**
     * Only source of AgreementRepository.
     */
    AgreementRepository getWalletRepository();

    /**
     * Both getLoanOrderRepository and getGiftPlanOrderRepository forward here, so whatever an
     * implementation returns shows up under all three names; code wanting BankCardRepository must
     * call getBannerRepository.
     */
    GiftPlanOrderRepository getBankCardRepository();

    /**
     * Returns PayStatusRepository; getPayStatusRepository forwards here.
     */
    PayStatusRepository getRechargeRepository();

    /**
     * Only source of MessageRepository.
     */
    MessageRepository getWithdrawRepository();

    InternationalImageRepository getAuthRepository();

    LenderSkinRepository getLenderSkinRepository();

    CounterFeeRepository getTaskRepository();

    /**
     * Returns DepositProductRepository; HomeRepository comes from getPlatformRepository.
     */
    DepositProductRepository getHomeRepository();

    MarketRepository getRewardRepository();

    DiscoveryRepository getReportRepository();

    ActivateChannelRepository getStatisticsRepository();

    NewComerTransferRepository getContractRepository();

    /**
     * Returns NewsRepository; getNewsRepository forwards here.
     */
    NewsRepository getRiskRepository();

    PlanDetailRepository getSearchRepository();

    MappedPlanRepository2 getLenderRepository();

    /**
     * Returns DepositRepository2; the Tuan types come from getAgreementRepository,
     * getFinanceRepository and getPaymentRepository.
     */
    DepositRepository2 getTuanRepository();

    UserRepository getSupportRepository();

    /**
     * PlanRepository has no default getter under its own name, because getPlanRepository already
     * returns PlanBondDetailRepository.
     */
    PlanRepository getMessageRepository();

    InvestSummaryRepository getSecurityRepository();

    PlanBondDetailRepository getPlanRepository();

    ProfitDetailRepository getSessionRepository();

    ProductLoanRepository getDeviceRepository();

    InvestDetailRepository getVersionRepository();

    HotTopicRepository getPushRepository();

    /**
     * Returns ProfitRepository; ProfitDetailRepository and DailyProfitDetailRepository are
     * separate types from getSessionRepository and getGuaranteeRepository.
     */
    ProfitRepository getAddressRepository();

    ProductRepository getCreditRepository();

    PlanEarningsRepository getIdentityRepository();

    /**
     * Only source of DailyProfitDetailRepository; no default getter forwards to it.
     */
    DailyProfitDetailRepository getGuaranteeRepository();

    SysMsgRepository getLoanDetailRepository();

    /**
     * Every default below holds no state and only forwards to one abstract getter, so it yields
     * exactly what that getter yields, null included, and an implementation changes both names by
     * changing the abstract one.
     */
    default PlanBondDetailRepository getPlanBondDetailRepository() {
        return getPlanRepository();
    }

    default DiscoveryRepository getDiscoveryRepository() {
        return getReportRepository();
    }

    default InvestDetailRepository getInvestDetailRepository() {
        return getVersionRepository();
    }

    default GuarantorRepository getGuarantorRepository() {
        return getInvestmentRepository();
    }

    default TuanDetailRepository getTuanDetailRepository() {
        return getAgreementRepository();
    }

    default PlanEarningsRepository getPlanEarningsRepository() {
        return getIdentityRepository();
    }

    default TuanSummaryRepository getTuanSummaryRepository() {
        return getFinanceRepository();
    }

    default CounterFeeRepository getCounterFeeRepository() {
        return getTaskRepository();
    }

    default DebtSellRepository getDebtSellRepository() {
        return getProfileRepository();
    }

    /**
     * Not named after its type: it returns GiftPlanOrderRepository, the same result as
     * getGiftPlanOrderRepository.
     */
    default GiftPlanOrderRepository getLoanOrderRepository() {
        return getBankCardRepository();
    }

    default InvestSummaryRepository getInvestSummaryRepository() {
        return getSecurityRepository();
    }

    default ExperienceRepository getExperienceRepository() {
        return getOrderRepository();
    }

    default ActivateChannelRepository getActivateChannelRepository() {
        return getStatisticsRepository();
    }

    default MatchRepository getMatchRepository() {
        return getAssetRepository();
    }

    default UserDiscountRepository getUserDiscountRepository() {
        return getUpdateRepository();
    }

    default InternationalImageRepository getInternationalImageRepository() {
        return getAuthRepository();
    }

    default LenderResourceRepository getLenderResourceRepository() {
        return getUserRepository();
    }

    /**
     * Reaches the same object as getCreditRepository; ProductLoanRepository and
     * ProductDetailRepository are different types from getDeviceRepository and
     * getTransferRepository.
     */
    default ProductRepository getProductRepository() {
        return getCreditRepository();
    }

    default GiftPlanOrderRepository getGiftPlanOrderRepository() {
        return getBankCardRepository();
    }

    /**
     * The numbered and unnumbered types are distinct and come from distinct getters:
     * MappedPlanRepository2 here from getLenderRepository, MappedPlanRepository from
     * getCacheRepository.
     */
    default MappedPlanRepository2 getMappedPlanRepository2() {
        return getLenderRepository();
    }

    default MarketRepository getMarketRepository() {
        return getRewardRepository();
    }

    default MonthAverageRateRepository getMonthAverageRateRepository() {
        return getCardRepository();
    }

    default ConsultantRepository getConsultantRepository() {
        return getNotificationRepository();
    }

    default ESignatureRepository getESignatureRepository() {
        return getAccountRepository();
    }

    /**
     * DepositRepository comes from getAnnouncementRepository; DepositRepository2 is a separate
     * type served by getTuanRepository.
     */
    default DepositRepository getDepositRepository() {
        return getAnnouncementRepository();
    }

    default PlanDetailRepository getPlanDetailRepository() {
        return getSearchRepository();
    }

    /**
     * InvestRepository comes from getTransactionRepository; InvestRepository2 comes from
     * getCacheStoreRepository.
     */
    default InvestRepository getInvestRepository() {
        return getTransactionRepository();
    }

    default MiscRepository getMiscRepository() {
        return getOfflineRepository();
    }

    default PlanJoinedRecordsRepository getPlanJoinedRecordsRepository() {
        return getBorrowRepository();
    }

    default LlyRepository getLlyRepository() {
        return getBidRepository();
    }

    default InvestAccountRepository getInvestAccountRepository() {
        return getSettingsRepository();
    }

    default ProfitDetailRepository getProfitDetailRepository() {
        return getSessionRepository();
    }

    default PayStatusRepository getPayStatusRepository() {
        return getRechargeRepository();
    }

    default HomePopupRepository getHomePopupRepository() {
        return getSearchHistoryRepository();
    }

    default BankCardDepositRepository getBankCardDepositRepository() {
        return getBillRepository();
    }

    default InvestorProfileRepository getInvestorProfileRepository() {
        return getRepaymentRepository();
    }

    default NewComerTransferRepository getNewComerTransferRepository() {
        return getContractRepository();
    }

    default MonthlyReportRepository getMonthlyReportRepository() {
        return getInsuranceRepository();
    }

    default MappedPlanRepository getMappedPlanRepository() {
        return getCacheRepository();
    }

    default ProfitRepository getProfitRepository() {
        return getAddressRepository();
    }

    default SysMsgRepository getSysMsgRepository() {
        return getLoanDetailRepository();
    }

    default HotTopicRepository getHotTopicRepository() {
        return getPushRepository();
    }

    default BooleanFlagRepository getBooleanFlagRepository() {
        return getDocumentRepository();
    }

    default DepositRepository2 getDepositRepository2() {
        return getTuanRepository();
    }

    default TuanInvestRecordRepository getTuanInvestRecordRepository() {
        return getPaymentRepository();
    }

    default BindRepository getBindRepository() {
        return getLogRepository();
    }

    default TransferPlanRepository getTransferPlanRepository() {
        return getSyncRepository();
    }

    default SignInRepository getSignInRepository() {
        return getConfigRepository();
    }

    default AccountHistoryRepository getAccountHistoryRepository() {
        return getGroupRepository();
    }

    default ProductLoanRepository getProductLoanRepository() {
        return getDeviceRepository();
    }

    default CustomerServiceRepository getCustomerServiceRepository() {
        return getMemberRepository();
    }

    default InvitationRepository getInvitationRepository() {
        return getEventRepository();
    }

    default ShareProductRepository getShareProductRepository() {
        return getDeviceInfoRepository();
    }

    default InvestRepository2 getInvestRepository2() {
        return getCacheStoreRepository();
    }

    default DepositProductRepository getDepositProductRepository() {
        return getHomeRepository();
    }

    default ProductDetailRepository getProductDetailRepository() {
        return getTransferRepository();
    }

    /**
     * A new repository follows the same pattern: an abstract getter above and, if its type name is
     * free as a getter name, a forwarding default here.
     */
    default NewsRepository getNewsRepository() {
        return getRiskRepository();
    }
}
