/*
 * Shows a loan's detail, borrower and complaint sections from data packed into the fragment's
 * arguments when it is created. newInstance copies the loan detail, borrower, finance and credit
 * entities into parcelable models, and stores company info and guarantor lists as serializable
 * extras. onViewCreated reads these back and builds label/value rows for three ListSection views,
 * picking row sets by the loan's classification, "PERSONAL" or "ENTERPRISE". The financedLoan
 * field is set from the arguments before any rows are built, and the row builders and guarantee
 * helpers read it and the arguments directly. No presenter is involved; all rendering is driven by
 * the argument Bundle.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.CorporateGuarantor;
import com.solmero.lender.data.entity.PersonalGuarantor;
import com.solmero.lender.data.entity.ProductLoanBorrower;
import com.solmero.lender.data.entity.ProductLoanCompanyInfo;
import com.solmero.lender.data.entity.ProductLoanCredit;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.data.entity.ProductLoanFinanceInfoEntity;
import com.solmero.lender.domain.model.product.LoanBorrowerModel;
import com.solmero.lender.domain.model.product.LoanCreditInfoModel;
import com.solmero.lender.domain.model.product.LoanDetailInfoModel;
import com.solmero.lender.domain.model.product.LoanFinanceInfoModel;
import com.solmero.lender.domain.model.product.LoanRiskInfo;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.locale.LocaleUtils;
import com.solmero.lender.ui.model.enummap.GuaranteeTypeVo;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.widget.ListSection;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * To show the loan borrower info.
 */
