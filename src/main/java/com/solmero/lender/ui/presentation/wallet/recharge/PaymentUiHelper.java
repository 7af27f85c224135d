/*
 * Runs a recharge, from choosing a payment method to the final pay status, for a host MVP
 * activity, acting as the RechargeView of the RechargePresenter it creates. Bank info arrives in
 * showBankCardState, which stores the card as the bank row's tag, sets cardState and may start the
 * limit check; startRecharge later reads that tag to choose between card binding and e-signature.
 * Every further step is an activity launched for a result, and onActivityResult chains them by
 * request code until a pay-status query finishes the host. rechargeMode decides whether the host
 * closes with a result or only shows a message.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.format.styled.StyledFormatterFactory;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.recharge.PayStatusEntity;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.bindcard.BindCardActivity;
import com.solmero.lender.ui.presentation.esignature.RechargeESignatureActivity;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolRechargeBindActivity;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolTryLauncher;
import com.solmero.lender.ui.presentation.recharge.DepositRechargeActivity;
import com.solmero.lender.ui.presentation.usercenter.authentication.international.InternationalReviewHelper;
import com.solmero.lender.widget.BankInfoLayout;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import solmero.com.R;

/**
 * Manage recharge function in multiple recharge scene.
 */
public class PaymentUiHelper implements LifecycleObserver, RechargeView {
    /**
     * card state not loaded yet
     */
    private static final int CARD_NONE = 0;

    /**
     * card bound
     */
    private static final int CARD_NORMAL = 1;

    /**
     * no card bound, or under international review
     */
    private static final int CARD_SPECIAL = 2;

    /**
     * Request codes are taken from UniqueIds.nextId at class load, and onActivityResult tells the
     * steps apart by them; REQUEST_DEPOSIT labels the e-signature opened after binding, while the
     * deposit screen itself uses request code 5.
     */
    public static final int REQUEST_BIND_CARD = UniqueIds.nextId();

    public static final int REQUEST_DEPOSIT = UniqueIds.nextId();

    public static final int REQUEST_PROTOCOL_BIND = UniqueIds.nextId();

    public static final int REQUEST_ESIGNATURE = UniqueIds.nextId();

    public static final int REQUEST_PROTOCOL_RECHARGE = UniqueIds.nextId();
    /**
     * Both rows are set in initViews; bankCardLayout's tag holds the last BankCardInfo given to
     * showBankCardState and is read by checkAndCharge, checkRechargeLimit and openProtocolBind.
     */
    private BankInfoLayout bankCardLayout, wechatLayout;
    PaymentStateListener listener;
    private IWXAPI wxApi;
    private MVPActivity activity;
    /**
     * Holds one of the CARD_ constants; only CARD_NORMAL makes hasBoundCard true.
     */
    private int cardState = CARD_NONE;
    /**
     * Mode 1 preselects WeChat and finishes through the result launcher, mode 3 returns RESULT_OK
     * or RESULT_CANCELED to the host's caller, and modes 3 and 4 skip the automatic row selection.
     */
    private int rechargeMode = 3;
    /**
     * 0 for bank card and 1 for WeChat, as set by startRecharge; it decides whether a bank-info
     * update starts the limit check.
     */
    private int payMode = 0;
    private double amount;
    private ResultLauncher statusHandler;

    PaymentUiHelper(MVPActivity activity, Lifecycle lifecycle, int mode) {
        this.activity = activity;
        this.rechargeMode = mode;

        // Registers with the WeChat SDK so checkWeChatAvailable can query the installed client.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        statusHandler = new RechargeResultLauncher();
        // Observing the lifecycle lets onDestroy detach this helper when the host is destroyed.
        lifecycle.addObserver(this);
    }

