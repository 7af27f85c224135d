/*
 * Hands out one repository object per getter. Each object is built with its no-argument
 * constructor on the first request and kept behind a SoftReference in a volatile field that only
 * that getter touches. Every getter takes the same path: an unlocked read of its field returns a
 * live instance at once. On a miss, the getter enters a block synchronized on the repository's
 * class object, reads the field again, and only then constructs and stores a new instance. No
 * getter touches another getter's field, so the getters may be called in any order and from any
 * thread. A cleared reference leads to a fresh construction, so two calls can return different
 * instances unless something else keeps the first one strongly reachable.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.domain.service.RepositoryManager;

import java.lang.ref.SoftReference;

/**
 * Creates repositories lazily and caches them through soft references, so the
 * garbage collector may reclaim them under memory pressure.
 */
public class RepositoryManagerImpl implements RepositoryManager {
    /**
     * Each field starts as null and is written only inside the synchronized block of its one
     * getter. It is only ever assigned a newly built non-null SoftReference, so once set it never
     * goes back to null. Because the fields are volatile, the unlocked read in each getter sees
     * the latest reference stored by any thread.
     */
    private volatile SoftReference<LoanRepository> loanRepositoryRef;
    private volatile SoftReference<DebtSellRepository> debtSellRepositoryRef;
    private volatile SoftReference<InvestRepository> investRepositoryRef;
    private volatile SoftReference<ESignatureRepository> eSignatureRepositoryRef;
    private volatile SoftReference<ConsultantRepository> consultantRepositoryRef;
    private volatile SoftReference<InvestAccountRepository> investAccountRepositoryRef;
    private volatile SoftReference<BooleanFlagRepository> booleanFlagRepositoryRef;
    private volatile SoftReference<UserDiscountRepository> userDiscountRepositoryRef;
    private volatile SoftReference<BankCardRepository> bankCardRepositoryRef;
    private volatile SoftReference<ConfigRepository> configRepositoryRef;
    private volatile SoftReference<InvestorProfileRepository> investorProfileRepositoryRef;
    private volatile SoftReference<GuarantorRepository> guarantorRepositoryRef;
    private volatile SoftReference<AgreementRepository> agreementRepositoryRef;
    private volatile SoftReference<GiftPlanOrderRepository> giftPlanOrderRepositoryRef;
    private volatile SoftReference<PayStatusRepository> payStatusRepositoryRef;
    private volatile SoftReference<MessageRepository> messageRepositoryRef;
    private volatile SoftReference<InternationalImageRepository> internationalImageRepositoryRef;
    private volatile SoftReference<LenderSkinRepository> lenderSkinRepositoryRef;
    private volatile SoftReference<CounterFeeRepository> counterFeeRepositoryRef;
    private volatile SoftReference<DepositProductRepository> depositProductRepositoryRef;
    private volatile SoftReference<MarketRepository> marketRepositoryRef;
    private volatile SoftReference<DiscoveryRepository> discoveryRepositoryRef;
    private volatile SoftReference<ActivateChannelRepository> activateChannelRepositoryRef;
    private volatile SoftReference<NewComerTransferRepository> newComerTransferRepositoryRef;
    private volatile SoftReference<NewsRepository> newsRepositoryRef;
    private volatile SoftReference<PlanDetailRepository> planDetailRepositoryRef;
    private volatile SoftReference<MappedPlanRepository2> mappedPlanRepository2Ref;
    private volatile SoftReference<DepositRepository2> depositRepository2Ref;
    private volatile SoftReference<UserRepository> userRepositoryRef;
    private volatile SoftReference<PlanRepository> planRepositoryRef;
    private volatile SoftReference<InvestSummaryRepository> investSummaryRepositoryRef;
    private volatile SoftReference<PlanBondDetailRepository> planBondDetailRepositoryRef;
    private volatile SoftReference<ProfitDetailRepository> profitDetailRepositoryRef;
    private volatile SoftReference<ProductLoanRepository> productLoanRepositoryRef;
    private volatile SoftReference<InvestDetailRepository> investDetailRepositoryRef;
    private volatile SoftReference<HotTopicRepository> hotTopicRepositoryRef;
    private volatile SoftReference<ProfitRepository> profitRepositoryRef;
    private volatile SoftReference<ProductRepository> productRepositoryRef;
    private volatile SoftReference<PlanEarningsRepository> planEarningsRepositoryRef;
    private volatile SoftReference<DailyProfitDetailRepository> dailyProfitDetailRepositoryRef;
    private volatile SoftReference<SysMsgRepository> sysMsgRepositoryRef;
    private volatile SoftReference<MappedPlanRepository> mappedPlanRepositoryRef;
    private volatile SoftReference<MatchRepository> matchRepositoryRef;
    private volatile SoftReference<LlyRepository> llyRepositoryRef;
    private volatile SoftReference<PlanJoinedRecordsRepository> planJoinedRecordsRepositoryRef;
    private volatile SoftReference<ProductDetailRepository> productDetailRepositoryRef;
    private volatile SoftReference<MonthAverageRateRepository> monthAverageRateRepositoryRef;
    private volatile SoftReference<AccountHistoryRepository> accountHistoryRepositoryRef;
    private volatile SoftReference<TuanSummaryRepository> tuanSummaryRepositoryRef;
    private volatile SoftReference<HomeRepository> homeRepositoryRef;
    private volatile SoftReference<MonthlyReportRepository> monthlyReportRepositoryRef;
    private volatile SoftReference<CustomerServiceRepository> customerServiceRepositoryRef;
    private volatile SoftReference<ExperienceRepository> experienceRepositoryRef;
    private volatile SoftReference<BankCardDepositRepository> bankCardDepositRepositoryRef;
    private volatile SoftReference<TuanInvestRecordRepository> tuanInvestRecordRepositoryRef;
    private volatile SoftReference<TuanDetailRepository> tuanDetailRepositoryRef;
    private volatile SoftReference<DepositRepository> depositRepositoryRef;
    private volatile SoftReference<BindRepository> bindRepositoryRef;
    private volatile SoftReference<SignInRepository> signInRepositoryRef;
    private volatile SoftReference<ShareProductRepository> shareProductRepositoryRef;
    private volatile SoftReference<InvestRepository2> investRepository2Ref;
    private volatile SoftReference<LenderResourceRepository> lenderResourceRepositoryRef;
    private volatile SoftReference<TransferPlanRepository> transferPlanRepositoryRef;
    private volatile SoftReference<InvitationRepository> invitationRepositoryRef;
    private volatile SoftReference<CouponRepository> couponRepositoryRef;
    private volatile SoftReference<MiscRepository> miscRepositoryRef;
    /**
     * No method in this class sets any of these fields back to null or calls clear() on a stored
     * reference, so the collector is the only thing that can make a cached repository disappear.
     */
    private volatile SoftReference<HomePopupRepository> homePopupRepositoryRef;

