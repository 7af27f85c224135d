/*
 * Serves the securitized-loan list pages from the loans-on-sale endpoint. createTask schedules
 * fetchLoanListOnSale on the inherited executor, and that method asks the device repository for
 * the current page. convert then casts the returned Object back to LoanOnSaleList. It adapts each
 * LoanOnSale into a SecuritizedLoan through the inner SecuritizedLoanWrapper, so code using
 * SecuritizedLoansService only handles SecuritizedLoan values. Page position and size come from
 * the PagedLoader base class.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.LoanOnSale;
import com.solmero.lender.data.entity.LoanOnSaleList;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.SecuritizedLoansService;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

public final class GetLoanListOnSaleImpl extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<SecuritizedLoans.SecuritizedLoan>>
    implements SecuritizedLoansService {


  public GetLoanListOnSaleImpl(RepositoryManager repo, ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final com.solmero.lender.domain.model.vm.display.ListValue<SecuritizedLoans.SecuritizedLoan> convert(Object input) throws Throwable {
    // The cast expects the type that fetchLoanListOnSale returns; any other object fails here with
    // ClassCastException.
    LoanOnSaleList loanOnSaleList = (LoanOnSaleList) input;
    // A null response or a null trade list yields an EmptyList instead of an error, so callers see
    // an empty page and a missing body the same way.
    if (loanOnSaleList != null && loanOnSaleList.getTradeList() != null) {
      List<SecuritizedLoans.SecuritizedLoan> securizedLoans = new ArrayList<>();
      for (LoanOnSale loanOnSale : loanOnSaleList.getTradeList()) {
        // Each wrapper keeps a reference to its LoanOnSale instead of copying fields, and the loop
        // keeps the order of the response.
        securizedLoans.add(new SecuritizedLoanWrapper(loanOnSale));
      }

      // The same pageSize that requested this page is handed to the LimitedList.
      return new LimitedList<>(securizedLoans, pageSize);
    }

    return new EmptyList<>();
  }

  /**
   * Like the other paged fetchers, the current pageIndex and pageSize are passed to the repository.
   */
  private Object fetchLoanListOnSale() {
    return repositories.getDeviceRepository().getLoanOnSaleList(pageIndex, pageSize);
  }

  @Override
  public final TaskBuilder createTask() {
    // pageIndex and pageSize are read when the work runs, not when the task is built. Changing
    // them between those two moments changes which page is fetched.
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchLoanListOnSale);
  }

  /**
   * Adapter that presents a LoanOnSale as a SecuritizedLoan. Because it is a non-static inner
   * class, each instance also holds a reference to the enclosing fetcher.
   */
  class SecuritizedLoanWrapper extends SecuritizedLoans.SecuritizedLoan {

    /**
     * Assigned only in the constructor. A null value here would make every getter below throw
     * NullPointerException.
     */
    private LoanOnSale loanOnSale;

    public SecuritizedLoanWrapper(LoanOnSale loanOnSale) {
      this.loanOnSale = loanOnSale;
    }

    /**
     * Every override below forwards to the getter of the same name on loanOnSale. Values are
     * therefore read on each call and follow any later change to the wrapped object.
     * SecuritizedLoan methods that are not overridden here keep their base behaviour.
     */
    @Override
    public long getLoanId() {
      return loanOnSale.getLoanId();
    }

    @Override
    public long getOrderId() {
      return loanOnSale.getOrderId();
    }

    @Override
    public String getLoanType() {
      return loanOnSale.getLoanType();
    }

    @Override
    public String getLoanTitle() {
      return loanOnSale.getLoanTitle();
    }

    @Override
    public String getLoanClass() {
      return loanOnSale.getLoanClass();
    }

    @Override
    public double getIntRate() {
      return loanOnSale.getIntRate();
    }

    @Override
    public double getCommittedAmount() {
      return loanOnSale.getCommittedAmount();
    }

    @Override
    public String getLoanStatus() {
      return loanOnSale.getLoanStatus();
    }

    @Override
    public double getPrincipalRecieved() {
      return loanOnSale.getPrincipalRecieved();
    }

    @Override
    public int getRemainingPaymentCount() {
      return loanOnSale.getRemainingPaymentCount();
    }

    @Override
    public double getSalePrice() {
      return loanOnSale.getSalePrice();
    }

    /**
     * Listing start and end dates are doubles on both sides and pass through with no conversion.
     */
    @Override
    public double getListingStartDate() {
      return loanOnSale.getListingStartDate();
    }

    @Override
    public double getListingEndDate() {
      return loanOnSale.getListingEndDate();
    }

    @Override
    public int getTradeId() {
      return loanOnSale.getTradeId();
    }

    @Override
    public double getNoteSize() {
      return loanOnSale.getNoteSize();
    }

    @Override
    public double getLoanAmount() {
      return loanOnSale.getLoanAmount();
    }

    @Override
    public int getLoanMaturity() {
      return loanOnSale.getLoanMaturity();
    }

    @Override
    public int getOwnerAid() {
      return loanOnSale.getOwnerAid();
    }

    @Override
    public String getPaymentMethod() {
      return loanOnSale.getPaymentMethod();
    }

    @Override
    public double getRemainingAccruedInterest() {
      return loanOnSale.getRemainingAccruedInterest();
    }

    @Override
    public boolean isAlreadyOwned() {
      return loanOnSale.isAlreadyOwned();
    }

    @Override
    public boolean isTradeOwner() {
      return loanOnSale.isTradeOwner();
    }

    @Override
    public boolean isDailyPaid() {
      return loanOnSale.isDailyPaid();
    }

    @Override
    public boolean isWeeklyPaid() {
      return loanOnSale.isWeeklyPaid();
    }

    @Override
    public boolean isCollateralized() {
      return loanOnSale.isCollateralized();
    }

    @Override
    public boolean isCashGuaranteed() {
      return loanOnSale.isCashGuaranteed();
    }

    @Override
    public boolean isGuaranteed() {
      return loanOnSale.isGuaranteed();
    }

    @Override
    public boolean isTransferable() {
      return loanOnSale.isTransferable();
    }

    @Override
    public String getSubTypeText() {
      return loanOnSale.getSubTypeText();
    }

    @Override
    public String getLoanTypeText() {
      return loanOnSale.getLoanTypeText();
    }

    @Override
    public String getDescription() {
      return loanOnSale.getDescription();
    }

    @Override
    public int getDuration() {
      return loanOnSale.getDuration();
    }

    @Override
    public double getOutstandingPrincipal() {
      return loanOnSale.getOutstandingPrincipal();
    }

    /**
     * Listing time left and total listing time are long values returned as they are, with no unit
     * conversion in the wrapper.
     */
    @Override
    public long getListingTimeLeft() {
      return loanOnSale.getListingTimeLeft();
    }

    @Override
    public long getTotalListingTime() {
      return loanOnSale.getTotalListingTime();
    }

    @Override
    public String getLoanStatusText() {
      return loanOnSale.getLoanStatusText();
    }

    @Override
    public String getName() {
      return loanOnSale.getName();
    }

    @Override
    public double getNpDueD() {
      return loanOnSale.getNpDueD();
    }
  }
}
