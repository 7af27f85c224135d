/*
 * Hands out lazily built domain and presentation services through the ServiceRegistry getters,
 * keeping each one in its own volatile SoftReference field so the garbage collector may reclaim it
 * when memory runs low. Every getter follows the same double-checked path: it reads the soft
 * reference, and if that is absent or cleared, it locks on the Class object of the returned
 * service type, reads again, then builds the service and stores a fresh SoftReference. Some
 * services are built with no arguments, while others take the repositories and services fields of
 * ServiceLocator.Holder.INSTANCE as they are at that moment. Because a cleared reference leads to
 * a new instance, callers should not expect the same object across calls.
 */
package com.solmero.lender.domain.service;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.common.mappedplan.cancel.MappedPlanCancelRepository;
import com.solmero.lender.domain.service.bank.BankCardService;
import com.solmero.lender.domain.service.bank.BankCardServiceImpl;
import com.solmero.lender.domain.service.coupon.CouponService;
import com.solmero.lender.domain.service.coupon.CouponServiceImpl;
import com.solmero.lender.domain.service.esign.ESignatureService;
import com.solmero.lender.domain.service.esign.InvestService;
import com.solmero.lender.domain.service.invest.InvestApi;
import com.solmero.lender.domain.service.invest.InvestServiceImpl;
import com.solmero.lender.domain.service.loan.HoldProjectDetailService;
import com.solmero.lender.domain.service.loan.helper.LoanDetailHelper;
import com.solmero.lender.domain.service.loan.impl.HoldProjectDetailQuery;
import com.solmero.lender.domain.service.skin.SkinListService;
import com.solmero.lender.domain.service.user.FeedbackService;
import com.solmero.lender.domain.service.user.signin.SignInInfoService;
import com.solmero.lender.domain.service.lly.LLYService;
import com.solmero.lender.domain.service.lly.LLYServiceImpl;
import com.solmero.lender.domain.service.planmgr.PlanMgrService;
import com.solmero.lender.domain.service.setting.MessageStatusService;
import com.solmero.lender.domain.service.setting.RiskPreferenceService;
import com.solmero.lender.domain.service.wallet2.ExperienceAmountService;
import com.solmero.lender.domain.service.wallet2.WealthItemService;
import com.solmero.lender.domain.service.wallet2.WithdrawService;
import com.solmero.lender.domain.service.product.FundingLoanHeaderService;
import com.solmero.lender.domain.service.product.FundingLoanHeaderServiceImpl;
import com.solmero.lender.domain.service.product.PlanDebtSellService;
import com.solmero.lender.domain.service.product.ProductLoanService;
import com.solmero.lender.domain.service.product.ProductService;
import com.solmero.lender.domain.service.summary.DiscountService;
import com.solmero.lender.domain.service.summary.InvestAccountService;
import com.solmero.lender.domain.service.summary.WalletService;
import com.solmero.lender.domain.service.summary.impl.DiscountServiceImpl;
import com.solmero.lender.domain.service.summary.impl.InvestAccountServiceImpl;
import com.solmero.lender.domain.service.summary.impl.WalletServiceImpl;
import com.solmero.lender.domain.service.wallet.BankCardWalletService;
import com.solmero.lender.domain.service.wallet.WalletSource;
import com.solmero.lender.ui.presentation.profitdetail.services.ProfitDetailService;
import com.solmero.lender.ui.presentation.skin.service.resource.ResourceLoader;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter.TuanDetailLoader;

import java.lang.ref.SoftReference;

/**
 * Creates domain services lazily and caches each one in a soft reference.
 */
public final class DomainServiceLocator implements ServiceRegistry {

