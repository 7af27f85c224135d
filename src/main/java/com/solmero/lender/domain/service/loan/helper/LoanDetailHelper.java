/*
 * Assembles loan views synchronously from repositories reached through the shared ServiceLocator
 * instance, and keeps no state between calls. loadLoanDetail gathers the loan detail, the coupon
 * repository's item list, the protection-plan text and the tracking status. For loans on the
 * JIN_YUAN_BAO channel, it then copies guarantor names onto the loan entity and sets its JYB flag.
 * loadLoanBundle runs loadLoanDetail first and adds the trade's note and tracking status only for
 * a positive trade id, so each call rereads every repository it touches.
 */
package com.solmero.lender.domain.service.loan.helper;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.DalianGuarantor;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.data.entity.LoanTrackingStatusEntity;
import com.solmero.lender.data.entity.OtherGuarantor;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;

import java.util.ArrayList;

public class LoanDetailHelper extends AbstractHandler {

  /**
   * 加载借款详情.
   */
  public static LoanDetailBundle loadLoanDetail(long loanId) {
    LoanDetailBundle detailBundle = new LoanDetailBundle();

    RepositoryManager repositories = ServiceLocator.Holder.INSTANCE.repositoryManager;
    // The loan entity inside this detail is edited further down, and the bundle carries those
    // edits back to the caller.
    final ProductLoanDetail loanDetail = repositories.getDeviceRepository().getProductLoanDetail(loanId);

    // Only the inner list of the coupon repository's result is kept in the bundle.
    ArrayList<FeapiItem> feapiList =
        repositories.getCouponRepository().getFeapiItems().getList();
    LoanTrackingStatusEntity loanTrackingStatusEntity =
        repositories.getDeviceRepository().getLoanTrackingStatus();

    detailBundle.feapiItems = feapiList;
    detailBundle.detail = loanDetail;
    detailBundle.joinProtectionPlanText =
        repositories.getDeviceRepository().getLoanJoinProtectionPlan()
            .getJoinProtectionPlanText();

    // A missing tracking entity leaves trackingStatus null instead of failing the load.
    if (loanTrackingStatusEntity != null) {
      detailBundle.trackingStatus = loanTrackingStatusEntity.getLoanTrackingStatus();
    }

    // The guarantor names and the JYB flag are set on the entity that loanDetail holds, so callers
    // see these edits through detailBundle.detail.
    final ProductLoanEntity loanEntity = loanDetail.getLoan();
    if (loanEntity != null
        && loanEntity.getLoanChannel() != null
        && loanEntity.getLoanChannel()
        == ProductLoanEntity.LoanChannel.JIN_YUAN_BAO) {

      //-------------------------------------获取担保信息 start-------------------------------------
      DalianGuarantor dalianGuarantor =
          repositories.getInvestmentRepository().getDalianGuarantor();
      OtherGuarantor otherGuarantor =
          repositories.getInvestmentRepository().getOtherGuarantor();
      // Each guarantor source is optional. A null record, a null inner guarantor or an empty CN
      // string leaves the matching loan field as the repository returned it, so one source can
      // fill the subject while the other leaves the way untouched.
      if (dalianGuarantor != null) {
        DalianGuarantor.Guarantor guarantor = dalianGuarantor.getGuarantor();
        if (guarantor != null) {
          String cn = guarantor.getCN();
          if (StringUtils.isNotEmpty(cn)) {
            loanEntity.setPreGuarantSubject(cn);
          }
        }
      }

      if (otherGuarantor != null) {
        OtherGuarantor.Guarantor guarantor = otherGuarantor.getGuarantor();
        if (guarantor != null) {
          String cn = guarantor.getCN();
          if (StringUtils.isNotEmpty(cn)) {
            loanEntity.setPreGuarantWay(cn);
          }
        }
      }
      //-------------------------------------获取担保信息 end-------------------------------------

      loanEntity.setJYB(true);
    } else if (loanEntity != null) {
      // A loan on any other channel has its flag set to false explicitly. A null loan entity
      // matches neither branch and is left alone.
      loanEntity.setJYB(false);
    }

    return detailBundle;
  }

  /**
   * 加载借款详情和成交记录.
   */
  public static LoanNoteBundle loadLoanBundle(final long loanId,
                                              final long tradeId) {
    // The detail is loaded on every call, even when no trade is given.
    LoanNoteBundle loanBundle = new LoanNoteBundle();

    //读取借款详情页面
    loanBundle.detailBundle = loadLoanDetail(loanId);

    //读取投资成交记录
    if (tradeId > 0L) {
      // Reached only for a positive trade id. With a tradeId of 0 or below, note and
      // trackingStatus stay null and only detailBundle is set.
      RepositoryManager repositories = ServiceLocator.Holder.INSTANCE.repositoryManager;
      LoanNote loanNote = repositories.getLoanRepository().getLoanNote(loanId, tradeId);
      loanBundle.note = loanNote;

      // Tracking status is read again here, apart from the copy already stored in detailBundle, so
      // the two values come from two separate repository calls.
      LoanTrackingStatusEntity loanTrackingStatusEntity =
          repositories.getDeviceRepository().getLoanTrackingStatus();
      if (loanTrackingStatusEntity != null) {
        loanBundle.trackingStatus = loanTrackingStatusEntity.getLoanTrackingStatus();
      }
    }

    return loanBundle;
  }
}
