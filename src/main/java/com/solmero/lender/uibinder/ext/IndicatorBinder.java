/*
 * Runs a set of TaskBuilder tasks and shows an indicator around an anchor view while they are
 * pending. start attaches the indicator, wraps each task's finish callback through one shared
 * CompletionTracker, then runs every task. When the last wrapper runs, CompletionCallback asks the
 * public listener whether to intercept. Otherwise it removes the indicator, puts a replaced anchor
 * back and calls the listener's onAllDone. targets and listener are public fields that must be set
 * before start.
 */
package com.solmero.lender.uibinder.ext;

import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;

import com.solmero.uibinder.TaskBuilder;

/**
 * 面向任务的, 支持指示器的UI调度
 */
public final class IndicatorBinder {
    /**
     * 标识绑定器是否已启动
     */
    private boolean attached;
    /**
     * 需要绑定的锚点, 即该锚点需要出现或者消失指示器...<br>
     * 所有的指示器均会依赖该锚点
     */
    private IndicatorAnchor anchor;
    /**
     * 指定的指示器
     */
    private IndicatorView indicatorView;
    /**
     * 指定的指示器模式
     */
    private IndicatorStrategy strategy;
    /**
     * 完成的回调
     */
    public CompletionListener listener;
    /**
     * 记录未结束的任务数, 在所有任务结束之后进行回调
     */
    private CompletionTracker tracker;

    /**
     * 完成指定任务的调佣
     */
    public TaskBuilder[] targets;
    /**
     * 任务结束的回调
     */
    private CompletionListener callback;
    /**
     * 指示器的附加者
     */
    IndicatorAttacher indicatorAttacher;

    /**
     * 初始化一个指示器绑定器实例
     */
    public static IndicatorBinder create(IndicatorAnchor anchor) {
        return new IndicatorBinder(anchor);
    }

    private IndicatorBinder(IndicatorAnchor anchor) {
        this.callback = new CompletionCallback();
        // The tracker reports to this inner callback, not to the public listener, so indicator
        // cleanup comes before the listener is told.
        this.tracker = new CompletionTracker(callback);
        this.anchor = anchor;
    }

    /**
     * 设置指示器
     *
     * @param indicator 如过指示器为null, 则不会触发指示器的绑定
     */
    public final IndicatorBinder setIndicator(IndicatorView indicator, IndicatorStrategy strategy) {
        this.indicatorView = indicator;
        this.strategy = strategy;
        return this;
    }

    /**
     * 安全地启动一个UI绑定器
     */
    public final void start() {
        if (attached) //每一个绑定器只被允许启动一次
            return;
        // With no tasks, start returns before setting attached, so a later call made after setting
        // targets can still start.
        if (targets == null || targets.length == 0)
            return;
        //提供了指示器和锚点时, 附加指示器
        if (indicatorView != null && anchor != null) {
            indicatorAttacher = new IndicatorAttacher(indicatorView, anchor, strategy);
            // In COVER mode this throws IllegalStateException when the parent is not a
            // FrameLayout; no task runs then and attached stays false.
            indicatorAttacher.attach();
        }
        //执行全部任务
        for (TaskBuilder target : targets) {
            // Every task is wrapped before any runs, so the tracker's count is already full. With
            // three tasks it reaches 3, and only the third finish brings it to zero, even when a
            // task finishes synchronously inside runSilently.
            target.setOnFinish(tracker.track(target.getOnFinish()));
        }
        for (TaskBuilder target : targets)
            target.runSilently();
        // Set only after all tasks have started; a second start returns at the first check.
        attached = true;
    }

    /**
     * 任务结束的回调
     */
    final class CompletionCallback implements Action, CompletionListener {
        @Override
        public final void execute() {
            //删除指示器
            if (indicatorAttacher != null && indicatorAttacher.parent != null) {
                //删除指示器
                if (indicatorAttacher.indicator != null)
                    indicatorAttacher.indicator.detach(indicatorAttacher.parent);
                // In REPLACE mode the anchor was removed in attach, so this is the view that has
                // to be put back.
                View view = indicatorAttacher.target.getView2();
                if (view != null) {
                    switch (indicatorAttacher.strategy) {
                        case COVER:
                            break;
                        case REPLACE:
                            //将目标视图移动回去
                            ViewParent viewParent = view.getParent();
                            // A view may have only one parent, so the anchor is taken out of any
                            // new parent before addView.
                            if (viewParent != null && viewParent instanceof ViewManager) {
                                ViewManager viewManager = (ViewManager) viewParent;
                                viewManager.removeView(view);
                            }
                            // The anchor goes back into its original parent with its saved layout
                            // params, appended after that parent's existing children.
                            indicatorAttacher.parent.addView(view, indicatorAttacher.layoutParams);
                            break;
                    }
                }
            }
            // The public listener hears of completion only after the indicator is gone.
            if (listener != null)
                listener.onAllDone();
        }

        /**
         * 默认,所有事件直接执行
         */
        @Override
        public final void onAllDone() {
            //只要任意一个Listener对完成事件执行了拦截行为
            //整个任务将不会关闭指示器
            if (listener != null && listener.intercept(this))
                return;
            // When the listener intercepts, it receives this object as the Action and must call
            // execute itself; until then the indicator stays in place.
            execute();
        }

        /**
         * 默认, 不拦截所有事件
         */
        @Override
        public final boolean intercept(Action callback) {
            // This callback never intercepts; only the result of listener.intercept matters.
            return false;
        }
    }
}
