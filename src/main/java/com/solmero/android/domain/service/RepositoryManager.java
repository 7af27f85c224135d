package com.solmero.android.domain.service;

import com.solmero.lender.data.repository.AccountHistoryRepository;
import com.solmero.lender.data.repository.AccountRecordRepository;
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
 * One getter per repository type. A numbered type such as MappedPlanRepository2,
 * DepositRepository2 or InvestRepository2 is a separate type from its unnumbered counterpart, so
 * the two getters are not interchangeable.
 */
public interface RepositoryManager {

    /**
     * Callers reach every repository through this interface, so adding a repository means adding a
     * getter here and to each implementation.
     */
    PlanBondDetailRepository getPlanBondDetailRepository();

    DiscoveryRepository getDiscoveryRepository();

    InvestDetailRepository getInvestDetailRepository();

    GuarantorRepository getGuarantorRepository();

    TuanDetailRepository getTuanDetailRepository();

    PlanEarningsRepository getPlanEarningsRepository();

    HomeRepository getHomeRepository();

    TuanSummaryRepository getTuanSummaryRepository();

    CounterFeeRepository getCounterFeeRepository();

    DebtSellRepository getDebtSellRepository();

    InvestSummaryRepository getInvestSummaryRepository();

    ExperienceRepository getExperienceRepository();

    ActivateChannelRepository getActivateChannelRepository();

    MatchRepository getMatchRepository();

    MessageRepository getMessageRepository();

    UserDiscountRepository getUserDiscountRepository();

    InternationalImageRepository getInternationalImageRepository();

    LenderResourceRepository getLenderResourceRepository();

    UserRepository getUserRepository();

    ConfigRepository getConfigRepository();

    ProductRepository getProductRepository();

    GiftPlanOrderRepository getGiftPlanOrderRepository();

    AccountRecordRepository getAccountRecordRepository();

    /**
     * Distinct from getMappedPlanRepository; it returns a different type.
     */
    MappedPlanRepository2 getMappedPlanRepository2();

    MarketRepository getMarketRepository();

    MonthAverageRateRepository getMonthAverageRateRepository();

    LoanRepository getLoanRepository();

    ConsultantRepository getConsultantRepository();

    ESignatureRepository getESignatureRepository();

    DepositRepository getDepositRepository();

    PlanDetailRepository getPlanDetailRepository();

    InvestRepository getInvestRepository();

    MiscRepository getMiscRepository();

    PlanJoinedRecordsRepository getPlanJoinedRecordsRepository();

    LlyRepository getLlyRepository();

    InvestAccountRepository getInvestAccountRepository();

    ProfitDetailRepository getProfitDetailRepository();

    BankCardRepository getBankCardRepository();

    PayStatusRepository getPayStatusRepository();

    HomePopupRepository getHomePopupRepository();

    BankCardDepositRepository getBankCardDepositRepository();

    AgreementRepository getAgreementRepository();

    LenderSkinRepository getLenderSkinRepository();

    InvestorProfileRepository getInvestorProfileRepository();

    NewComerTransferRepository getNewComerTransferRepository();

    MonthlyReportRepository getMonthlyReportRepository();

    MappedPlanRepository getMappedPlanRepository();

    ProfitRepository getProfitRepository();

    SysMsgRepository getSysMsgRepository();

    HotTopicRepository getHotTopicRepository();

    BooleanFlagRepository getBooleanFlagRepository();

    /**
     * Distinct from getDepositRepository; it returns a different type.
     */
    DepositRepository2 getDepositRepository2();

    TuanInvestRecordRepository getTuanInvestRecordRepository();

    BindRepository getBindRepository();

    TransferPlanRepository getTransferPlanRepository();

    SignInRepository getSignInRepository();

    AccountHistoryRepository getAccountHistoryRepository();

    PlanRepository getPlanRepository();

    ProductLoanRepository getProductLoanRepository();

    CustomerServiceRepository getCustomerServiceRepository();

    CouponRepository getCouponRepository();

    InvitationRepository getInvitationRepository();

    ShareProductRepository getShareProductRepository();

    /**
     * Distinct from getInvestRepository; it returns a different type.
     */
    InvestRepository2 getInvestRepository2();

    DepositProductRepository getDepositProductRepository();

    ProductDetailRepository getProductDetailRepository();

    NewsRepository getNewsRepository();
}
