/*
 * Plain public holder for the three strings of a Geetest captcha result.
 */
package com.solmero.android.geetest;

/**
 * 极验返回结果
 */
public final class GeetestResult {
    public String validate;
    public String challenge;
    public String seccode;
}