public class LoanBorrowerInfoFragment extends MVPFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated and
     * addGuaranteeContentRows, which read them back; a key changed in one place and not the other
     * makes the reader get null and hide or skip that part.
     */
    private static final String KEY_LOAN_BORROWER_INFO = "_loan_borrower_info";
    private static final String KEY_LOAN_DETAIL_INFO = "_loan_detail_info";
    private static final String KEY_LOAN_CREDIT_INFO = "_loan_credit_info";
    private static final String KEY_LOAN_FINANCE_INFO = "_loan_finance_info";
    private static final String KEY_LOAN_COMPANY_INFO = "_loan_company_info";
    private static final String KEY_LOAN_CORPORATEGUARANTORS_INFO = "_loan_corporateGuarantors_info";
    private static final String KEY_LOAN_PERSONALGUARANTORS_INFO = "_loan_personalGuarantors_info";
    /**
     * Stores the boolean that onViewCreated copies into the financedLoan field.
     */
    private static final String KEY_LOAN_ISFINANCEDLOAN_INFO = "_loan_isfinancedLoan_info";
    /**
     * Stores the caller-supplied protection-plan text, which becomes a row label rather than a
     * value.
     */
    private static final String LOAN_JOIN_PROTECTION_PLAN_TEXT = "loanJoinProtectionPlanText";

    /**
     * Set from the arguments in onViewCreated before any rows are built; the purpose, use-status
     * and loan-status rows branch on it, so it must be assigned first.
     */
    private boolean financedLoan;

    /**
     * Converts the loan detail entity into the argument Bundle; each part is created only when its
     * source is non-null, so a null p or a missing sub-entity simply leaves that key out. The
     * financedLoan parameter shadows the field and is only stored in the Bundle, not assigned to
     * the field.
     */
    public static LoanBorrowerInfoFragment newInstance(ProductLoanDetail p, boolean financedLoan, String loanJoinProtectionPlanText) {
        LoanBorrowerInfoFragment f = new LoanBorrowerInfoFragment();
        Bundle arg = new Bundle();
        LoanDetailInfoModel loanDetailInfo = null;
        if (p != null) {
            ProductLoanEntity loan = p.getLoan();
            if (loan != null) {
                loanDetailInfo = new LoanDetailInfoModel();
                loanDetailInfo.setLoanId(loan.getLoanId());
                // The status enum name is mapped to a fixed integer code for the model, for
                // example "CURRENT" becomes 14 and "READYTOFUND" becomes 26; any name not listed
                // in the switch leaves the code at 0.
                String status = loan.getLoanStatus().getEnum();
                // Default code kept for status names the switch does not list.
                int iStatus = 0;
                switch (status) {
                    case "NONE":
                        iStatus = 1;
                        break;
                    case "NEW":
                        iStatus = 2;
                        break;
                    case "RELEASED_EXPIRED":
                        iStatus = 3;
                        break;
                    case "RELEASED_REJECTED":
                        iStatus = 4;
                        break;
                    case "RELEASED_FRAUD":
                        iStatus = 5;
                        break;
                    case "RELEASED_UCANCEL":
                        iStatus = 6;
                        break;
                    case "INFUNDING":
                        iStatus = 7;
                        break;
                    case "REVIEW_EXPIRED":
                        iStatus = 8;
                        break;
                    case "REVIEW_LISTING":
                        iStatus = 9;
                        break;
                    case "REVIEW_FINAL":
                        iStatus = 10;
                        break;
                    case "ISSUING":
                        iStatus = 11;
                        break;
                    case "ISSUED":
                        iStatus = 12;
                        break;
                    case "COMPLETED":
                        iStatus = 13;
                        break;
                    case "CURRENT":
                        iStatus = 14;
                        break;
                    case "GRACE_CURRENT":
                        iStatus = 15;
                        break;
                    case "GRACE_CURRENT_LR":
                        iStatus = 16;
                        break;
                    case "DELINQUENT":
                        iStatus = 17;
                        break;
                    case "INCOLLECTION":
                        iStatus = 18;
                        break;
                    case "INCOLLECTION_M2":
                        iStatus = 19;
                        break;
                    case "INCOLLECTION_M3":
                        iStatus = 20;
                        break;
                    case "DEFAULTED":
                        iStatus = 21;
                        break;
                    case "CHARGEDOFF":
                        iStatus = 22;
                        break;
                    case "SETTLED":
                        iStatus = 23;
                        break;
                    case "SOLD":
                        iStatus = 24;
                        break;
                    case "PENDING":
                        iStatus = 25;
                        break;
                    case "READYTOFUND":
                        iStatus = 26;
                        break;
                }
                // The integer code and the display value below are stored separately: the code is
                // the mapped number, while setStatus keeps the readable text later shown as the
                // loan status row for financed loans.
                loanDetailInfo.setLoanStatus(iStatus);
                // This readable status text is what onViewCreated shows in the loan status row,
                // not the integer code.
                loanDetailInfo.setStatus(loan.getLoanStatus().getValue());
                loanDetailInfo.setGrade(loan.getGrade());
                loanDetailInfo.setLoanTypeName(loan.getLoanType().getValue());
                loanDetailInfo.setLoanRate(loan.getRate());
                loanDetailInfo.setDurationInMonth(loan.getLoanLength());
                loanDetailInfo.setDurationInYear(loan.getLoanLengthYear());
                loanDetailInfo.setAmount(loan.getAmount());
                loanDetailInfo.setInFunding(loan.isInFunding());
                loanDetailInfo.setFundingPercentage(loan.getFundingPercentage());
                loanDetailInfo.setFundingDeadline(loan.getFundingDeadline());
                loanDetailInfo.setLoanUnfundedAmount(loan.getLoanUnfundedAmount());
                loanDetailInfo.setExpirationDate(loan.getExpirationDate());
                // Both the subtype enum name and its display value are kept; the loan info section
                // shows only the display value.
                loanDetailInfo.setSubType(loan.getSubType().getEnum());
                loanDetailInfo.setSubTypeName(loan.getSubType().getValue());
                loanDetailInfo.setMaturityFull(loan.getMaturityFull());
                loanDetailInfo.setLoanDescCode(loan.getLoanDescCode());
                loanDetailInfo.setBorrowerDescription(loan.getBorrowerDescription());
                loanDetailInfo.setGuaranteed(loan.isGuaranteed());
                loanDetailInfo.setCollateralized(loan.isCollateralized());
                loanDetailInfo.setCashGuaranteed(loan.isCashGuaranteed());
                loanDetailInfo.setTransferable(loan.isTransferable());
                // Only the repayment method's display value is stored; it becomes the repayment
                // method row in the loan info section.
                loanDetailInfo.setRepaymentMethod(loan.getRepaymentMethodEn().getValue());
                loanDetailInfo.setSubmissionDate(loan.getSubmissionDate());
                loanDetailInfo.setLoanPaidTerms(loan.getLoanPaidTerms());
                loanDetailInfo.setLoanTotalTerms(loan.getLoanTotalTerms());
                loanDetailInfo.setClassification(loan.getClassification());
                loanDetailInfo.setSecondRepaymentSource(loan.getSecondRepaymentSource());
                loanDetailInfo.setRemainLoanAmount(loan.getRemainLoanAmount());
                loanDetailInfo.setPurposeText(loan.getPurpose().getValue());
                loanDetailInfo.setCollateral(loan.getCollateral());
                loanDetailInfo.setStartDate(loan.getStartDate());
                loanDetailInfo.setPurposeVerified(loan.isPurposeVerified());
                loanDetailInfo.setGuaranteeType(loan.getGuaranteeType());
                loanDetailInfo.setGuaranteeCompany(loan.getGuaranteeCompany());
                loanDetailInfo.setJYB(loan.isJYB());
                loanDetailInfo.setPreGuaranteeWay(loan.getPreGuarantWay());
                loanDetailInfo.setPreGuarantSubject(loan.getPreGuarantSubject());
                loanDetailInfo.setIncomingSource(loan.getIncomeSource());
                loanDetailInfo.setJoinProtectionPlan(loan.isJoinProtectionPlan());
                loanDetailInfo.setLoanDescText(loan.getLoanDescText());
                loanDetailInfo.setGuarantorStatusText(loan.getGuarantorStatusText());
                loanDetailInfo.setClassificationText(loan.getClassificationText());
            }
        }

        // The borrower model is built only when the detail has a borrower; otherwise the key is
        // left out and the borrower section is hidden later.
        LoanBorrowerModel loanBorrowerInfo = null;
        // Credit is fetched here so the borrower model can carry monthly income, and it is fetched
        // again below into a separate credit model.
        ProductLoanBorrower loanBorrower = p != null ? p.getBorrower() : null;
        ProductLoanCredit productLoanCredit = p != null ? p.getCredit() : null;
        if (loanBorrower != null) {
            loanBorrowerInfo = new LoanBorrowerModel();
            loanBorrowerInfo.setUsername(loanBorrower.getUsername());
            loanBorrowerInfo.setSecondBorrowerName(loanBorrower.getSecondBorrowerName());
            loanBorrowerInfo.setGender(loanBorrower.getBorrowerGenderEn().getValue());
            loanBorrowerInfo.setAge(loanBorrower.getAge());
            loanBorrowerInfo.setMaritalStatus(loanBorrower.getMaritalEn().getValue());
            loanBorrowerInfo.setJobTimeInYear(loanBorrower.getJobTime());
            loanBorrowerInfo.setCompanyCity(loanBorrower.getCompanyCity());
            loanBorrowerInfo.setCompanyType(loanBorrower.getCompanyType());
            loanBorrowerInfo.setJobTitle(loanBorrower.getJobTitle());
            loanBorrowerInfo.setCompanySize(loanBorrower.getCompanySizeEn().getValue());
            loanBorrowerInfo.setCompanyIndustry(loanBorrower.getCompanyIndustryEn().getValue());
            // Monthly income is copied into the borrower model only when credit data exists; the
            // borrower rows themselves read income from the credit model instead.
            if (productLoanCredit != null) {
                loanBorrowerInfo.setMonthlyIncome(productLoanCredit.getMonthlyIncome());
            }
            loanBorrowerInfo.setCarNum(loanBorrower.getCarNum());
            loanBorrowerInfo.setHouseNum(loanBorrower.getHouseNum());
            loanBorrowerInfo.setCardNum(loanBorrower.getCardNum());
            loanBorrowerInfo.setCurrentAddress(loanBorrower.getCurrentAddress());
            loanBorrowerInfo.setOccupationText(loanBorrower.getOccupationText());
            loanBorrowerInfo.setSolmeroOrdinaryEmployee(loanBorrower.isSolmeroOrdinaryEmployee());
            loanBorrowerInfo.setComplainInfo(loanBorrower.getComplainInfo());
            loanBorrowerInfo.setLoanRiskInfo(loanBorrower.getLoanRiskInfo());
        }

        // Finance info feeds the debt, delinquency and overdue rows of the borrower section; when
        // absent, those rows are replaced by placeholder rows.
        LoanFinanceInfoModel loanFinanceInfo = null;
        ProductLoanFinanceInfoEntity financeInfo = p != null ? p.getFinanceInfo() : null;
        if (financeInfo != null) {
            loanFinanceInfo = new LoanFinanceInfoModel();
            loanFinanceInfo.setDelinquentTotalAmountInSolmero(financeInfo.getDelinquentTotalAmountInSolmero());
            loanFinanceInfo.setDelinquentNumInSolmero(financeInfo.getDelinquentNumInSolmero());
            // The delinquent date wrapper is checked before getValue is called on it, so a missing
            // date leaves the model field unset rather than failing.
            if (financeInfo.getDelinquentDateInSolmero() != null)
                loanFinanceInfo.setDelinquentDateInSolmero(financeInfo.getDelinquentDateInSolmero().getValue());
            loanFinanceInfo.setOtherLoanPlatformAmt(financeInfo.getOtherLoanPlatformAmt());
            loanFinanceInfo.setOtherLoanPlatformNum(financeInfo.getOtherLoanPlatformNum());
            loanFinanceInfo.setAllDeptAmt(financeInfo.getAllDeptAmt());
            loanFinanceInfo.setOperationStatus(financeInfo.getOperationStatus());
            loanFinanceInfo.setPayAbilityStatus(financeInfo.getPayAbilityStatus());
            loanFinanceInfo.setDelinquent180AccountNum(financeInfo.getDelinquent180AccountNum());
            loanFinanceInfo.setDelinquent180Amt(financeInfo.getDelinquent180Amt());
            loanFinanceInfo.setDelinquent180Num(financeInfo.getDelinquent180Num());

            // The two overdue account counts also decide, with the three 180 fields above, whether
            // placeholder delinquency rows are shown.
            loanFinanceInfo.setOverdueAccountCount(financeInfo.getOverdueAccountCount());
            loanFinanceInfo.setOverdueAccountCountMoreThan90Days(financeInfo.getOverdueAccountCountMoreThan90Days());
        }

        // A separate credit model carrying only monthly income; buildBorrowerRows multiplies it by
        // 12 for the annual income row.
        LoanCreditInfoModel loanCreditInfo = null;
        ProductLoanCredit credit = p != null ? p.getCredit() : null;
        if (credit != null) {
            loanCreditInfo = new LoanCreditInfoModel();
            loanCreditInfo.setMonthlyIncome(credit.getMonthlyIncome());
        }

        // Company info and both guarantor lists go into the Bundle as serializable entities,
        // without conversion into models.
        ProductLoanCompanyInfo loanCompanyInfo = p != null ? p.getCompanyInfo() : null;

        ArrayList<CorporateGuarantor> loanCorporateGuarantors = p != null ? p.getCorporateGuarantors() : null;

        ArrayList<PersonalGuarantor> loanPersonalGuarantors = p != null ? p.getPersonalGuarantors() : null;

        // Each model is put only when non-null, so onViewCreated gets null from getParcelable for
        // any part that was missing.
        if (loanBorrowerInfo != null) {
            arg.putParcelable(KEY_LOAN_BORROWER_INFO, loanBorrowerInfo);
        }
        if (loanDetailInfo != null) {
            arg.putParcelable(KEY_LOAN_DETAIL_INFO, loanDetailInfo);
        }
        // The credit model is stored under its own key, which onViewCreated reads as
        // loanCreditInfo for the annual income row.
        if (loanDetailInfo != null) {
            arg.putParcelable(KEY_LOAN_CREDIT_INFO, loanCreditInfo);
        }
        if (loanFinanceInfo != null) {
            arg.putParcelable(KEY_LOAN_FINANCE_INFO, loanFinanceInfo);
        }
        if (loanCompanyInfo != null) {
            arg.putSerializable(KEY_LOAN_COMPANY_INFO, loanCompanyInfo);
        }

        // The corporate guarantor list is stored here, but no row in this fragment reads it back
        // for display.
        if (loanCorporateGuarantors != null) {
            arg.putSerializable(KEY_LOAN_CORPORATEGUARANTORS_INFO, loanCorporateGuarantors);
        }

        // The personal guarantor list is later read straight from the arguments by
        // addGuaranteeContentRows for third-party guarantee rows.
        if (loanPersonalGuarantors != null) {
            arg.putSerializable(KEY_LOAN_PERSONALGUARANTORS_INFO, loanPersonalGuarantors);
        }
        // The flag and protection-plan text are always stored; the text may be null, which
        // suppresses the protection-plan row.
        arg.putBoolean(KEY_LOAN_ISFINANCEDLOAN_INFO, financedLoan);
        arg.putString(LOAN_JOIN_PROTECTION_PLAN_TEXT, loanJoinProtectionPlanText);
        
        if (arg.size() > 0) {
            f.setArguments(arg);
        }
        return f;
    }

    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan_borrower_info, container, false);
    }

    /**
     * Returns an empty array: this fragment renders only from its arguments and registers no
     * presenter.
     */
    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[0];
    }


    /**
     * Rebuilds all three sections from the arguments each time the view is created, so nothing
     * depends on saved instance state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are the only data source; without them nothing can be shown.
        Bundle bundle = getArguments();
        // With no arguments, or an empty Bundle, the whole fragment view is hidden and no section
        // is built.
        if (bundle == null || bundle.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }


        // Detail info is required by every section, since classification and loan fields come from
        // it.
        LoanDetailInfoModel detailInfo = bundle.getParcelable(KEY_LOAN_DETAIL_INFO);

        // Without detail info the whole view is hidden, even if borrower or company data is
        // present.
        if(detailInfo == null){
            getView().setVisibility(View.GONE);
            return;
        }

        // the product is financed loan.
        financedLoan = bundle.getBoolean(KEY_LOAN_ISFINANCEDLOAN_INFO);

        // Any of these may be null when newInstance left the key out; each consumer checks before
        // use.
        LoanBorrowerModel loanBorrowerInfo = bundle.getParcelable(KEY_LOAN_BORROWER_INFO);
        LoanFinanceInfoModel loanFinanceInfo = bundle.getParcelable(KEY_LOAN_FINANCE_INFO);
        LoanCreditInfoModel loanCreditInfo = bundle.getParcelable(KEY_LOAN_CREDIT_INFO);
        // Company info is cast back from Serializable; it feeds the enterprise borrower rows and
        // the enterprise complaint section.
        ProductLoanCompanyInfo loanCompanyInfo = (ProductLoanCompanyInfo) bundle.getSerializable(KEY_LOAN_COMPANY_INFO);
        bundle.getSerializable(KEY_LOAN_CORPORATEGUARANTORS_INFO);
        bundle.getSerializable(KEY_LOAN_PERSONALGUARANTORS_INFO);
        if (detailInfo != null) {
            TextView tvLoanBorrowerDesc = (TextView) findView(R.id.tvLoanBorrowerDesc);
            tvLoanBorrowerDesc.setText(detailInfo.getLoanDescText());
        }

        // Show the loan info.
        ListSection layLoanInfo = (ListSection) findView(R.id.layLoanInfo);

        // Rows for the loan info section; the initial capacity is only a sizing hint.
        ArrayList<LoanDetailAdapter.LoanDetailItem> itemsLoanInfo = new ArrayList(7);

        Resources loanDetailResource = getResources();
        // Read again from the arguments; when non-empty it becomes the label of the
        // protection-plan row.
        String loanJoinProtectionPlanText = getArguments().getString(LOAN_JOIN_PROTECTION_PLAN_TEXT);

        // The PERSONAL and ENTERPRISE branches add the same loan rows in the same order, so a
        // change to one must be mirrored in the other; any other classification adds no loan rows
        // here.
        if ("PERSONAL".equals(detailInfo.getClassification())) {
            // The loan id row is always first, added without an emptiness check.
            LoanDetailAdapter.LoanDetailItem detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_number), String.valueOf(detailInfo.getLoanId()));
            itemsLoanInfo.add(detailItem);

            // Optional rows follow: each is added only when its text is non-empty, so missing data
            // leaves no blank row.
            String loanMaturity = detailInfo.getMaturityFull();
            if (!StringUtils.isEmpty(loanMaturity)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_loanMaturity), loanMaturity);
                itemsLoanInfo.add(detailItem);
            }

            String subTypeName = detailInfo.getSubTypeName();
            if (!StringUtils.isEmpty(subTypeName)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_type),
                        subTypeName);
                itemsLoanInfo.add(detailItem);
            }

            String classification = detailInfo.getClassificationText();
            if (!StringUtils.isEmpty(classification)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_main_properties),
                        classification);
                itemsLoanInfo.add(detailItem);
            }

            // The variable named subType holds the repayment method; this row also gets a third
            // argument, a relative page path passed into the LoanDetailAdapter item.
            String subType = detailInfo.getRepaymentMethod();
            if (!StringUtils.isEmpty(subType)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_repaymentMethod),
                        subType, "/mkt/ldm/repaymentmethod/index.html");
                itemsLoanInfo.add(detailItem);
            }

            // Loan rate.
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_rate),
                    NumberFormats.formatWithDimen(getActivity(), detailInfo.getLoanRate()).toString());
            // The rate row is always added; the rate is formatted through
            // NumberFormats.formatWithDimen and turned into a plain string.
            itemsLoanInfo.add(detailItem);

            // 担保方式

            addGuaranteeRows(detailInfo, itemsLoanInfo);


            // 起息日
            long startDate = detailInfo.getStartDate();
            // A start date of 0 is treated as not set, and no row is added.
            if (0 != startDate) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_start_date),
                        DateFormatUtils.formatIsoDate(startDate));

                itemsLoanInfo.add(detailItem);
            }

            // 借款用途
            Boolean purposeVerified = detailInfo.isPurposeVerified();
            // The purpose row is added only when the verified flag is known; for a financed loan
            // it shows verified or not verified, otherwise the pending text whatever the flag is.
            if (purposeVerified != null) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_verified), financedLoan
                        ? getString(purposeVerified ? R.string.xmlLoanDetail_purpose_verified_verified : R.string.xmlLoanDetail_purpose_verified_not_verified)
                        : loanDetailResource.getString(R.string.loan_order_state_pending));
                itemsLoanInfo.add(detailItem);
            }

            // 借款使用状态
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_usestatus), loanDetailResource.getString(financedLoan ? R.string.loan_order_state_normal : R.string.loan_order_state_pending));
            // The use-status row is always present: the normal state for a financed loan, the
            // pending state otherwise.
            itemsLoanInfo.add(detailItem);

            // 项目运行状态
            if (financedLoan) {
                // The loan status row shows the readable status text stored by newInstance, and
                // only for financed loans.
                String loanStatus = detailInfo.getStatus();
                if (StringUtils.isNotEmpty(loanStatus)) {
                    detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_loanstatus), loanStatus);
                    itemsLoanInfo.add(detailItem);
                }
            }

            // 保障计划
            if (StringUtils.isNotEmpty(loanJoinProtectionPlanText)) {
                // The protection-plan text supplied to newInstance is the label and the guarantor
                // status text is the value; the row appears only when that label text is
                // non-empty.
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanJoinProtectionPlanText, detailInfo.getGuarantorStatusText());
                itemsLoanInfo.add(detailItem);
            }

        } else if ("ENTERPRISE".equals(detailInfo.getClassification())) {
            // Same rows as the PERSONAL branch, kept in the same order.
            LoanDetailAdapter.LoanDetailItem detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_number), String.valueOf(detailInfo.getLoanId()));
            itemsLoanInfo.add(detailItem);

            String loanMaturity = detailInfo.getMaturityFull();
            if (!StringUtils.isEmpty(loanMaturity)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_loanMaturity), loanMaturity);
                itemsLoanInfo.add(detailItem);
            }

            String subTypeName = detailInfo.getSubTypeName();
            if (!StringUtils.isEmpty(subTypeName)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_type),
                        subTypeName);
                itemsLoanInfo.add(detailItem);
            }

            String classification = detailInfo.getClassificationText();
            if (!StringUtils.isEmpty(classification)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_main_properties),
                        classification);
                itemsLoanInfo.add(detailItem);
            }

            String subType = detailInfo.getRepaymentMethod();
            if (!StringUtils.isEmpty(subType)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_repaymentMethod),
                        subType, "/mkt/ldm/repaymentmethod/index.html");
                itemsLoanInfo.add(detailItem);
            }

            // Loan rate.
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_rate),
                    NumberFormats.formatWithDimen(getActivity(), detailInfo.getLoanRate()).toString());
            itemsLoanInfo.add(detailItem);

            // 担保方式
            addGuaranteeRows(detailInfo, itemsLoanInfo);

            // 起息日
            long startDate = detailInfo.getStartDate();
            if (0 != startDate) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_start_date),
                        DateFormatUtils.formatIsoDate(startDate));
                itemsLoanInfo.add(detailItem);
            }

            // 借款用途
            Boolean purposeVerified = detailInfo.isPurposeVerified();
            if (purposeVerified != null) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_verified), financedLoan
                        ? getString(purposeVerified ? R.string.xmlLoanDetail_purpose_verified_verified : R.string.xmlLoanDetail_purpose_verified_not_verified)
                        : loanDetailResource.getString(R.string.loan_order_state_pending));
                itemsLoanInfo.add(detailItem);
            }

            // 借款使用状态
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_usestatus), loanDetailResource.getString(financedLoan ? R.string.loan_order_state_normal : R.string.loan_order_state_pending));
            itemsLoanInfo.add(detailItem);

            // 项目运行状态
            if (financedLoan) {
                String loanStatus = detailInfo.getStatus();
                if (StringUtils.isNotEmpty(loanStatus)) {
                    detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_purpose_loanstatus), loanStatus);
                    itemsLoanInfo.add(detailItem);
                }
            }

            // 保障计划
            if (StringUtils.isNotEmpty(loanJoinProtectionPlanText)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanJoinProtectionPlanText, detailInfo.getGuarantorStatusText());
                itemsLoanInfo.add(detailItem);
            }

        }

        // 收入来源
        ArrayList<String> incomeSourcesArrays = detailInfo.getIncomingSource();
        // Income sources apply to both classifications and are appended after the branch, so they
        // always come last in the loan info section.
        if (CollectionUtils.size(incomeSourcesArrays) > 0) {
            // Entries are trimmed and joined with newlines into one value, for example ["salary ",
            // " rent"] becomes "salary\nrent".
            StringBuilder sb = new StringBuilder();
            for (String str : incomeSourcesArrays) {
                sb.append(str.trim()).append("\n");
            }
            // Removes the newline appended after the last entry, so the value has no trailing line
            // break.
            sb.deleteCharAt(sb.lastIndexOf("\n"));
            // Built with a null third argument and a fourth argument of 4, unlike the two-argument
            // rows above.
            LoanDetailAdapter.LoanDetailItem itemIncomingSource = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_incoming),
                    sb.toString(), null, 4);
            itemsLoanInfo.add(itemIncomingSource);
        }

        // The section is hidden when no rows were built, for example when the classification is
        // neither value and there are no income sources.
        if (CollectionUtils.size(itemsLoanInfo) == 0) {
            layLoanInfo.setVisibility(View.GONE);
        } else {
            layLoanInfo.setLabel(R.string.xmlLoanDetail_info);
            layLoanInfo.setAdapter(new LoanDetailAdapter(itemsLoanInfo));
        }

        // Show the borrower info if it is not null.
        if (loanBorrowerInfo == null) {
            // With no borrower model, the borrower section is hidden even for enterprise loans
            // whose rows would come from company info.
            findView(R.id.layBorrowerInfo).setVisibility(View.GONE);
        } else {
            ListSection layBorrowerInfo = (ListSection) findView(R.id.layBorrowerInfo);
            // Rows depend on the classification; if none are built, the section is hidden instead
            // of showing only a label.
            ArrayList<LoanDetailAdapter.LoanDetailItem> itemsBorrower = buildBorrowerRows(detailInfo, loanBorrowerInfo, loanFinanceInfo, loanCreditInfo, loanCompanyInfo);
            if (CollectionUtils.size(itemsBorrower) == 0) {
                layBorrowerInfo.setVisibility(View.GONE);
            } else {
                layBorrowerInfo.setLabel(R.string.xmlLoanDetail_lenderInfo);
                layBorrowerInfo.setAdapter(new LoanDetailAdapter(itemsBorrower));
            }
        }

        // Show the complain info.
        if (StringUtils.isEqual("ENTERPRISE", detailInfo.getClassification())) {
            // The enterprise complaint section takes its risk info from company info, while the
            // personal branch below uses the borrower model.
            ListSection layComplainInfo = (ListSection) findView(R.id.layComplainInfo);
            // Missing company info or risk info shows the single "no complaint" row; the returns
            // end the method, since this is its last step.
            if (loanCompanyInfo == null) {
                layComplainInfo.setVisibility(View.VISIBLE);
                showNoComplainInfo(layComplainInfo);
                return;
            }

            LoanRiskInfo loanRiskInfo = loanCompanyInfo.getLoanRiskInfo();
            if (loanRiskInfo == null) {
                layComplainInfo.setVisibility(View.VISIBLE);
                showNoComplainInfo(layComplainInfo);
                return;
            }

            // Rows are filled with the six risk counts in a fixed order.
            ArrayList<LoanDetailAdapter.LoanDetailItem> itemsComplain = new ArrayList<LoanDetailAdapter.LoanDetailItem>();
            addRiskInfoRows(itemsComplain, loanRiskInfo);
            layComplainInfo.setLabel(R.string.loan_complain_title);
            if (CollectionUtils.size(itemsComplain) <= 0) {
                itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(getContext().getString(R.string.loan_complain_no)));
            }
            layComplainInfo.setAdapter(new LoanDetailAdapter(itemsComplain));
        } else if (StringUtils.isEqual("PERSONAL", detailInfo.getClassification())) {
            // Personal loans use the borrower's risk info; a missing borrower or risk info falls
            // back to the single "no complaint" row.
            ListSection layComplainInfo = (ListSection) findView(R.id.layComplainInfo);
            if (loanBorrowerInfo == null) {
                layComplainInfo.setVisibility(View.VISIBLE);
                showNoComplainInfo(layComplainInfo);
                return;
            }

            LoanRiskInfo loanRiskInfo = loanBorrowerInfo.getLoanRiskInfo();
            if (loanRiskInfo == null) {
                layComplainInfo.setVisibility(View.VISIBLE);
                showNoComplainInfo(layComplainInfo);
                return;
            }
            ArrayList<LoanDetailAdapter.LoanDetailItem> itemsComplain = new ArrayList<LoanDetailAdapter.LoanDetailItem>();
            addRiskInfoRows(itemsComplain, loanRiskInfo);
            layComplainInfo.setLabel(R.string.loan_complain_title);
            if (CollectionUtils.size(itemsComplain) <= 0) {
                itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(getContext().getString(R.string.loan_complain_no)));
            }
            layComplainInfo.setAdapter(new LoanDetailAdapter(itemsComplain));
        }
    }

    /**
     * Fills the complaint section with its title and one row of "no complaint" text, used whenever
     * no risk info can be found.
     */
    private void showNoComplainInfo(ListSection layComplainInfo) {
        layComplainInfo.setLabel(R.string.loan_complain_title);
        ArrayList<LoanDetailAdapter.LoanDetailItem> itemsComplain = new ArrayList<LoanDetailAdapter.LoanDetailItem>();
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(getContext().getString(R.string.loan_complain_no)));
        layComplainInfo.setAdapter(new LoanDetailAdapter(itemsComplain));
    }

    /**
     * Adds six rows, pairing labels at positions 0 to 5 of the string array with counts formatted
     * through loan_info_num; the array must hold at least six entries in the same order as these
     * counts, or the labels shift or indexing fails.
     */
    private void addRiskInfoRows(ArrayList<LoanDetailAdapter.LoanDetailItem> itemsComplain, LoanRiskInfo loanRiskInfo) {
        String[] shesuArray = getResources().getStringArray(R.array.loan_borrower_shesu);
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[0], getContext().getString(R.string.loan_info_num, loanRiskInfo.getJudicialCaseCount())));
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[1], getContext().getString(R.string.loan_info_num, loanRiskInfo.getTaxAdministrativeJusticeCount())));
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[2], getContext().getString(R.string.loan_info_num, loanRiskInfo.getJudicialDishonestyCount())));
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[3], getContext().getString(R.string.loan_info_num, loanRiskInfo.getOnlineLoanOverdueCount())));
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[4], getContext().getString(R.string.loan_info_num, loanRiskInfo.getJudicialImplementationCount())));
        itemsComplain.add(new LoanDetailAdapter.LoanDetailItem(shesuArray[5], getContext().getString(R.string.loan_info_num, loanRiskInfo.getDebtCollectionNoticeCount())));
    }

    /**
     * Builds borrower section rows for the loan's classification; a classification other than
     * PERSONAL or ENTERPRISE, or an enterprise loan without company info, returns an empty list,
     * which the caller hides.
     */
    private ArrayList<LoanDetailAdapter.LoanDetailItem> buildBorrowerRows(
            LoanDetailInfoModel detailInfo, LoanBorrowerModel loanBorrowerInfo, LoanFinanceInfoModel loanFinanceInfo,
            LoanCreditInfoModel loanCreditInfo, ProductLoanCompanyInfo loanCompanyInfo) {
        ArrayList<LoanDetailAdapter.LoanDetailItem> items = new ArrayList<LoanDetailAdapter.LoanDetailItem>();
        // Personal rows come from the borrower model, the credit model and the finance model, each
        // field added only when present.
        if ("PERSONAL".equals(detailInfo.getClassification())) {
            String username = loanBorrowerInfo.getUsername();
            if (!StringUtils.isEmpty(username)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_borrower), username));
            }
            String cardNum = loanBorrowerInfo.getCardNum();
            if (!StringUtils.isEmpty(cardNum)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_id_no), cardNum));
            }
            String maritalStatus = loanBorrowerInfo.getMaritalStatus();
            if (!StringUtils.isEmpty(maritalStatus)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_marital), maritalStatus));
            }
            String companyCity = loanBorrowerInfo.getCompanyCity();
            if (!StringUtils.isEmpty(companyCity)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_companyCity), companyCity));
            }
            String occupationText = loanBorrowerInfo.getOccupationText();
            if (!StringUtils.isEmpty(occupationText)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_occupation), occupationText));
            }
            // 年收入
            if (loanCreditInfo != null) {
                // Annual income is derived from monthly income times 12 through DoubleMath, for
                // example 8000 gives 96000, which a Chinese locale shows through the ten-thousands
                // formatter because it exceeds 10000.
                BigDecimal incomeAmount = loanCreditInfo.getMonthlyIncome();
                if (incomeAmount != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_income_status),
                            formatAmount(BigDecimal.valueOf(DoubleMath.multiply3(incomeAmount.doubleValue(), 12)))));
                }
            }
            // Total debt appears here, before house and car, and is read again later to derive the
            // remaining debt.
            if (loanFinanceInfo != null) {
                BigDecimal allDeptAmt = loanFinanceInfo.getAllDeptAmt();
                if (allDeptAmt != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_all_dept_amt),
                            formatAmount(allDeptAmt)));
                }
            }
            // House and car counts are strings inserted into their own format strings, not
            // numbers.
            String houseNum = loanBorrowerInfo.getHouseNum();
            if (!StringUtils.isEmpty(houseNum)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_house), getString(R.string.loanDetailBaseInfo_nhouse, houseNum)));
            }
            String carNum = loanBorrowerInfo.getCarNum();
            if (!StringUtils.isEmpty(carNum)) {
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_car), getString(R.string.loanDetailBaseInfo_ncar, carNum)));
            }

            if (loanFinanceInfo != null) {
                // These three platform-delinquency rows (count, date, total amount) exist only in
                // the personal branch.
                Integer delinquentNumInSolmero = loanFinanceInfo.getDelinquentNumInSolmero();
                if (delinquentNumInSolmero != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_count_in_solmero), getString(R.string.xmlLoanDetail_unit_time, delinquentNumInSolmero)));
                }
                String delinquentDateInSolmero = loanFinanceInfo.getDelinquentDateInSolmero();
                if (!StringUtils.isEmpty(delinquentDateInSolmero)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_days_in_solmero), delinquentDateInSolmero));
                }
                BigDecimal delinquentTotalAmountInSolmero = loanFinanceInfo.getDelinquentTotalAmountInSolmero();
                if (delinquentTotalAmountInSolmero != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_amount_in_solmero), formatAmount(delinquentTotalAmountInSolmero)));
                }

                // The other-platform count uses the entries unit format, while its amount is
                // formatted as money.
                Integer otherLoanPlatformNum = loanFinanceInfo.getOtherLoanPlatformNum();
                if (otherLoanPlatformNum != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_loan_platform_num),
                            getString(R.string.xmlLoanDetail_unit_entries, otherLoanPlatformNum)));
                }

                BigDecimal otherLoanPlatformAmt = loanFinanceInfo.getOtherLoanPlatformAmt();
                if (otherLoanPlatformAmt != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_loan_platform_amt),
                            formatAmount(otherLoanPlatformAmt)));
                }

                // 其余的总负债
                BigDecimal allDeptAmt = loanFinanceInfo.getAllDeptAmt();
                // Remaining debt is total debt minus the other-platform amount, clamped at zero:
                // 50000 and 20000 give 30000, while 50000 and 70000 give a negative difference
                // that shows as 0.
                if (allDeptAmt != null && otherLoanPlatformAmt != null) {
                    // Both amounts go through double for the DoubleMath subtraction and the result
                    // is wrapped back into a BigDecimal for formatAmount.
                    BigDecimal otherAmt =
                            BigDecimal.valueOf(Math.max(0, DoubleMath.subtract4(allDeptAmt
                                    .doubleValue(), otherLoanPlatformAmt
                                    .doubleValue())));
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_amt), formatAmount(otherAmt)));
                }

                // Operation and pay-ability status are shown as given when non-null; unlike other
                // text rows these are not checked for emptiness.
                if (loanFinanceInfo != null) {
                    String operationStatus = loanFinanceInfo.getOperationStatus();
                    if (operationStatus != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_operation_status), operationStatus));
                    }

                    String payAbilityStatus = loanFinanceInfo.getPayAbilityStatus();
                    if (payAbilityStatus != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_pay_ability_status), payAbilityStatus));
                    }
                }


                // The three 180 delinquency rows show raw numbers, with only the amount formatted
                // as money.
                Integer delinquent180Num = loanFinanceInfo.getDelinquent180Num();
                if (delinquent180Num != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_num),
                            Integer.toString(delinquent180Num)));
                }

                BigDecimal delinquent180Amt = loanFinanceInfo.getDelinquent180Amt();
                if (delinquent180Amt != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_amt),
                            formatAmount(delinquent180Amt)));
                }

                Integer delinquent180AccountNum = loanFinanceInfo.getDelinquent180AccountNum();
                if (delinquent180AccountNum != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_acount_num),
                            Integer.toString(delinquent180AccountNum)));


                }
            }

            // Overdue counts are added as plain numbers after the 180 rows.
            if (loanFinanceInfo != null) {
                Integer overdueAccountCount = loanFinanceInfo.getOverdueAccountCount();
                if (overdueAccountCount != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_overdueAccountCount),
                            Integer.toString(overdueAccountCount)));
                }

                Integer overdueAccountCountMoreThan90Days = loanFinanceInfo.getOverdueAccountCountMoreThan90Days();
                if (overdueAccountCountMoreThan90Days != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_overdueAccountCountMoreThan90Days),
                            Integer.toString(overdueAccountCountMoreThan90Days)));
                }
            }

            // Placeholder rows appear only when finance info is missing or all five delinquency
            // and overdue fields are null; if, say, only the overdue account count is 2, that row
            // shows and no placeholders are added.
            if (loanFinanceInfo == null ||
                    (loanFinanceInfo.getOverdueAccountCount() == null
                            && loanFinanceInfo.getOverdueAccountCountMoreThan90Days() == null
                            && loanFinanceInfo.getDelinquent180AccountNum() == null
                            && loanFinanceInfo.getDelinquent180Amt() == null
                            && loanFinanceInfo.getDelinquent180Num() == null)) {

                // The placeholders reuse the same three labels as the 180 rows, so the section
                // keeps those rows with "no info" text.
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_num),
                        getString(R.string.xmlLoanDetail_delinquent_no_info)));
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_amt),
                        getString(R.string.xmlLoanDetail_delinquent_no_info)));
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_acount_num),
                        getString(R.string.xmlLoanDetail_delinquent_no_info)));

            }

            // 普通员工
            if (loanBorrowerInfo.isSolmeroOrdinaryEmployee()) {
                // The employee row appears only when the borrower flag is set.
                items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_job_solmero),
                        getString(R.string.xmlLoanDetail_solmero)));
            }
        } else if ("ENTERPRISE".equals(detailInfo.getClassification())) {
            // All enterprise rows, finance rows included, sit inside this check, so without
            // company info the list stays empty.
            if (loanCompanyInfo != null) {
                String name = loanCompanyInfo.getName();
                if (!StringUtils.isEmpty(name)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_borrower), name));
                }

                // 注册资本
                BigDecimal registeredCapital = loanCompanyInfo.getRegisteredCapital();
                // Money values go through formatAmount, which switches to the ten-thousands format
                // for large amounts in a Chinese locale.
                if (registeredCapital != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_registered_capital),
                            formatAmount(registeredCapital)));
                }

                // 注册地址
                String registeredAddress = loanCompanyInfo.getRegisteredAddress();
                if (!StringUtils.isEmpty(registeredAddress)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_registered_address),
                            registeredAddress));
                }

                // 成立日期
                long establishDate = loanCompanyInfo.getEstablishDate();
                // An establish date of 0 is treated as not set, as with the loan start date.
                if (0 != establishDate) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_establish_date),
                            DateFormatUtils.formatIsoDate(establishDate)));
                }

                // 法定代表人
                String legalRepresentative = loanCompanyInfo.getLegalRepresentative();
                if (!StringUtils.isEmpty(legalRepresentative)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_legal_representative),
                            legalRepresentative));
                }

                // 公司分类
                String companySegmentText = loanCompanyInfo.getCompanySegmentText();
                if (!StringUtils.isEmpty(companySegmentText)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_company_segment),
                            companySegmentText));
                }

                // 股东
                ArrayList<ProductLoanCompanyInfo.ShareHolder> shareHolders = loanCompanyInfo.getShareHolders();
                // Each shareholder adds up to four rows in the order type, name, id type, id
                // number; blank fields are skipped, so shareholders may contribute different row
                // counts.
                if (!CollectionUtils.isEmpty(shareHolders)) {
                    for (ProductLoanCompanyInfo.ShareHolder item : shareHolders) {
                        String itemStr = item.getShareHolderType();
                        if (!StringUtils.isEmpty(itemStr)) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_shareholder_type), itemStr));
                        }

                        itemStr = item.getName();
                        if (!StringUtils.isEmpty(itemStr)) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_shareholder_name), itemStr));
                        }

                        itemStr = item.getIdType();
                        if (!StringUtils.isEmpty(itemStr)) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_shareholder_id_type), itemStr));
                        }

                        itemStr = item.getIdNumber();
                        if (!StringUtils.isEmpty(itemStr)) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_shareholder_id_no), itemStr));
                        }
                    }
                }

                // 实缴资本
                BigDecimal paidInCapital = loanCompanyInfo.getPaidInCapital();
                if (paidInCapital != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_paid_in_capital),
                            formatAmount(paidInCapital)));
                }

                // 办公地址
                String officeAddress = loanCompanyInfo.getOfficeAddress();
                if (!StringUtils.isEmpty(officeAddress)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_office_address),
                            officeAddress));
                }

                // 经营地址
                String operationAddress = loanCompanyInfo.getOperationAddress();
                if (!StringUtils.isEmpty(operationAddress)) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_operation_address),
                            operationAddress));
                }

                // 年收入
                BigDecimal totalIncome = loanCompanyInfo.getTotalIncome();
                // Enterprise income is shown as stored, while the personal branch derives annual
                // income from monthly income.
                if (totalIncome != null) {
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_income_status),
                            formatAmount(totalIncome)));
                }

                // 联合信用记录
                if (loanFinanceInfo != null) {
                    // Enterprise finance rows mirror the personal ones without the three
                    // platform-delinquency rows.
                    BigDecimal allDeptAmt = loanFinanceInfo.getAllDeptAmt();
                    if (allDeptAmt != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_all_dept_amt),
                                formatAmount(allDeptAmt)));
                    }


                    Integer otherLoanPlatformNum = loanFinanceInfo.getOtherLoanPlatformNum();
                    if (otherLoanPlatformNum != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_loan_platform_num),
                                getString(R.string.xmlLoanDetail_unit_entries, otherLoanPlatformNum)));
                    }

                    BigDecimal otherLoanPlatformAmt = loanFinanceInfo.getOtherLoanPlatformAmt();
                    if (otherLoanPlatformAmt != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_loan_platform_amt),
                                formatAmount(otherLoanPlatformAmt)));
                    }

                    // 其余的总负债
                    if (allDeptAmt != null && otherLoanPlatformAmt != null) {
                        // Same clamped remainder as the personal branch: a negative difference
                        // shows as 0.
                        BigDecimal otherAmt =
                                BigDecimal.valueOf(Math.max(0, DoubleMath.subtract4(allDeptAmt
                                        .doubleValue(), otherLoanPlatformAmt
                                        .doubleValue())));
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_other_amt), formatAmount(otherAmt)));
                    }


                    if (loanFinanceInfo != null) {
                        String operationStatus = loanFinanceInfo.getOperationStatus();
                        if (operationStatus != null) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_operation_status), operationStatus));
                        }

                        String payAbilityStatus = loanFinanceInfo.getPayAbilityStatus();
                        if (payAbilityStatus != null) {
                            items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_pay_ability_status), payAbilityStatus));
                        }
                    }

                    Integer delinquent180Num = loanFinanceInfo.getDelinquent180Num();
                    if (delinquent180Num != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_num),
                                Integer.toString(delinquent180Num)));
                    }

                    BigDecimal delinquent180Amt = loanFinanceInfo.getDelinquent180Amt();
                    if (delinquent180Amt != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_amt),
                                formatAmount(delinquent180Amt)));
                    }

                    Integer delinquent180AccountNum = loanFinanceInfo.getDelinquent180AccountNum();
                    if (delinquent180AccountNum != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_acount_num),
                                Integer.toString(delinquent180AccountNum)));
                    }

                }

                // Overdue counts follow the 180 rows, as in the personal branch.
                if (loanFinanceInfo != null) {
                    Integer overdueAccountCount = loanFinanceInfo.getOverdueAccountCount();
                    if (overdueAccountCount != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_overdueAccountCount),
                                Integer.toString(overdueAccountCount)));
                    }

                    Integer overdueAccountCountMoreThan90Days = loanFinanceInfo.getOverdueAccountCountMoreThan90Days();
                    if (overdueAccountCountMoreThan90Days != null) {
                        items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_overdueAccountCountMoreThan90Days),
                                Integer.toString(overdueAccountCountMoreThan90Days)));
                    }
                }

                // Same placeholder rule as the personal branch, applied only when company info
                // exists.
                if (loanFinanceInfo == null ||
                        (loanFinanceInfo.getOverdueAccountCount() == null
                                && loanFinanceInfo.getOverdueAccountCountMoreThan90Days() == null
                                && loanFinanceInfo.getDelinquent180AccountNum() == null
                                && loanFinanceInfo.getDelinquent180Amt() == null
                                && loanFinanceInfo.getDelinquent180Num() == null)) {

                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_num),
                            getString(R.string.xmlLoanDetail_delinquent_no_info)));
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_amt),
                            getString(R.string.xmlLoanDetail_delinquent_no_info)));
                    items.add(new LoanDetailAdapter.LoanDetailItem(getString(R.string.xmlLoanDetail_delinquent_acount_num),
                            getString(R.string.xmlLoanDetail_delinquent_no_info)));

                }
            }
        }

        // May be empty; the caller hides the borrower section in that case.
        return items;
    }

    /**
     * Formats a money amount for display, returning null for null input.
     */
    private String formatAmount(BigDecimal value) {
        if (value == null) {
            return null;
        }
        // The language comes from LocaleUtils with the app resources, so it follows the app locale
        // as that helper reports it.
        String language = LocaleUtils.getLocale(getResources()).getLanguage();
        // Threshold for the ten-thousands format; the comparison below is strict.
        BigDecimal yan = BigDecimal.valueOf(10000);
        // Only a Chinese language and an amount strictly above 10000 use formatTenThousands: 10000
        // itself uses the plain format, while 10001 uses the ten-thousands one.
        if (Locale.CHINESE.getLanguage().equals(language) && value.compareTo(yan) > 0) {
            return SpanUtils.Formatters.getAmountFormatter()
                    .formatTenThousands(getContext(), value.doubleValue());
        } else {
            return SpanUtils.Formatters.getAmountFormatter()
                    .format(getContext(), value.doubleValue());
        }
    }

    /**
     * Adds guarantee type rows and then content rows to the loan info list; nothing is added when
     * the guarantee type is null.
     */
    private void addGuaranteeRows(LoanDetailInfoModel loanDetailInfo, List<LoanDetailAdapter.LoanDetailItem> rows) {
        GuaranteeTypeVo guaranteeType = loanDetailInfo.getGuaranteeType();
        if (guaranteeType == null) {
            return;
        }
        String guaranteeTypeValue = guaranteeType.getValue();

        LoanDetailAdapter.LoanDetailItem detailItem;
        Resources loanDetailResource = getResources();

        // For JYB loans the pre-guarantee way and the guarantee type may both add a row under the
        // same title.
        if (loanDetailInfo.isJYB()) {// 借益宝
            String preGuaranteeWay = loanDetailInfo.getPreGuaranteeWay();
            if (StringUtils.isNotEmpty(preGuaranteeWay)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_title),
                        preGuaranteeWay);
                rows.add(detailItem);
            }

            // For JYB loans the guarantee type value is shown unless its enum is
            // CREDIT_LOAN_NONGUARANTEED.
            if (StringUtils.isNotEmpty(guaranteeTypeValue)
                    && guaranteeType != null && !StringUtils.isEqual(guaranteeType.getEnum(), "CREDIT_LOAN_NONGUARANTEED")) {// 借益保非信用
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_title),
                        guaranteeTypeValue);
                rows.add(detailItem);
            }
        } else {
            // For other loans, any non-empty guarantee type value is shown.
            if (StringUtils.isNotEmpty(guaranteeTypeValue)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_title),
                        guaranteeTypeValue);
                rows.add(detailItem);
            }
        }
        // Content rows always follow the type rows, under a separate content label.
        addGuaranteeContentRows(loanDetailInfo, rows);
    }


    /**
     * Adds guarantee content rows: an optional JYB subject row, then at most one enum-specific
     * row, or one row per personal guarantor for THIRD_PARTY; other enum values add no
     * enum-specific row.
     */
    private void addGuaranteeContentRows(LoanDetailInfoModel loanDetailInfo, List<LoanDetailAdapter.LoanDetailItem> rows) {
        GuaranteeTypeVo guaranteeType = loanDetailInfo.getGuaranteeType();
        if (guaranteeType == null) {
            return;
        }
        LoanDetailAdapter.LoanDetailItem detailItem;
        Resources loanDetailResource = getResources();
        // For JYB loans the pre-guarantee subject is added before the enum-specific content.
        if (loanDetailInfo.isJYB()) {// 借益宝
            String preGuarantSubject = loanDetailInfo.getPreGuarantSubject();
            if (StringUtils.isNotEmpty(preGuarantSubject)) {
                detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_content),
                        preGuarantSubject);
                rows.add(detailItem);
            }
        }

        // MORTGAGE and CREDIT_LOAN_NONGUARANTEED each add one fixed-text content row.
        if (StringUtils.isEqual(guaranteeType.getEnum(), "MORTGAGE")) {
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_content),
                    getString(R.string.xmlLoanDetail_guaranteeType_house));
            rows.add(detailItem);
        } else if (StringUtils.isEqual(guaranteeType.getEnum(), "CREDIT_LOAN_NONGUARANTEED")) {
            detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_content),
                    getString(R.string.xmlLoanDetail_guaranteeType_no));
            rows.add(detailItem);
        } else if (StringUtils.isEqual("THIRD_PARTY", guaranteeType.getEnum())) {
            // The guarantor list is read from the fragment arguments, where newInstance stored it
            // only when non-null; a missing key gives null from getSerializable.
            ArrayList<PersonalGuarantor> items = (ArrayList<PersonalGuarantor>) getArguments().getSerializable(KEY_LOAN_PERSONALGUARANTORS_INFO);
            // One content row per guarantor, holding the guarantor's name; two guarantors give two
            // rows under the same label.
            if (!CollectionUtils.isEmpty(items)) {
                for (PersonalGuarantor item : items) {
                    detailItem = new LoanDetailAdapter.LoanDetailItem(loanDetailResource.getString(R.string.xmlLoanDetail_guaranteeType_content),
                            item.getName());
                    rows.add(detailItem);
                }
            }
        }
    }
}
