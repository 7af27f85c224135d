/*
 * Inland account-opening screen that collects a real name, an ID number and a bank card number,
 * the card coming from an embedded BankCardFragment. It enables the next button only while every
 * input validates. Text edits, the fragment's bank-number listener, keyboard hiding, OCR results
 * and the signature checkbox all funnel into updateNextButton, which reruns every validator. On
 * submit the inputs go to FourFactorsPresenter. A successful deposit shows a delayed dialog,
 * submits any loaded signature codes through ESignaturePresenter and forwards to the bank web
 * page. A camera-permission-gated ID card scan can fill the name and ID fields.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.ocr.idcard.DetectFlowConfig;
import com.solmero.android.ocr.idcard.IDCardDetectHelper;
import com.solmero.android.ocr.idcard.IDCardDto;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.common.Strings;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.app.LenderPermissions;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.domain.model.signature.NamePair;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.SignatureLayout;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderEditText;
import com.solmero.widget.toast.CustomToast;

import solmero.com.R;

import java.util.List;

/**
 * 四要素开户界面
 *
 */
public class FourFactorActivity extends MVPActivity
        implements View.OnClickListener, FourFactorsView, ESignatureView, SignatureLayout.SignatureCheckedListener {
    /**
     * Both request codes come from UniqueIds.nextId. onActivityResult matches ocrRequestCode to
     * the ID-card scan, and a RESULT_OK carrying finishRequestCode closes this screen with
     * RESULT_OK.
     */
    private static final int ocrRequestCode = UniqueIds.nextId();
    private static final int finishRequestCode = UniqueIds.nextId();
    @Res(R.id.user_real_name_edit)
    private LenderEditText realNameText;
    @Res(R.id.user_id_card_edit)
    private LenderEditText idCardText;
    @Res(R.id.btn_deposit_next)
    private Button nextStepBtn;
    @Res(R.id.txtInternationalOpenAccount)
    private TextView txtInternationalOpenAccount;
    @Res(R.id.signature_layout)
    private SignatureLayout layoutSignature;
    private KeyboardHelper keyboardHelper;
    private BankCardFragment bankCardFragment;
    /**
     * Template codes stored by showTemplates; they are submitted at deposit time only when
     * non-empty.
     */
    private List<String> signatureCodes;

    /**
     *{@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is passed to ViewBinder.bind, which fills the @Res fields, so every
        // use of those fields below depends on this bind running first.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_deposit_four_factor, null);
        setContentView(contentView);
        ViewBinder.bind(this, contentView);
        keyboardHelper = new KeyboardHelper(getWindow());
        keyboardHelper.hide();
        // Starts disabled; updateNextButton enables it once every input passes.
        nextStepBtn.setEnabled(false);
        bankCardFragment = BankCardFragment.newInstance(BankCardFragment.OpenAccountType.INLAND);
        // The fragment shares this screen's keyboard helper and reports bank-number edits through
        // onInputChanged, so the bank card counts toward the button state.
        bankCardFragment.keyboard = keyboardHelper;
        bankCardFragment.bankNumberListener = this::onInputChanged;
        // commitNow attaches the fragment synchronously, so it is already in place when later
        // callbacks call isBankNumberValid or getBankNumber on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.bankcardContainer, bankCardFragment).commitNowAllowingStateLoss();
        TextView.OnEditorActionListener mOnEditorActionListener = this::onEditorAction;
        realNameText.getEditText().setOnFocusChangeListener(FourFactorActivity::onRealNameFocusChanged);
        realNameText.getEditText().setOnEditorActionListener(mOnEditorActionListener);
        // Only the name field gets inputWatcher. ID number edits are revalidated through the other
        // triggers: keyboard hide, OCR fill, signature toggle or bank-number change.
        realNameText.addTextWatcher(inputWatcher);
        idCardText.getEditText().setOnFocusChangeListener(FourFactorActivity::onIdCardFocusChanged);
        idCardText.getEditText().setOnEditorActionListener(mOnEditorActionListener);
        keyboardHelper.setOnVisibilityChangedListener(this::onKeyboardStateChanged);
        layoutSignature.setOnSignatureCheckedListener(this);
        nextStepBtn.setOnClickListener(this);
        realNameText.findViewById(R.id.imgScanIcon).setOnClickListener(this::onScanIconClick);
        txtInternationalOpenAccount.setOnClickListener(this);
        // The template response arrives in showTemplates, which decides whether the signature
        // layout is visible and so whether its checkbox gates the button.
        getPresenter(ESignaturePresenter.class).loadTemplates();
        AnalyticsTracker.logDisplay("B1208", "P1046");
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new FourFactorsPresenter(this), new ESignaturePresenter(this)};
    }

    /**
     * The Editable is ignored because updateNextButton rereads every field itself.
     */
    private void onInputChanged(Editable edit) {
        updateNextButton();
    }

    /**
     * 完成输入事件
     *
     * @param view     TextView
     * @param actionId int
     * @param event    KeyEvent
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The IME next action on either text field hides the custom keyboard; the action is
        // consumed even for other views, while every other action returns false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (view == realNameText.getEditText() || view == idCardText.getEditText()) {
                keyboardHelper.hide();
            }
            return true;
        }
        return false;
    }

    /**
     * 真实姓名输入框焦点变化时
     *
     * @param view
     * @param hasFocus
     */
    private static void onRealNameFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsTracker.trackClick("B1210", "P1046");
        }
    }

    /**
     * 身份证号输入框焦点变化时
     *
     * @param view
     * @param hasFocus
     */
    private static void onIdCardFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsTracker.trackClick("B1212", "P1046");
        }
    }

    /**
     * Revalidating when the keyboard hides covers ID number edits, which have no text watcher of
     * their own.
     */
    private void onKeyboardStateChanged(boolean visible) {
        if (!visible) {
            updateNextButton();
        }
    }

    private void onScanIconClick(View view) {
        AnalyticsTracker.trackClick("B1211", "P1046");
        keyboardHelper.hide();
        // The grant arrives through permissionHelper, which receives the results forwarded by
        // onRequestPermissionsResult. Only when all permissions are granted does the front-side ID
        // scan start, tagged with ocrRequestCode for onActivityResult.
        LenderPermissions.requestCameraPermission(permissionHelper.getOrCreateHelper(this),
                new com.solmero.android.permission.PermissionHelper.PermissionCallbackAdapter() {
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public boolean onAllGranted(com.solmero.android.permission.PermissionHelper helper,
                                                String[] permissions) {
                        IDCardDetectHelper.createLauncher(DetectFlowConfig.FRONT_SCAN)
                                .startDetect(FourFactorActivity.this, ocrRequestCode);
                        return true;
                    }
                });
    }

    /**
     * Declared after its use in onScanIconClick, but as an instance field initializer it exists
     * before onCreate runs; onDestroy resets it.
     */
    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created at construction time, before onCreate registers it on the name field.
     */
    private final TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    };

    /**
     * 通过验证用户是否输入信息，判断下一步按钮能否点击
     */
    private void updateNextButton() {
        boolean isValid = isAllInputValid();
        // The signature checkbox counts only while its layout is visible; when no template codes
        // loaded the layout is GONE and the checkbox is ignored.
        if (layoutSignature.getVisibility() == View.VISIBLE) {
            isValid = isValid && layoutSignature.checked;
        }
        nextStepBtn.setEnabled(isValid);
    }

    /**
     * 校验所有输入
     */
    private boolean isAllInputValid() {
        // All three checks are stored before combining, so each field's error message refreshes on
        // every call instead of stopping at the first failure.
        boolean inputRealName = isRealNameValid();
        boolean inputIdCard = isIdCardValid();
        boolean inputValidBankCard = bankCardFragment.isBankNumberValid();
        return inputRealName && inputIdCard && inputValidBankCard;
    }

    /**
     * Empty input clears the error and returns false, so a blank field blocks the button without
     * showing an error. A non-empty name that fails InputValidator.isValidName shows the name
     * error.
     */
    private boolean isRealNameValid() {
        String realname = realNameText.getText().toString();
        if (Strings.isEmpty(realname)) {
            realNameText.setErrorMessage("");
            return false;
        } else if (InputValidator.isValidName(realname)) {
            realNameText.setErrorMessage("");
        } else {
            realNameText.setErrorMessage(R.string.realname_bind_user_name_error);
            return false;
        }
        return true;
    }

    private boolean isIdCardValid() {
        // Same three cases as isRealNameValid: empty clears the error and fails, valid clears it
        // and passes, invalid shows the ID error and fails.
        String idcard = Strings.nullToEmpty(idCardText.getText().toString());
        if (Strings.isEmpty(idcard)) {
            idCardText.setErrorMessage("");
            return false;
        } else if (InputValidator.checkIdCard(idcard)) {
            idCardText.setErrorMessage("");
        } else {
            idCardText.setErrorMessage(R.string.realname_bind_user_id_error);
            return false;
        }
        return true;
    }

    @Override
    public final void showDepositSuccess(DepositEntity deposit) {
        if (deposit != null) {
            // A null deposit shows nothing; otherwise openDepositPage is handed to the
            // delayed-dismiss dialog's show.
            new DelayDismissDialog(this).show(() -> openDepositPage(deposit));
        }
    }

    /**
     * 打开银行相关操作页面
     */
    private void openDepositPage(DepositEntity deposit) {
        // Signature codes are submitted only when templates loaded with codes; the bank page opens
        // either way.
        if (CollectionUtils.isNotEmpty(signatureCodes)) {
            getPresenter(ESignaturePresenter.class).submitSignatures(signatureCodes);
        }
        AnalyticsTracker.logRequest("B1217", "P1048");
        // 跳转到银行界面
        Intent intent = DepositWebViewActivity.newIntent(this, deposit.getDepositUrl(), deposit.getDepositRequestBody(),
                deposit.getDepositContentType(), "https://www.company.example/h5/open/account");
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to the web page, so
        // finishing right after does not drop the caller's pending result.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final void showAccountExists() {
        new AlertDialog2.Builder(this).
                setMessage(R.string.deposit_open_frequently).
                setPositiveButton(R.string.message_iKonw, null).build().show();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final void showVerificationFailed() {
        CustomToast.makeStyledText(this, getString(R.string.deposit_open_authentication_fail),
                Toast.LENGTH_LONG, CustomToast.THEME_TOAST_FAIL).
                show();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful scan the front-side name and ID number fill the fields, then the button
        // is rechecked because the ID field has no watcher.
        if (requestCode == ocrRequestCode && resultCode == RESULT_OK) {
            IDCardDto idCardDto = IDCardDetectHelper.getCardDto(data);
            realNameText.setText(idCardDto.getIdCardFront().getName());
            idCardText.setText(idCardDto.getIdCardFront().getIdNumber());
            updateNextButton();
        } else if (requestCode == finishRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final void showTemplates(String title, List<String> codes, List<NamePair> templates) {
        // The codes are kept even when empty. The layout is shown and given the formatted protocol
        // text only when there is at least one code, and hidden otherwise.
        signatureCodes = codes;
        if (!CollectionUtils.isEmpty(codes)) {
            layoutSignature.setVisibility(View.VISIBLE);
            layoutSignature.setSignature(title, ProtocolTextFormatter.buildProtocolText(this, templates));
        } else {
            layoutSignature.setVisibility(View.GONE);
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void onChecked(boolean checked) {
        // The checked argument is not used; updateNextButton reads layoutSignature.checked
        // directly.
        AnalyticsTracker.trackClick("B1213", "P1046");
        updateNextButton();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 使用和身份证绑定界面相同的菜单
        getMenuInflater().inflate(R.menu.menu_userverifybindcard_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_help) {
            AnalyticsTracker.trackClick("B1209","P1046");
            // The help item opens the help page route, and the superclass still handles the
            // selection afterwards.
            RouteNavigator.navigate(this,
                    "mkt/ldm/lender-legacy-page-h5/index.html#/open-account-help", null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.reset();
        keyboardHelper.release();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtInternationalOpenAccount:
                AnalyticsTracker.trackClick("B1215", "P1046");
                // Switching to foreign account opening forwards the result target and finishes
                // this screen, so only the foreign flow stays on the back stack.
                Intent intent = ForeignOpenAccountActivity.createIntent(this, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_deposit_next:
                // Inputs are checked again at click time. If any input fails, nothing is submitted
                // and only the error messages update.
                if (isAllInputValid()) {
                    AnalyticsTracker.trackClick("B1214", "P1046");
                    String realname = realNameText.getText().toString();
                    String idcard = Strings.nullToEmpty(idCardText.getText().toString());
                    String bankcard = bankCardFragment.getBankNumber();
                    getPresenter(FourFactorsPresenter.class).submitFourFactors(realname, idcard, bankcard);
                }
                break;
            default:
                break;
        }
    }
}
