/*
 * Runs the foreign-applicant account-opening step: the user picks a region, a gender, a birth date
 * and an ID expiry date, and uploads front and back ID photos. Each choice is written into an
 * OpenAccountForm, which calls back into onValidityChanged to enable or disable the next-step
 * button. The ForeignPresenter is built in getPresenters and started from onViewCreated, where it
 * loads any earlier review material and the account. Its results return through the ForeignView
 * methods. The next-step button asks for a product-permission check; onPermissionGranted then
 * loads options, and showOptions shows a non-cancelable dialog whose button finishes the activity.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.format.Formattable;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.common.Strings;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.deposit.ForeignReviewMaterialEntity;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.usercenter.authentication.international.ImageChooseActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.date.DrDatePicker;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.Calendar;
import java.util.Date;

public class ForeignUploadFragment extends MVPFragment implements View.OnClickListener, OpenAccountForm.FormValidityListener, ForeignView {
    /**
     * Request codes from UniqueIds.nextId(), taken once per class load; onActivityResult and
     * showUploadedImage use them to tell the front photo from the back photo.
     */
    private static final int frontPhotoRequestCode = UniqueIds.nextId();
    private static final int backPhotoRequestCode = UniqueIds.nextId();
    /**
     * Assigned only in getPresenters; onViewCreated and the click and result handlers dereference
     * it, so getPresenters must have run before them.
     */
    private ForeignPresenter presenter;
    @Res
    private TextView txtUploadFrontPhotoTip;
    @Res
    private TextView txtUploadBackPhotoTip;
    @Res
    private TextView txtCompleteCardTip;
    @Res
    private Button btnNextStep;
    @Res
    private CheckedTextView hongKongCtv;
    @Res
    private CheckedTextView macaoCtv;
    @Res
    private CheckedTextView taiWanCtv;
    @Res
    private CheckedTextView otherCtv;
    @Res
    private CheckedTextView genderMale;
    @Res
    private CheckedTextView genderFemale;
    @Res
    private View completeCardValidLayout;
    @Res
    private LenderEditText editCompleteCardValid;
    @Res
    private ImageView imgUploadFrontPhotoImg;
    @Res
    private ImageView imgUploadBackPhotoImg;
    @Res
    private ImageView imgUploadFrontPhotoSample;
    @Res
    private ImageView imgUploadBackPhotoSample;
    @Res
    private View dateChooseLayout;
    @Res
    private LenderEditText editBirthdaySelector;
    /**
     * The form reports validity changes back to this fragment, which implements
     * FormValidityListener.
     */
    private OpenAccountForm formData = new OpenAccountForm(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foreign_upload_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding fills the @Res fields from the view, so it has to come before any listener is
        // attached below.
        ViewBinder.bind(this, view);

        hongKongCtv.setOnClickListener(this);
        macaoCtv.setOnClickListener(this);
        taiWanCtv.setOnClickListener(this);
        otherCtv.setOnClickListener(this);
        genderMale.setOnClickListener(this);
        genderFemale.setOnClickListener(this);
        dateChooseLayout.setOnClickListener(this);
        // The birthday is chosen only through the date dialog opened by dateChooseLayout, so the
        // caret in the wrapped edit text is hidden.
        editBirthdaySelector.getEditText().setCursorVisible(false);
        completeCardValidLayout.setOnClickListener(this);
        imgUploadFrontPhotoSample.setOnClickListener(this);
        imgUploadFrontPhotoImg.setOnClickListener(this);
        imgUploadBackPhotoSample.setOnClickListener(this);
        imgUploadBackPhotoImg.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

        // Both loads start once the views are bound, because their results write to the checkboxes
        // and text fields.
        presenter.loadReviewMaterial();
        presenter.loadAccount();
    }

    @Override
    public final Presenter[] getPresenters() {
        presenter = new ForeignPresenter(this);
        return new Presenter[]{presenter};
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the fragment's own handling.
        VdsAgent.onClick(this, v);
        final Context context = v.getContext();

        switch (v.getId()) {
            case R.id.btnNextStep:              // 【下一步】按钮
                AnalyticsTracker.logClick("B1246", "P1057");
                // The six stored form values go to the presenter's permission check;
                // onPermissionGranted continues the flow if the check succeeds.
                presenter.checkProductPermission(formData.realName, formData.idCardNumber,
                        formData.bankCardNumber, formData.phoneNumber, formData.bankName, formData.certificateNumber);

                break;
            case R.id.hongKongCtv:              // 【护照所在的区域】选择按钮
            case R.id.macaoCtv:
            case R.id.taiWanCtv:
            case R.id.otherCtv:
                AnalyticsTracker.logClick("B1238", "P1057");
                // The four region views act as one radio group: all are cleared, then only the
                // tapped one is checked.
                clearRegionChecks();
                ((CheckedTextView) v).setChecked(true);
                int regionViewId = v.getId();
                // The region code goes in through setRealName: hongKongCtv gives "HONGKONG",
                // macaoCtv "MACAO", taiWanCtv "TAIWAN", and any other view in this case
                // ("otherCtv") gives "FOREIGN". showReviewMaterial maps the same codes back to
                // views.
                formData.setRealName(regionViewId == R.id.hongKongCtv ? "HONGKONG"
                        : regionViewId == R.id.macaoCtv ? "MACAO"
                        : regionViewId == R.id.taiWanCtv ? "TAIWAN" : "FOREIGN");
                break;
            case R.id.genderMale:               // 【性别】按钮
            case R.id.genderFemale:
                AnalyticsTracker.logClick("B1239", "P1057");
                clearGenderChecks();
                ((CheckedTextView) v).setChecked(true);
                // The gender code, "MALE" or "FEMALE", is stored through setIdCardNumber and is
                // read back the same way in showReviewMaterial.
                formData.setIdCardNumber(v.getId() == R.id.genderMale ? "MALE" : "FEMALE");
                break;
            case R.id.dateChooseLayout:         // 【出生日期】选择按钮
                AnalyticsTracker.logClick("B1240", "P1057");
                // The offsets and the false flag go straight to DrDatePicker.initYears; the chosen
                // values then reach onBirthdaySet.
                showDatePicker(v.getContext(), 100, 18, 30, false, new DatePickedListener() {
                    @Override
                    public void onPicker(int year, int month, int day, String date) {
                        ForeignUploadFragment.this.onBirthdaySet(year, month, day, date);
                    }
                });
                break;
            case R.id.completeCardValidLayout:  // 【证件有效期】选择按钮
                AnalyticsTracker.logClick("B1241", "P1057");
                // Here allowInfinite is true, so the picker can yield the long-term choice that
                // onCardValidDateSet recognises by its text.
                showDatePicker(v.getContext(), 0, -20, -5, true, new DatePickedListener() {
                    @Override
                    public void onPicker(int year, int month, int day, String date) {
                        ForeignUploadFragment.this.onCardValidDateSet(context, year, month, day, date);
                    }
                });
                break;
            case R.id.imgUploadFrontPhotoSample:// 【证件的正面照样例】按钮
                AnalyticsTracker.logClick("B1242", "P1057");
                ForeignDialogHelper.showSampleDialog(getContext(), ForeignDialogHelper.SampleDialogType.FRONT);
                break;
            case R.id.imgUploadBackPhotoSample: // 【证件的背面照样例】按钮
                AnalyticsTracker.logClick("B1243", "P1057");
                ForeignDialogHelper.showSampleDialog(getContext(), ForeignDialogHelper.SampleDialogType.BACK);
                break;
            case R.id.imgUploadFrontPhotoImg:   // 【上传证件正面照】按钮
            case R.id.imgUploadBackPhotoImg:    // 【上传证件背面照】按钮
                int requestCode;
                if (v.getId() == R.id.imgUploadFrontPhotoImg) {
                    requestCode = ForeignUploadFragment.frontPhotoRequestCode;
                    AnalyticsTracker.logClick("B1244", "P1057");
                } else {
                    requestCode = ForeignUploadFragment.backPhotoRequestCode;
                    AnalyticsTracker.logClick("B1245", "P1057");
                }
                Intent intent = new Intent(getContext(), ImageChooseActivity.class);
                // A file name based on the current time goes to ImageChooseActivity, which returns
                // the chosen photo's path under "file_path".
                final String fileName = System.currentTimeMillis() + ".jpg";
                intent.putExtra("file_name", fileName);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, leaving the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == ForeignUploadFragment.frontPhotoRequestCode ||
                requestCode == ForeignUploadFragment.backPhotoRequestCode) {
            // An empty or missing path ends handling without an upload.
            String photoPath = data.getStringExtra("file_path");
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }

            ForeignPresenter localPresenter = presenter;
            // Both photos are scaled to the measured size of the front image view; the request
            // code goes along so showUploadedImage can route the result.
            if (localPresenter != null && imgUploadFrontPhotoImg != null) {
                localPresenter.uploadImage(getResources(), photoPath,
                        imgUploadFrontPhotoImg.getMeasuredWidth(), imgUploadFrontPhotoImg.getMeasuredHeight(), requestCode);
            }
        }
    }

    /**
     * Callback invoked when the form validity has changed.
     *
     * @param valid indicate whether the form is valid.
     */
    @Override
    public final void onValidityChanged(boolean valid) {
        // The next-step button's enabled state follows the form's validity.
        btnNextStep.setEnabled(valid);
    }

    private void clearRegionChecks() {
        hongKongCtv.setChecked(false);
        macaoCtv.setChecked(false);
        taiWanCtv.setChecked(false);
        otherCtv.setChecked(false);
    }

    private void clearGenderChecks() {
        genderMale.setChecked(false);
        genderFemale.setChecked(false);
    }

    /**
     * Formats the picked date and stores it through setBankCardNumber only when the user is at
     * least 18 today; otherwise it shows an age warning and stores null so the form is invalid.
     */
    private void onBirthdaySet(int y, int m, int d, String text) {
        String date = getString(R.string.deposit_foreign_user_birthday_format, y, m, d);

        Calendar c = Calendar.getInstance();
        int currentY = c.get(Calendar.YEAR);
        int currentM = c.get(Calendar.MONTH) + 1;
        int currentD = c.get(Calendar.DAY_OF_MONTH);
        boolean beyond18 = false;
        // Example: with y=2000 and current year 2018, age is 18, so months and days decide. Picked
        // 6/15 against today 6/14 gives 14 < 15, so beyond18 stays false. On 6/15 it becomes true.
        int age = currentY - y;
        if (age > 18) {
            beyond18 = true;
        } else if (age >= 18) {
            if (currentM > m || (currentM == m && currentD >= d))
                beyond18 = true;
        }
        // An empty error message clears any earlier warning on the field.
        editBirthdaySelector.setErrorMessage(beyond18 ? "" : getString(R.string.international_age_waring));
        editBirthdaySelector.setText(date);
        formData.setBankCardNumber(beyond18 ? date : null);
    }

    /**
     * A positive year means a real date. A year of zero or less shows the long-term text instead.
     */
    private void onCardValidDateSet(Context context, int y, int m, int d, String text) {
        String date = "";
        if (y > 0) {
            date = getString(R.string.deposit_foreign_user_birthday_format, y, m, d);
        } else {
            date = getString(R.string.international_id_forever);
        }
        // The long-term choice is recognised by the picker's text matching
        // international_id_forever, and it counts as valid with no date arithmetic.
        boolean afterToday = context != null &&
                (TextUtils.equals(text, context.getResources().getString(R.string.international_id_forever)));
        if (!afterToday && context != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int currentD = c.get(Calendar.DAY_OF_MONTH);
            int currentM = c.get(Calendar.MONTH) + 1;
            int currentY = c.get(Calendar.YEAR);
            // the certificate must stay valid for at least two more months
            int monthsAhead = (y - currentY) * 12 + (m - currentM);
            afterToday = monthsAhead > 2 ||
                    (monthsAhead == 2 && d >= currentD);
        }
        editCompleteCardValid.setErrorMessage(afterToday ? "" : getString(R.string.international_id_pass_date_error));
        editCompleteCardValid.setText(date);
        if (afterToday) {
            if (y > 0) {
                formData.setPhoneNumber(date);
            } else {
                // 长期有效的证件按当前日期加 3000 年的有效期保存
                Calendar c = Calendar.getInstance();
                // The long-term expiry is stored as today plus 3000 years. showReviewMaterial
                // checks the year of a loaded expiry against 3000 to show the long-term text
                // again.
                c.add(Calendar.YEAR, 3000);
                formData.setPhoneNumber(getString(R.string.deposit_foreign_user_birthday_format, c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            }
        } else {
            // A null value makes the form treat the expiry as missing.
            formData.setPhoneNumber(null);
        }
    }

    /**
     * Builds a DrDatePicker inside an AlertDialog2 and delivers the selection to the listener only
     * when the positive button is pressed; dismissing the dialog in any other way reports nothing.
     */
    private static void showDatePicker(Context context, int offsetYear, int offsetMonth, int offsetDay,
                                       boolean allowInfinite, final DatePickedListener listener) {
        final DrDatePicker datePicker = (DrDatePicker) LayoutInflater.from(context)
                .inflate(R.layout.dr_data_picker_dialog_layout, null);

        // initYears receives the offsets and flag, then refreshYears fills the picker columns.
        datePicker.initYears(offsetYear, offsetMonth, offsetDay, allowInfinite);
        datePicker.refreshYears();

        AlertDialog2 alertDialog = new AlertDialog2.Builder(context).setCustomView(datePicker)
                .setPositiveButton(R.string.international_basic_info_date_ok, (DialogInterface dialog, int which) -> onDatePicked(listener, datePicker, dialog, which)).build();

        alertDialog.show();
        // Each isRightClass check hands the dialog to the matching GrowingIO show hook, and the
        // shown flag lets at most one hook run.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) alertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) alertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) alertDialog);
        }
    }

    interface DatePickedListener {
        void onPicker(int year, int month, int day, String date);
    }

    /**
     * Reads year, month, day and display text from the picker when the button is pressed, not when
     * the dialog opened.
     */
    private static void onDatePicked(DatePickedListener listener, DrDatePicker datePicker, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onPicker(datePicker.getSelectedYear(), datePicker.getSelectedMonth(), datePicker.getSelectedDay(), datePicker.getDate());
        }
    }

    /**
     * Receives the scaled photo for the request code. The towFace string goes into bankName for
     * the front photo or certificateNumber for the back photo; the fields are written directly, so
     * notifyValidity is then called on its own. Unknown request codes are ignored.
     */
    @Override
    public final void showUploadedImage(RoundedBitmapDrawable d, String towFace, int requestCode) {
        if (requestCode == ForeignUploadFragment.frontPhotoRequestCode) {
            imgUploadFrontPhotoImg.setImageDrawable(d);
            formData.bankName = towFace;
            formData.notifyValidity();
        } else if (requestCode == ForeignUploadFragment.backPhotoRequestCode) {
            imgUploadBackPhotoImg.setImageDrawable(d);
            formData.certificateNumber = towFace;
            formData.notifyValidity();
        }
    }

    @Override
    public final void onPermissionGranted() {
        // Runs only after the presenter's permission check succeeds; the loaded options arrive in
        // showOptions.
        presenter.loadOptions();
    }

    /**
     * Prefills the form from earlier review material; a null entity leaves everything as it is.
     */
    @Override
    public final void showReviewMaterial(ForeignReviewMaterialEntity review) {
        if (review == null) {
            return;
        }

        // Old checks are cleared first, so a region or gender that doesn't match leaves nothing
        // checked.
        clearRegionChecks();
        clearGenderChecks();

        int regionId = 0;
        // getRegion() must not return null here, because switching on a null String throws.
        // Unknown codes leave regionId at 0, and no region is stored.
        switch (review.getRegion()) {
            case "HONGKONG":
                regionId = R.id.hongKongCtv;
                break;
            case "MACAO":
                regionId = R.id.macaoCtv;
                break;
            case "TAIWAN":
                regionId = R.id.taiWanCtv;
                break;
            case "FOREIGN":
                regionId = R.id.otherCtv;
                break;
            default:
                break;
        }
        // The region is stored only when a view matched, which keeps the form and the checked
        // state in step.
        if (regionId != 0) {
            CheckedTextView checkedTextView = (CheckedTextView) findView(regionId);
            checkedTextView.setChecked(true);
            formData.setRealName(review.getRegion());
        }

        int genderId = 0;
        String gender = review.getGender();
        if (Strings.isEqual(gender, "MALE")) {
            genderId = R.id.genderMale;
        } else if (Strings.isEqual(gender, "FEMALE")) {
            genderId = R.id.genderFemale;
        }
        if (genderId != 0) {
            CheckedTextView checkedTextView = (CheckedTextView) findView(genderId);
            checkedTextView.setChecked(true);
            formData.setIdCardNumber(review.getGender());
        }

        // Non-positive timestamps mean no stored value, and the field stays empty. Both date
        // fields use the same formatter configuration.
        if (review.getBirthDate() > 0) {
            FormatConfig.ConfigBuilder config = NumberFormatFactory.create(review.getBirthDate()).builder();
            config.dateFlags = 7;
            String date = ((Formattable) config.build()).formatDate().toString();
            editBirthdaySelector.setText(date);
            formData.setBankCardNumber(date);
        }

        if (review.getCertificateExpiration() > 0) {
            FormatConfig.ConfigBuilder config = NumberFormatFactory.create(review.getCertificateExpiration()).builder();
            config.dateFlags = 7;
            String date = ((Formattable) config.build()).formatDate().toString();
            Date d = new Date(review.getCertificateExpiration());
            // A loaded expiry past the year threshold is shown as long-term, but the formatted
            // date is still what the form stores.
            if (d.getYear() > 3000) {
                editCompleteCardValid.setText(getString(R.string.international_id_forever));
            } else {
                editCompleteCardValid.setText(date);
            }
            formData.setPhoneNumber(date);
        }
    }

    @Override
    public final void showOptions(Payload payload) {
        if (payload != null) {
            // Real-name data is saved only when a payload came back. The analytics event and the
            // foreigner mark run either way.
            AccountUtils.saveRealNameInfo(payload);
        }

        AnalyticsTracker.logDisplay("B1247", "P1058");

        AccountUtils.markForeigner();

        final Context context = getContext();
        // Without a context no dialog appears, so onSubmitConfirmed never runs and the activity
        // stays open.
        final DialogInterface.OnClickListener listener = (dialog, which) -> onSubmitConfirmed(dialog, which);
        if (context != null) {
            Resources res = context.getResources();
            String title = res.getString(R.string.deposit_foreign_submitted_dialogtitle);
            String desc = res.getString(R.string.deposit_foreign_submitted_dialogdec);
            String positiveButtonText = res.getString(R.string.international_reviewing_ok);

            Dialog d = new AlertDialog2.Builder(context).setTitle(title).setMessage(desc)
                    .setCancelable(false).setPositiveButton(positiveButtonText, listener).build();
            // The dialog is made non-cancelable both in the builder and on the instance, so only
            // its button closes it.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(d);
            }
        }
    }

    /**
     * 用户点击了提交成功对话框的确定按钮.
     */
    private void onSubmitConfirmed(DialogInterface dialog, int which) {
        AnalyticsTracker.logDisplay("B1248", "P1058");

        // The activity finishes with RESULT_CANCELED even after a successful submit.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public final void showSsn(String ssn) {
        // Both tips are updated only for a non-empty value, so the layout's default text otherwise
        // stays.
        if (Strings.isNotEmpty(ssn)) {
            txtCompleteCardTip.setText(getString(R.string.deposit_foreign_card_number, ssn));
            txtUploadFrontPhotoTip.setText(getString(R.string.deposit_foreign_upload_card_photo, ssn));
        }
    }
}
