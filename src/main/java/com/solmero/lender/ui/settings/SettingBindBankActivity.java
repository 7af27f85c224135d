/*
 * Binds a bank card in one of two modes, chosen by the cardId extra. With a cardId, the committed
 * card is shown read-only and the form and submit button are hidden. Without one, the user profile
 * is loaded, and showUserProfile then fills the holder name and wires the bank, province and city
 * pickers and the submit button. Picker results come back through onActivityResult, told apart by
 * result code. The chosen province index selects which city array the city picker shows. The
 * public static helpers expose private fields and steps to outside callbacks and listeners;
 * setting cardId, bankName and holderName and then calling updateBankView switches the screen to
 * the committed view.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.lender.R;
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
   * 31 city arrays, indexed by the province index returned from the province picker. Entry N must
   * match the Nth entry of the provinces array.
   */
  private int[] cityArrayIds =
      { R.array.cities_0, R.array.cities_1, R.array.cities_2, R.array.cities_3, R.array.cities_4, R.array.cities_5, R.array.cities_6, R.array.cities_7,
          R.array.cities_8, R.array.cities_9, R.array.cities_10, R.array.cities_11, R.array.cities_12, R.array.cities_13, R.array.cities_14, R.array.cities_15, R.array.cities_16,
          R.array.cities_17, R.array.cities_18, R.array.cities_19, R.array.cities_20, R.array.cities_21, R.array.cities_22, R.array.cities_23, R.array.cities_24, R.array.cities_25,
          R.array.cities_26, R.array.cities_27, R.array.cities_28, R.array.cities_29, R.array.cities_30 };

  /**
   * Starts at 0, so the city picker offers the first array until a province is chosen.
   */
  private int selectedProvinceIndex = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_bind_bank;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    cardId = getIntent().getStringExtra("cardId");
    bankName = getIntent().getStringExtra("bankName");
    holderName = getIntent().getStringExtra("holderName");
    refreshBankView();
    setTitle(R.string.bind_bank_title);
  }

  @Override
  protected boolean onRequestError(APIResponse<?> error) {
    // Only a failed profile request closes the screen, since the form needs the holder name. Every
    // error still goes on to the base handler.
    if (error != null && error.getParser().getApiPath().equals("api/v2/user/profile")) {
      ToastUtils.showLong(getBaseContext(), R.string.bind_bank_profile_failed);
      finish();
    }
    return super.onRequestError(error);
  }

  private void refreshBankView() {
    View uncommittedInfo = findViewById(R.id.layout_bind_bank_form);
    View committedInfo = findViewById(R.id.layout_bind_bank_committed);
    View submitButton = findViewById(R.id.btn_bind_bank_submit);
    // No card yet: the form stays visible and the profile is fetched to fill it.
    if (StringUtils.isEmpty(cardId)) {
      committedInfo.setVisibility(View.GONE);
      loadUserProfile();
    } else {
      committedInfo.setVisibility(View.VISIBLE);
      uncommittedInfo.setVisibility(View.GONE);
      submitButton.setVisibility(View.GONE);
      ((TextView) findView(R.id.txt_committed_bank)).setText(bankName);
      ((TextView) findView(R.id.txt_committed_holder)).setText(holderName);
      ((TextView) findView(R.id.txt_committed_card)).setText(cardId);
      ((TextView) findView(R.id.txt_bind_bank_prompt)).setText(getString(R.string.bind_bank_prompt, holderName));
    }
  }

  private void loadUserProfile() {
    showLoadingDialog(false);
    AssetsRequest request = new AssetsRequest();
    AssetsCallback callback = new AssetsCallback(this);
    requestApi(request, callback);
  }

  private void showUserProfile(UserProfile profile) {
    String holderName = profile.getRealName();
    // A profile without a real name cannot bind a card, so the screen closes after the toast.
    if (StringUtils.isEmpty(holderName)) {
      ToastUtils2.show(getBaseContext(), R.string.bind_bank_need_real_name);
      finish();
    } else {
      ((TextView) findViewById(R.id.bind_bank_holder)).setText(holderName);
      // These view fields are set only here. They stay null until the profile has loaded, and the
      // getters and onActivityResult read them.
      bankView = (TextView) findViewById(R.id.bind_bank_name);
      provinceView = (TextView) findViewById(R.id.bind_bank_province);
      cityView = (TextView) findViewById(R.id.bind_bank_city);
      bankView.setOnClickListener(this);
      provinceView.setOnClickListener(this);
      cityView.setOnClickListener(this);
      ((TextView) findViewById(R.id.txt_bind_bank_prompt)).setText(getString(R.string.bind_bank_prompt, holderName));
      Button submitBtn = (Button) findViewById(R.id.btn_bind_bank_submit);
      // Submit is wired only once the form has a holder name and its pickers.
      submitBtn.setOnClickListener(new SubmitClickListener(this));
    }
  }

  private void sendBindRequest() {
    showLoadingView();
    BankListRequest query = new BankListRequest();
    BankListCallback callback = new BankListCallback(this);
    requestApi(query, callback);
  }

  private void submitBankCard(String bankCardNumber, String bankName, String holderName,
      String province, String city, String branch) {
    // All six values go into one BindBankRequest; the response goes to a BindBankCallback built
    // with this activity.
    showLoadingDialog(false);
    BindBankCallback callback = new BindBankCallback(this);
    BindBankRequest request =
        new BindBankRequest(bankCardNumber, bankName, holderName, province, city, branch);
    requestApi(request, callback);
  }

  /**
   * Each setter returns its argument and refreshes nothing; the screen changes only when
   * updateBankView runs.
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

  /**
   * Each getter returns null until showUserProfile has filled the form.
   */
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
    // Every picker is started with request code 0, so the switch tells results apart by result
    // code: 3 is a bank, 2 a province and 1 a city. A cancelled picker returns result code 0 and
    // falls to default, so null data is never read.
    switch (resultCode) {
      case 3:
        bankView.setText(data.getStringExtra("bank_result"));
        break;
      case 2:
        String province = data.getStringExtra("province_result");
        provinceView.setText(province);
        // 得到选中的省份的序号
        selectedProvinceIndex = data.getIntExtra("province_index", 0);
        // A new province resets the city to the first entry of its list; for example, index 4
        // loads cities_4 and shows its first city. The index must lie between 0 and 30.
        String[] citys = res.getStringArray(cityArrayIds[selectedProvinceIndex]);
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
      case R.id.bind_bank_name:
        Intent bankIntent = new Intent(this, ChooseBankActivity.class);
        startActivityForResult(bankIntent, 0);
        break;
      case R.id.bind_bank_province:
        Intent provinceIntent = new Intent(this, ChooseCityActivity.class);
        // The provinces array with city_entry false starts a province pick.
        provinceIntent.putExtra("citys", R.array.provinces);
        provinceIntent.putExtra("city_entry", false);
        startActivityForResult(provinceIntent, 0);
        break;
      case R.id.bind_bank_city:
        Intent intent = new Intent(this, ChooseCityActivity.class);
        // The city list follows the last chosen province, or the first array if none has been
        // chosen yet.
        intent.putExtra("citys", cityArrayIds[selectedProvinceIndex]);
        intent.putExtra("city_entry", true);
        startActivityForResult(intent, 0);
        break;
      default:
        break;
    }
  }

}
