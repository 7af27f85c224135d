/*
 * Lists the domain and presentation services reachable from one object, one abstract getter per
 * service with no defaults, so an implementation must supply every one. As in RepositoryManager, a
 * getter's name usually differs from the type it returns, so choose the getter by its return type.
 */
package com.solmero.android.domain.service;

public interface ServiceRegistry {

    com.solmero.lender.domain.service.planmgr.PlanMgrService getAccountService();

    com.solmero.lender.domain.service.esign.ESignatureService getFundRecordService();

    /**
     * Source of InvestService, which getInvestService does not return; that one yields
     * BankCardService.
     */
    com.solmero.lender.domain.service.esign.InvestService getFundService();

    com.solmero.lender.ui.presentation.skin.service.resource.ResourceLoader getSkinResources();

    com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter.TuanDetailLoader getTuanDetailService();

    com.solmero.lender.ui.presentation.profitdetail.services.ProfitDetailService getProfitDetailService();

    /**
     * Returns MappedPlanCancelRepository, a repository type, although it sits among the services.
     */
    com.solmero.lender.common.mappedplan.cancel.MappedPlanCancelRepository getMappedPlanService();

    com.solmero.lender.domain.service.skin.SkinListService getPaymentService();

    com.solmero.lender.domain.service.invest.InvestApi getCouponService();

    com.solmero.lender.domain.service.loan.HoldProjectDetailService getLoanService();

    com.solmero.lender.domain.service.loan.helper.LoanDetailHelper getLoanBidService();

    /**
     * Returns BankCardService; getBankCardService returns FundingLoanHeaderService instead.
     */
    com.solmero.lender.domain.service.bank.BankCardService getInvestService();

    com.solmero.lender.domain.service.lly.LLYService getHomeService();

    com.solmero.lender.domain.service.user.signin.SignInInfoService getRepaymentPlanService();

    com.solmero.lender.domain.service.user.FeedbackService getRepaymentService();

    /**
     * The getter for CouponService; getCouponService returns InvestApi.
     */
    com.solmero.lender.domain.service.coupon.CouponService getTransferService();

    com.solmero.lender.domain.service.product.ProductService getWithdrawService();

    com.solmero.lender.domain.service.product.FundingLoanHeaderService getBankCardService();

    com.solmero.lender.domain.service.product.PlanDebtSellService getRechargeService();

    com.solmero.lender.domain.service.product.ProductLoanService getSecurityService();

    /**
     * InvestAccountService and WalletService both come from the summary package, through
     * getMessageService and getSettingsService; WalletSource from getAccountInfoService is a
     * different type.
     */
    com.solmero.lender.domain.service.summary.InvestAccountService getMessageService();

    com.solmero.lender.domain.service.summary.DiscountService getNotificationService();

    com.solmero.lender.domain.service.summary.WalletService getSettingsService();

    com.solmero.lender.domain.service.wallet2.WealthItemService getReportService();

    /**
     * The getter for WithdrawService; getWithdrawService returns ProductService.
     */
    com.solmero.lender.domain.service.wallet2.WithdrawService getStatisticsService();

    com.solmero.lender.domain.service.wallet2.ExperienceAmountService getUserService();

    com.solmero.lender.domain.service.wallet.WalletSource getAccountInfoService();

    com.solmero.lender.domain.service.setting.RiskPreferenceService getContractService();

    com.solmero.lender.domain.service.setting.MessageStatusService getRiskService();
}
