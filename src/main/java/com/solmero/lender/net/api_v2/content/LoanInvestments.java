/*
 * Maps a list of investment records for a loan, each with an amount, a numeric buy date and a
 * username. It also holds a summary amount and a total record count. All values are stored as
 * sent. Nothing ties totalRecords to records.size(), and the summary is not checked against the
 * records.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LoanInvestments extends Content {

	@JsonProperty
	private List<LoanInvestments.Record> records;
	@JsonProperty
	private LoanInvestments.SummaryData summaryData;
	@JsonProperty
	private long totalRecords;

	private static final long serialVersionUID = 1L;

	public List<LoanInvestments.Record> getRecords() {
		return records;
	}

	public LoanInvestments.SummaryData getSummaryData() {
		return summaryData;
	}

	public long getTotalRecords() {
		return totalRecords;
	}

	/**
	 * The amount comes from the response and is not summed from the records here.
	 */
	public static class SummaryData extends Content {
		@JsonProperty
		private double amount;
		
		private static final long serialVersionUID = 1L;

		public double getAmount() {
			return amount;
		}

	}

    public static class Record extends Content {
    	@JsonProperty
    	private double amount;
    	@JsonProperty
    	private long buyDate;
    	@JsonProperty
    	private String username;
    	
    	private static final long serialVersionUID = 1L;
    	
		public double getAmount() {
			return amount;
		}
		
		public long getBuyDate() {
			return buyDate;
		}
		
		public String getUsername() {
			return username;
		}
    	
    }
}
