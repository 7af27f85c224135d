/*
 * Configures which steps an ID card OCR flow runs: front scan, front confirm page, back scan, back
 * confirm page, final confirm page, plus a retry limit. Builder defaults enable both sides with
 * both confirm pages, no final confirm page and a retry limit of 3. The four presets come from
 * adjusting builder fields in the static block. buildSteps turns a config into a stack of step ids
 * that pops in flow order and always ends with step 100.
 */
package com.solmero.android.ocr.idcard;

import android.app.Activity;

import java.util.Collections;
import java.util.Stack;

/**
 * OCR识别流程配置,
 */
public final class DetectFlowConfig {

    /**
     * Builder defaults give steps 0, 1, 2, 3 and then 100: front scan, front confirm, back scan,
     * back confirm.
     */
    public static final DetectFlowConfig DEFAULT_FLOW = new Builder().build();

    public static final DetectFlowConfig FRONT_ONLY;

    public static final DetectFlowConfig FRONT_SCAN;

    public static final DetectFlowConfig BACK_ONLY;

    public static final DetectFlowConfig BACK_SCAN;

    static {
        // Front scan plus front confirm page (steps 0, 1, 100); clearing confirmActivity only
        // restates the builder default.
        Builder frontOnly = new Builder();
        frontOnly.backEnabled = false;
        frontOnly.backActivity = null;
        frontOnly.confirmActivity = null;
        FRONT_ONLY = frontOnly.build();
        // With no front page, buildSteps skips step 1, so only step 0 then 100 remain.
        Builder frontScan = new Builder();
        frontScan.frontActivity = null;
        frontScan.backEnabled = false;
        frontScan.backActivity = null;
        frontScan.confirmActivity = null;
        FRONT_SCAN = frontScan.build();
        // Back scan plus back confirm page (steps 2, 3, 100).
        Builder backOnly = new Builder();
        backOnly.frontEnabled = false;
        backOnly.frontActivity = null;
        backOnly.confirmActivity = null;
        BACK_ONLY = backOnly.build();
        // Back scan only (steps 2 then 100).
        Builder backScan = new Builder();
        backScan.frontEnabled = false;
        backScan.frontActivity = null;
        backScan.backActivity = null;
        backScan.confirmActivity = null;
        BACK_SCAN = backScan.build();
    }

    /**
     * 是否识别正面
     */
    private boolean frontEnabled = false;

    /**
     * 是否识别背面
     */
    private boolean backEnabled = false;

    /**
     * 正面识别后确认信息页面
     */
    Class<? extends Activity> frontActivity;

    /**
     * 背面识别后确认信息页面
     */
    Class<? extends Activity> backActivity;

    /**
     * 最终信息确认页面
     */
    Class<? extends Activity> confirmActivity;

    /**
     * 识别错误后重试次数
     */
    int retryLimit;


    /**
     * Private, so instances come only from Builder.build or the presets.
     */
    private DetectFlowConfig(boolean frontEnabled,
                             Class<? extends Activity> frontActivity,
                             boolean backEnabled,
                             Class<? extends Activity> backActivity,
                             Class<? extends Activity> confirmActivity,
                             int retryLimit) {

        this.frontEnabled = frontEnabled;
        this.frontActivity = frontActivity;
        this.backEnabled = backEnabled;
        this.backActivity = backActivity;
        this.confirmActivity = confirmActivity;
        this.retryLimit = retryLimit;
    }

    /**
     * 根据本次配置流程,生成请求队列栈
     * @return 请求队列栈
     */
    protected final Stack<Integer> buildSteps() {
        // Each call returns a new stack, so the helper can rebuild the flow on rescan. A confirm
        // step is added only when its side is enabled and its page class is non-null, and the
        // final confirm step 4 needs both sides enabled.
        Stack<Integer> steps = new Stack<>();

        // 正面扫描
        if (frontEnabled) {
            steps.add(0);
        }

        // 正面确认
        if (frontEnabled && frontActivity != null) {
            steps.add(1);
        }

        // 背面扫描
        if (backEnabled) {
            steps.add(2);
        }

        // 背面确认
        if (backEnabled && backActivity != null) {
            steps.add(3);
        }

        // 最终确认
        if (frontEnabled && backEnabled && confirmActivity != null) {
            steps.add(4);
        }

        // 结束流程
        steps.add(100);
        // Stack pops from the end, so steps are added in flow order and then reversed. Default
        // example: added as 0, 1, 2, 3, 100; after reversing, pop returns 0 first and 100 last.
        Collections.reverse(steps);
        return steps;
    }


    /**
     * Fields start at the defaults of the full two-sided flow; callers change them before build.
     */
    public static final class Builder {

        /**
         * 是否识别正面
         */
        boolean frontEnabled = true;

        /**
         * 正面识别后确认信息页面
         */
        Class<? extends Activity> frontActivity = IDCardFrontConfirmActivity.class;

        /**
         * 是否识别背面
         */
        boolean backEnabled = true;

        /**
         * 背面识别后确认信息页面
         */
        Class<? extends Activity> backActivity = IDCardBackConfirmActivity.class;

        /**
         * 最终信息确认页面
         */
        Class<? extends Activity> confirmActivity = null;

        /**
         * 识别错误后重试次数
         */
        private int retryLimit = 3;

        /**
         * Copies the current builder values into a new config, so later builder changes do not
         * affect configs already built.
         */
        public DetectFlowConfig build() {
            return new DetectFlowConfig(frontEnabled, frontActivity, backEnabled, backActivity,
                    confirmActivity, retryLimit);
        }
    }
}
