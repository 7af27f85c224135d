/*
 * Base for activities. onCreate reads the source page, resolves a page name, inflates the subclass
 * layout, installs a toolbar if the layout has one, runs initViews, and registers for the same
 * local network broadcast the fragments use. Analytics pages start in onResume and end in onPause.
 * The Up button routes to onBackPressed, which only finishes. showAlert gives fragments a
 * one-button dialog. onActivityResult offers results to weakly held consumers until one accepts,
 * and createBinder hands out task builders whose lifecycle is an ActivityDestroyedChecker for this
 * activity.
 */
package com.solmero.lender.v3.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.CrashReporter;
import com.solmero.android.common.Label;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.ui.presentation.ActivityDestroyedChecker;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import solmero.com.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FragmentActivity基类.
 *
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Drawn once from UniqueIds.nextIdB when the class initializes, so every subclass shares the
     * one value.
     */
    public final static int configValue = UniqueIds.nextIdB();

    private ActivityNetworkReceiver networkReceiver;
    private TaskFactory binderBuilder;
    /**
     * The fromPage extra of the launching intent, or null when it is absent.
     */
    protected String sourcePage;
    protected String pageName;
    private boolean trackPages = true;
    /**
     * Both maps hold keys weakly and values through WeakReference, so an entry disappears once its
     * key is no longer strongly held, and a value can be cleared before its key.
     */
    private Map<Object, WeakReference<Object>> viewBinders = new WeakHashMap<Object, WeakReference<Object>>();
    private Map<Object, WeakReference<ResultConsumer>> resultListeners = new WeakHashMap<Object, WeakReference<ResultConsumer>>();

    /**
     * Get the Layout resource id.
     * @return the layout id, 0 for null.
     */
    protected abstract int getLayoutId();

    /**
     * Init views.
     */
    protected abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePage = getIntent().getStringExtra("fromPage");
        Class<?> cls = getClass();
        Label label = cls.getAnnotation(Label.class);
        if (label != null) {
            pageName = label.value();
        } else {
            pageName = cls.getSimpleName();
        }

        PushAgent.getInstance(this).onAppStart();

        View view = null;
        int layoutId = getLayoutId();
        // Zero means the subclass sets its own content, and then no view is bound.
        if (layoutId != 0) {
            view = getLayoutInflater().inflate(layoutId, null);
            setContentView(view);
        }
        // This runs after setContentView, so only a toolbar with this id in the subclass layout is
        // found; without one, any theme-provided action bar stays.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (view != null) {
            ViewBinder.bind(this, view);
        }

        // As in BaseFragment, a failure in initViews is reported and shown as an alert instead of
        // ending the activity.
        try {
            initViews();
        } catch (Exception ex) {
            CrashReporter.getInstance().report(ex, false);
            showAlert(getString(R.string.crashDialog));
        }

        if (networkReceiver == null) {
            networkReceiver = new ActivityNetworkReceiver();
            IntentFilter filter = new IntentFilter("com.solmero.lender.NETWORK_STATE_CHANGED");
            LocalBroadcasts.registerReceiver2(this, networkReceiver, filter);
        }
    }

    /**
     * 页面名称.
     */
    public final String getPageName() {
        return pageName;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration at the end of onCreate.
        LocalBroadcasts.unregisterReceiver2(this, networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the superclass's back handling, such as
        // popping the fragment back stack, never runs.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        // Removes the action bar shadow each time the menu is created.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The Up button is consumed here and becomes onBackPressed, so it finishes this activity
        // rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            // Go back when home icon clicked.
            onBackPressed();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean itemVal = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(itemVal));
        return itemVal;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        // Ends the page under the same pageName that onResume started, so the two calls pair up.
        if (trackPages) {
            AnalyticsHelper.pageEnd(pageName);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        if (trackPages) {
            AnalyticsHelper.pageStart(pageName);
        }
        super.onResume();
    }

    /**
     * 显示带确认按钮的提示对话框.
     */
    public final void showAlert(CharSequence message) {
        showConfirmDialog(message, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
    }

    private void showConfirmDialog(
            CharSequence message,
            CharSequence positiveButton,
            DialogInterface.OnClickListener positiveHandler) {
        AlertDialog2 dialog = new AlertDialog2.Builder(this)
                .setTitle(getString(R.string.tipString))
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveHandler)
                .build();
        // After showing, VdsAgent.isRightClass is probed for four target types in turn. The
        // tracked flag stops later probes after the first match, so at most one of the showDialog,
        // showPopupMenu or showToast calls is made.
        dialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }

    /**
     * Unlike the fragment receiver, this one reacts only to loss: a false or missing available
     * extra shows a toast, and recovery shows nothing.
     */
    final class ActivityNetworkReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("available", false)) {
                // Network is not available now.
                ToastHelper.showDefaultToast(BaseFragmentActivity.this, R.string.errorInternetConnectivity);
            }
        }
    }


    /**
     * Return true from consume to claim an activity result and keep later consumers from seeing
     * it.
     */
    public interface ResultConsumer {
        public boolean consume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keys are visited in the map's unspecified order. An entry whose consumer was collected
        // is skipped, and the first consume() returning true ends the loop. consume() receives
        // none of requestCode, resultCode or data.
        Iterator<Object> iter = resultListeners.keySet().iterator();
        while (iter.hasNext()) {
            WeakReference<ResultConsumer> consumerRef = resultListeners.get(iter.next());
            if (consumerRef != null && consumerRef.get() != null && consumerRef.get().consume()) {
                break;
            }
        }
    }

    protected final <T> TaskBuilder<T> createBinder() {
        // The factory is created once and reused, but each call resets its lifecycle to a new
        // checker for this activity before producing a builder.
        if (null == binderBuilder) {
            binderBuilder = TaskFactory.create();
        }

        binderBuilder.lifecycle = new ActivityDestroyedChecker(this);
        return binderBuilder.newTaskBuilder();
    }
}
