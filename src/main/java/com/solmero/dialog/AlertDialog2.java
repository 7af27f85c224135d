package com.solmero.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * A dialog with an optional icon, title, message, list or custom content and up to two buttons.
 * Use {@link Builder} to configure it, and {@link Builder#create()} to create and show it.
 */
public final class AlertDialog2 extends Dialog {

    /**
     * Constructor for AlertDialog. prevent the AlertDialog will be create by outer.
     */
    AlertDialog2(Context context) {
        this(context, 0);
    }

    /**
     * Theme 0 makes Dialog use the context's default dialog theme.
     */
    private AlertDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * This is the center of the AlertDialog object. It assemble all of the properties that
     * are needed to configure the AlertDialog object, then you can avoid worrying about putting them in the AlertDialog constructor.
     *
     */
    public static final class Builder {
        /**
         * Every Builder setter writes straight into this controller; apply() reads it when the
         * dialog is built.
         */
        public AlertController controller;

        /**
         * Constructor using a context for this builder and the {@link com.solmero.dialog.AlertDialog2} it creates.
         */
        public Builder(Context context) {
            controller = new AlertController(context);
        }

        /**
         * Set the title for the constructing AlertDialog.
         */
        public Builder setTitle(CharSequence title){
            controller.title = title;
            return this;
        }


        /**
         * Set the title display in a TextView for this AlertDialog.
         */
        public Builder setTitle(int titleId){
            controller.title = controller.context.getText(titleId);
            return this;
        }

        /**
         * Set the content for the constructing AlertDialog.
         */
        public Builder setMessage(CharSequence message){
            controller.message = message;
            return this;
        }

        /**
         * Set the content display in a TextView for this AlertDialog.
         */
        public Builder setMessage(int messageId){
            controller.message = controller.context.getText(messageId);
            return this;
        }

        /**
         * Set button1(POSITIVE) for the constructing AlertDialog.
         */
        public Builder setPositiveButton(int textId,DialogInterface.OnClickListener listener){
            return setPositiveButton(controller.context.getText(textId),listener);
        }

        /**
         * Set button1(POSITIVE) for the constructing AlertDialog.
         */
        public Builder setPositiveButton(CharSequence text,DialogInterface.OnClickListener listener){
            controller.positiveButtonText = text;
            controller.positiveButtonListener = listener;
            return this;
        }


        /**
         * Set button2(NEGATIVE) for the constructing AlertDialog.
         */
        public Builder setNegativeButton(int textId,DialogInterface.OnClickListener listener){
            return setNegativeButton(controller.context.getText(textId),listener);
        }

        /**
         * Set button2(NEGATIVE) for the constructing AlertDialog.
         */
        public Builder setNegativeButton(CharSequence text,DialogInterface.OnClickListener listener){
            controller.negativeButtonText = text;
            controller.negativeButtonListener = listener;
            return this;
        }

        /**
         * Show the close button of the constructing AlertDialog if the parameter is true,
         * otherwise keep it invisible.
         */
        public Builder setCancelable(boolean cancelable){
            controller.cancelable = cancelable;
            return this;
        }

        /**
         * Set the constructing AlertDialog's custom view.
         */
        public Builder setCustomView(View view){
            // Custom view and custom layout exclude each other: the last call wins.
            controller.customView = view;
            controller.customLayoutId = null;
            return this;
        }

        /**
         * Set the constructing AlertDialog's custom layout.
         */
        public Builder setCustomLayout(int layoutId){
            controller.customView = null;
            controller.customLayoutId = layoutId;
            return this;
        }

        /**
         * Builds and applies the controller but does not show the dialog; create() shows it.
         */
        public AlertDialog2 build(){
            AlertDialog2 alertDialog = new AlertDialog2(controller.context);
            controller.apply(alertDialog);
            return alertDialog;
        }

        /**
         * Shows the dialog, then reports the show to GrowingIO.
         */
        public AlertDialog2 create(){
            AlertDialog2 alertDialog = build();
            alertDialog.show();
            // GrowingIO tracking of the shown dialog
            boolean handled;
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) alertDialog);
                handled = true;
            } else {
                handled = false;
            }
            // At most one tracking call runs: once handled is set, the later checks are skipped.
            // The check order is TimePickerDialog, Dialog, PopupMenu, Toast.
            if (!handled
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) alertDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) alertDialog);
            }
            return alertDialog;
        }

    }

    /**
     * This class contains all the implementation used by the AlertDialog class.
     *
     * Responsible for generating the AlertDialog
     */
    public static final class AlertController implements View.OnClickListener, AdapterView.OnItemClickListener {

        /**
         * Width and height of 0 mean unset. An explicit size is used only when both are nonzero.
         */
        private int width;
        private int height;
        private boolean cancelable;
        private boolean autoDismissDisabled;
        private boolean singleChoice;
        private boolean multiChoice;
        private Context context;

        private LayoutInflater inflater;
        private AlertDialog2 dialog;
        private Drawable icon;
        private int iconId;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;

        private CharSequence[] items;
        private int checkedItem;
        private boolean[] checkedItems;

        private DialogInterface.OnClickListener positiveButtonListener;
        private DialogInterface.OnClickListener negativeButtonListener;
        private DialogInterface.OnClickListener itemsListener;
        private OnMultiChoiceClickListener multiChoiceListener;

        private View customView;
        /**
         * Null means no custom layout. This is an Integer so that "unset" differs from any id.
         */
        private Integer customLayoutId;

        /**
         * Each static helper below writes one controller field and returns the value it wrote.
         */
        public static int setWidth(AlertController controller, int width) {
            controller.width = width;
            return width;
        }

        public static boolean disableAutoDismiss(AlertController controller) {
            controller.autoDismissDisabled = true;
            return true;
        }

        /**
         * Applies only if no icon drawable is set; apply() prefers the drawable over iconId.
         */
        public static int useSuccessIcon(AlertController controller) {
            controller.iconId = R.drawable.coupon_new_experience_use_success;
            return R.drawable.coupon_new_experience_use_success;
        }

        /**
         * WRAP_CONTENT is nonzero, but it takes effect only if a nonzero width is also set.
         */
        public static int wrapHeight(AlertController controller) {
            controller.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @SuppressWarnings("JavadocReference")
        /**
         * Constructs an controller to perform actions on the
         * dialog. The listeners passed in are always called with the dialog
         * interface being the constructor.
         */
        public AlertController(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Content precedence: custom view or layout first, then items, then message. Only one
         * fills the stub, because a ViewStub can be replaced only once.
         */
        public void apply(AlertDialog2 dialog) {
            this.dialog = dialog;
            dialog.setContentView(com.solmero.widget.dialog.R.layout.lender4_layout_dialog);
            // iconId 0 or below is ignored.
            if (icon == null && iconId > 0) {
                // if no icon input, check and set default icon
                icon = context.getResources().getDrawable(iconId);
            }

            ImageView iconView = (ImageView) dialog.findViewById(android.R.id.icon);
            iconView.setImageDrawable(icon);
            if (icon != null) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
            titleView.setText(title);
            // The title is hidden when it is null or empty.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);


            View closeBtn = dialog.findViewById(com.solmero.widget.dialog.R.id.close);
            closeBtn.setOnClickListener(this);
            //noinspection WrongConstant
            closeBtn.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);

            ViewStub stub = (ViewStub) dialog.findViewById(com.solmero.widget.dialog.R.id.dialogContent);
            if (customView != null || customLayoutId != null) {
                // The view is inflated with no parent, so it takes the stub's layout params and
                // slot below. Position and sizing then match the stub.
                View v = customView != null ? customView : inflater.inflate(customLayoutId, null, false);
                ViewGroup.LayoutParams lp = stub.getLayoutParams();
                ViewGroup parent = (ViewGroup) stub.getParent();
                int index = parent.indexOfChild(stub);
                parent.removeView(stub);
                parent.addView(v, index, lp);
            }else if (items != null) {
                stub.setLayoutResource(com.solmero.widget.dialog.R.layout.lender4_layout_dialog_content_items);
                ListView listView = (ListView) stub.inflate();

                if (multiChoice) {
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, com.solmero.widget.dialog.R.layout.lender4_layout_dialog_multiple_choice_list_item, items);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                    // Each entry sets the row at the same position; unset means nothing is
                    // pre-checked.
                    if (this.checkedItems != null) {
                        // if check items specified
                        int length = this.checkedItems.length;
                        for (int i = 0; i < length; i++) {
                            listView.setItemChecked(i, this.checkedItems[i]);
                        }
                    }
                } else if (singleChoice) {
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, com.solmero.widget.dialog.R.layout.lender4_layout_dialog_single_choice_list_item, items);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    // checkedItem defaults to 0, so the first row is checked if nothing was set.
                    listView.setItemChecked(checkedItem, true);
                } else {
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, com.solmero.widget.dialog.R.layout.lender4_layout_dialog_list_item, items);
                    listView.setAdapter(adapter);
                }
                // One listener serves all three modes; onItemClick tells them apart.
                listView.setOnItemClickListener(this);

            } else if (message != null) {
                stub.setLayoutResource(com.solmero.widget.dialog.R.layout.lender4_layout_dialog_content_message);
                TextView messageView = (TextView) stub.inflate();
                messageView.setText(message);
            }


            LinearLayout btnBar = (LinearLayout) dialog.findViewById(com.solmero.widget.dialog.R.id.buttons);
            Button positiveBtn = (Button) btnBar.findViewById(com.solmero.widget.dialog.R.id.positive);
            positiveBtn.setText(positiveButtonText);
            positiveBtn.setOnClickListener(this);
            positiveBtn.setVisibility(TextUtils.isEmpty(positiveButtonText) ? View.GONE : View.VISIBLE);
            Button negativeBtn = (Button) btnBar.findViewById(com.solmero.widget.dialog.R.id.negative);
            negativeBtn.setText(negativeButtonText);
            negativeBtn.setOnClickListener(this);
            negativeBtn.setVisibility(TextUtils.isEmpty(negativeButtonText) ? View.GONE : View.VISIBLE);

            // The bar is hidden when neither button has text.
            btnBar.setVisibility(((positiveBtn.getVisibility() == View.VISIBLE ? 1 : 0)
                    + (negativeBtn.getVisibility() == View.VISIBLE ? 1 : 0)) == 0 ? View.GONE : View.VISIBLE);

            // width and height
            View v = dialog.findViewById(com.solmero.widget.dialog.R.id.dialog);
            if (height != 0 && width != 0) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = height;
                lp.width = width;
            } else {
                // Without an explicit size, width is 66% of the screen, e.g. 1080 px gives 712.
                int maxDialogHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
                int maxDialogWidth = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.66f);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = maxDialogWidth;
                // An AT_MOST height of 1 << 29 is effectively unbounded and fits MeasureSpec's
                // 30-bit size field. The result is the content's natural height at the fixed
                // width.
                v.measure(
                        View.MeasureSpec.makeMeasureSpec(maxDialogWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1 << 29, View.MeasureSpec.AT_MOST));
                // Height is capped only when the content is taller than the whole screen. It is
                // then set to 80% of the screen, e.g. 1920 px gives 1536. Shorter content keeps
                // its natural height.
                if (v.getMeasuredHeight() > maxDialogHeight) {
                    lp.height = (int) (maxDialogHeight * 0.8f);
                }
            }
        }

        /**
         * Handles the positive, negative and close buttons. A button's listener runs first, then
         * the dialog is dismissed unless auto-dismiss is disabled. The close button only
         * dismisses.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if(id == com.solmero.widget.dialog.R.id.positive){
                if(positiveButtonListener != null){
                    positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
            else if(id == com.solmero.widget.dialog.R.id.negative){
                if(negativeButtonListener != null){
                    negativeButtonListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                }
            }

            // dialog is set only in apply(), so the null check covers clicks before apply.
            if (dialog != null && (!autoDismissDisabled || id == com.solmero.widget.dialog.R.id.close)) {
                dialog.dismiss();
            }

        }


        /**
         * Multi-choice reports the row's new checked state and stays open. Single choice reports
         * the position and stays open. A plain list reports the position, then dismisses.
         */
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (multiChoice) {
                if (this.multiChoiceListener != null) {
                    this.multiChoiceListener.onClick(dialog, position, ((ListView) parent).isItemChecked(position));
                }
            } else {
                if (this.itemsListener != null) {
                    this.itemsListener.onClick(dialog, position);
                }
                if (!singleChoice) {
                    dialog.dismiss();
                }
            }
        }
    }
}
