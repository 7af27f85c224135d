/*
 * Runs an RxJava Flowable on the io scheduler inside a retained fragment with no view, and hands
 * its last emitted value to callbacks only while the fragment is resumed. start adds the fragment,
 * wires the callbacks and guards, and subscribes. An outcome that arrives while the fragment is
 * not resumed is parked in result or error with resultPending set, then delivered from onResume.
 * After delivery the fragment removes itself. Cancelling the optional progress dialog, or
 * destroying the fragment before delivery, cancels the running subscription.
 */
package com.solmero.android.foxtalk.util.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Function;

import org.reactivestreams.Subscription;

/**
 * Fragment封装的异步任务,生命周期跟随Activity,可以保证任务结束时Activity未销毁
 */
@Instrumented
public class TaskFragment<T> extends Fragment {
    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Guards are varargs, so passing none gives an empty array and every result passes.
     */
    public static <T> void start(FragmentActivity activity, final Flowable<T> task,
                                 ResultCallback<T> resultCallback, ErrorCallback errorCallback,
                                 boolean progress, TaskGuard<T>... guards) {
        FragmentManager fm = activity.getSupportFragmentManager();
        final TaskFragment<T> fragment = new TaskFragment<>();
        // commitAllowingStateLoss schedules the add rather than applying it at once. That is why
        // the resumed check below can fall back to the showProgress flag, which onResume honours.
        fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();

        if (progress) {
            if (fragment.isResumed()) {
                fragment.showProgressDialog();
            } else {
                fragment.showProgress = true;
            }
        }

        fragment.guards = guards;
        fragment.resultCallback = resultCallback;
        fragment.errorCallback = errorCallback;
        fragment.subscription = task;
        fragment.subscription
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        boolean valid = true;
                        if (fragment.guards != null) {
                            for (TaskGuard guard : fragment.guards) {
                                if (!guard.isValid()) {
                                    valid = false;
                                    break;
                                }
                            }
                        }

                        if (!valid) {
                            throw new TaskDeliverException("任务被过滤");
                        }

                        return o;
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new FlowableSubscriber<Object>() {
                    // Only the latest onNext value survives. With emissions 1, 2, 3, the result
                    // callback receives 3.
                    private Object value;
                    private Throwable error;

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item, and only the last one received is kept.
                        fragment.taskSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Object t) {
                        value = t;
                    }

                    // If the fragment is paused, the error is parked and resultPending is set, so
                    // onResume delivers it later.
                    @Override
                    public void onError(Throwable t) {
                        error = t;
                        if (fragment.isResumed()) {
                            fragment.deliverResult(null, t);
                        } else {
                            fragment.resultPending = true;
                            fragment.error = t;
                        }
                    }

                    @Override
                    public void onComplete() {
                        Object result = value;
                        // A stream that completes with no non-null item becomes an
                        // EmptyResultException routed through onError, so the error callback fires
                        // instead of the result callback.
                        if (result != null) {
                            if(fragment.isResumed()){
                                fragment.deliverResult((T) result, null);
                            } else {
                                fragment.resultPending = true;
                                fragment.result = (T) result;
                            }
                        } else {
                            Throwable t = error;
                            if (t == null) {
                                t = new EmptyResultException("Task " + fragment + " result is empty");
                            }
                            onError(t);
                        }
                    }
                });
    }
    //返回值断言
    TaskGuard<T>[] guards;
    //回调
    private ResultCallback<T> resultCallback;
    //异常回调
    private ErrorCallback errorCallback;
    //订阅
    private Flowable subscription;
    //运行中的订阅
    private Subscription taskSubscription;
    //是否需要显示progress dialog
    private boolean showProgress;
    //是否存在可以分发的结果
    boolean resultPending;
    //分发的错误结果
    Throwable error;
    //分发的结果
    T result;

    /**
     * The tag uses this fragment's hash code, so each task's dialog gets its own tag in the child
     * manager. Cancelling stops the running subscription and removes this fragment without calling
     * either callback.
     */
    private void showProgressDialog() {
        new ProgressDialogFragment().showWithCallback(getChildFragmentManager(), hashCode() + "Progress", new ProgressDialogFragment.CancelCallback() {
            @Override
            public void onCancelled() {
                if (subscription != null) {
                    subscription.unsubscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    if (taskSubscription != null) taskSubscription.cancel();
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, with its callbacks and any pending outcome, across
        // configuration changes such as rotation.
        setRetainInstance(true);
        setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // A pending outcome is delivered first. deliverResult clears showProgress, so a dialog
        // that was still queued is then skipped.
        if (resultPending) {
            deliverResult(result, error);
        }
        if (showProgress) {
            showProgress = false;
            showProgressDialog();
        }
    }

    @SuppressWarnings("unchecked")
    final void deliverResult(T result, Throwable error) {
        resultPending = false;
        showProgress = false;
        //成功优先
        if (result != null) {
            if (resultCallback != null)
                resultCallback.onResult(result);
        } else {
            if (errorCallback != null)
                errorCallback.onError(error);
        }
        // Clearing subscription marks the task finished, so onDestroy and the dialog's cancel path
        // skip cancelling.
        subscription = null;
        dismiss();
    }

    private void dismiss() {
        // With no attached activity, nothing is removed.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            new StringBuilder("移除TaskFragment@").append(hashCode()).append("失败!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null subscription means nothing was delivered yet. The upstream is cancelled and
        // resultCallback is dropped, so no late result is handed out.
        if (subscription != null) {
            subscription.unsubscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            if (taskSubscription != null) taskSubscription.cancel();
            resultCallback = null;
        }
    }

    /**
     * These overrides only forward lifecycle and visibility events to the VdsAgent hooks from the
     * GrowingIO SDK.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
