/*
 * Public-field record of a product's title, summary, rate and period.
 */
package com.solmero.lender.domain.model.plan;

public final class ProductInfo {

  public String title;

  public String summary;

  public double rate;

  public long period;
}
