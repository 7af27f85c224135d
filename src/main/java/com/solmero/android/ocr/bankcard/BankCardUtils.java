package com.solmero.android.ocr.bankcard;

/**
 * 银行卡工具类
 */
@SuppressWarnings("unused")
public final class BankCardUtils {

}
