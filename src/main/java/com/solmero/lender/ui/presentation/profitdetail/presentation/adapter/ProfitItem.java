/*
 * A common base type for the title and content row items.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

public abstract class ProfitItem {}
