package com.solmero.lender.ui.presentation.wmc.assets;

/**
 * Plain holder with package-private fields. Numbers that are never set stay zero.
 */
final class AssetsItem {
	String title;
	double amount;
	double income;
	int count;
}