    /**
     * Each field holds at most one service through a soft reference, and null and cleared mean
     * different things: null means the service was never built, while a non-null reference whose
     * get() returns null means the collector cleared it. Either case makes the matching getter
     * rebuild. Volatile makes a reference stored inside a synchronized block visible to threads
     * doing the unsynchronized first check. This one is filled only by getSkinResources.
     */
    private volatile SoftReference<ResourceLoader> cachedResourceManager;
    /**
     * Filled only by getTuanDetailService.
     */
    private volatile SoftReference<TuanDetailLoader> cachedTuanDetailService;
    /**
     * Filled only by getProfitDetailService.
     */
    private volatile SoftReference<ProfitDetailService> cachedProfitDetailService;
    /**
     * Filled only by getMappedPlanService.
     */
    private volatile SoftReference<MappedPlanCancelRepository> cachedMappedPlanService;
    /**
     * Filled only by getPaymentService, with a SkinListService.
     */
    private volatile SoftReference<SkinListService> cachedMessageService;
    /**
     * Filled only by getCouponService, with an invest-package InvestServiceImpl.
     */
    private volatile SoftReference<InvestApi> cachedCreditService;
    /**
     * Filled only by getLoanService, with a HoldProjectDetailQuery.
     */
    private volatile SoftReference<HoldProjectDetailService> cachedLoanService;
    /**
     * Filled only by getLoanBidService.
     */
    private volatile SoftReference<LoanDetailHelper> cachedLoanDetailService;
    /**
     * Filled only by getInvestService, with a BankCardServiceImpl.
     */
    private volatile SoftReference<BankCardService> cachedEventService;
    /**
     * Filled only by getHomeService, with an LLYServiceImpl.
     */
    private volatile SoftReference<LLYService> cachedHomeService;
    /**
     * Filled only by getRepaymentPlanService, with a SignInInfoService.
     */
    private volatile SoftReference<SignInInfoService> cachedTransferService;
    /**
     * Filled only by getRepaymentService, with a FeedbackService.
     */
    private volatile SoftReference<FeedbackService> cachedTransferQueryService;
    /**
     * Filled only by getTransferService, with a CouponServiceImpl.
     */
    private volatile SoftReference<CouponService> cachedDepositService;
    /**
     * Filled only by getWithdrawService, with a ProductService.
     */
    private volatile SoftReference<ProductService> cachedAssetService;
    /**
     * Filled only by getBankCardService, with a FundingLoanHeaderServiceImpl.
     */
    private volatile SoftReference<FundingLoanHeaderService> cachedInvestService;
    /**
     * Filled only by getRechargeService, with a PlanDebtSellService.
     */
    private volatile SoftReference<PlanDebtSellService> cachedInvestQueryService;
    /**
     * Filled only by getSecurityService, with a ProductLoanService.
     */
    private volatile SoftReference<ProductLoanService> cachedInvestStatService;
    /**
     * Filled only by getMessageService, with an InvestAccountServiceImpl.
     */
    private volatile SoftReference<InvestAccountService> cachedGroupService;
    /**
     * Filled only by getNotificationService, with a DiscountServiceImpl.
     */
    private volatile SoftReference<DiscountService> cachedGroupDetailService;
    /**
     * Filled only by getSettingsService, with a WalletServiceImpl.
     */
    private volatile SoftReference<WalletService> cachedGroupMemberService;
    /**
     * Filled only by getReportService, with a WealthItemService.
     */
    private volatile SoftReference<WealthItemService> cachedRepaymentService;
    /**
     * Filled only by getStatisticsService, with a WithdrawService.
     */
    private volatile SoftReference<WithdrawService> cachedRepaymentPlanService;
    /**
     * Filled only by getUserService, with an ExperienceAmountService.
     */
    private volatile SoftReference<ExperienceAmountService> cachedRepaymentRecordService;
    /**
     * Filled only by getAccountInfoService, with a BankCardWalletService.
     */
    private volatile SoftReference<WalletSource> cachedAutoInvestService;
    /**
     * Filled only by getContractService, with a RiskPreferenceService.
     */
    private volatile SoftReference<RiskPreferenceService> cachedRechargeService;
    /**
     * Filled only by getRiskService, with a MessageStatusService.
     */
    private volatile SoftReference<MessageStatusService> cachedWithdrawService;
    /**
     * Filled only by getAccountService, with a PlanMgrService.
     */
    private volatile SoftReference<PlanMgrService> cachedAccountService;
    /**
     * Filled only by getFundService, with the e-sign InvestServiceImpl.
     */
    private volatile SoftReference<InvestService> cachedBankService;
    /**
     * Filled only by getFundRecordService, with an ESignatureService.
     */
    private volatile SoftReference<ESignatureService> cachedCouponService;

