/*
 * Provides a bank card number entry. Typed digits are regrouped into blocks of four, and once at
 * least six digits exist and no bank name is shown, RecognizeBankPresenter is asked to identify
 * the bank. A recognized bank shows its icon, name and limits. The number can also come from an
 * OCR scan started after camera permission is granted. isBankNumberValid combines the 6 to 20
 * digit length rule with the recognition state, and bankNumberListener hears each text change and
 * each recognition result. The root view is kept across view recreation, so the watcher is
 * attached only once.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import exocr.bankcard.BankCardOcrActivity;
import com.solmero.android.ocr.bankcard.BankCardDto;
import com.solmero.android.ocr.bankcard.BankCardUtils;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.util.common.Strings;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.app.LenderPermissions;
import com.solmero.lender.common.v3.BankIconUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.domain.model.bank.RecognizeBankModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

public class BankCardFragment extends MVPFragment implements View.OnClickListener,
                                                             RecognizeBankView {
  /**
   * 银行卡检测的请求code
   */
  private static final int scanRequestCode = UniqueIds.nextId();
  @Res(R.id.edtBankNum)
  private LenderEditText bankNumText;
  @Res(R.id.txtInputBankName)
  private TextView txtInputBankName;
  @Res(R.id.txtInputBankTip)
  private TextView txtInputBankTip;
  @Res(R.id.iconInfo)
  private ImageView iconInfo;
  @Res(R.id.imgSmallBankIcon)
  private ImageView imgSmallBankIcon;
  @Res(R.id.layoutBankInfo)
  private View layoutBankInfo;
  /**
   * 显示的可支持银行卡
   */
  @Res(R.id.textSupportedBanks)
  private View textSupportedBanks;

  /**
   * 主view
   */
  private View rootView;

  /**
   * 银行是否已经被识别
   */
  private boolean recognized;

  /**
   * Whether bankNumberWatcher is already attached to the kept root view's field.
   */
  private boolean bankNumberWatcherAdded;

  /**
   * Set by code outside this class; may stay null, and each use checks for that.
   */
  KeyboardHelper keyboard;
  EditableChangeListener bankNumberListener;

  /**
   * The bank number's change listener.
   */
  private final TextWatcher bankNumberWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      // Reformats only the field's own nonempty text. The setText below fires this watcher again,
      // but the grouped text then matches the pattern, so it does not loop.
      if (s == bankNumText.getText() && s.length() > 0) {
        // 显示在输入框的卡号，已经支持格式化为ABCD EFGH IJKL MNOP的样式
        String bankNumberText = bankNumText.getText().toString();
        // 存在未格式化的可能性
        if (!bankNumberText.matches("^(([\\d]{4} )*?[\\d]{0,4})$")) {
          // 格式化为4个一组, 并按规定设置光标位置
          String str = bankNumberText.replaceAll(" ", "");
          StringBuilder strNum = new StringBuilder();
          // Example: "123456789" has 9 digits, giving 2 full blocks "1234 5678 ", and the
          // remainder from index 8 adds "9", so the result is "1234 5678 9". For 8 digits it ends
          // with a trailing space, which the pattern still accepts.
          for (int i = 0, len = str.length() / 4; i < len; ++i) {
            String strTemp = str.substring(i * 4, Math.min((i + 1) * 4, str.length()));
            strNum.append(strTemp);
            if (strTemp.length() == 4) {
              strNum.append(' ');
            }
          }
          strNum.append(str.substring(str.length() / 4 * 4, str.length()));
          bankNumText.setText(strNum.toString());
          // 光标的位置会自动跳到开头，需要自己设
          int position = bankNumText.getText().length();
          bankNumText.setSelection(position);
        }
      }
      String replacedStr = getBankNumber();
      // 显示的银行名，用于判断是否已经被识别
      String bankName = txtInputBankName.getText().toString();
      // Below six digits, the bank info is hidden and the name cleared, and recognized is reset so
      // the next six-digit number is looked up again.
      if (Strings.length(replacedStr) < 6) {
        bankNumText.setErrorMessage("");
        // 有错提示的时候界面需要隐藏
        String str = "";
        if (Strings.isEmpty(str)) {
          layoutBankInfo.setVisibility(View.GONE);
        } else {
          layoutBankInfo.setVisibility(View.VISIBLE);
          imgSmallBankIcon.setImageResource(0);
          txtInputBankTip.setText("");
        }
        txtInputBankName.setText("");
        recognized = false;
      } else if (Strings.isEmpty(bankName)) {
        searchBankInfo(replacedStr);
      }
      // Called after every change, including those below six digits, so outside code can re-check
      // validity.
      if (bankNumberListener != null) {
        bankNumberListener.afterTextChanged(s);
      }
    }
  };

  /**
   * 打开扫描界面的许可请求管理器
   */
  private final PermissionRequestManager permissionHelper = new PermissionRequestManager();

  /**
   * The account type travels in the arguments and is read back in onViewCreated.
   */
  public static BankCardFragment newInstance(OpenAccountType openAccountType) {
    BankCardFragment bankCardFragment = new BankCardFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("openAccountType", openAccountType);
    bankCardFragment.setArguments(bundle);
    return bankCardFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the first inflated view, so fields and listeners already set on it carry over when
    // the view is recreated.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_bankcard_view, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewBinder.bind(this, rootView);
    if (getArguments() != null) {
      Object openAccount = getArguments().get("openAccountType");
      if (openAccount != null && openAccount instanceof OpenAccountType) {
        // Only FOREIGN shows the info icon; a missing or wrong-typed argument leaves its
        // visibility unchanged.
        if (((OpenAccountType) openAccount).ordinal() == OpenAccountType.FOREIGN.ordinal()) {
          iconInfo.setVisibility(View.VISIBLE);
        } else {
          iconInfo.setVisibility(View.GONE);
        }
      }
    }

    bankNumText.getEditText().setOnEditorActionListener(this::onEditorAction);
    final View imgScan = bankNumText.findViewById(R.id.imgScan);
    imgScan.setOnClickListener(this::onScanClick);
    // The root view is kept, so without this flag a second onViewCreated would add the watcher
    // again and every edit would run it twice.
    if (!bankNumberWatcherAdded) {
      bankNumText.addTextWatcher(bankNumberWatcher);
      bankNumberWatcherAdded = true;
    }
    textSupportedBanks.setOnClickListener(this);
    iconInfo.setOnClickListener(this);
  }

  @Override public final Presenter[] getPresenters() {
    return new Presenter[] { new RecognizeBankPresenter(this) };
  }

  /**
   * IME_ACTION_NEXT is always consumed; the custom keyboard is hidden only for the card number
   * field.
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      if (v == bankNumText.getEditText() && keyboard != null) {
        keyboard.hide();
      }
      return true;
    }
    return false;
  }

  /**
   * Hides both the system input method and the custom keyboard before asking for the camera, so
   * neither covers the scan screen.
   */
  private void onScanClick(View v) {
    //隐藏软键盘
    InputMethodManager imm = (InputMethodManager) (getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    if (keyboard != null) {
      final KeyboardHelper helper = keyboard;
      helper.hide();
    }
    LenderPermissions.requestCameraPermission(
        permissionHelper.getOrCreateHelper(getActivity()),
        new PermissionHelper.PermissionCallbackAdapter() {
          @Override
          public boolean onAllGranted(PermissionHelper helper,
              String[] permissions) {
            final BankCardUtils bankCardUtils = new BankCardUtils();
            int requestCode = scanRequestCode;

            // Started from this fragment, so the result comes back to this fragment's
            // onActivityResult with scanRequestCode.
            Intent intent = new Intent(getActivity(), BankCardOcrActivity.class);
            startActivityForResult(intent, requestCode);
            return true;
          }
        });
  }

  final String getBankNumber() {
    return bankNumText.getText().toString().replace(" ", "");
  }

  /**
   * Checks run in this order: empty, under 6 digits, over 20 digits, not recognized, recognized
   * without a name. True comes only for 6 to 20 digits with a shown bank name, for example 16
   * digits after a successful lookup.
   */
  final boolean isBankNumberValid() {
    String bankNumber = getBankNumber();
    if (Strings.isEmpty(bankNumber)) {
      bankNumText.setErrorMessage("");
      return false;
    }
    int I2StrLen = Strings.length(bankNumber);
    if (I2StrLen < 6) {
      bankNumText.setErrorMessage("");
      layoutBankInfo.setVisibility(View.GONE);
      return false;
    }
    // 只做了长度检测
    if (I2StrLen > 20) {
      bankNumText.setErrorMessage(getString(R.string.deposit_bank_card_error));
      layoutBankInfo.setVisibility(View.GONE);
      return false;
    }
    // 没能识别银行信息
    if (!recognized) {
      bankNumText.setErrorMessage("");
      layoutBankInfo.setVisibility(View.GONE);
      return false;
    }
    // 识别了,但是没有正确识别
    if (Strings.isEmpty(txtInputBankName.getText().toString())) {
      bankNumText.setErrorMessage(getString(R.string.deposit_bank_card_error));
      layoutBankInfo.setVisibility(View.GONE);
      return false;
    }
    layoutBankInfo.setVisibility(View.VISIBLE);
    bankNumText.setErrorMessage("");
    return true;
  }

  /**
   * Spaces are stripped again, so formatted input such as a scanned number can be passed. The
   * presenter replies through onBankRecognized or onRecognizeError.
   */
  private void searchBankInfo(String bankNum) {
    if (Strings.isEmpty(bankNum)) {
      return;
    }
    bankNum = bankNum.replace(" ", "");
    getPresenter(RecognizeBankPresenter.class).recognizeBank(bankNum);
  }

  /**
   * 处理扫描完成页面的结果回填
   *
   * @param requestCode 请求码
   * @param resultCode  回调码
   * @param data        值
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful scan with a card DTO in "extra_bank_card" changes the field; cancels and
    // other request codes are ignored.
    if (scanRequestCode == requestCode) {
      if (Activity.RESULT_OK == resultCode) {
        final BankCardDto bankCardDto = data.getParcelableExtra("extra_bank_card");
        if (bankCardDto != null) {
          String bankNumber = bankCardDto.getCardNumber();
          bankNumText.setText(bankNumber);
          // 清空之前的银行图标和银行名称，重新识别
          imgSmallBankIcon.setImageResource(0);
          txtInputBankName.setText("");
          searchBankInfo(bankNumber);
        }
      }
    }
  }

  @Override
  public final boolean onRecognizeError() {
    // Only sets the error; recognized and the shown bank info keep their earlier values.
    bankNumText.setErrorMessage(R.string.deposit_bank_card_error);
    return true;
  }

  @Override
  public final void onBankRecognized(RecognizeBankModel bankModel) {
    // A null model is ignored and the listener is not notified.
    if (bankModel == null) {
      return;
    }
    String mainBankName = bankModel.getFinancialNm();
    // A non-empty name marks the card recognized. Limits appear only when both the single and the
    // daily amount are present, and otherwise the tip is blank.
    if (Strings.isNotEmpty(mainBankName)) {
      recognized = true;
      layoutBankInfo.setVisibility(View.VISIBLE);
      int iconRes = BankIconUtils.getBankIconRes(getResources(), mainBankName);
      // 页面显示银行卡限制
      BigDecimal singleBankcardLimit = bankModel.getMaxSingleAmount();
      BigDecimal totalBankcardLimit = bankModel.getMaxDayAmount();
      String limitText;
      if (singleBankcardLimit == null || totalBankcardLimit == null) {
        limitText = "";
      } else {
        limitText = getString(R.string.quota_bindBankLimit,
            SpanUtils.Formatters.getAmountFormatter().format(getContext(), singleBankcardLimit),
            SpanUtils.Formatters.getAmountFormatter().format(getContext(), totalBankcardLimit));
      }
      imgSmallBankIcon.setImageResource(iconRes);
      txtInputBankName.setText(mainBankName);
      txtInputBankTip.setText(Strings.nullToEmpty(limitText));
      bankNumText.setErrorMessage("");
    } else {
      // An empty name leaves recognized as it was and shows the card error instead.
      bankNumText.setErrorMessage(getString(R.string.deposit_bank_card_error));
    }
    // Notified after both outcomes so outside code can re-run isBankNumberValid with the new
    // state.
    if (bankNumberListener != null) {
      bankNumberListener.afterTextChanged(bankNumText.getText());
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this,v);
    int id = v.getId();
    // The supported-banks text opens a generic activity that shows the limit-table layout under a
    // quota title; the info icon shows an explanation dialog that its single button dismisses.
    if (id == R.id.textSupportedBanks) {
      Intent it = new Intent(getContext(), BlankActivityCompat.class);
      it.putExtra("layoutId", R.layout.activity_bank_amount_limit);
      it.putExtra("title", getString(R.string.quota_description));
      startActivity(it);
    } else if (id == R.id.iconInfo) {
      AlertDialog2 dialog = new AlertDialog2.Builder(getContext()).
          setTitle(R.string.deposit_foreigner_bankcarinfo_dialog_title).
          setMessage(R.string.deposit_foreigner_bankcarinfo_dialog_content)
          .setPositiveButton(R.string.i_know, BankCardFragment::dismissDialog).build();
      dialog.show();
      // GrowingIO tracking hooks for the shown dialog
      boolean tracked = false;
      if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/app/TimePickerDialog")) {
        VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
        tracked = true;
      }
      if (!tracked
          && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
        VdsAgent.showDialog((Dialog) dialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/widget/PopupMenu")) {
        VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
          "android/widget/Toast")) {
        VdsAgent.showToast((Toast) (Object) dialog);
      }
    }
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Forwards results so the camera callback in onScanClick can run.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the permission manager and releases the custom keyboard when the fragment is
    // destroyed.
    permissionHelper.reset();
    final KeyboardHelper helper = keyboard;
    if (helper != null) {
      helper.release();
    }
  }

  /**
   * Read from the arguments in onViewCreated; FOREIGN makes the info icon visible.
   */
  public enum OpenAccountType {
    /**
     * 国内
     */
    INLAND,
    /**
     * 国外
     */
    FOREIGN
  }

}
