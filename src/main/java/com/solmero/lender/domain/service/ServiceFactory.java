/*
 * Maps a requested loader interface to one concrete implementation and builds it with the
 * repository manager and service registry passed in. Callers pass the interface class. create
 * returns a new object on each call. It returns null when either dependency is null or the class
 * has no mapping. The lazily created singleton from getInstance is separate from create, which is
 * static and keeps no state.
 */
package com.solmero.lender.domain.service;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.service.monthlyreport.BillDateListService;
import com.solmero.lender.domain.service.monthlyreport.BillDetailService;
import com.solmero.lender.domain.service.monthlyreport.impl.BillDateListServiceImpl;
import com.solmero.lender.domain.service.monthlyreport.impl.BillDetailServiceImpl;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.loan.LoanCollectionLogService;
import com.solmero.lender.domain.service.loan.InstallmentsService;
import com.solmero.lender.domain.service.loan.LoanDetailService;
import com.solmero.lender.domain.service.loan.LoanNoteService;
import com.solmero.lender.domain.service.loan.PaymentScheduleService;
import com.solmero.lender.domain.service.loan.PlanLoanItemsService;
import com.solmero.lender.domain.service.loan.PlanLoansService;
import com.solmero.lender.domain.service.loan.PossibleLoansService;
import com.solmero.lender.domain.service.loan.SecuritizedLoansService;
import com.solmero.lender.domain.service.loan.impl.GetLoanListOnSaleImpl;
import com.solmero.lender.domain.service.loan.impl.InstallmentsDetailsQuery;
import com.solmero.lender.domain.service.loan.impl.LoanCollectionLogFetcher;
import com.solmero.lender.domain.service.loan.impl.LoanDetailBundleFetcher;
import com.solmero.lender.domain.service.loan.impl.LoanNoteFetcher;
import com.solmero.lender.domain.service.loan.impl.PaymentSchedulesQuery;
import com.solmero.lender.domain.service.loan.impl.PlanLoanItemsFetcher;
import com.solmero.lender.domain.service.loan.impl.PlanLoansFetcher;
import com.solmero.lender.domain.service.loan.impl.PossibleLoansFetcher;
import com.solmero.lender.domain.service.user.FeedbackDataSource;
import com.solmero.lender.domain.service.user.avatar.AvatarUrlLoader;
import com.solmero.lender.domain.service.setting.SettingListService;
import com.solmero.lender.domain.service.setting.impl.CustomerServiceTagsLoader;
import com.solmero.lender.domain.service.order.ExpiredGiftOrderList;
import com.solmero.lender.domain.service.order.GiftOrderList;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.lender.domain.service.order.impl.ExpiredGiftOrderService;
import com.solmero.lender.domain.service.order.impl.GiftOrderService;
import com.solmero.lender.domain.service.order.impl.LoanNotesService;

/**
 * Creates the loader implementations for the given service interfaces.
 */
public final class ServiceFactory {

  /**
   * Holds the single factory object. It is set on the first getInstance call and never reset.
   */
  private static ServiceFactory instance = null;

  private ServiceFactory() {
  }

  /**
   * Singleton factory method.
   *
   * @return the single instance of the factory
   */
  public static synchronized ServiceFactory getInstance() {
    // The check and the assignment run under the class lock of the synchronized method, so
    // concurrent first calls still create only one factory.
    if (instance == null) {
      instance = new ServiceFactory();
    }

    return instance;
  }

  /**
   * Create one given interface type.
   */
  @SuppressWarnings("unchecked")
  public static <T extends AsyncLoader> T create(Class<T> tClass, RepositoryManager manager,
      ServiceRegistry registry) {
    // This check runs before any mapping, so even a mapped interface yields null unless both
    // dependencies are present.
    if (manager == null || registry == null) {
      // Cannot initialize.
      return null;
    }

    // Classes are compared by identity, so only the exact interface object matches; an
    // implementation class or a subinterface falls through to null. The cast to T is unchecked, so
    // the caller's declared type must be one the constructed class implements, or a
    // ClassCastException appears where the result is assigned.
    if (tClass == BillDateListService.class) {
      return (T) new BillDateListServiceImpl(manager, registry);
    }

    if (tClass == BillDetailService.class) {
      return (T) new BillDetailServiceImpl(manager, registry);
    }

    // Implementation names do not mirror the interfaces: asking for FeedbackDataSource.class
    // returns an AvatarUrlLoader.
    if (tClass == FeedbackDataSource.class) {
      return (T) new AvatarUrlLoader(manager, registry);
    }

    if (tClass == SettingListService.class) {
      return (T) new CustomerServiceTagsLoader(manager, registry);
    }

    if (tClass == GiftOrderList.class) {
      return (T) new GiftOrderService(manager, registry);
    }

    if (tClass == ExpiredGiftOrderList.class) {
      return (T) new ExpiredGiftOrderService(manager, registry);
    }

    if (tClass == IGetLoanOrderListByStatus.class) {
      return (T) new LoanNotesService(manager, registry);
    }

    if (tClass == SecuritizedLoansService.class) {
      return (T) new GetLoanListOnSaleImpl(manager, registry);
    }

    if (tClass == PlanLoanItemsService.class) {
      return (T) new PlanLoanItemsFetcher(manager, registry);
    }

    if (tClass == PossibleLoansService.class) {
      return (T) new PossibleLoansFetcher(manager, registry);
    }

    if (tClass == PlanLoansService.class) {
      return (T) new PlanLoansFetcher(manager, registry);
    }

    if (tClass == LoanDetailService.class) {
      return (T) new LoanDetailBundleFetcher(manager, registry);
    }

    if (tClass == PaymentScheduleService.class) {
      return (T) new PaymentSchedulesQuery(manager, registry);
    }

    if (tClass == LoanCollectionLogService.class) {
      return (T) new LoanCollectionLogFetcher(manager, registry);
    }

    if (tClass == InstallmentsService.class) {
      return (T) new InstallmentsDetailsQuery(manager, registry);
    }

    if (tClass == LoanNoteService.class) {
      return (T) new LoanNoteFetcher(manager, registry);
    }

    // Reached for any class not listed above, so callers must handle a null result.
    return null;
  }
}
