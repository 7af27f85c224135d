package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.bank.ChooseBankActivity;
import com.solmero.lender.ui.bank.ChooseCityActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsCallback;
import unnamed.AssetsRequest;
import unnamed.BankListCallback;
import unnamed.BankListRequest;
import unnamed.BindBankCallback;
import unnamed.BindBankRequest;
import unnamed.SubmitClickListener;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ToastUtils;
import unnamed.ToastUtils2;

public class SettingBindBankActivity extends BaseFragmentActivity implements View.OnClickListener {

  private String cardId;
  private String bankName;
  private String holderName;

  private TextView bankView;
  private TextView cityView;
  private TextView provinceView;

  /**
   * Each entry is a city array resource, indexed by the province index returned from the picker.
   * Their order must match the province list passed at launch: 31 entries, indices 0–30.
   */
  private int[] cityArrayIds =
      { 2131361796, 2131361824, 2131361828, 2131361797, 2131361808, 2131361826, 2131361825, 2131361803,
          2131361819, 2131361820, 2131361829, 2131361822, 2131361830, 2131361816, 2131361815, 2131361809, 2131361813,
          2131361832, 2131361792, 2131361802, 2131361823, 2131361810, 2131361812, 2131361811, 2131361804, 2131361805,
          2131361827, 2131361831, 2131361806, 2131361807, 2131361814 };

  /**
   * Until a province is picked, the city picker opens the first array.
   */
  private int selectedProvinceIndex = 0;

  @Override
  protected int getLayoutId() {
    return 2130903421;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    cardId = getIntent().getStringExtra("cardId");
    bankName = getIntent().getStringExtra("bankName");
    holderName = getIntent().getStringExtra("holderName");
    refreshBankView();
    setTitle(2131035085);
  }

  @Override
  protected boolean onRequestError(APIResponse<?> error) {
    // Only a failed profile load closes the screen with a toast. Other errors go straight to the
    // base handler.
    if (error != null && error.getParser().getApiPath().equals("api/v2/user/profile")) {
      ToastUtils.showLong(getBaseContext(), 2131035091);
      finish();
    }
    return super.onRequestError(error);
  }

  private void refreshBankView() {
    View uncommittedInfo = findViewById(2131494292);
    View committedInfo = findViewById(2131494300);
    View submitButton = findViewById(2131493023);
    // With no card id, the committed section is hidden and the profile is loaded to fill the form.
    // Otherwise the committed details are shown read-only, with the form and submit button hidden.
    if (StringUtils.isEmpty(cardId)) {
      committedInfo.setVisibility(View.GONE);
      loadUserProfile();
    } else {
      committedInfo.setVisibility(View.VISIBLE);
      uncommittedInfo.setVisibility(View.GONE);
      submitButton.setVisibility(View.GONE);
      ((TextView) findView(2131494301)).setText(bankName);
      ((TextView) findView(2131494302)).setText(holderName);
      ((TextView) findView(2131494303)).setText(cardId);
      ((TextView) findView(2131494291)).setText(getString(2131035086, holderName));
    }
  }

  private void loadUserProfile() {
    showLoadingDialog(false);
    AssetsRequest request = new AssetsRequest();
    AssetsCallback callback = new AssetsCallback(this);
    requestApi(request, callback);
  }

  private void showUserProfile(UserProfile profile) {
    // This local holderName shadows the field, which is left unchanged here.
    String holderName = profile.getRealName();
    // Binding needs a real name, so an empty one shows a toast and ends the screen.
    if (StringUtils.isEmpty(holderName)) {
      ToastUtils2.show(getBaseContext(), 2131035090);
      finish();
    } else {
      ((TextView) findViewById(2131494293)).setText(holderName);
      bankView = (TextView) findViewById(2131494296);
      provinceView = (TextView) findViewById(2131494297);
      cityView = (TextView) findViewById(2131494298);
      bankView.setOnClickListener(this);
      provinceView.setOnClickListener(this);
      cityView.setOnClickListener(this);
      ((TextView) findViewById(2131494291)).setText(getString(2131035086, holderName));
      Button submitBtn = (Button) findViewById(2131493023);
      submitBtn.setOnClickListener(new SubmitClickListener(this));
    }
  }