    /**
     * Returns the shared ResourceLoader, built with its no-argument constructor on first use or
     * after the collector clears the cached one. Trace: on the first call the field is null, so
     * both checks see null and a loader is built and wrapped. A later call finds get() non-null
     * and returns that same loader without locking.
     */
    @Override
    public final ResourceLoader getSkinResources() {
        // Copying the referent into a local keeps a strong reference, so the collector cannot
        // clear it between the null check and the return. Calling get() twice instead could yield
        // null the second time.
        ResourceLoader instance = cachedResourceManager != null ? cachedResourceManager.get() : null;
        if (instance == null) {
            // The monitor is the ResourceLoader Class object rather than this locator, so all
            // locator instances contend on it. Getters for other types lock their own Class
            // objects and never block this one.
            synchronized (ResourceLoader.class) {
                // Reads again under the lock because another thread may have built and stored a
                // loader while this one waited. Without this check two loaders could be made, and
                // the first one stored would be replaced.
                instance = cachedResourceManager != null ? cachedResourceManager.get() : null;
                if (instance == null) {
                    instance = new ResourceLoader();
                    // The new SoftReference replaces any cleared one. The loader stays strongly
                    // reachable through the local until it is returned.
                    cachedResourceManager = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached TuanDetailLoader, building one with no arguments under the
     * TuanDetailLoader class lock when the reference is null or cleared.
     */
    @Override
    public final TuanDetailLoader getTuanDetailService() {
        TuanDetailLoader instance = cachedTuanDetailService != null ? cachedTuanDetailService.get() : null;
        if (instance == null) {
            synchronized (TuanDetailLoader.class) {
                instance = cachedTuanDetailService != null ? cachedTuanDetailService.get() : null;
                if (instance == null) {
                    instance = new TuanDetailLoader();
                    cachedTuanDetailService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached ProfitDetailService, built with no arguments under its own class lock and
     * rebuilt whenever the soft reference has been cleared.
     */
    @Override
    public final ProfitDetailService getProfitDetailService() {
        ProfitDetailService instance = cachedProfitDetailService != null ? cachedProfitDetailService.get() : null;
        if (instance == null) {
            synchronized (ProfitDetailService.class) {
                instance = cachedProfitDetailService != null ? cachedProfitDetailService.get() : null;
                if (instance == null) {
                    instance = new ProfitDetailService();
                    cachedProfitDetailService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached MappedPlanCancelRepository, created with no arguments under the
     * MappedPlanCancelRepository class lock when none is held.
     */
    @Override
    public final MappedPlanCancelRepository getMappedPlanService() {
        MappedPlanCancelRepository instance = cachedMappedPlanService != null ? cachedMappedPlanService.get() : null;
        if (instance == null) {
            synchronized (MappedPlanCancelRepository.class) {
                instance = cachedMappedPlanService != null ? cachedMappedPlanService.get() : null;
                if (instance == null) {
                    instance = new MappedPlanCancelRepository();
                    cachedMappedPlanService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached SkinListService. Unlike the no-argument getters, it wires the new
     * instance to the shared ServiceLocator before caching it.
     */
    @Override
    public final SkinListService getPaymentService() {
        SkinListService instance = cachedMessageService != null ? cachedMessageService.get() : null;
        if (instance == null) {
            synchronized (SkinListService.class) {
                instance = cachedMessageService != null ? cachedMessageService.get() : null;
                if (instance == null) {
                    // Dependencies come from the holder's repositories and services fields as they
                    // are when this service is built. A rebuild after the reference is cleared
                    // reads them afresh, so it picks up whatever the holder then holds.
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new SkinListService(locator.repositories, locator.services);
                    cachedMessageService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached InvestApi, backed by the InvestServiceImpl from the invest package that
     * is imported by simple name. The lock is InvestApi.class, which is separate from the lock
     * used for the e-sign InvestService.
     */
    @Override
    public final InvestApi getCouponService() {
        InvestApi instance = cachedCreditService != null ? cachedCreditService.get() : null;
        if (instance == null) {
            synchronized (InvestApi.class) {
                instance = cachedCreditService != null ? cachedCreditService.get() : null;
                if (instance == null) {
                    instance = new InvestServiceImpl();
                    cachedCreditService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached HoldProjectDetailService, whose implementation is HoldProjectDetailQuery.
     * Callers only see the interface type.
     */
    @Override
    public final HoldProjectDetailService getLoanService() {
        HoldProjectDetailService instance = cachedLoanService != null ? cachedLoanService.get() : null;
        if (instance == null) {
            synchronized (HoldProjectDetailService.class) {
                instance = cachedLoanService != null ? cachedLoanService.get() : null;
                if (instance == null) {
                    instance = new HoldProjectDetailQuery();
                    cachedLoanService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached LoanDetailHelper, built with no arguments under the LoanDetailHelper
     * class lock when the reference is null or cleared.
     */
    @Override
    public final LoanDetailHelper getLoanBidService() {
        LoanDetailHelper instance = cachedLoanDetailService != null ? cachedLoanDetailService.get() : null;
        if (instance == null) {
            synchronized (LoanDetailHelper.class) {
                instance = cachedLoanDetailService != null ? cachedLoanDetailService.get() : null;
                if (instance == null) {
                    instance = new LoanDetailHelper();
                    cachedLoanDetailService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached BankCardService as a BankCardServiceImpl, locking on the BankCardService
     * interface class while it builds.
     */
    @Override
    public final BankCardService getInvestService() {
        BankCardService instance = cachedEventService != null ? cachedEventService.get() : null;
        if (instance == null) {
            synchronized (BankCardService.class) {
                instance = cachedEventService != null ? cachedEventService.get() : null;
                if (instance == null) {
                    instance = new BankCardServiceImpl();
                    cachedEventService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached LLYService, implemented by LLYServiceImpl and created under the
     * LLYService class lock.
     */
    @Override
    public final LLYService getHomeService() {
        LLYService instance = cachedHomeService != null ? cachedHomeService.get() : null;
        if (instance == null) {
            synchronized (LLYService.class) {
                instance = cachedHomeService != null ? cachedHomeService.get() : null;
                if (instance == null) {
                    instance = new LLYServiceImpl();
                    cachedHomeService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached SignInInfoService, constructed from the ServiceLocator holder's
     * repositories and services on first use or after clearing.
     */
    @Override
    public final SignInInfoService getRepaymentPlanService() {
        SignInInfoService instance = cachedTransferService != null ? cachedTransferService.get() : null;
        if (instance == null) {
            synchronized (SignInInfoService.class) {
                instance = cachedTransferService != null ? cachedTransferService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new SignInInfoService(locator.repositories, locator.services);
                    cachedTransferService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached FeedbackService, constructed from the holder's repositories and services
     * inside the FeedbackService class lock.
     */
    @Override
    public final FeedbackService getRepaymentService() {
        FeedbackService instance = cachedTransferQueryService != null ? cachedTransferQueryService.get() : null;
        if (instance == null) {
            synchronized (FeedbackService.class) {
                instance = cachedTransferQueryService != null ? cachedTransferQueryService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new FeedbackService(locator.repositories, locator.services);
                    cachedTransferQueryService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached CouponService, created as a CouponServiceImpl with no arguments under the
     * CouponService class lock.
     */
    @Override
    public final CouponService getTransferService() {
        CouponService instance = cachedDepositService != null ? cachedDepositService.get() : null;
        if (instance == null) {
            synchronized (CouponService.class) {
                instance = cachedDepositService != null ? cachedDepositService.get() : null;
                if (instance == null) {
                    instance = new CouponServiceImpl();
                    cachedDepositService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached ProductService, built from the holder's repositories and services. A
     * cleared reference leads to a fresh ProductService on the next call.
     */
    @Override
    public final ProductService getWithdrawService() {
        ProductService instance = cachedAssetService != null ? cachedAssetService.get() : null;
        if (instance == null) {
            synchronized (ProductService.class) {
                instance = cachedAssetService != null ? cachedAssetService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new ProductService(locator.repositories, locator.services);
                    cachedAssetService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached FundingLoanHeaderService, backed by FundingLoanHeaderServiceImpl and
     * built under the interface's class lock.
     */
    @Override
    public final FundingLoanHeaderService getBankCardService() {
        FundingLoanHeaderService instance = cachedInvestService != null ? cachedInvestService.get() : null;
        if (instance == null) {
            synchronized (FundingLoanHeaderService.class) {
                instance = cachedInvestService != null ? cachedInvestService.get() : null;
                if (instance == null) {
                    instance = new FundingLoanHeaderServiceImpl();
                    cachedInvestService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached PlanDebtSellService, constructed with the holder's repositories and
     * services while holding the PlanDebtSellService class lock.
     */
    @Override
    public final PlanDebtSellService getRechargeService() {
        PlanDebtSellService instance = cachedInvestQueryService != null ? cachedInvestQueryService.get() : null;
        if (instance == null) {
            synchronized (PlanDebtSellService.class) {
                instance = cachedInvestQueryService != null ? cachedInvestQueryService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new PlanDebtSellService(locator.repositories, locator.services);
                    cachedInvestQueryService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached ProductLoanService, constructed with the holder's repositories and
     * services while holding the ProductLoanService class lock.
     */
    @Override
    public final ProductLoanService getSecurityService() {
        ProductLoanService instance = cachedInvestStatService != null ? cachedInvestStatService.get() : null;
        if (instance == null) {
            synchronized (ProductLoanService.class) {
                instance = cachedInvestStatService != null ? cachedInvestStatService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new ProductLoanService(locator.repositories, locator.services);
                    cachedInvestStatService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached InvestAccountService, built as an InvestAccountServiceImpl with no
     * arguments when none is held.
     */
    @Override
    public final InvestAccountService getMessageService() {
        InvestAccountService instance = cachedGroupService != null ? cachedGroupService.get() : null;
        if (instance == null) {
            synchronized (InvestAccountService.class) {
                instance = cachedGroupService != null ? cachedGroupService.get() : null;
                if (instance == null) {
                    instance = new InvestAccountServiceImpl();
                    cachedGroupService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached DiscountService, built as a DiscountServiceImpl with no arguments under
     * the DiscountService class lock.
     */
    @Override
    public final DiscountService getNotificationService() {
        DiscountService instance = cachedGroupDetailService != null ? cachedGroupDetailService.get() : null;
        if (instance == null) {
            synchronized (DiscountService.class) {
                instance = cachedGroupDetailService != null ? cachedGroupDetailService.get() : null;
                if (instance == null) {
                    instance = new DiscountServiceImpl();
                    cachedGroupDetailService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached WalletService, built as a WalletServiceImpl with no arguments under the
     * WalletService class lock.
     */
    @Override
    public final WalletService getSettingsService() {
        WalletService instance = cachedGroupMemberService != null ? cachedGroupMemberService.get() : null;
        if (instance == null) {
            synchronized (WalletService.class) {
                instance = cachedGroupMemberService != null ? cachedGroupMemberService.get() : null;
                if (instance == null) {
                    instance = new WalletServiceImpl();
                    cachedGroupMemberService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached WealthItemService, created with its no-argument constructor and rebuilt
     * after the collector clears it.
     */
    @Override
    public final WealthItemService getReportService() {
        WealthItemService instance = cachedRepaymentService != null ? cachedRepaymentService.get() : null;
        if (instance == null) {
            synchronized (WealthItemService.class) {
                instance = cachedRepaymentService != null ? cachedRepaymentService.get() : null;
                if (instance == null) {
                    instance = new WealthItemService();
                    cachedRepaymentService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached WithdrawService, constructed from the holder's repositories and services
     * under the WithdrawService class lock.
     */
    @Override
    public final WithdrawService getStatisticsService() {
        WithdrawService instance = cachedRepaymentPlanService != null ? cachedRepaymentPlanService.get() : null;
        if (instance == null) {
            synchronized (WithdrawService.class) {
                instance = cachedRepaymentPlanService != null ? cachedRepaymentPlanService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new WithdrawService(locator.repositories, locator.services);
                    cachedRepaymentPlanService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached ExperienceAmountService, constructed from the holder's repositories and
     * services under its own class lock.
     */
    @Override
    public final ExperienceAmountService getUserService() {
        ExperienceAmountService instance = cachedRepaymentRecordService != null ? cachedRepaymentRecordService.get() : null;
        if (instance == null) {
            synchronized (ExperienceAmountService.class) {
                instance = cachedRepaymentRecordService != null ? cachedRepaymentRecordService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new ExperienceAmountService(locator.repositories, locator.services);
                    cachedRepaymentRecordService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached WalletSource, backed by BankCardWalletService. The lock is taken on the
     * WalletSource interface class, not on the implementation.
     */
    @Override
    public final WalletSource getAccountInfoService() {
        WalletSource instance = cachedAutoInvestService != null ? cachedAutoInvestService.get() : null;
        if (instance == null) {
            synchronized (WalletSource.class) {
                instance = cachedAutoInvestService != null ? cachedAutoInvestService.get() : null;
                if (instance == null) {
                    instance = new BankCardWalletService();
                    cachedAutoInvestService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached RiskPreferenceService, constructed from the holder's repositories and
     * services when the reference is null or cleared.
     */
    @Override
    public final RiskPreferenceService getContractService() {
        RiskPreferenceService instance = cachedRechargeService != null ? cachedRechargeService.get() : null;
        if (instance == null) {
            synchronized (RiskPreferenceService.class) {
                instance = cachedRechargeService != null ? cachedRechargeService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new RiskPreferenceService(locator.repositories, locator.services);
                    cachedRechargeService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached MessageStatusService, constructed from the holder's repositories and
     * services when the reference is null or cleared.
     */
    @Override
    public final MessageStatusService getRiskService() {
        MessageStatusService instance = cachedWithdrawService != null ? cachedWithdrawService.get() : null;
        if (instance == null) {
            synchronized (MessageStatusService.class) {
                instance = cachedWithdrawService != null ? cachedWithdrawService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new MessageStatusService(locator.repositories, locator.services);
                    cachedWithdrawService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached PlanMgrService, constructed from the holder's repositories and services
     * under the PlanMgrService class lock.
     */
    @Override
    public final PlanMgrService getAccountService() {
        PlanMgrService instance = cachedAccountService != null ? cachedAccountService.get() : null;
        if (instance == null) {
            synchronized (PlanMgrService.class) {
                instance = cachedAccountService != null ? cachedAccountService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new PlanMgrService(locator.repositories, locator.services);
                    cachedAccountService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached e-sign InvestService. The implementation is named by its full package
     * because the simple name InvestServiceImpl already refers to the invest-package class used by
     * getCouponService.
     */
    @Override
    public final InvestService getFundService() {
        InvestService instance = cachedBankService != null ? cachedBankService.get() : null;
        if (instance == null) {
            synchronized (InvestService.class) {
                instance = cachedBankService != null ? cachedBankService.get() : null;
                if (instance == null) {
                    // Built as the e-sign InvestServiceImpl, while callers see only InvestService.
                    instance = new com.solmero.lender.domain.service.esign.InvestServiceImpl();
                    cachedBankService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached ESignatureService, constructed from the holder's repositories and
     * services. Like every getter here, it may return a different instance once the soft reference
     * has been cleared.
     */
    @Override
    public final ESignatureService getFundRecordService() {
        ESignatureService instance = cachedCouponService != null ? cachedCouponService.get() : null;
        if (instance == null) {
            synchronized (ESignatureService.class) {
                instance = cachedCouponService != null ? cachedCouponService.get() : null;
                if (instance == null) {
                    ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
                    instance = new ESignatureService(locator.repositories, locator.services);
                    cachedCouponService = new SoftReference(instance);
                }
            }
        }
        return instance;
    }
}
