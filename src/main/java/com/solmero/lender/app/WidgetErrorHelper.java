/*
 * Reports user-visible error messages to GrowingIO from three sources: failure toasts from widget
 * tracking, notify-message alerts, and error events from LenderEditText fields under an activity's
 * root view. createToastScope installs the per-screen hooks: an alert listener, a plain-toast sink
 * and one listener on each LenderEditText found by a recursive walk. releaseToastScope removes
 * these hooks. registerToastListener, each new scope and the release step all call
 * WidgetTracker.setSink, and the release step passes null.
 */
package com.solmero.lender.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.android.uikit.notifymessage.model.NotifyMessageInfo;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.widget.tracker.WidgetTrackListener;
import com.solmero.lender.widget.tracker.WidgetTrackMessage;
import com.solmero.lender.widget.tracker.WidgetTrackSink;
import com.solmero.lender.widget.tracker.WidgetTracker;
import com.solmero.lender.widget.tracker.WidgetTrackers;
import com.solmero.widget.LenderEditText;
import com.solmero.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public final class WidgetErrorHelper {

    public static void registerToastListener() {
        WidgetTrackers trackers = WidgetTrackers.Holder.INSTANCE;
        WidgetTrackListener listener = (context, message) -> showToastError(context, message);
        if (listener != null) {
            WidgetTracker.setSink(new WidgetTrackers.ListenerSink(listener));
        }
    }

    private static void showToastError(Context context, WidgetTrackMessage message) {
        // Passes only when message.type is CustomToast or one of its supertypes. Other widget
        // messages are ignored, which also guards the cast to ToastTrackInfo.
        if (!message.type.isAssignableFrom(CustomToast.class)) {
            return;
        }

        CustomToast.ToastTrackInfo info = (CustomToast.ToastTrackInfo) message.data;
        int style = info.style;
        int type = info.type;

        String toastMessage = message.name;
        // Only fail-themed toasts of type 1 with non-empty text are reported. Example: a
        // fail-theme toast of type 1 with text is tracked as an error toast, while another style,
        // another type or empty text is dropped.
        if (CustomToast.THEME_TOAST_FAIL == style && 1 == type
                && StringUtils.isNotEmpty(toastMessage)) {
            GrowingIoUtils.trackDisplayError(context, toastMessage, GrowingIoUtils.DisplayErrorType.SLDisplayTypeErrorToast);
        }
    }

    /**
     * Always returns a collector, even an empty one, so callers never receive null. Listeners are
     * attached only when at least one LenderEditText is found.
     */
    private static EditTextErrorCollector createErrorCollector(View activityRootView) {
        EditTextErrorCollector editTextErrorCollector = new EditTextErrorCollector();

        if (activityRootView == null || !(activityRootView instanceof ViewGroup)) {
            return editTextErrorCollector;
        }

        collectEditTexts((ViewGroup) activityRootView, editTextErrorCollector.editTexts);

        if (editTextErrorCollector.isEmpty()) {
            return editTextErrorCollector;
        }

        final Context context = activityRootView.getContext();

        // A single listener instance is shared by every collected field and stored on the
        // collector.
        editTextErrorCollector.errorListener = message -> showInputError(context, message);

        for (LenderEditText editText : editTextErrorCollector.editTexts) {
            editText.setOnErrorListener(editTextErrorCollector.errorListener);
        }

        return editTextErrorCollector;
    }

    private static void showInputError(Context context, CharSequence message) {
        GrowingIoUtils.trackDisplayError(context, message.toString(), GrowingIoUtils.DisplayErrorType.SLDisplayTypeInput);
    }

    /**
     * A null root gives a null scope, and releaseToastScope accepts that null.
     */
    public static ToastScope createToastScope(View activityRootView) {
        if (activityRootView == null) {
            return null;
        }
        return new ToastScope(
                createErrorCollector(activityRootView),
                activityRootView.getContext()
        );
    }

    /**
     * Detaches each field's listener before clearing the list. Both global hooks are then cleared,
     * even when the collector was empty.
     */
    public static void releaseToastScope(ToastScope toastScope) {
        if (toastScope != null) {
            EditTextErrorCollector collector = toastScope.collector;
            if (collector != null && !collector.isEmpty()) {
                for (LenderEditText editText : collector.editTexts) {
                    editText.setOnErrorListener(null);
                }
                collector.editTexts.clear();
            }

            NotifyMessageSubject.setMessageListener(null);
            WidgetTracker.setSink((WidgetTrackSink) null);
        }
    }

    /**
     * Walks the tree depth-first. A LenderEditText is added but not descended into, so a field
     * nested inside another one is not collected.
     */
    private static void collectEditTexts(ViewGroup root, List<LenderEditText> editTexts) {
        if (root == null) {
            return;
        }

        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = root.getChildAt(i);
            if (child instanceof LenderEditText) {
                editTexts.add((LenderEditText) child);
            } else if (child instanceof ViewGroup) {
                collectEditTexts((ViewGroup) child, editTexts);
            }
        }
    }

    /**
     * Keeps the collector for the release step. Building a scope also installs the alert listener
     * and the plain-toast sink as a side effect.
     */
    public static final class ToastScope {
        EditTextErrorCollector collector;

        ToastScope(EditTextErrorCollector editTextErrorCollector, final Context context) {
            collector = editTextErrorCollector;

            NotifyMessageSubject.setMessageListener(notifyMessageInfo -> showAlert(context, notifyMessageInfo));
            WidgetTracker.setSink((context1, messageType, messageName, messageData) -> showPlainToast(context1, messageType, messageName, messageData));
        }

        private static void showAlert(Context context, NotifyMessageInfo info) {
            if (info == null) {
                return;
            }

            // type 0: shown as a dialog
            if (info.getType() == 0) {
                GrowingIoUtils.trackDisplayError(context, info.getMessage(), GrowingIoUtils.DisplayErrorType.SLDisplayTypeAlert);
            }
        }

        /**
         * Every plain-toast message is tracked by its name; the type and data are ignored.
         */
        private static void showPlainToast(Context context, Class messageType, String name, Object data) {
            GrowingIoUtils.trackDisplayError(context, name, GrowingIoUtils.DisplayErrorType.SLDisplayTypePlainToast);
        }
    }

    public static final class EditTextErrorCollector {
        List<LenderEditText> editTexts;
        LenderEditText.ErrorListener errorListener;

        EditTextErrorCollector() {
            editTexts = new ArrayList<>();
        }

        /**
         * A null list also counts as empty.
         */
        final boolean isEmpty() {
            return this.editTexts == null || this.editTexts.size() <= 0;
        }
    }
}