    /**
     * Returns the MappedPlanRepository held through mappedPlanRepositoryRef and never returns
     * null: each early return is guarded by a non-null test, and the last return hands back an
     * object that was just constructed.
     */
    @Override
    public final MappedPlanRepository getCacheRepository() {
        // The volatile field is read once into a local, so the null test and the get() below act
        // on the same SoftReference even if another thread stores a new one in between.
        SoftReference<MappedPlanRepository> cachedRepository = this.mappedPlanRepositoryRef;
        MappedPlanRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // Fast path: once the repository exists and has not been reclaimed, callers return here
        // without taking any lock, at the cost of one volatile read and one get().
        if (result != null) {
            return result;
        }
        // The monitor is the MappedPlanRepository class object, not this manager. It is therefore
        // shared by every RepositoryManagerImpl instance and by any other code that synchronizes
        // on that class.
        synchronized (MappedPlanRepository.class) {
            // Read again under the lock, because the value seen before waiting may be stale:
            // another thread may have stored an instance while this one was blocked.
            cachedRepository = this.mappedPlanRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MappedPlanRepository();
            this.mappedPlanRepositoryRef = new SoftReference<>(result);
            // Returning the local keeps a strong reference from construction all the way to the
            // caller, so the new instance never becomes merely softly reachable, and liable to
            // clearing, before the caller receives it.
            return result;
        }
    }

