package com.solmero.lender.ui.presentation.wmc.assets;

/**
 * Plain holder with package-private fields. Numbers that are never set stay zero.
 */
final class AssetsItem {
	String title;
	double amount;
	double income;
	int count;
	/** Marker drawable of a section row; 0 for rows without one. */
	int iconRes;
}
