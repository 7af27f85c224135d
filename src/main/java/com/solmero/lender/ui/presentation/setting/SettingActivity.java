/*
 * Runs the settings screen. Taps on each row go to other screens, and most row text is filled in
 * from results sent back by the presenter. onCreate sets up the rows and, only when an account
 * exists, asks the presenter for the avatar, qualification and skins. onResume reloads the bank
 * card, deposit status and entity list each time and redraws local text. The show* callbacks store
 * depositStatus and bankCardData, and onClick reads them to pick where a tap goes. Bank-card and
 * protocol binding pass through request codes: onActivityResult calls presenter.loadFlag, and
 * showFlag then chooses the next screen.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;
import com.solmero.android.account.modify.ChangePasswordActivity;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.foxtalk.ChatLauncher;
import com.solmero.android.foxtalk.LaunchOptions;
import com.solmero.android.uikit.transformation.BorderTransformation;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.BankIconUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.data.entity.WeixinServiceBindEntity;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.bindcard.BindCardActivity;
import com.solmero.lender.ui.presentation.deposit.DepositDialogs;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.openaccount.ForeignOpenAccountActivity;
import com.solmero.lender.ui.presentation.deposit.openaccount.RouterOpenAccountActivity;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolTryLauncher;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.skin.presentation.SkinManageActivity;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.ui.presentation.usercenter.account.AccountChangeReceiver;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.authentication.international.InternationalReviewHelper;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.ui.personalcenter.AvatarChangeActivity;
import com.solmero.lender.v3.ui.personalcenter.QualificationStatusActivity;
import com.solmero.lender.v3.ui.settings.SettingBindCallActivity;
import com.solmero.lender.v3.ui.settings.SettingBindNewCallActivity;
import com.solmero.lender.widget.SettingItem;
import com.solmero.lender.widget.v3.ToastHelper;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles every row tap itself, takes presenter results as a SettingStatusView, and
 * acts as the password-change listener so a password change forces a new login.
 */
