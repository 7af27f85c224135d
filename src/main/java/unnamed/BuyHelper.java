package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.net.api.content.CashBalanceContent;
import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Takes a purchase of a plan (or an appointment for one) up to the point where the request can be
 * sent: the user must be logged in, and the cash balance (when it is used) must cover the amount
 * less any deduct coupon; otherwise the recharge screen opens first. A purchase then asks for the
 * trade password; an appointment goes on at once.
 *
 * @param <T> the plan the screen shows
 */
public class BuyHelper<T> {

    /** A recharge for the part the balance does not cover. */
    public static final int rechargeRequestCode = RequestCodes.next();
    /** A recharge for the whole amount, when the balance is not used. */
    public static final int payRequestCode = RequestCodes.next();
    public static final int REQUEST_CODE_RECHARGE = rechargeRequestCode;
    public static final int REQUEST_CODE_RECHARGE_ALT = payRequestCode;

    /** A purchase: asks for the trade password. */
    public static final int TYPE_BUY = 0;
    /** An appointment: needs no password. */
    public static final int TYPE_APPOINTMENT = 1;

    /** What the screen gives the helper and what it does when the money is there. */
    public interface Host {
        double getBalance();

        void proceed(double amount, long planId, String tradePassword);
    }

    private Host host;
    private Activity activity;
    private T plan;
    private CouponContent.Coupon coupon;
    private boolean useBalance;
    private final String referralKey;
    private final String utmSource;
    private final String utmMedium;
    private final String utmCampaign;

    public BuyHelper(Host host) {
        this("", "", "", "");
        this.host = host;
    }

    public BuyHelper(String referralKey, String utmSource, String utmMedium, String utmCampaign) {
        this.referralKey = referralKey;
        this.utmSource = utmSource;
        this.utmMedium = utmMedium;
        this.utmCampaign = utmCampaign;
    }

    /** The purchase screen: its balance, and the investment request it sends. */
    public void attach(final InvestmentActivity screen) {
        activity = screen;
        host = new Host() {
            @Override
            public double getBalance() {
                CashBalanceContent balance = screen.getCashBalance();
                return balance == null ? 0 : balance.getCashBalance();
            }

            @Override
            public void proceed(double amount, long planId, String tradePassword) {
                screen.checkBeforeInvest(tradePassword, amount);
            }
        };
    }

    /** The screen that opens the login and recharge screens. */
    public void setListener(Activity activity) {
        this.activity = activity;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public boolean isUseBalance() {
        return useBalance;
    }

    public void setPlan(T plan) {
        this.plan = plan;
    }

    public void setPlanDetail(T plan) {
        this.plan = plan;
    }

    public T getPlan() {
        return plan;
    }

    public void setCoupon(CouponContent.Coupon coupon) {
        this.coupon = coupon;
    }

    public String getReferralKey() {
        return referralKey;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public void buy(double amount, long planId, int type) {
        submit(amount, planId, type);
    }

    public void submit(final double amount, final long planId, int type) {
        if (activity == null || host == null) {
            return;
        }
        if (!LoginStatus.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, AccountLoginActivity.class));
            return;
        }
        double due = amount;
        if (coupon != null && coupon.getType() == CouponContent.Coupon.CouponType.DEDUCT_COUPON
                && amount >= coupon.getInvestMinimumAmount()) {
            due -= coupon.getDeductAmount();
        }
        if (!useBalance) {
            activity.startActivityForResult(new Intent(activity, RechargeActivity.class), payRequestCode);
            return;
        }
        if (host.getBalance() < due) {
            activity.startActivityForResult(new Intent(activity, RechargeActivity.class), rechargeRequestCode);
            return;
        }
        if (type == TYPE_APPOINTMENT) {
            host.proceed(amount, planId, null);
            return;
        }
        final EditText password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.buy_trade_password_title)
                .setView(password)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.proceed(amount, planId, password.getText().toString());
                    }
                })
                .show();
    }

    /** The helper claims no answer: the screen handles them all. */
    public boolean handleApiResponse(APIResponse<? extends JSONDeserializable> response) {
        return false;
    }

    public boolean handleResponse(APIResponse<? extends JSONDeserializable> response) {
        return handleApiResponse(response);
    }

    /** After a successful recharge the balance is used from then on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == rechargeRequestCode || requestCode == payRequestCode)
                && resultCode == RechargeResultActivity.successState) {
            useBalance = true;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        // a screen brought back to the front keeps the purchase it was making
    }

    public void handleIntent(Intent intent) {
        onNewIntent(intent);
    }

    public void release() {
        host = null;
        activity = null;
    }
}