  /**
   * This sends a BankListRequest. The BindBankRequest itself is sent only by submitBankCard.
   */
  private void sendBindRequest() {
    showLoadingView();
    BankListRequest query = new BankListRequest();
    BankListCallback callback = new BankListCallback(this);
    requestApi(query, callback);
  }

  private void submitBankCard(String bankCardNumber, String bankName, String holderName,
      String province, String city, String branch) {
    showLoadingDialog(false);
    BindBankCallback callback = new BindBankCallback(this);
    BindBankRequest request =
        new BindBankRequest(bankCardNumber, bankName, holderName, province, city, branch);
    requestApi(request, callback);
  }

  /**
   * The setters return the value passed in, so a caller can assign and use it in one expression.
   */
  public static String setCardId(SettingBindBankActivity activity, String cardId) {
    activity.cardId = cardId;
    return cardId;
  }

  public static String setBankName(SettingBindBankActivity activity, String bankName) {
    activity.bankName = bankName;
    return bankName;
  }

  public static String setHolderName(SettingBindBankActivity activity, String holderName) {
    activity.holderName = holderName;
    return holderName;
  }

  public static TextView getBankView(SettingBindBankActivity activity) {
    return activity.bankView;
  }

  public static TextView getProvinceView(SettingBindBankActivity activity) {
    return activity.provinceView;
  }

  public static TextView getCityView(SettingBindBankActivity activity) {
    return activity.cityView;
  }

  public static void updateBankView(SettingBindBankActivity activity) {
    activity.refreshBankView();
  }

  public static void displayUserProfile(SettingBindBankActivity activity, UserProfile profile) {
    activity.showUserProfile(profile);
  }

  public static void bindBankCard(SettingBindBankActivity activity, String bankCardNumber, String bankName,
      String holderName, String province, String city, String branch) {
    activity.submitBankCard(bankCardNumber, bankName, holderName, province, city, branch);
  }

  public static void requestBind(SettingBindBankActivity activity) {
    activity.sendBindRequest();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Resources res = getResources();
    // This dispatches on resultCode, since every picker is started with request code 0: 3 is bank,
    // 2 is province, 1 is city. A cancelled pick returns RESULT_CANCELED (0) and hits default. For
    // the other codes, data must be non-null.
    switch (resultCode) {
      case 3:
        bankView.setText(data.getStringExtra("bank_result"));
        break;
      case 2:
        String province = data.getStringExtra("province_result");
        provinceView.setText(province);
        // 得到选中的省份的序号
        selectedProvinceIndex = data.getIntExtra("province_index", 0);
        String[] citys = res.getStringArray(cityArrayIds[selectedProvinceIndex]);
        // Changing province resets the city to the first city of the new province, so the city
        // always belongs to the chosen province. That array must not be empty.
        cityView.setText(citys[0]);
        break;
      case 1:
        String city = data.getStringExtra("city_result");
        cityView.setText(city);
        break;
      default:
        break;
    }
  }

  @Override
  @Instrumented
  public void onClick(View position) {
    VdsAgent.onClick(this, position);
    switch (position.getId()) {
      case 2131494296:
        Intent bankIntent = new Intent(this, ChooseBankActivity.class);
        startActivityForResult(bankIntent, 0);
        break;
      case 2131494297:
        Intent provinceIntent = new Intent(this, ChooseCityActivity.class);
        // The province picker gets the province array with city_entry false. The city picker gets
        // the array for the current province with true.
        provinceIntent.putExtra("citys", 2131361821);
        provinceIntent.putExtra("city_entry", false);
        startActivityForResult(provinceIntent, 0);
        break;
      case 2131494298:
        Intent intent = new Intent(this, ChooseCityActivity.class);
        intent.putExtra("citys", cityArrayIds[selectedProvinceIndex]);
        intent.putExtra("city_entry", true);
        startActivityForResult(intent, 0);
        break;
      default:
        break;
    }
  }

}
