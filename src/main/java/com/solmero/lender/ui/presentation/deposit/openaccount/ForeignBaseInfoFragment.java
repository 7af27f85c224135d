/*
 * Collects the first step of opening a deposit account for a foreign user: real name, certificate
 * type and number, a bank card from a child BankCardFragment and, when templates exist, a
 * signature agreement. Every text change, keyboard close and signature toggle ends in
 * updateOpenAccountButton, which enables the submit button only when all checks pass. Certificate
 * types come from ForeignOpenAccountPresenter and are offered in a popup list; a pick sets both
 * the shown label and the code that is submitted. On deposit success a delay dialog leads to a web
 * view, started through the host activity with requestCode, after any signature templates are
 * submitted.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.common.Strings;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.data.entity.deposit.ForeignCertificateTypeEntity;
import com.solmero.lender.domain.model.signature.NamePair;
import com.solmero.lender.ui.presentation.deposit.DepositWebViewActivity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.widget.SignatureLayout;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class ForeignBaseInfoFragment extends MVPFragment implements View.OnClickListener,ForeignOpenAccountView,ESignatureView{
    /**
     * Protected so ForeignOpenAccountActivity in the same package can match the web view result,
     * because the web view is started on the activity, not on this fragment.
     */
    protected static final int requestCode = UniqueIds.nextId();

    /**
     * Package-private, unlike the other views; it is bound in onViewCreated and read by the text
     * watcher and updateOpenAccountButton.
     */
    LenderEditText realNameEdit;

    private RelativeLayout certificateTypeLayout;
    private LenderEditText certificateSelector;
    private LenderEditText certificateNumberEdit;

    private BankCardFragment bankCardFragment;

    private SignatureLayout signatureLayout;

    private Button openAccountButton;

    /**
     * Rebuilt on each tap of the certificate type row and kept so the adapter can dismiss it after
     * a pick.
     */
    private PopupWindow certificatePopup;

    private KeyboardHelper keyboardHelper;

    /**
     * Holds the certificate code sent on submit; it is set only when a dropdown item is picked and
     * stays null until then.
     */
    private String selectedCertificateType;

    /**
     * Templates from the last showTemplates call; if non-empty they are submitted just before the
     * deposit web view opens.
     */
    private List<String> signatureList;

    /**
     * Stays null until onCertificateTypesLoaded gets a non-null entity; while null or empty the
     * popup list has no rows.
     */
    private ArrayList<String> certificateTypes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foreign_base_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the child fragment because that fragment is handed this same helper just
        // below.
        keyboardHelper = new KeyboardHelper(getActivity().getWindow());
        keyboardHelper.hide();

        bankCardFragment = BankCardFragment.newInstance(BankCardFragment.OpenAccountType.FOREIGN);
        bankCardFragment.keyboard = keyboardHelper;
        // Bank number changes reuse onRealNameTextChanged, which only recomputes the button state.
        bankCardFragment.bankNumberListener = ForeignBaseInfoFragment.this::onRealNameTextChanged;
        // commitNowAllowingStateLoss runs the transaction at once rather than scheduling it, so
        // bankCardFragment is attached by the time the later calls run.
        getChildFragmentManager().beginTransaction().replace(R.id.bankcardContainer, bankCardFragment).commitNowAllowingStateLoss();

        realNameEdit = (LenderEditText)findView(R.id.user_real_name_edit);
        certificateTypeLayout = (RelativeLayout)findView(R.id.certificate_type_layout);
        certificateSelector = (LenderEditText)findView(R.id.certificate_selector);
        certificateNumberEdit = (LenderEditText)findView(R.id.certificate_number_view);
        signatureLayout = (SignatureLayout)findView(R.id.deposit_signature);
        openAccountButton = (Button)findView(R.id.btn_foreign_open_account);
        keyboardHelper.setOnVisibilityChangedListener(ForeignBaseInfoFragment.this::onKeyboardStateChanged);
        realNameEdit.getEditText().setOnFocusChangeListener(ForeignBaseInfoFragment::onRealNameFocusChanged);
        certificateNumberEdit.getEditText().setOnFocusChangeListener(ForeignBaseInfoFragment::onCertificateNumberFocusChanged);

        realNameEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only a one-character name shows the error: "A" sets it, while "" and "AB" clear
                // it, so an empty field is not flagged while the user has not typed yet.
                if (s.length() > 0 && s.length() < 2) {
                    realNameEdit.setErrorMessage(R.string.realname_bind_user_name_error);
                } else {
                    realNameEdit.setErrorMessage("");
                }

                updateOpenAccountButton();
            }
        });
        certificateSelector.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Logs on every text change of the selector, which is set only by a dropdown pick,
                // so each pick is recorded once.
                AnalyticsTracker.logClick("B1233", "P1056");
                updateOpenAccountButton();
            }
        });
        certificateNumberEdit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateOpenAccountButton();
            }
        });

        signatureLayout.setOnSignatureCheckedListener(ForeignBaseInfoFragment.this::onSignatureChecked);

        certificateTypeLayout.setOnClickListener(this);

        openAccountButton.setOnClickListener(this);

        // Both loads are asynchronous; results arrive through showTemplates and
        // onCertificateTypesLoaded.
        getPresenter(ESignaturePresenter.class).loadTemplates();

        getPresenter(ForeignOpenAccountPresenter.class).loadCertificateTypes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when the view was never created, since the helper is built in onViewCreated.
        if(keyboardHelper != null){
            keyboardHelper.release();
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        // Both presenters are created here and later looked up by class through getPresenter.
        return new Presenter[]{new ForeignOpenAccountPresenter(this), new ESignaturePresenter(this)};
    }

    private void onRealNameTextChanged(Editable s){
        updateOpenAccountButton();
    }

    /**
     * Recomputes only on close, so the bank card state entered through the custom keyboard is
     * rechecked once input ends.
     */
    private void onKeyboardStateChanged(boolean open){
        if(!open){
            //键盘关闭后
            updateOpenAccountButton();
        }
    }
    private static void onRealNameFocusChanged(View v,boolean hasFocus){
        if(hasFocus){
            AnalyticsTracker.logClick("B1232", "P1056");
        }
    }
    private static void onCertificateNumberFocusChanged(View v,boolean hasFocus){
        if(hasFocus){
            AnalyticsTracker.logClick("B1234", "P1056");
        }
    }
    //签约改变
    private void onSignatureChecked(boolean checked){
        AnalyticsTracker.logClick("B1235", "P1056");
        updateOpenAccountButton();
    }

    @Override
    public final void showTemplates(String title, List<String> templates, List<NamePair> templateName) {
        signatureList = templates;
        if (!CollectionUtils.isEmpty(templates)) {
            signatureLayout.setVisibility(View.VISIBLE);
            signatureLayout.setSignature(title, ProtocolTextFormatter.buildProtocolText(getContext(), templateName));
        } else {
            signatureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDepositSuccess(DepositEntity depositEntity) {
        // A null entity shows nothing and opens no web view.
        if (depositEntity != null) {
            new DelayDismissDialog(getContext())
                    .show(() -> openDepositWebView(depositEntity));
        }
    }

    private void openDepositWebView(DepositEntity entity) {
        // Signatures are submitted before the web view starts, and only when showTemplates
        // delivered a non-empty list.
        if(CollectionUtils.isNotEmpty(signatureList)) {
            getPresenter(ESignaturePresenter.class).submitSignatures(signatureList);
        }

        Intent intent = DepositWebViewActivity.newIntent(getContext(),entity.getDepositUrl(),entity.getDepositRequestBody(),entity.getDepositContentType(),"https://www.lender.example/h5/foreign/open/account");
        // Started on the activity so its onActivityResult receives the result under requestCode
        // and can move to the upload step.
        getActivity().startActivityForResult(intent,requestCode);
    }

    @Override
    public final void onCertificateVerifyRequired() {
        AlertDialog2 dialog = new AlertDialog2.Builder(getActivity())
                .setMessage(R.string.deposit_open_frequently)
                .setPositiveButton(R.string.message_iKonw, null)
                .build();
        // After showing the dialog, the chain below reports it to VdsAgent at most once, trying
        // each class check in order and stopping at the first match.
        dialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == openAccountButton) {
            AnalyticsTracker.logClick("B1236", "P1056");
            String name = realNameEdit.getText().toString();
            // Submits the code picked from the dropdown, not the label shown in
            // certificateSelector.
            String cardType = selectedCertificateType;
            String cardNumber = certificateNumberEdit.getText().toString();
            String bankNumber = bankCardFragment.getBankNumber();

            getPresenter(ForeignOpenAccountPresenter.class).submitOpenAccount(name,cardNumber,cardType,bankNumber, AppConfigurator.buildBankCallbackUrl("https://www.lender.example/h5/foreign/open/account"));
        } else if (v == certificateTypeLayout) {
            Context context = certificateTypeLayout.getContext();
            // Hides the system keyboard so it does not cover the popup that is shown below.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(certificateTypeLayout.getWindowToken(), 0);
            }
            LayoutInflater l = LayoutInflater.from(getContext());
            final View view = l.inflate(R.layout.window_popup_list,null );

            //初始化UI
            RecyclerView content = (RecyclerView) view.findViewById(R.id.rv_list);
            content.setLayoutManager(new LinearLayoutManager(getContext()));
            content.setNestedScrollingEnabled(false);
            content.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

            List<DropdownItem> items = buildCertificateItems();
            DropdownAdapter adapter = new DropdownAdapter(items);
            content.setAdapter(adapter);


            // Uses the row's measured width, or before layout the screen width minus twice the
            // dr4_0_p margin; for example, 1080 px minus 2×48 px gives 984 px.
            int width = certificateTypeLayout.getMeasuredWidth()>0?certificateTypeLayout.getMeasuredWidth():getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dr4_0_p)*2;
            certificatePopup = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            certificatePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choose_date));
            certificatePopup.setOutsideTouchable(true);
            certificatePopup.setAnimationStyle(android.R.style.Animation_Dialog);
            certificatePopup.update();
            certificatePopup.setTouchable(true);
            certificatePopup.setFocusable(true);
            PopupWindow popup = certificatePopup;
            RelativeLayout anchor = certificateTypeLayout;
            popup.showAsDropDown(anchor);
            // The popup is shown first, and this check then reports the same show to VdsAgent.
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V", "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(popup, anchor);
            }


        }
    }

    final void updateOpenAccountButton(){
        String name = realNameEdit.getText().toString();
        String cardType = certificateSelector.getText().toString();
        String cardNum = certificateNumberEdit.getText().toString();
        // The type check reads the selector's text, which is filled only with a label from a pick.
        // With name "A", or an empty number, or an invalid bank number, the result is false.
        boolean required = Strings.isNotEmpty(name) && name.length() > 1 && Strings.isNotEmpty(cardType) && Strings.isNotEmpty(cardNum) && bankCardFragment.isBankNumberValid();
        if(signatureLayout.getVisibility() == View.VISIBLE){
            // The agreement counts only while the signature layout is visible, that is, after
            // non-empty templates arrived.
            required = required && signatureLayout.checked;
        }

        openAccountButton.setEnabled(required);
    }

    private List<DropdownItem> buildCertificateItems(){
        List<DropdownItem> ret = new ArrayList<>();

        // Codes other than the four handled below get an empty label and are left out of the list.
        if(CollectionUtils.isNotEmpty(certificateTypes)){
            for(String code:certificateTypes){
                String label = "";
                if("PASSPORT".equals(code)){
                    label = getString(R.string.deposit_type_passport);
                } else if("HC_MC_COMPATRIOTS_CARD".equals(code)) {
                    label = getString(R.string.deposit_hk_mc_entry_permit);
                } else if("TW_COMPATRIOTS_CARD".equals(code)) {
                    label = getString(R.string.deposit_taiwan_entry_permit);
                } else if("PERMANENT_RESIDENCE".equals(code)) {
                    label = getString(R.string.deposit_foreigner_permanent_residence_card);
                }

                if(Strings.isNotEmpty(label)) {
                    ret.add(new DropdownItem(code, label));
                }
            }
        }

        return ret;
    }

    /**
     * The code is the value sent on submit and the label is the localized text shown in the list.
     */
    final class DropdownItem {
        DropdownItem(String code, String label){
            this.code = code;
            this.label = label;
        }
        String code;
        String label;
    }

    public final class DropdownAdapter extends SimpleListAdapter {

        @Override
        public final void bindItem(CachedViewHolder holder, Object item, int position) {
            holder.setText(android.R.id.text1,((DropdownItem)item).label);
        }

        @Override
        public final void onItemClick2(View view, Object item, int position) {
            DropdownItem data = (DropdownItem)item;
            super.onItemClick2(view, data, position);
            // Setting the text fires the selector's watcher, which logs the pick and recomputes
            // the button state.
            certificateSelector.setText(data.label);

            selectedCertificateType = data.code;

            // Checks that the popup exists and is showing before dismissing it.
            if (ForeignBaseInfoFragment.this.certificatePopup != null && ForeignBaseInfoFragment.this.certificatePopup.isShowing()) {
                ForeignBaseInfoFragment.this.certificatePopup.dismiss();
            }
        }


        public DropdownAdapter(List<DropdownItem> items) {
            super(items, R.layout.layout_foreign_dropdown_list_item);
        }
    }

    @Override
    public final void onCertificateTypesLoaded(ForeignCertificateTypeEntity entity) {
      // A null entity keeps any list loaded before.
      if(entity != null){
          certificateTypes = entity.getCertificateTypes();
      }
    }
}
