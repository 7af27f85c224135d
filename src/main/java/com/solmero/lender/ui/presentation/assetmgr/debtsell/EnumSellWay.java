/*
 * Lists the sell modes: none, fast or normal.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

public enum EnumSellWay {
    NONE,
    FAST,
    NORMAL;
}
