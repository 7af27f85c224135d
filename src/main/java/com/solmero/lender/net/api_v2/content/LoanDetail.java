/*
 * Models a loan-detail response as four nested sections: borrower, credit, loan and verification
 * metadata. Each section is a Content subclass that Jackson fills through @JsonProperty fields.
 * Each field's JSON key is its field name, so renaming a field changes the key it binds to. The
 * outer getters return the section objects themselves, and a section is null when its key is
 * missing. No getter computes anything. Primitive fields read as zero or false when the response
 * omits them, and that cannot be told apart from a zero or false the server actually sent.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanDetail extends Content {
	/**
	 * The sections are independent, so any one may be null while the others are present; callers
	 * must check each one before use.
	 */
	@JsonProperty
	private BorrowerInfo borrowerInfo;
	@JsonProperty
	private CreditInfo creditInfo;
	@JsonProperty
	private LoanInfo loanInfo;
	@JsonProperty
	private MetadataInfo metadataInfo;
	private static final long serialVersionUID = 1L;

	public BorrowerInfo getBorrowerInfo() {
		return borrowerInfo;
	}

	public CreditInfo getCreditInfo() {
		return creditInfo;
	}

	public LoanInfo getLoanInfo() {
		return loanInfo;
	}

	public MetadataInfo getMetadataInfo() {
		return metadataInfo;
	}

	/**
	 * Every borrower attribute is kept as a String, age included. Numeric comparison needs parsing
	 * by the caller, and a missing key gives null rather than a default.
	 */
	public static class BorrowerInfo extends Content {
		@JsonProperty
		private String age;
		@JsonProperty
		private String borrowerGender;
		@JsonProperty
		private String companyCity;
		@JsonProperty
		private String companyIndustry;
		@JsonProperty
		private String companySize;
		@JsonProperty
		private String companyType;
		@JsonProperty
		private String jobTime;
		@JsonProperty
		private String jobTitle;
		@JsonProperty
		private String marital;
		@JsonProperty
		private String username;
		
		private static final long serialVersionUID = 1L;

		public String getAge() {
			return age;
		}

		public String getBorrowerGender() {
			return borrowerGender;
		}

		public String getCompanyCity() {
			return companyCity;
		}

		public String getCompanyIndustry() {
			return companyIndustry;
		}

		public String getCompanySize() {
			return companySize;
		}

		public String getCompanyType() {
			return companyType;
		}

		public String getJobTime() {
			return jobTime;
		}

		public String getJobTitle() {
			return jobTitle;
		}

		public String getMarital() {
			return marital;
		}

		public String getUsername() {
			return username;
		}
	}

	/**
	 * Keeps income both as a double and as a separate interval string. The two are read
	 * independently, and nothing here checks that they agree.
	 */
	public static class CreditInfo extends Content {
		@JsonProperty
		private double monthlyIncome;
		@JsonProperty
		private String monthlyIncomeInterval;
		
		private static final long serialVersionUID = 1L;

		public double getMonthlyIncome() {
			return monthlyIncome;
		}

		public String getMonthlyIncomeInterval() {
			return monthlyIncomeInterval;
		}
	}

	/**
	 * A flat snapshot of one loan's terms and funding state. Several facts arrive in more than one
	 * form, and this class stores each as sent without reconciling them.
	 */
	public static class LoanInfo extends Content {
		@JsonProperty
		private double amount;
		@JsonProperty
		private String borrowerDescription;
		@JsonProperty
		private boolean cashGuaranteed;
		@JsonProperty
		private boolean collateralized;
		@JsonProperty
		private boolean dailyPaid;
		@JsonProperty
		private String description;
		/**
		 * Paired with expirationTime below: the long and the string are separate JSON keys, and
		 * each is left at its default when absent.
		 */
		@JsonProperty
		private long expirationDate;
		@JsonProperty
		private String expirationTime;
		@JsonProperty
		private boolean expired;
		@JsonProperty
		private double fundingPercentage;
		@JsonProperty
		private double fundingReceived;
		@JsonProperty
		private String grade;
		@JsonProperty
		private boolean guaranteed;
		@JsonProperty
		private boolean hasCreditHistory;
		/**
		 * Read independently of submissionDate, which as a primitive long reads 0 when its key is
		 * absent.
		 */
		@JsonProperty
		private boolean hasSubmissionDate;
		/**
		 * inFunding and notinFunding are separate keys stored as sent, so nothing guarantees they
		 * are opposites.
		 */
		@JsonProperty
		private boolean inFunding;
		@JsonProperty
		private int investorCount;
		@JsonProperty
		private boolean issued;
		@JsonProperty
		private long issuedDate;
		/**
		 * loanAmtRemaining and loanUnfundedAmount are distinct keys, and no arithmetic in this
		 * class links them.
		 */
		@JsonProperty
		private double loanAmtRemaining;
		@JsonProperty
		private long loanId;
		/**
		 * loanLength and loanLengthYear are independent integers; neither is derived from the
		 * other here.
		 */
		@JsonProperty
		private int loanLength;
		@JsonProperty
		private int loanLengthYear;
		@JsonProperty
		private String loanStatus;
		@JsonProperty
		private long loanTimeRemaining;
		@JsonProperty
		private String loanType;
		@JsonProperty
		private String loanTypeText;
		@JsonProperty
		private double loanUnfundedAmount;
		@JsonProperty
		private String maturityFull;
		/**
		 * The investment bounds are stored as sent, and nothing checks that minInvestAmount does
		 * not exceed maxInvestAmount. Callers validating an amount must check both.
		 */
		@JsonProperty
		private double maxInvestAmount;
		@JsonProperty
		private double minInvestAmount;
		@JsonProperty
		private boolean nonProfit;
		@JsonProperty
		private boolean notinFunding;
		@JsonProperty
		private int numberPayments;
		@JsonProperty
		private boolean pendingReview;
		@JsonProperty
		private String purpose;
		@JsonProperty
		private String purposeText;
		@JsonProperty
		private double rate;
		@JsonProperty
		private boolean relisted;
		@JsonProperty
		private int remainingPaymentsCount;
		@JsonProperty
		private double repaymentAmount;
		@JsonProperty
		private String repaymentMethod;
		@JsonProperty
		private String reviewStatus;
		@JsonProperty
		private String status;
		@JsonProperty
		private String subType;
		@JsonProperty
		private String subTypeText;
		@JsonProperty
		private long submissionDate;
		@JsonProperty
		private String submissionTime;
		@JsonProperty
		private String title;
		@JsonProperty
		private boolean transferable;
		@JsonProperty
		private boolean weeklyPaid;
		
		private static final long serialVersionUID = 1L;

		public double getAmount() {
			return amount;
		}

		public String getBorrowerDescription() {
			return borrowerDescription;
		}

		/**
		 * The boolean getters in this class use the get prefix, not is, unlike Loans.Loan.
		 */
		public boolean getCashGuaranteed() {
			return cashGuaranteed;
		}

		public boolean getCollateralized() {
			return collateralized;
		}

		public boolean getDailyPaid() {
			return dailyPaid;
		}

		public String getDescription() {
			return description;
		}

		public long getExpirationDate() {
			return expirationDate;
		}

		public String getExpirationTime() {
			return expirationTime;
		}

		public boolean getExpired() {
			return expired;
		}

		public double getFundingPercentage() {
			return fundingPercentage;
		}

		public double getFundingReceived() {
			return fundingReceived;
		}

		public String getGrade() {
			return grade;
		}

		public boolean getGuaranteed() {
			return guaranteed;
		}

		public boolean getHasCreditHistory() {
			return hasCreditHistory;
		}

		public boolean getHasSubmissionDate() {
			return hasSubmissionDate;
		}

		public boolean getInFunding() {
			return inFunding;
		}

		public int getInvestorCount() {
			return investorCount;
		}

		public boolean getIssued() {
			return issued;
		}

		public long getIssuedDate() {
			return issuedDate;
		}

		public double getLoanAmtRemaining() {
			return loanAmtRemaining;
		}

		public long getLoanId() {
			return loanId;
		}

		public int getLoanLength() {
			return loanLength;
		}

		public int getLoanLengthYear() {
			return loanLengthYear;
		}

		public String getLoanStatus() {
			return loanStatus;
		}

		public long getLoanTimeRemaining() {
			return loanTimeRemaining;
		}

		public String getLoanType() {
			return loanType;
		}

		public String getLoanTypeText() {
			return loanTypeText;
		}

		public double getLoanUnfundedAmount() {
			return loanUnfundedAmount;
		}

		public String getMaturityFull() {
			return maturityFull;
		}

		public double getMaxInvestAmount() {
			return maxInvestAmount;
		}

		public double getMinInvestAmount() {
			return minInvestAmount;
		}

		public boolean getNonProfit() {
			return nonProfit;
		}

		public boolean getNotinFunding() {
			return notinFunding;
		}

		public int getNumberPayments() {
			return numberPayments;
		}

		public boolean getPendingReview() {
			return pendingReview;
		}

		public String getPurpose() {
			return purpose;
		}

		public String getPurposeText() {
			return purposeText;
		}

		public double getRate() {
			return rate;
		}

		public boolean getRelisted() {
			return relisted;
		}

		public int getRemainingPaymentsCount() {
			return remainingPaymentsCount;
		}

		public double getRepaymentAmount() {
			return repaymentAmount;
		}

		public String getRepaymentMethod() {
			return repaymentMethod;
		}

		public String getReviewStatus() {
			return reviewStatus;
		}

		public String getStatus() {
			return status;
		}

		public String getSubType() {
			return subType;
		}

		public String getSubTypeText() {
			return subTypeText;
		}

		public long getSubmissionDate() {
			return submissionDate;
		}

		public String getSubmissionTime() {
			return submissionTime;
		}

		public String getTitle() {
			return title;
		}

		public boolean getTransferable() {
			return transferable;
		}

		public boolean getWeeklyPaid() {
			return weeklyPaid;
		}
	}

	/**
	 * Verification state comes in two shapes: the verified and unverified name arrays, and one
	 * boolean per item. The class does not keep the two consistent.
	 */
	public static class MetadataInfo extends Content {
		@JsonProperty
		private String[] unverified;
		@JsonProperty
		private String[] verified;
		@JsonProperty
		private boolean verifiedWorkEmail;
		@JsonProperty
		private boolean verifiedWorkPhone;
		@JsonProperty
		private boolean verifyBankAccount;
		@JsonProperty
		private boolean verifyComAssetPaper;
		@JsonProperty
		private boolean verifyComAssociationArticle;
		@JsonProperty
		private boolean verifyComCommitmentLetter;
		@JsonProperty
		private boolean verifyComEletricityBill;
		@JsonProperty
		private boolean verifyComInvestigation;
		@JsonProperty
		private boolean verifyComLicence;
		@JsonProperty
		private boolean verifyComMarketingContract;
		@JsonProperty
		private boolean verifyComOrganizationCode;
		@JsonProperty
		private boolean verifyComOtherFile;
		@JsonProperty
		private boolean verifyComRevenueProof;
		@JsonProperty
		private boolean verifyComStatement;
		@JsonProperty
		private boolean verifyCredit;
		@JsonProperty
		private boolean verifyEducation;
		@JsonProperty
		private boolean verifyHouse;
		@JsonProperty
		private boolean verifyHukou;
		@JsonProperty
		private boolean verifyId;
		@JsonProperty
		private boolean verifyIncome;
		@JsonProperty
		private boolean verifyMarriage;
		
		private static final long serialVersionUID = 1L;

		/**
		 * Returns the array held by this object, not a copy, so changing its elements changes what
		 * later calls see; it is null when the key is absent.
		 */
		public String[] getUnverified() {
			return unverified;
		}

		public String[] getVerified() {
			return verified;
		}

		/**
		 * verifiedWorkEmail and verifiedWorkPhone use a different prefix from the verify flags,
		 * and each getter name follows its field exactly.
		 */
		public boolean getVerifiedWorkEmail() {
			return verifiedWorkEmail;
		}

		public boolean getVerifiedWorkPhone() {
			return verifiedWorkPhone;
		}

		public boolean getVerifyBankAccount() {
			return verifyBankAccount;
		}

		public boolean getVerifyComAssetPaper() {
			return verifyComAssetPaper;
		}

		public boolean getVerifyComAssociationArticle() {
			return verifyComAssociationArticle;
		}

		public boolean getVerifyComCommitmentLetter() {
			return verifyComCommitmentLetter;
		}

		public boolean getVerifyComEletricityBill() {
			return verifyComEletricityBill;
		}

		public boolean getVerifyComInvestigation() {
			return verifyComInvestigation;
		}

		public boolean getVerifyComLicence() {
			return verifyComLicence;
		}

		public boolean getVerifyComMarketingContract() {
			return verifyComMarketingContract;
		}

		public boolean getVerifyComOrganizationCode() {
			return verifyComOrganizationCode;
		}

		public boolean getVerifyComOtherFile() {
			return verifyComOtherFile;
		}

		public boolean getVerifyComRevenueProof() {
			return verifyComRevenueProof;
		}

		public boolean getVerifyComStatement() {
			return verifyComStatement;
		}

		public boolean getVerifyCredit() {
			return verifyCredit;
		}

		public boolean getVerifyEducation() {
			return verifyEducation;
		}

		public boolean getVerifyHouse() {
			return verifyHouse;
		}

		public boolean getVerifyHukou() {
			return verifyHukou;
		}

		public boolean getVerifyId() {
			return verifyId;
		}

		public boolean getVerifyIncome() {
			return verifyIncome;
		}

		/**
		 * Like every flag here, this returns false when its key was absent, the same as an
		 * explicit false.
		 */
		public boolean getVerifyMarriage() {
			return verifyMarriage;
		}
	}


}