    /**
     * Returns the MatchRepository held through matchRepositoryRef, constructing one only when no
     * live instance is found.
     */
    @Override
    public final MatchRepository getAssetRepository() {
        SoftReference<MatchRepository> cachedRepository = this.matchRepositoryRef;
        MatchRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Trace with two threads on a fresh manager: both find the field null and reach this
        // block. T1 enters, constructs and stores a MatchRepository. T2 then enters, the re-read
        // finds T1's instance, and T2 returns it, so only one object is built.
        synchronized (MatchRepository.class) {
            cachedRepository = this.matchRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                // Reaching this return means another caller stored a live instance after the
                // unlocked read missed, so no second MatchRepository is constructed.
                if (result != null) {
                    return result;
                }
            }
            result = new MatchRepository();
            this.matchRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the LlyRepository held through llyRepositoryRef, and builds a replacement after the
     * collector has cleared the previous one.
     */
    @Override
    public final LlyRepository getBidRepository() {
        SoftReference<LlyRepository> cachedRepository = this.llyRepositoryRef;
        LlyRepository result;
        if (cachedRepository != null) {
            // get() returns null when the field is set but its referent has been reclaimed. That
            // case falls through to the lock exactly as a null field does.
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (LlyRepository.class) {
            cachedRepository = this.llyRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Example: the first call builds instance A, every caller later drops A, and A is
            // cleared under memory pressure. The next call finds a non-null field whose get() is
            // null, builds instance B and overwrites the field, so A and B are distinct objects.
            result = new LlyRepository();
            this.llyRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PlanJoinedRecordsRepository held through planJoinedRecordsRepositoryRef.
     */
    @Override
    public final PlanJoinedRecordsRepository getBorrowRepository() {
        SoftReference<PlanJoinedRecordsRepository> cachedRepository = this.planJoinedRecordsRepositoryRef;
        PlanJoinedRecordsRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // The lock is the class object while the field belongs to this instance. Two
        // RepositoryManagerImpl objects therefore each end up with their own
        // PlanJoinedRecordsRepository, but their first constructions run one after the other
        // rather than in parallel.
        synchronized (PlanJoinedRecordsRepository.class) {
            cachedRepository = this.planJoinedRecordsRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PlanJoinedRecordsRepository();
            this.planJoinedRecordsRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ProductDetailRepository held through productDetailRepositoryRef.
     */
    @Override
    public final ProductDetailRepository getTransferRepository() {
        SoftReference<ProductDetailRepository> cachedRepository = this.productDetailRepositoryRef;
        ProductDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ProductDetailRepository.class) {
            cachedRepository = this.productDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // If this constructor throws, the exception leaves the synchronized block, which
            // releases the monitor. productDetailRepositoryRef keeps its previous value, so the
            // next call simply attempts construction again.
            result = new ProductDetailRepository();
            this.productDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MonthAverageRateRepository held through monthAverageRateRepositoryRef.
     */
    @Override
    public final MonthAverageRateRepository getCardRepository() {
        SoftReference<MonthAverageRateRepository> cachedRepository = this.monthAverageRateRepositoryRef;
        MonthAverageRateRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // A caller that keeps the returned object in a field keeps it strongly reachable, so the
        // soft reference cannot be cleared and every later call returns that same instance.
        // Identity is at risk only once no strong reference remains anywhere.
        if (result != null) {
            return result;
        }
        synchronized (MonthAverageRateRepository.class) {
            cachedRepository = this.monthAverageRateRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MonthAverageRateRepository();
            this.monthAverageRateRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the AccountHistoryRepository held through accountHistoryRepositoryRef.
     */
    @Override
    public final AccountHistoryRepository getGroupRepository() {
        SoftReference<AccountHistoryRepository> cachedRepository = this.accountHistoryRepositoryRef;
        AccountHistoryRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (AccountHistoryRepository.class) {
            cachedRepository = this.accountHistoryRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AccountHistoryRepository();
            // The volatile write happens after the constructor has returned. Under the Java memory
            // model, a thread that later reads this field without the lock therefore sees a fully
            // constructed AccountHistoryRepository, not a partly initialised one.
            this.accountHistoryRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the TuanSummaryRepository held through tuanSummaryRepositoryRef.
     */
    @Override
    public final TuanSummaryRepository getFinanceRepository() {
        // This read runs with no lock held, so it can overlap a store by another thread. Either
        // value it sees is a complete SoftReference, because the field only ever receives freshly
        // built ones.
        SoftReference<TuanSummaryRepository> cachedRepository = this.tuanSummaryRepositoryRef;
        TuanSummaryRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (TuanSummaryRepository.class) {
            cachedRepository = this.tuanSummaryRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new TuanSummaryRepository();
            this.tuanSummaryRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the HomeRepository held through homeRepositoryRef.
     */
    @Override
    public final HomeRepository getPlatformRepository() {
        SoftReference<HomeRepository> cachedRepository = this.homeRepositoryRef;
        HomeRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Each getter locks a different class object. A thread building the HomeRepository here
        // therefore does not block a thread building the MonthlyReportRepository in the next
        // getter; only callers of the same repository type wait on each other.
        synchronized (HomeRepository.class) {
            cachedRepository = this.homeRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new HomeRepository();
            this.homeRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MonthlyReportRepository held through monthlyReportRepositoryRef.
     */
    @Override
    public final MonthlyReportRepository getInsuranceRepository() {
        SoftReference<MonthlyReportRepository> cachedRepository = this.monthlyReportRepositoryRef;
        MonthlyReportRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            // Assigning null in the else branch gives result a definite value for the test below.
            // Java rejects reading a local that is not assigned on every path, and get() cannot be
            // called on a null field.
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Only a miss reaches this monitor. On a manager whose MonthlyReportRepository is still
        // live, this block is never entered.
        synchronized (MonthlyReportRepository.class) {
            cachedRepository = this.monthlyReportRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MonthlyReportRepository();
            this.monthlyReportRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the CustomerServiceRepository held through customerServiceRepositoryRef.
     */
    @Override
    public final CustomerServiceRepository getMemberRepository() {
        SoftReference<CustomerServiceRepository> cachedRepository = this.customerServiceRepositoryRef;
        CustomerServiceRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // First call on a new manager: the field is null, so result is null and the lock is taken.
        // The re-read still finds null, both inner checks are skipped, and a
        // CustomerServiceRepository is constructed and stored.
        synchronized (CustomerServiceRepository.class) {
            cachedRepository = this.customerServiceRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new CustomerServiceRepository();
            this.customerServiceRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ExperienceRepository held through experienceRepositoryRef.
     */
    @Override
    public final ExperienceRepository getOrderRepository() {
        SoftReference<ExperienceRepository> cachedRepository = this.experienceRepositoryRef;
        ExperienceRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ExperienceRepository.class) {
            cachedRepository = this.experienceRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // The constructor runs while the ExperienceRepository class monitor is held. However
            // long it takes, every other thread whose fast path missed on this type, on any
            // manager, waits here until it finishes.
            result = new ExperienceRepository();
            this.experienceRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the BankCardDepositRepository held through bankCardDepositRepositoryRef.
     */
    @Override
    public final BankCardDepositRepository getBillRepository() {
        SoftReference<BankCardDepositRepository> cachedRepository = this.bankCardDepositRepositoryRef;
        BankCardDepositRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (BankCardDepositRepository.class) {
            cachedRepository = this.bankCardDepositRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new BankCardDepositRepository();
            // A new SoftReference object is allocated each time an instance is built. The previous
            // one, whose referent was already cleared, is dropped rather than reused.
            this.bankCardDepositRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the TuanInvestRecordRepository held through tuanInvestRecordRepositoryRef.
     */
    @Override
    public final TuanInvestRecordRepository getPaymentRepository() {
        SoftReference<TuanInvestRecordRepository> cachedRepository = this.tuanInvestRecordRepositoryRef;
        TuanInvestRecordRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // A non-null result means a live instance, returned without locking. A null result means
        // either the field was never set or the referent was reclaimed; the code does not
        // distinguish the two, and both go to the locked path.
        if (result != null) {
            return result;
        }
        synchronized (TuanInvestRecordRepository.class) {
            // The local is reloaded from the field rather than kept, because the value read before
            // blocking may predate a store made by the thread that held the lock.
            cachedRepository = this.tuanInvestRecordRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new TuanInvestRecordRepository();
            this.tuanInvestRecordRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the TuanDetailRepository held through tuanDetailRepositoryRef. The method is final,
     * so a subclass of this non-final class cannot replace the caching behaviour of this getter.
     */
    @Override
    public final TuanDetailRepository getAgreementRepository() {
        SoftReference<TuanDetailRepository> cachedRepository = this.tuanDetailRepositoryRef;
        TuanDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // As in every getter here, the monitor is a class object rather than this manager. Code
        // that synchronizes on a RepositoryManagerImpl instance does not block this construction,
        // and this construction does not block that code.
        synchronized (TuanDetailRepository.class) {
            cachedRepository = this.tuanDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new TuanDetailRepository();
            this.tuanDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DepositRepository held through depositRepositoryRef.
     */
    @Override
    public final DepositRepository getAnnouncementRepository() {
        SoftReference<DepositRepository> cachedRepository = this.depositRepositoryRef;
        DepositRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (DepositRepository.class) {
            cachedRepository = this.depositRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // DepositRepository is a different type, with a different field and lock, from the
            // DepositRepository2 that getTuanRepository builds, so the two are created and
            // reclaimed independently.
            result = new DepositRepository();
            this.depositRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the BindRepository held through bindRepositoryRef.
     */
    @Override
    public final BindRepository getLogRepository() {
        SoftReference<BindRepository> cachedRepository = this.bindRepositoryRef;
        BindRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (BindRepository.class) {
            cachedRepository = this.bindRepositoryRef;
            // This inner null check is needed because a thread can enter the block before any
            // store has happened, and calling get() on a null field would throw
            // NullPointerException.
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new BindRepository();
            this.bindRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * The declared return type is SignInRepository, cached in signInRepositoryRef, so code that
     * holds a RepositoryManagerImpl gets that concrete type directly from this call.
     */
    @Override
    public final SignInRepository getConfigRepository() {
        SoftReference<SignInRepository> cachedRepository = this.signInRepositoryRef;
        SignInRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (SignInRepository.class) {
            cachedRepository = this.signInRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Constructing inside the lock, after the re-read found nothing live, means at most
            // one SignInRepository is built per miss observed under the lock.
            result = new SignInRepository();
            this.signInRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ShareProductRepository held through shareProductRepositoryRef.
     */
    @Override
    public final ShareProductRepository getDeviceInfoRepository() {
        SoftReference<ShareProductRepository> cachedRepository = this.shareProductRepositoryRef;
        ShareProductRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ShareProductRepository.class) {
            // Without this re-read, every thread that had queued on the lock would build its own
            // ShareProductRepository and overwrite the field in turn, leaving callers with
            // different instances.
            cachedRepository = this.shareProductRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ShareProductRepository();
            this.shareProductRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestRepository2 held through investRepository2Ref.
     */
    @Override
    public final InvestRepository2 getCacheStoreRepository() {
        SoftReference<InvestRepository2> cachedRepository = this.investRepository2Ref;
        InvestRepository2 result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InvestRepository2.class) {
            cachedRepository = this.investRepository2Ref;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Any state kept inside the instance lasts only as long as the instance itself. If it
            // is reclaimed, the next call builds a fresh InvestRepository2 that starts from
            // whatever its no-argument constructor sets.
            result = new InvestRepository2();
            this.investRepository2Ref = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the LenderResourceRepository held through lenderResourceRepositoryRef.
     */
    @Override
    public final LenderResourceRepository getUserRepository() {
        SoftReference<LenderResourceRepository> cachedRepository = this.lenderResourceRepositoryRef;
        LenderResourceRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // After a hit here the method ends without entering the synchronized block, so
        // steady-state calls never contend on the LenderResourceRepository class monitor.
        if (result != null) {
            return result;
        }
        synchronized (LenderResourceRepository.class) {
            cachedRepository = this.lenderResourceRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new LenderResourceRepository();
            this.lenderResourceRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the TransferPlanRepository held through transferPlanRepositoryRef.
     */
    @Override
    public final TransferPlanRepository getSyncRepository() {
        SoftReference<TransferPlanRepository> cachedRepository = this.transferPlanRepositoryRef;
        TransferPlanRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Example with three threads arriving together on a fresh manager: one constructs while
        // two wait. Each waiter then re-reads the field, finds the stored instance and returns it,
        // so three calls yield one TransferPlanRepository.
        synchronized (TransferPlanRepository.class) {
            cachedRepository = this.transferPlanRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new TransferPlanRepository();
            this.transferPlanRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvitationRepository held through invitationRepositoryRef.
     */
    @Override
    public final InvitationRepository getEventRepository() {
        SoftReference<InvitationRepository> cachedRepository = this.invitationRepositoryRef;
        InvitationRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InvitationRepository.class) {
            // The re-read, the construction and the store all happen while the
            // InvitationRepository class monitor is held, so no other caller of this getter can
            // interleave among them. The unlocked path only reads.
            cachedRepository = this.invitationRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new InvitationRepository();
            this.invitationRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the CouponRepository held through couponRepositoryRef.
     */
    @Override
    public final CouponRepository getLocalRepository() {
        SoftReference<CouponRepository> cachedRepository = this.couponRepositoryRef;
        CouponRepository result;
        // A non-null cachedRepository does not imply a live instance. get() returns null once the
        // collector has cleared the referent, and that is the only way this field can be set yet
        // still miss.
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (CouponRepository.class) {
            cachedRepository = this.couponRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new CouponRepository();
            this.couponRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MiscRepository held through miscRepositoryRef.
     */
    @Override
    public final MiscRepository getOfflineRepository() {
        SoftReference<MiscRepository> cachedRepository = this.miscRepositoryRef;
        MiscRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (MiscRepository.class) {
            cachedRepository = this.miscRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MiscRepository();
            // Assigning the field is the last step before returning, so the field never points at
            // an instance whose constructor has not completed.
            this.miscRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the HomePopupRepository held through homePopupRepositoryRef.
     */
    @Override
    public final HomePopupRepository getSearchHistoryRepository() {
        SoftReference<HomePopupRepository> cachedRepository = this.homePopupRepositoryRef;
        HomePopupRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (HomePopupRepository.class) {
            cachedRepository = this.homePopupRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                // A non-null inner get() means the object was stored by an earlier holder of this
                // lock: either this thread in a previous call, or another thread while this one
                // waited.
                if (result != null) {
                    return result;
                }
            }
            result = new HomePopupRepository();
            this.homePopupRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the LoanRepository held through loanRepositoryRef, building it on the first call
     * that finds no live instance.
     */
    @Override
    public final LoanRepository getLoanRepository() {
        SoftReference<LoanRepository> cachedRepository = this.loanRepositoryRef;
        LoanRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Because the lock is LoanRepository.class, any other code in the program that
        // synchronizes on that class object shares this monitor with the getter.
        synchronized (LoanRepository.class) {
            cachedRepository = this.loanRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new LoanRepository();
            this.loanRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DebtSellRepository held through debtSellRepositoryRef.
     */
    @Override
    public final DebtSellRepository getProfileRepository() {
        SoftReference<DebtSellRepository> cachedRepository = this.debtSellRepositoryRef;
        DebtSellRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // Worked case: a DebtSellRepository was built earlier and later cleared. Here
        // cachedRepository is non-null but result is null, so the test fails and the code takes
        // the lock even though the field was set.
        if (result != null) {
            return result;
        }
        synchronized (DebtSellRepository.class) {
            cachedRepository = this.debtSellRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new DebtSellRepository();
            this.debtSellRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestRepository held through investRepositoryRef. InvestRepository and
     * InvestRepository2 are distinct types with separate fields and locks, so building one never
     * builds or reuses the other.
     */
    @Override
    public final InvestRepository getTransactionRepository() {
        SoftReference<InvestRepository> cachedRepository = this.investRepositoryRef;
        InvestRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InvestRepository.class) {
            cachedRepository = this.investRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new InvestRepository();
            this.investRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ESignatureRepository held through eSignatureRepositoryRef.
     */
    @Override
    public final ESignatureRepository getAccountRepository() {
        // Between this read and the test, another thread may store a newer SoftReference. This
        // call then works from the older one, which at worst costs a trip through the locked
        // re-check.
        SoftReference<ESignatureRepository> cachedRepository = this.eSignatureRepositoryRef;
        ESignatureRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ESignatureRepository.class) {
            cachedRepository = this.eSignatureRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ESignatureRepository();
            this.eSignatureRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ConsultantRepository held through consultantRepositoryRef.
     */
    @Override
    public final ConsultantRepository getNotificationRepository() {
        SoftReference<ConsultantRepository> cachedRepository = this.consultantRepositoryRef;
        ConsultantRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Threads queue on this monitor only after a miss. Once the first construction is done,
        // later callers skip it unless the instance is reclaimed.
        synchronized (ConsultantRepository.class) {
            cachedRepository = this.consultantRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ConsultantRepository();
            this.consultantRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestAccountRepository held through investAccountRepositoryRef.
     */
    @Override
    public final InvestAccountRepository getSettingsRepository() {
        SoftReference<InvestAccountRepository> cachedRepository = this.investAccountRepositoryRef;
        InvestAccountRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InvestAccountRepository.class) {
            cachedRepository = this.investAccountRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                // Returning here after finding a live instance leaves the field untouched: the
                // stored SoftReference stays in place and no new one is allocated.
                if (result != null) {
                    return result;
                }
            }
            result = new InvestAccountRepository();
            this.investAccountRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the BooleanFlagRepository held through booleanFlagRepositoryRef.
     */
    @Override
    public final BooleanFlagRepository getDocumentRepository() {
        SoftReference<BooleanFlagRepository> cachedRepository = this.booleanFlagRepositoryRef;
        BooleanFlagRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (BooleanFlagRepository.class) {
            cachedRepository = this.booleanFlagRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Construction takes no arguments, so nothing from this manager or from the caller is
            // passed in. Every BooleanFlagRepository this getter creates comes from the same
            // constructor call.
            result = new BooleanFlagRepository();
            this.booleanFlagRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the UserDiscountRepository held through userDiscountRepositoryRef.
     */
    @Override
    public final UserDiscountRepository getUpdateRepository() {
        SoftReference<UserDiscountRepository> cachedRepository = this.userDiscountRepositoryRef;
        UserDiscountRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            // Here null covers a field that has never been set, which is the state of a new
            // manager before the first call to this getter.
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (UserDiscountRepository.class) {
            cachedRepository = this.userDiscountRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new UserDiscountRepository();
            this.userDiscountRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the BankCardRepository held through bankCardRepositoryRef. This field and the
     * bankCardDepositRepositoryRef used by getBillRepository are separate, so the two repositories
     * are built and reclaimed independently.
     */
    @Override
    public final BankCardRepository getBannerRepository() {
        SoftReference<BankCardRepository> cachedRepository = this.bankCardRepositoryRef;
        BankCardRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (BankCardRepository.class) {
            cachedRepository = this.bankCardRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new BankCardRepository();
            this.bankCardRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ConfigRepository held through configRepositoryRef.
     */
    @Override
    public final ConfigRepository getCouponRepository() {
        SoftReference<ConfigRepository> cachedRepository = this.configRepositoryRef;
        ConfigRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Example with two managers M1 and M2 calling this at once: both miss, and one takes the
        // ConfigRepository class monitor and builds into its own field. The other then enters,
        // re-reads its own still-null field, and builds a second, separate ConfigRepository.
        synchronized (ConfigRepository.class) {
            cachedRepository = this.configRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ConfigRepository();
            this.configRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestorProfileRepository held through investorProfileRepositoryRef.
     */
    @Override
    public final InvestorProfileRepository getRepaymentRepository() {
        SoftReference<InvestorProfileRepository> cachedRepository = this.investorProfileRepositoryRef;
        InvestorProfileRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // Between this test succeeding and the return, the instance is held in result, so it stays
        // strongly reachable even if the collector runs at that moment.
        if (result != null) {
            return result;
        }
        synchronized (InvestorProfileRepository.class) {
            cachedRepository = this.investorProfileRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new InvestorProfileRepository();
            this.investorProfileRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the GuarantorRepository held through guarantorRepositoryRef.
     */
    @Override
    public final GuarantorRepository getInvestmentRepository() {
        SoftReference<GuarantorRepository> cachedRepository = this.guarantorRepositoryRef;
        GuarantorRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Acquiring the monitor gives this thread a view of memory that includes everything the
        // previous holder wrote before releasing it, including that holder's store to
        // guarantorRepositoryRef.
        synchronized (GuarantorRepository.class) {
            cachedRepository = this.guarantorRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new GuarantorRepository();
            this.guarantorRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the AgreementRepository held through agreementRepositoryRef.
     */
    @Override
    public final AgreementRepository getWalletRepository() {
        SoftReference<AgreementRepository> cachedRepository = this.agreementRepositoryRef;
        AgreementRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (AgreementRepository.class) {
            cachedRepository = this.agreementRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new AgreementRepository();
            // This is the only line in the class that writes agreementRepositoryRef; every other
            // use of the field in this method is a read.
            this.agreementRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the GiftPlanOrderRepository held through giftPlanOrderRepositoryRef.
     */
    @Override
    public final GiftPlanOrderRepository getBankCardRepository() {
        SoftReference<GiftPlanOrderRepository> cachedRepository = this.giftPlanOrderRepositoryRef;
        GiftPlanOrderRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // While the instance lives, repeated calls return the same object, so comparing two
        // results with == gives true until the referent is cleared and a replacement is built.
        if (result != null) {
            return result;
        }
        synchronized (GiftPlanOrderRepository.class) {
            cachedRepository = this.giftPlanOrderRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new GiftPlanOrderRepository();
            this.giftPlanOrderRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PayStatusRepository held through payStatusRepositoryRef.
     */
    @Override
    public final PayStatusRepository getRechargeRepository() {
        SoftReference<PayStatusRepository> cachedRepository = this.payStatusRepositoryRef;
        PayStatusRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // If the thread holding this monitor is slow inside the PayStatusRepository constructor,
        // every caller that reaches this line waits with it. Callers already served by the fast
        // path are unaffected.
        synchronized (PayStatusRepository.class) {
            cachedRepository = this.payStatusRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PayStatusRepository();
            this.payStatusRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MessageRepository held through messageRepositoryRef.
     */
    @Override
    public final MessageRepository getWithdrawRepository() {
        // A null read here only means that no store visible to this thread has happened yet. The
        // locked re-read decides whether an instance really exists.
        SoftReference<MessageRepository> cachedRepository = this.messageRepositoryRef;
        MessageRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (MessageRepository.class) {
            cachedRepository = this.messageRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MessageRepository();
            this.messageRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InternationalImageRepository held through internationalImageRepositoryRef.
     */
    @Override
    public final InternationalImageRepository getAuthRepository() {
        SoftReference<InternationalImageRepository> cachedRepository = this.internationalImageRepositoryRef;
        InternationalImageRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InternationalImageRepository.class) {
            cachedRepository = this.internationalImageRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new InternationalImageRepository();
            // The instance is wrapped in a SoftReference rather than stored directly, so this
            // field alone does not keep the InternationalImageRepository alive once callers let go
            // of it.
            this.internationalImageRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the LenderSkinRepository held through lenderSkinRepositoryRef.
     */
    @Override
    public final LenderSkinRepository getLenderSkinRepository() {
        SoftReference<LenderSkinRepository> cachedRepository = this.lenderSkinRepositoryRef;
        LenderSkinRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (LenderSkinRepository.class) {
            cachedRepository = this.lenderSkinRepositoryRef;
            if (cachedRepository != null) {
                // get() is called on the reference just re-read under the lock, not on the one
                // read before it. A reference stored during the wait is therefore the one
                // examined.
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new LenderSkinRepository();
            this.lenderSkinRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the CounterFeeRepository held through counterFeeRepositoryRef.
     */
    @Override
    public final CounterFeeRepository getTaskRepository() {
        SoftReference<CounterFeeRepository> cachedRepository = this.counterFeeRepositoryRef;
        CounterFeeRepository result;
        // Every step reads or writes only counterFeeRepositoryRef, so calls to this getter neither
        // depend on nor change any other repository in the manager.
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (CounterFeeRepository.class) {
            cachedRepository = this.counterFeeRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new CounterFeeRepository();
            this.counterFeeRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DepositProductRepository held through depositProductRepositoryRef. The
     * HomeRepository type is served by getPlatformRepository, not by this method.
     */
    @Override
    public final DepositProductRepository getHomeRepository() {
        SoftReference<DepositProductRepository> cachedRepository = this.depositProductRepositoryRef;
        DepositProductRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (DepositProductRepository.class) {
            cachedRepository = this.depositProductRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new DepositProductRepository();
            this.depositProductRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MarketRepository held through marketRepositoryRef.
     */
    @Override
    public final MarketRepository getRewardRepository() {
        SoftReference<MarketRepository> cachedRepository = this.marketRepositoryRef;
        MarketRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (MarketRepository.class) {
            cachedRepository = this.marketRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Example: ten calls spread over time, with the referent never cleared, give one
            // MarketRepository construction on the first call and nine fast-path returns of that
            // same instance.
            result = new MarketRepository();
            this.marketRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DiscoveryRepository held through discoveryRepositoryRef.
     */
    @Override
    public final DiscoveryRepository getReportRepository() {
        SoftReference<DiscoveryRepository> cachedRepository = this.discoveryRepositoryRef;
        DiscoveryRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (DiscoveryRepository.class) {
            cachedRepository = this.discoveryRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                // Both inner conditions must hold to skip construction: a stored reference, and a
                // referent still present. Failing either one leads to a new DiscoveryRepository.
                if (result != null) {
                    return result;
                }
            }
            result = new DiscoveryRepository();
            this.discoveryRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ActivateChannelRepository held through activateChannelRepositoryRef.
     */
    @Override
    public final ActivateChannelRepository getStatisticsRepository() {
        SoftReference<ActivateChannelRepository> cachedRepository = this.activateChannelRepositoryRef;
        ActivateChannelRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ActivateChannelRepository.class) {
            cachedRepository = this.activateChannelRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Under normal memory use, soft referents tend to survive many collections, and the
            // JVM clears every soft reference before it throws OutOfMemoryError. An
            // ActivateChannelRepository is thus rebuilt here mainly after the heap has been under
            // pressure.
            result = new ActivateChannelRepository();
            this.activateChannelRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the NewComerTransferRepository held through newComerTransferRepositoryRef.
     */
    @Override
    public final NewComerTransferRepository getContractRepository() {
        SoftReference<NewComerTransferRepository> cachedRepository = this.newComerTransferRepositoryRef;
        NewComerTransferRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Callers of other getters never take this monitor, so a NewComerTransferRepository
        // construction in progress does not delay them.
        synchronized (NewComerTransferRepository.class) {
            cachedRepository = this.newComerTransferRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new NewComerTransferRepository();
            this.newComerTransferRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the NewsRepository held through newsRepositoryRef.
     */
    @Override
    public final NewsRepository getRiskRepository() {
        SoftReference<NewsRepository> cachedRepository = this.newsRepositoryRef;
        NewsRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (NewsRepository.class) {
            cachedRepository = this.newsRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new NewsRepository();
            // Each manager allocates at most one live SoftReference for this getter at a time.
            // After a clear, the old wrapper becomes unreachable once this store replaces it.
            this.newsRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PlanDetailRepository held through planDetailRepositoryRef. This is separate from
     * the PlanBondDetailRepository that getPlanRepository builds.
     */
    @Override
    public final PlanDetailRepository getSearchRepository() {
        SoftReference<PlanDetailRepository> cachedRepository = this.planDetailRepositoryRef;
        PlanDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // When this test fails because the referent was reclaimed, the stale SoftReference stays
        // in the field until the locked block replaces it.
        if (result != null) {
            return result;
        }
        synchronized (PlanDetailRepository.class) {
            cachedRepository = this.planDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PlanDetailRepository();
            this.planDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the MappedPlanRepository2 held through mappedPlanRepository2Ref. This is separate
     * from the MappedPlanRepository that getCacheRepository builds, with its own field and lock.
     */
    @Override
    public final MappedPlanRepository2 getLenderRepository() {
        SoftReference<MappedPlanRepository2> cachedRepository = this.mappedPlanRepository2Ref;
        MappedPlanRepository2 result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (MappedPlanRepository2.class) {
            cachedRepository = this.mappedPlanRepository2Ref;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new MappedPlanRepository2();
            this.mappedPlanRepository2Ref = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DepositRepository2 held through depositRepository2Ref.
     */
    @Override
    public final DepositRepository2 getTuanRepository() {
        SoftReference<DepositRepository2> cachedRepository = this.depositRepository2Ref;
        DepositRepository2 result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (DepositRepository2.class) {
            cachedRepository = this.depositRepository2Ref;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Nothing built before this point survives a failed constructor: result is only set on
            // success, so an exception leaves depositRepository2Ref exactly as the re-read found
            // it.
            result = new DepositRepository2();
            this.depositRepository2Ref = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the UserRepository held through userRepositoryRef. The LenderResourceRepository type
     * is served by getUserRepository, not by this method.
     */
    @Override
    public final UserRepository getSupportRepository() {
        SoftReference<UserRepository> cachedRepository = this.userRepositoryRef;
        UserRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Holding UserRepository.class while reading and writing userRepositoryRef ensures that,
        // per manager, two waiting threads cannot both see the field as empty after one of them
        // has stored into it.
        synchronized (UserRepository.class) {
            cachedRepository = this.userRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new UserRepository();
            this.userRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PlanRepository held through planRepositoryRef. The MessageRepository type is
     * served by getWithdrawRepository.
     */
    @Override
    public final PlanRepository getMessageRepository() {
        SoftReference<PlanRepository> cachedRepository = this.planRepositoryRef;
        PlanRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // The value returned here was produced by an earlier construction, on this manager, that
        // was published through the volatile field.
        if (result != null) {
            return result;
        }
        synchronized (PlanRepository.class) {
            cachedRepository = this.planRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PlanRepository();
            this.planRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestSummaryRepository held through investSummaryRepositoryRef.
     */
    @Override
    public final InvestSummaryRepository getSecurityRepository() {
        SoftReference<InvestSummaryRepository> cachedRepository = this.investSummaryRepositoryRef;
        InvestSummaryRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (InvestSummaryRepository.class) {
            cachedRepository = this.investSummaryRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // Reaching this line means the field was null or its referent cleared even after
            // acquiring the lock, so this thread is the one that builds the next
            // InvestSummaryRepository.
            result = new InvestSummaryRepository();
            this.investSummaryRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PlanBondDetailRepository held through planBondDetailRepositoryRef.
     */
    @Override
    public final PlanBondDetailRepository getPlanRepository() {
        SoftReference<PlanBondDetailRepository> cachedRepository = this.planBondDetailRepositoryRef;
        PlanBondDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // On a hit, the whole call is two reads and a comparison, with no allocation and no
        // locking.
        if (result != null) {
            return result;
        }
        synchronized (PlanBondDetailRepository.class) {
            cachedRepository = this.planBondDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new PlanBondDetailRepository();
            this.planBondDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ProfitDetailRepository held through profitDetailRepositoryRef. This is separate
     * from the DailyProfitDetailRepository that getGuaranteeRepository builds.
     */
    @Override
    public final ProfitDetailRepository getSessionRepository() {
        SoftReference<ProfitDetailRepository> cachedRepository = this.profitDetailRepositoryRef;
        ProfitDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ProfitDetailRepository.class) {
            // A ProfitDetailRepository stored by any other thread before this lock was acquired is
            // visible here, both through the monitor and through the volatile field.
            cachedRepository = this.profitDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ProfitDetailRepository();
            this.profitDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ProductLoanRepository held through productLoanRepositoryRef.
     */
    @Override
    public final ProductLoanRepository getDeviceRepository() {
        SoftReference<ProductLoanRepository> cachedRepository = this.productLoanRepositoryRef;
        ProductLoanRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ProductLoanRepository.class) {
            cachedRepository = this.productLoanRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ProductLoanRepository();
            // From this store on, a thread running the unlocked path sees the new SoftReference
            // and returns the ProductLoanRepository without touching the monitor.
            this.productLoanRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the InvestDetailRepository held through investDetailRepositoryRef.
     */
    @Override
    public final InvestDetailRepository getVersionRepository() {
        SoftReference<InvestDetailRepository> cachedRepository = this.investDetailRepositoryRef;
        InvestDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        // Any non-null value here came from a constructor that ran to completion, since the field
        // is assigned only after construction returns.
        if (result != null) {
            return result;
        }
        synchronized (InvestDetailRepository.class) {
            cachedRepository = this.investDetailRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new InvestDetailRepository();
            this.investDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the HotTopicRepository held through hotTopicRepositoryRef.
     */
    @Override
    public final HotTopicRepository getPushRepository() {
        SoftReference<HotTopicRepository> cachedRepository = this.hotTopicRepositoryRef;
        HotTopicRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (HotTopicRepository.class) {
            cachedRepository = this.hotTopicRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                // If the referent was cleared while this thread waited for the lock, this check
                // also fails, and a new HotTopicRepository is built even though one was stored
                // only recently.
                if (result != null) {
                    return result;
                }
            }
            result = new HotTopicRepository();
            this.hotTopicRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ProfitRepository held through profitRepositoryRef.
     */
    @Override
    public final ProfitRepository getAddressRepository() {
        SoftReference<ProfitRepository> cachedRepository = this.profitRepositoryRef;
        ProfitRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (ProfitRepository.class) {
            cachedRepository = this.profitRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ProfitRepository();
            // Storing a fresh SoftReference restarts the reclaim cycle: the new ProfitRepository
            // can in turn be cleared once nothing holds it strongly.
            this.profitRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the ProductRepository held through productRepositoryRef. This is a separate type
     * from the ProductDetailRepository and ProductLoanRepository served by other getters.
     */
    @Override
    public final ProductRepository getCreditRepository() {
        SoftReference<ProductRepository> cachedRepository = this.productRepositoryRef;
        ProductRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Trace on a manager whose ProductRepository was reclaimed while two threads called: both
        // see a cleared reference, one rebuilds under the lock, and the other re-reads and returns
        // that rebuilt instance.
        synchronized (ProductRepository.class) {
            cachedRepository = this.productRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new ProductRepository();
            this.productRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the PlanEarningsRepository held through planEarningsRepositoryRef.
     */
    @Override
    public final PlanEarningsRepository getIdentityRepository() {
        SoftReference<PlanEarningsRepository> cachedRepository = this.planEarningsRepositoryRef;
        PlanEarningsRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (PlanEarningsRepository.class) {
            cachedRepository = this.planEarningsRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // The constructor runs at most once per miss under the lock; with no clearing, each
            // manager constructs exactly one PlanEarningsRepository over its lifetime.
            result = new PlanEarningsRepository();
            this.planEarningsRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the DailyProfitDetailRepository held through dailyProfitDetailRepositoryRef.
     */
    @Override
    public final DailyProfitDetailRepository getGuaranteeRepository() {
        SoftReference<DailyProfitDetailRepository> cachedRepository = this.dailyProfitDetailRepositoryRef;
        DailyProfitDetailRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (DailyProfitDetailRepository.class) {
            cachedRepository = this.dailyProfitDetailRepositoryRef;
            if (cachedRepository != null) {
                // A reference that was non-null before the lock stays non-null here, because the
                // field is never reset to null. Only its referent can have changed state.
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            result = new DailyProfitDetailRepository();
            this.dailyProfitDetailRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }

    /**
     * Returns the SysMsgRepository held through sysMsgRepositoryRef, following the same unlocked
     * check, locked re-check and construct-then-store sequence as every other getter.
     */
    @Override
    public final SysMsgRepository getLoanDetailRepository() {
        SoftReference<SysMsgRepository> cachedRepository = this.sysMsgRepositoryRef;
        SysMsgRepository result;
        if (cachedRepository != null) {
            result = cachedRepository.get();
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        synchronized (SysMsgRepository.class) {
            cachedRepository = this.sysMsgRepositoryRef;
            if (cachedRepository != null) {
                result = cachedRepository.get();
                if (result != null) {
                    return result;
                }
            }
            // The caller that triggers construction receives the new SysMsgRepository directly
            // from this local, while later callers reach the same object through the SoftReference
            // stored next.
            result = new SysMsgRepository();
            this.sysMsgRepositoryRef = new SoftReference<>(result);
            return result;
        }
    }
}