    /**
     * The presenter gets this helper as its view, so its callbacks arrive in the show methods
     * below.
     */
    protected final Presenter[] createPresenters() {
        return new Presenter[] { new RechargePresenter(this) };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Writes the formatted balance into txtBalance, which the host layout must contain.
     */
    @Override public final void showAvailableCash(double cash) {
        ((TextView) activity.findViewById(R.id.txtBalance)).setText(
                StyledFormatterFactory.create(activity, cash).formatAmount());
    }

    /**
     * bank card
     */
    @Override public final void showBankCardState(BankCardInfo bankCard, boolean needUpdate) {
        // The tag is set first, even to null, so later steps read the newest card; a null tag
        // makes checkAndCharge return without doing anything.
        bankCardLayout.setTag(bankCard);
        // While international review is needed, cardState becomes CARD_SPECIAL and only a WeChat
        // payment with needUpdate goes on to the limit check.
        if (InternationalReviewHelper.needsReview()) {
            cardState = CARD_SPECIAL;
            if (listener != null) {
                listener.onStateChanged();
            }
            if (payMode == 1 && needUpdate) {
                checkRechargeLimit();
            }
            return;
        }
        TextView limitView = findView(R.id.txtLimitDes);
        // A null card or bindFlags 33554432 turns the bank row into an add-card prompt.
        if (bankCard == null || (bankCard.bindFlags == 33554432)) {
            // show "no card bound"
            cardState = CARD_SPECIAL;
            if (limitView != null) limitView.setVisibility(View.GONE);
            bankCardLayout.isRecharge = false;
            bankCardLayout.indicatorView.setImageResource(R.drawable.icon_payment_nocard);
            bankCardLayout.labelView.setText(R.string.addBankCard_manageCard);
            bankCardLayout.subLabelView.setVisibility(View.GONE);
            bankCardLayout.dividerView.setVisibility(View.GONE);
            bankCardLayout.descriptionView.setText(R.string.recharge_addBankCard);
            bankCardLayout.setPaySelected(false);
        } else {
            cardState = CARD_NORMAL;
            String cardIdTail = activity.getString(R.string.nativeCharge_endNumber,
                            lastFourDigits(bankCard.accountNo));
            // Cards failing isCardSupported still count as bound, but the row is disabled and its
            // description states the reason.
            boolean supported = isCardSupported(bankCard);
            bankCardLayout.bind(0, bankCard.bankName, cardIdTail, !supported);
            bankCardLayout.setEnabled(supported);
            bankCardLayout.setDescription(quotaMessage(activity, bankCard));
            // Outside modes 3 and 4 the rows are preselected: the bank row when the card is
            // supported, otherwise WeChat when it is enabled.
            if (rechargeMode != 4 && rechargeMode != 3) {
                bankCardLayout.setPaySelected(supported);
                wechatLayout.setPaySelected(BreakerConfigManager.InstanceHolder.INSTANCE.isWechatPayEnabled(activity) && !supported);
            }
            if (limitView != null) {
                limitView.setVisibility(View.VISIBLE);
                if (bankCard.bindFlags == 50331648 || bankCard.bindFlags == 67108864) {
                    limitView.setText(R.string.quota_description);
                } else {
                    limitView.setText(R.string.quota_limit_desc);
                }
            }
            // && binds tighter than ||, so on update a WeChat payment always checks the limit,
            // while a bank payment does so only with a supported card; payMode 0 with bindFlags
            // 67108864 skips it.
            if (needUpdate && (supported && payMode == 0
                    || payMode == 1)) {
                checkRechargeLimit();
            }
        }
        // The listener is told once per call on either path, after cardState is final.
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    /**
     * An empty status (or a null payStatus), PENDING and FAILED pass the entity to the result
     * launcher and finish; EXECUTED does so only in mode 1, returns RESULT_OK in mode 3 and does
     * nothing in other modes; any other status is ignored.
     */
    @Override public final void showPayStatus(PayStatusEntity payStatus) {
        String status = payStatus == null ? "" : payStatus.getStatus();
        if (TextUtils.isEmpty(status)) {
            finishWithStatus(payStatus);
            return;
        }
        switch (payStatus == null ? "" : payStatus.getStatus()) {
            case "PENDING":
                finishWithStatus(payStatus);
                break;
            case "EXECUTED":
                if (rechargeMode == 1) {
                    finishWithStatus(payStatus);
                } else if (rechargeMode == 3) {
                    // A host that is already destroyed gets neither setResult nor finish.
                    if (!activity.isDestroyed()) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
                break;
            case "FAILED":
                finishWithStatus(payStatus);
                break;
        }
    }

    /**
     * False until showBankCardState has seen a card outside the no-card and review cases, since
     * cardState starts as CARD_NONE.
     */
    public final boolean hasBoundCard() {
        return cardState == CARD_NORMAL;
    }

    public final void startRecharge(double amount, int payMode) {
        // Both fields are stored before checking, because the limit check, protocol bind and
        // deposit steps read them later.
        this.amount = amount;
        this.payMode = payMode;
        checkAndCharge(payMode);
    }

    public final void initViews() {
        bankCardLayout = findView(R.id.layoutRechargeBank);
        wechatLayout = findView(R.id.layoutRechargeWechat);
        String txtMethod = activity.getString(R.string.nativeCharge_weChatPay);
        wechatLayout.bind(R.drawable.icon_payment_wechat, txtMethod, "", false);
        wechatLayout.setDescription(activity.getString(R.string.recharge_finishWeiChatPay));
        // The flag goes to updateBankViews, which applies it to the WeChat row during review and
        // to the bank row otherwise; mode 1 also asks the presenter to refresh the balance.
        boolean selectWechat = (rechargeMode == 1);
        boolean reviewIng = InternationalReviewHelper.needsReview();
        updateBankViews(reviewIng, selectWechat);
        if (selectWechat) {
            findPresenter(RechargePresenter.class).refreshBalance();
        }
    }

    /**
     * Shows the WeChat row only when the breaker config enables WeChat pay, sets the first
     * selection, then asks the presenter for bank info.
     */
    private void updateBankViews(boolean reviewing, boolean needsRecharge) {
        wechatLayout.setVisibility(
                BreakerConfigManager.InstanceHolder.INSTANCE.isWechatPayEnabled(activity)
                        ? View.VISIBLE
                        : View.GONE);
        BankInfoLayout bankLayout = findView(R.id.layoutRechargeBank);
        if (reviewing) {
            bankLayout.setEnabled(false);

            bankLayout.setPaySelected(false);
            wechatLayout.setPaySelected(needsRecharge);

            bankLayout.showUnsupported();
        } else {
            bankLayout.setPaySelected(needsRecharge);
        }
        findPresenter(RechargePresenter.class).loadBankInfo(false);
    }

    /**
     * Only bindFlags 50331648 and 67108864 are unsupported; any other value, including 33554432,
     * returns true.
     */
    static boolean isCardSupported(BankCardInfo bankCard) {
        return bankCard.bindFlags != 50331648 && bankCard.bindFlags != 67108864;
    }

    /**
     * Returns a maintenance or not-supported message for the two unsupported flags, and otherwise
     * the per-transaction and per-day limits formatted as yuan.
     */
    static String quotaMessage(Context context, BankCardInfo bankCard) {
        switch (bankCard.bindFlags) {
        case 50331648:
            return context.getString(R.string.quota_bank_card_maintain);
        case 67108864:
            return context.getString(R.string.quota_bank_card_not_support);
        default:
            String limit = context.getString(R.string.quota_bindBankLimit,
                    SpanUtils.Formatters.getAmountFormatter().formatYuan(context, bankCard.maxSingleAmount),
                    SpanUtils.Formatters.getAmountFormatter().formatYuan(context, bankCard.maxDayAmount));
            return limit;
        }
    }

    /**
     * Checks run in order and the first failure stops the recharge: no card info yet, WeChat
     * unusable, review pending; bindFlags 16777216 goes straight to e-signature, and any other
     * value starts card binding first.
     */
    private void checkAndCharge(int payMode) {
        // pre-check bank card
        BankCardInfo bankCard = (BankCardInfo) bankCardLayout.getTag();
        if (bankCard == null) return;
        // pre-check wechat client
        if (payMode == 1 && !checkWeChatAvailable(activity)) {
            return;
        }
        if (InternationalReviewHelper.isPending()) {
            InternationalReviewHelper.showReviewingDialog(activity);
            return;
        }
        if (16777216 == bankCard.bindFlags) {
            openESignature(REQUEST_ESIGNATURE);
        } else {
            openBindCard();
        }
    }

    /**
     * see if recharge amount is ok.
     */
    private void checkRechargeLimit() {
        // Relies on showBankCardState having stored a card. Example: amount 5000 against
        // maxSingleAmount 2000 shows a toast and disables the charge button in mode 1, finishes
        // with RESULT_CANCELED and doRechargeError 10002 in mode 3, and does nothing in other
        // modes; within the limit it goes on to protocol recharge.
        BankCardInfo cardInfo = (BankCardInfo) bankCardLayout.getTag();
        if (DoubleMath.isGreaterThan(amount, cardInfo.maxSingleAmount)) {
            if (rechargeMode == 1) {
                com.solmero.lender.widget.v3.ToastHelper.showInfoToast(activity, R.string.recharge_suggestMultipleRecharge);
                ((Button) findView(R.id.btnCharge)).setEnabled(false);
            } else if (rechargeMode == 3) {
                Intent result = new Intent();
                result.putExtra("doRechargeError", 10002);
                activity.setResult(Activity.RESULT_CANCELED, result);
                activity.finish();
            }
        } else {
            openProtocolBind();
        }
    }

    private void openBindCard() {
        BindCardActivity.start(activity, REQUEST_BIND_CARD);
    }

    private void openProtocolBind() {
        BankCardInfo cardInfo = (BankCardInfo) bankCardLayout.getTag();
        Intent protocolBindIntent = new Intent(activity, ProtocolRechargeBindActivity.class);
        // Passes the card's reserved phone and the amount from startRecharge; the answer returns
        // under REQUEST_PROTOCOL_RECHARGE.
        protocolBindIntent.putExtra("phone", cardInfo.reservedPhone);
        protocolBindIntent.putExtra("amount", amount);
        activity.startActivityForResult(protocolBindIntent, REQUEST_PROTOCOL_RECHARGE);
    }

    private void openESignature(int requestCode) {
        Intent intent = new Intent(activity, RechargeESignatureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openDeposit(String rechargeChannel) {
        Intent intent = DepositRechargeActivity.newIntent(activity, amount, rechargeChannel);
        // Request code 5 is matched in onActivityResult, where success reads extra_tranId to load
        // the pay status.
        activity.startActivityForResult(intent, 5);
    }

    /**
     * Pairs of request code and result not matched below, such as a cancelled card binding, leave
     * the host open; in mode 3, cancelling protocol recharge or deposit also cancels the host.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BIND_CARD && resultCode == Activity.RESULT_OK) {
            // After binding, a pending review skips the protocol step and goes straight to
            // e-signature.
            if (InternationalReviewHelper.needsReview()) {
                openESignature(REQUEST_DEPOSIT);
            } else {
                ProtocolTryLauncher.start(activity, PaymentUiHelper.REQUEST_PROTOCOL_BIND);
            }
        } else if (requestCode == REQUEST_PROTOCOL_BIND && resultCode == Activity.RESULT_OK) {
            openESignature(REQUEST_DEPOSIT);
        } else if (requestCode == REQUEST_DEPOSIT && resultCode == Activity.RESULT_OK) {
            // After the e-signature opened under REQUEST_DEPOSIT, bank info is loaded again with
            // true, where setup passes false.
            findPresenter(RechargePresenter.class).loadBankInfo(true);
        } else if (requestCode == REQUEST_ESIGNATURE && resultCode == Activity.RESULT_OK) {
            checkRechargeLimit();
        } else if (requestCode == REQUEST_PROTOCOL_RECHARGE && resultCode == Activity.RESULT_OK) {
            // The protocol screen has to return an Intent carrying rechargeChannel, which picks
            // the deposit channel.
            String rechargeChannel = data.getStringExtra("rechargeChannel");
            openDeposit(rechargeChannel);
        } else if (requestCode == REQUEST_PROTOCOL_RECHARGE && resultCode == Activity.RESULT_CANCELED) {
            if (rechargeMode == 3) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String tranId = data.getStringExtra("extra_tranId");
            findPresenter(RechargePresenter.class).loadPayStatus(tranId);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED && rechargeMode
                == 3) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

    }

    private <T extends Presenter> T findPresenter(Class<T> presenterCls) {
        return activity.getPresenter(presenterCls);
    }

    private <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    /**
     * Keeps the last four characters, so "00001234" gives "1234"; an id shorter than four
     * characters, such as "123", gives an empty string.
     */
    public static String lastFourDigits(String bankCardId) {
        if (StringUtils.isEmpty(bankCardId) || bankCardId.length() < 4) return "";

        return bankCardId.substring(bankCardId.length() - 4, bankCardId.length());
    }

    /**
     * Shows a toast and returns false when the WeChat client is missing or reports a supported API
     * level below the SDK's pay minimum.
     */
    private boolean checkWeChatAvailable(Context context) {
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showResource(context, R.string.nativeCharge_weChatNotInstalled);
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastHelper.showResource(context, R.string.nativeCharge_weChatUpgrade);
            return false;
        }
        return true;
    }

    private void finishWithStatus(PayStatusEntity payStatusEntity) {
        // The status, possibly null, goes to the result launcher before the host is finished.
        statusHandler.launchResult(activity, payStatusEntity);
        activity.finish();
    }

    /**
     * self-defined listener to inform other view(dialog).
     */
    public interface PaymentStateListener {

        /**
         * Called at the end of every showBankCardState call.
         */
        void onStateChanged();
    }
}
