package com.solmero.lender.uibinder.ext;

/**
 * Told when every tracked task has ended. intercept may postpone the finishing Action.
 */
public interface CompletionListener {
    /**
     * 当所有任务均结束时回调
     */
    void onAllDone();

    /**
     * 在完成{@link #onAllDone()}之前, 拦截一切动作
     *
     * @param callback 完成结束动作的回调
     * @return 若拦截所有动作并异步执行, 返回true<br>
     * 否则放行并同步执行结束动作, 返回false
     */
    boolean intercept(Action callback);
}
