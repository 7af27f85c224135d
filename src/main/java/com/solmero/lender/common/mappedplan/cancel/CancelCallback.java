/*
 * Callback through which a plan-cancel attempt reports its outcome back to the screen that started
 * it.
 */
package com.solmero.lender.common.mappedplan.cancel;

public interface CancelCallback {
    /**
     * 撤单返回回调
     */
    public void onCancelResult(boolean value, boolean resultFlag);
}