public class SettingActivity extends AppActivity implements View.OnClickListener,
    SettingStatusView, AccountChangeReceiver.PasswordChangeListener {

  private SettingItem avatarItem;
  private SettingItem aidItem;
  private SettingItem phoneItem;
  private SettingItem weixinItem;
  private SettingItem changePasswordItem;
  private SettingItem protectionItem;
  private SettingItem qualityItem;
  private View aboutView;
  private View logoutView;
  private View userInfoView1;
  private View userInfoView3;
  private View userInfoView4;
  private SettingStatusPresenter presenter;
  private SettingItem bankCardItem;
  private SettingItem depositItem;
  private SettingItem reinvestItem;
  private SettingItem skinItem;
  private SettingItem protocolItem;
  private SettingItem privacyPolicyItem;
  /**
   * Null until showStatusCode gets a non-null code, and deposit or bank-card taps do nothing while
   * it is null. The code maps 9, 3, 5 and 4 to the strings deposit_status_success,
   * _success_wait_audit, _customer_service and _auditing.
   */
  private Integer depositStatus;
  /**
   * Holds the last value passed to showBankCard and may be null. The bank-card tap reads it
   * through isBankCardBound.
   */
  private BankCardInfoEntity.Data bankCardData;

  /**
   * Registered on the event bus in onCreate and unregistered in onDestroy. Its
   * passwordChangeListener points back at this activity.
   */
  private final AccountChangeReceiver accountHelper = new AccountChangeReceiver();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_layout);
    setTitle(R.string.mainPages_setting);

    avatarItem = findViewById(R.id.itemUserAvatar);
    aidItem = findViewById(R.id.itemUserAid);
    depositItem = findViewById(R.id.itemDeposit);
    bankCardItem = findViewById(R.id.itemBankCard);
    phoneItem = findViewById(R.id.itemPhoneNumber);
    weixinItem = findViewById(R.id.itemWeixin);
    // The row stays disabled until showWeixinBindings finds no matching binding and turns it on.
    weixinItem.setEnabled(false);
    changePasswordItem = findViewById(R.id.itemChangePassword);
    protectionItem = findViewById(R.id.itemProtection);
    qualityItem = findViewById(R.id.itemQuality);
    aboutView = findViewById(R.id.itemAbout);
    logoutView = findViewById(R.id.layoutLogout);
    skinItem = findViewById(R.id.skin);
    userInfoView1 = findViewById(R.id.userInfo1);
    userInfoView3 = findViewById(R.id.userInfo3);
    userInfoView4 = findViewById(R.id.userInfo4);
    reinvestItem = findViewById(R.id.itemInterestReinvest);
    protocolItem = findViewById(R.id.itemProtocol);
    privacyPolicyItem = findViewById(R.id.itemPrivacyPolicy);

    // The presenter is created after every row field is looked up, because its callbacks write
    // into those fields.
    presenter = new SettingStatusPresenter(this, getUiBinder(), getAppComponent(), this);

    avatarItem.setOnClickListener(this);
    depositItem.setOnClickListener(this);
    bankCardItem.setOnClickListener(this);
    phoneItem.setOnClickListener(this);
    weixinItem.setOnClickListener(this);
    changePasswordItem.setOnClickListener(this);
    protectionItem.setOnClickListener(this);
    qualityItem.setOnClickListener(this);
    aboutView.setOnClickListener(this);
    logoutView.setOnClickListener(this);
    reinvestItem.setOnClickListener(this);
    skinItem.setOnClickListener(this);
    protocolItem.setOnClickListener(this);
    privacyPolicyItem.setOnClickListener(this);

    // Judge if it's login status.
    boolean account = AccountStore.hasAccount(this);
    // These rows need a signed-in account. Rows not listed here keep the visibility set in the
    // layout.
    userInfoView1.setVisibility(account ? View.VISIBLE : View.GONE);
    bankCardItem.setVisibility(account ? View.VISIBLE : View.GONE);
    userInfoView3.setVisibility(account ? View.VISIBLE : View.GONE);
    userInfoView4.setVisibility(account ? View.VISIBLE : View.GONE);
    depositItem.setVisibility(account ? View.VISIBLE : View.GONE);
    // The qualification row also needs the "enableSurveyV2" breaker switch on. Without an account
    // it stays hidden whatever the switch says.
    qualityItem.setVisibility(
        account && BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableSurveyV2") ? View.VISIBLE
            : View.GONE);
    logoutView.setVisibility(account ? View.VISIBLE : View.GONE);
    weixinItem.setVisibility(account ? View.VISIBLE : View.GONE);
    // The one-time loads run only for a signed-in user. The per-visit loads are in onResume.
    if (account) {
      refreshPresenterState();
      presenter.loadQualification();
      presenter.loadSkins(new SkinStore(this));
    }

    AccountUtils.getCookies();

    EventBus.register(accountHelper);
    accountHelper.passwordChangeListener = this;

    // The account id, phone and qualification rows are passed to GrowingIoUtils.ignoreViews, which
    // keeps them out of its view tracking.
    ArrayList<Integer> ignoredTagViews = new ArrayList<>();
    ignoredTagViews.add(R.id.itemUserAid);
    ignoredTagViews.add(R.id.itemPhoneNumber);
    ignoredTagViews.add(R.id.itemQuality);
    GrowingIoUtils.ignoreViews(this, ignoredTagViews);

    //Register event bus.
    EventBus.register(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // These loads run on every resume, so changes made in child screens, such as binding a card or
    // opening the deposit account, show up on return.
    if (AccountStore.hasAccount(this)) {
      presenter.loadBankCard();
      presenter.loadStatusCode();
      presenter.loadEntityList();
    }

    // call
    if (!AccountUtils.isMobilePhoneVerified()) {
      // The phone row shows the masked number once the phone is verified, and the not-bound string
      // before that.
      phoneItem.setDescription(getString(R.string.settingAccount_callNotBand));
    } else {
      phoneItem.setDescription(AccountUtils.getMaskedPhone());
    }
    aidItem.setDescription(String.valueOf(AccountUtils.getAid()));

    reinvestItem.setHasArrow(true);

    // Refresh the protection setting text.
    switch (ProtectionManager.getProtectionOption()) {
      case 2:
        protectionItem.setImageIcon(R.drawable.finger_select);
        protectionItem.setDescription("");
        break;
      case 1:
        protectionItem.setImageIcon(R.drawable.icon_account_pattern);
        protectionItem.setDescription("");
        break;
      default:
        protectionItem.setImageIcon(-1);
        protectionItem.setDescription(R.string.xmlSetting_no_protected);
    }
  }

  @Override
  public void onDestroy() {
    // Both subscribers are unregistered before super.onDestroy, so no bus event reaches a
    // destroyed screen.
    EventBus.unregister(accountHelper);
    EventBus.unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void result(Intent data) {
    if (data != null) {
      String action = data.getAction();
      if ("action_avatar_changed".equals(action)) {
        refreshPresenterState();
      } else if ("com.solmero.action.Qualification".equals(action)
          && data.getBooleanExtra("extraData", false)) {
        presenter.loadQualification();
      }
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    // Rows are told apart by view id. The deposit branch returns instead of breaking because some
    // of its cases start their screen early.
    switch (v.getId()) {
      case R.id.itemUserAvatar:
        intent = new Intent(this, AvatarChangeActivity.class);
        startActivity(intent);
        break;
      case R.id.itemQuality:
        AnalyticsTracker.logClick("B1099", "P1018");
        // showQualification sets this tag only when a risk preference exists. A missing tag or an
        // empty preference therefore sends the user to the test itself, and a present one opens
        // the status screen with the remaining count and ceiling.
        QualificationTestStatusContent testStatusContent = (QualificationTestStatusContent) v
            .getTag();
        if (testStatusContent == null || TextUtils.isEmpty(testStatusContent.getRiskPreference())) {
          RightTestActivity.start(this);
        } else {
          Context context = v.getContext();
          int remainingCount = testStatusContent.getRemainingCount();
          LocaleHelper.getLocale();
          QualificationStatusActivity.start(context, remainingCount, testStatusContent.getRiskPreference(), testStatusContent.getInvestmentCeiling());
        }
        break;
      case R.id.itemDeposit:
        // The tap is ignored until a deposit status has loaded. The click is logged with the
        // presenter's statusText, and a JSONException is swallowed so tracking can never block the
        // navigation below.
        if (depositStatus != null) {
          String statusText = presenter.statusText;
          try {
            JSONObject object = new JSONObject();
            object.put("target", "B1250");
            object.put("state", statusText);
            AnalyticsTracker.getInstance();
            AnalyticsTracker.instance.logEvent("lender.click", object.toString(), "P1018");
          } catch (JSONException e) {
            // ignored
          }
          // Status 5 opens a chat, passing "MANUFACTURER:MODEL" as the device text, and status 3
          // opens the foreign open-account screen. Both return early. Status 9 opens deposit
          // settings, and any other value opens the router open-account screen. For example,
          // status 4 would go there, though showStatusCode disables the row for 4.
          switch (depositStatus) {
            case 5:
              String systemInfo = Build.MANUFACTURER + ":" + Build.MODEL;
              ChatLauncher.launch(this, new LaunchOptions(true, -1L, -1L, systemInfo,
                  this.getString(rcalc.rcsdk.R.string.app_name), getPackageName(), "deposit"));
              return;
            case 3:
              startActivity(ForeignOpenAccountActivity.createIntent(this, true));
              return;
            case 9:
              intent = new Intent(this, DepositSettingActivity.class);
              break;
            default:
              intent = new Intent(this, RouterOpenAccountActivity.class);
          }
          startActivity(intent);
        }
        return;
      case R.id.itemPhoneNumber:
        // A verified phone leads to the change screen with the masked number passed in, and an
        // unverified one leads to binding a new number.
        if (AccountUtils.isMobilePhoneVerified()) {
          intent = new Intent(this, SettingBindCallActivity.class);
          intent.putExtra("callNumber", AccountUtils.getMaskedPhone());
        } else {
          intent = new Intent(this, SettingBindNewCallActivity.class);
        }
        startActivity(intent);
        break;
      case R.id.itemWeixin:
        RouteNavigator
            .navigate(this, AppConfigurator.getWwwEnvironment().buildUrl("/oa/bind_wx/"), null);
        break;
      case R.id.itemChangePassword:
        String phoneNumber = AccountUtils.getPhone();
        intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("extra_phone", phoneNumber);
        // Setting the package keeps this Intent inside the app's own package.
        intent.setPackage(getPackageName());
        startActivity(intent);
        break;
      case R.id.itemProtection:
        ProtectionManager.showProtectionSettings(this, false);
        break;
      case R.id.itemAbout:
        startActivity(new Intent(this, AboutDRCompanyActivity.class));
        break;
      case R.id.layoutLogout:
        logout();
        break;
      case R.id.itemBankCard:
        // Nothing happens until a status has loaded. Status 9 with a bound card opens card
        // settings, and status 9 without one starts binding with RESET_BELL_NUM_RC. Any other
        // status opens the deposit status screen with BINDING_BANK_CARD_RC so its result can
        // report the new status.
        if (depositStatus != null) {
          if (depositStatus == 9) {
            if (isBankCardBound(bankCardData)) {
              AnalyticsTracker.logClick("B1268", "P1018");
              openBankCardSettings();
            } else {
              BindCardActivity.start(this, RESET_BELL_NUM_RC);
            }
          } else {
            DepositStatusActivity.startForResult(this, BINDING_BANK_CARD_RC, true);
          }
        }
        break;
      case R.id.itemInterestReinvest:
        startActivity(new Intent(this, ReinvestSettingActivity.class));
        break;
      case R.id.skin:
        startActivity(SkinManageActivity.createIntent(this));
        break;
      case R.id.itemProtocol:

        String p = AppConfigurator.getWwwEnvironment()
            .buildUrl("/mkt/ldm/lender-contract-h5/index.html");
        RouteNavigator.navigate(this, p, WebParam.newInstance(p, ""));
        break;
      case R.id.itemPrivacyPolicy:
        WebControllerActivity
            .startPage(this, getString(R.string.privacy_policy_link), " ");
        break;
    }
  }

  private void openBankCardSettings() {
    Intent intent;
    intent = new Intent(this, BankCardSettingActivity.class);
    startActivity(intent);
  }

  /**
   * onActivityResult and showFlag both switch on these codes, so each value must stay distinct.
   */
  private static final int RESET_BELL_NUM_RC = 1;
  private static final int BINDING_BANK_CARD_RC = 2;
  private static final int BINDING_PROTOCOL_RC = 3;
  private static final int BINDING_PROTOCOL_RC2 = 4;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // After a card is bound successfully, a pending international review only gets a toast.
      // Otherwise loadFlag asks the presenter whether protocol binding should follow, and the
      // answer arrives in showFlag.
      case RESET_BELL_NUM_RC:
        if (resultCode == RESULT_OK) {
          if (InternationalReviewHelper.needsReview()) {
            AnalyticsTracker.logDisplay("B1274", "P1072");
            ToastHelper.showToast(this, R.string.settings_toast_bind_card_success);
          } else {
            presenter.loadFlag(RESET_BELL_NUM_RC);
          }
        }
        break;
      case BINDING_BANK_CARD_RC:
        // The status is read from "extraStatus", which defaults to 1, and only 9 moves on to
        // loadFlag. This local shadows the field and leaves it unchanged, and the onResume reload
        // that follows the result updates it.
        if (resultCode == RESULT_OK && data != null) {
          int depositStatus = data
              .getIntExtra("extraStatus", 1);
          if (depositStatus == 9) {
            presenter.loadFlag(BINDING_BANK_CARD_RC);
          }
        }
        return;
      // With BINDING_PROTOCOL_RC, a successful protocol binding only gets a toast and a display
      // event.
      case BINDING_PROTOCOL_RC:
        if (resultCode == RESULT_OK) {
          ToastHelper.showToast(this, R.string.settings_toast_protocol_bind);
          AnalyticsTracker.logDisplay("B1223", "P1051");
        }
        break;
      case BINDING_PROTOCOL_RC2:
        // This code comes from the check-detail dialog, so success also carries on into bank-card
        // settings.
        if (resultCode == RESULT_OK) {
          ToastHelper.showToast(this, R.string.settings_toast_protocol_bind);
          AnalyticsTracker.logDisplay("B1223", "P1051");
          openBankCardSettings();
        }
        break;
      default:
        // Any code not handled here goes to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void logout() {
    // The logout event is broadcast first, then the account is cleared, and then the screen
    // closes.
    LocalBroadcasts.sendEvent(this, "solmero.com.action.LOGOUT", null);
    AccountUtils.logout();
    goBack();
  }

  private void refreshPresenterState() {
    // The account is checked again because avatar-change events can arrive whatever the state.
    if (AccountStore.hasAccount(this)) {
      presenter.start();
    }
  }

  @Override
  public final void showStatusText(String content) {
    // content is an image source for Glide. When it is empty, both the tag and the image are left
    // as they were.
    if (!TextUtils.isEmpty(content)) {
      avatarItem.setTag(content);
      ImageView imageview = avatarItem.findViewById(R.id.imgIcon);
      String currentVersion = AccountUtils.getAvatarVersion();
      DrawableTypeRequest<String> request = Glide.with(this).load(content);
      // The stored avatar version becomes the Glide signature, so a new version changes the cache
      // key. With the disk cache off, an old image is not served again.
      if (!TextUtils.isEmpty(currentVersion)) {
        request.signature(new com.bumptech.glide.signature.StringSignature(currentVersion));
      }
      request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BorderTransformation(this)})
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .placeholder(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.icon_default_avatar))
          .into(imageview);
    }
  }

  @Override
  public final void showBankCard(BankCardInfoEntity.Data data) {
    this.bankCardData = data;
    // With no data the row is disabled, with no arrow, icon or text, and a tap still needs
    // depositStatus to do anything.
    if (data == null) {
      bankCardItem.setEnabled(false);
      bankCardItem.setHasArrow(false);
      bankCardItem.setImageIcon(0);
      bankCardItem.setDescription(null);
    } else {
      bankCardItem.setEnabled(true);
      bankCardItem.setHasArrow(true);
      if (isBankCardBound(data)) {
        bankCardItem.setImageIcon(BankIconUtils.getBankIconRes(getResources(), data.getBankName()));
        String bankCardNo = data.getBankAccountNo();
        // Only the last four characters are shown: "6222020012345678" gives "5678". A null number
        // or one shorter than four characters is formatted as an empty string.
        if (StringUtils.isEmpty(bankCardNo) || bankCardNo.length() < 4) {
          bankCardNo = "";
        } else {
          bankCardNo = bankCardNo.substring(bankCardNo.length() - 4);
        }
        bankCardItem.setDescription(getString(R.string.nativeCharge_endNumber, bankCardNo));
      } else {
        bankCardItem.setImageIcon(0);
        // An unbound card reuses the phone row's not-bound string.
        bankCardItem.setDescription(R.string.settingAccount_callNotBand);
      }
    }
  }

  @Override
  public final void showFlag(boolean flag, int _rc) {
    switch (_rc) {
      case BINDING_BANK_CARD_RC:
        if (flag) {
          DepositDialogs.showCheckDetail(this, v -> {
            openProtocolBind(v);
          }, v -> noOp(v));
        } else {
          ToastHelper.showToast(this, R.string.deposit_success);
          openBankCardSettings();
        }
        break;
      case RESET_BELL_NUM_RC: {
        if (flag) {
          ProtocolTryLauncher.start(this, BINDING_PROTOCOL_RC);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * A card counts as bound when its status is VERIFIED_BIND_3PARTY or it has a non-blank account
   * number. Null data is never bound.
   */
  private static boolean isBankCardBound(BankCardInfoEntity.Data data) {
    return data != null && (data.getStatus() == BankCardInfoEntity.Status.VERIFIED_BIND_3PARTY
        || com.solmero.android.util.extra.StringUtils.isNotBlank(data.getBankAccountNo()));
  }

  @Override
  public final void showStatusCode(Integer status) {
    this.depositStatus = status;
    // With no status, both the deposit and protocol rows are disabled and the protocol row shows
    // its disabled text.
    if (status == null) {
      depositItem.setDescription(null);
      depositItem.setEnabled(false);
      depositItem.setHasArrow(false);
      protocolItem.setDescription(R.string.setting_protocol_status_disable);
      protocolItem.setHasArrow(false);
      protocolItem.setEnabled(false);
    } else {
      // The defaults are clickable, colour dr4_0_c6 and not opened. Each case overrides only what
      // differs, so status 3 keeps c6 and stays clickable.
      int titleStatus;
      boolean enableClick = true;
      int colorStatus = R.color.dr4_0_c6;
      boolean isCompleteOpenAccount = false;
      switch (status) {
        case 9:
          titleStatus = R.string.deposit_status_success;
          colorStatus = R.color.dr4_0_c4;
          isCompleteOpenAccount = true;
          break;
        case 3:
          titleStatus = R.string.deposit_status_success_wait_audit;
          break;
        case 5:
          colorStatus = R.color.dr4_0_c4;
          titleStatus = R.string.deposit_status_customer_service;
          break;
        case 4:
          titleStatus = R.string.deposit_status_auditing;
          enableClick = false;
          colorStatus = R.color.dr4_0_c4;
          break;
        default:
          enableClick = true;
          isCompleteOpenAccount = false;
          titleStatus = R.string.deposit_status_unopened;
      }

      // Only status 9 sets isCompleteOpenAccount, so the protocol row is enabled for that status
      // alone.
      protocolItem.setDescription(isCompleteOpenAccount ? null
          : getString(R.string.setting_protocol_status_disable));
      protocolItem.setHasArrow(isCompleteOpenAccount);
      protocolItem.setEnabled(isCompleteOpenAccount);

      depositItem.setDescription(titleStatus);
      // A display event with the presenter's statusText is logged on every non-null status. A
      // JSONException is swallowed.
      String statusText = presenter.statusText;
      try {
        JSONObject object = new JSONObject();
        object.put("target", "B1249");
        object.put("state", statusText);
        AnalyticsTracker.getInstance();
        AnalyticsTracker.instance.logEvent("lender.display", object.toString(), "P1018");
      } catch (JSONException e) {
        // ignored
      }
      depositItem.setDescriptionColor(colorStatus);
      // Only status 4 makes the deposit row unclickable and removes its arrow.
      depositItem.setEnabled(enableClick);
      depositItem.setHasArrow(enableClick);
    }

  }

  /**
   * Uses BINDING_PROTOCOL_RC2 rather than BINDING_PROTOCOL_RC, so a successful result also opens
   * bank-card settings. The view argument is not read.
   */
  private void openProtocolBind(View view) {
    ProtocolTryLauncher.start(this, BINDING_PROTOCOL_RC2);
  }

  /**
   * Serves as the dialog's cancel action.
   */
  private static void noOp(View view) {
  }

  @Override
  public final void showQualification(QualificationTestStatusContent statusContent) {
    // With no preference the row asks the user to take the test. A tag set earlier is not cleared
    // here, and onClick reads that tag.
    if (statusContent == null || TextUtils.isEmpty(statusContent.getRiskPreference())) {
      qualityItem.setDescription(getString(R.string.qualificationTest_toTest));
    } else {
      qualityItem.setTag(statusContent);
      LocaleHelper.getLocale();
      qualityItem.setDescription(statusContent.getRiskPreference());
    }
  }

  @Override
  public final void showSkins(List<SkinManageModel> models) {
    // Fewer than two skins hides the row, since there is nothing to switch between.
    if (CollectionUtils.size(models) <= 1) {
      skinItem.setVisibility(View.GONE);
      return;
    }
    SkinStore store = new SkinStore(this);
    skinItem.setTag(models);
    Skin currentSkin = store.getCurrentSkin();
    // With no current skin id the row shows with blank text and keeps the enabled and arrow state
    // it had.
    if (com.solmero.android.util.extra.StringUtils.isEmpty(currentSkin.getId())) {
      skinItem.setVisibility(View.VISIBLE);
      skinItem.setDescription("");
      return;
    }
    if (!CollectionUtils.isEmpty(models)) {
      skinItem.setVisibility(View.VISIBLE);
      boolean found = false;
      // The current skin id is matched against each model. For models {a, b} with current b, the
      // row shows b's name with an arrow. No match leaves blank text.
      for (SkinManageModel model : models) {
        if (TextUtils.equals(model.getId(), currentSkin.getId())) {
          skinItem.setDescription(model.getName());
          skinItem.setHasArrow(true);
          skinItem.setEnabled(true);
          found = true;
          break;
        }
      }
      if (!found) {
        skinItem.setDescription("");
      }
    } else {
      skinItem.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showWeixinBindings(ListEntity<WeixinServiceBindEntity> data) {
    boolean weixinLogin = false;
    // The account counts as bound only when an entry has request source "DrFinCenter", login type
    // "WELOGIN" and a bindAid equal to the current aid. The first match ends the loop, and a null
    // or empty list means not bound.
    if (data != null && !CollectionUtils.isEmpty(data.getList())) {
      for (WeixinServiceBindEntity entity : data.getList()) {
        long aid = AccountUtils.getAid();
        if ((entity != null && "DrFinCenter".equals(entity.getRequestSource()) && "WELOGIN"
            .equals(entity.getLoginType()) && aid == entity.getBindAid())) {
          weixinLogin = true;
          break;
        }
      }
    }
    // A bound account disables the row. An unbound one enables it with an arrow, so a tap opens
    // the bind page.
    if (weixinLogin) {
      weixinItem.setDescription(R.string.settingBindWeixinService_bound);
      weixinItem.setHasArrow(false);
      weixinItem.setEnabled(false);
    } else {
      weixinItem.setDescription(R.string.settingBindWeixinService_unbound);
      weixinItem.setHasArrow(true);
      weixinItem.setEnabled(true);
    }
  }

  @Override
  public void onPasswordChanged() {
    logout();
    startActivity(AuthLoginDemonActivity.createIntent(this));
  }

  @Override
  public final void attachPresenter(BasePresenter presenter) {
  }
}
