/*
 * Runs the deposit-bank settings screen. It loads the account status in the background, shows the
 * masked real name, and sets the trade-key-free authorization state. The tradeKeyFree field is
 * shared by three writers through setTradeKeyFree: the initial load, the TradeKeyFreeActivity
 * result and a successful cancel. Its current value decides whether the authorization button
 * grants or cancels. The real-name tips end in a tappable customer-service number that opens the
 * dialer.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.deposit.TradeKeyFreeResultEntity;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.ui.presentation.deposit.tradekey.ChangeTradeKeyActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeActivity;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.widget.SettingItem;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.AppActivity;

import solmero.com.R;

/**
 * 存管银行设置首页.
 */
public class DepositSettingActivity extends AppActivity implements View.OnClickListener {

    private SettingItem realNameItem;
    private SettingItem tradeKeyItem;

    private TextView tradeKeyTitle;
    private TextView tradeKeyButton;
    private TextView realNameTips;

    /**
     * Mirrors what the authorization button shows: true makes the next tap offer cancellation,
     * false starts authorization.
     */
    private boolean tradeKeyFree;

    private SingletonHolder tradeKeyManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_setting);

        realNameItem = (SettingItem) findViewById(R.id.itemRealName);
        tradeKeyItem = (SettingItem) findViewById(R.id.itemTradeKey);
        tradeKeyItem.setOnClickListener(this);

        tradeKeyTitle = (TextView) findViewById(R.id.tradeKeyFreeTitle);
        tradeKeyButton = (TextView) findViewById(R.id.tradeKeyFreeBtn);
        tradeKeyButton.setOnClickListener(this);
        // Grows the small button's touch target by the setting padding dimension without changing
        // its layout.
        TouchAreaUtils.expandTouchArea(tradeKeyButton,
                getResources().getDimensionPixelSize(R.dimen.lender4_setting_padding));

        realNameTips = (TextView) findViewById(R.id.realNameTips);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // appendSpannedText applies exactly the two spans passed here, so each call must pass two.
        // The tip gets a colour and size, the space is left plain, and the phone number gets a
        // size and a click handler.
        appendSpannedText(builder, getString(R.string.deposit_setting_tips_real_name),
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dr4_0_c3)),
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dr4_0_s6)));
        builder.append(" ");
        appendSpannedText(builder, getString(R.string.solmeroCustomerServicePhone),
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dr4_0_s6)),
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Styles the clickable phone number with its own colour and no underline,
                        // replacing the default link look.
                        ds.setColor(ContextCompat.getColor(
                                DepositSettingActivity.this, R.color.dr4_0_c8));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // ACTION_DIAL only opens the dialer with the number filled in. If no app
                        // can handle it, startActivity throws and a toast is shown instead.
                        String phone = getString(R.string.solmeroCustomerServicePhone);
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));

                            startActivity(intent);
                        } catch (Exception e) {
                            ToastHelper.showError(DepositSettingActivity.this, R.string.customer_service_no_phone_app_found);
                        }
                    }
                });
        realNameTips.setText(builder);
        // A ClickableSpan only gets taps when the TextView uses a LinkMovementMethod.
        realNameTips.setMovementMethod(new LinkMovementMethod());

        AnalyticsTracker.trackLoad("B1256", "P1062");

        tradeKeyManager = SingletonHolder.getInstance();

        // loadRealNameInfo produces the Payload, which goes to showRealNameInfo on success; a
        // failure goes to onRealNameError.
        getBinder().setWork(this::loadRealNameInfo)
                .setResultCallback(this::showRealNameInfo)
                .setErrorHandler(this::onRealNameError)
                .runDefault();
    }

    private Payload loadRealNameInfo(){
        return ServiceLocator.instance.services.getInvestService().getAccountStatus();
    }

    private boolean onRealNameError(Throwable throwable){
        // Sends errors down the same null path as a failed load, so the page closes.
        showRealNameInfo(null);
        return true;
    }

    private void showRealNameInfo(final Payload payload){
        if(payload == null){
            // loading failed, close the page.
            finish();
            return;
        }

        // Masks all but the first character of the name: "Lee" becomes "L**". A name shorter than
        // two characters is appended unchanged, and a null one appends "null". The description
        // goes on a second line.
        realNameItem.setDescription(new StringBuilder()
                .append(payload.title == null || payload.title.length() < 2 ? payload.title :
                        payload.title.substring(0, 1) + "**")
                .append("\n")
                .append(payload.description).toString());

        setTradeKeyFree(payload.enabled);
    }

    /**
     * Stores the flag and picks the title, button colour and button text together so the UI
     * matches the field. The chosen colour goes to the button text, not the title.
     */
    private void setTradeKeyFree(boolean free){
        this.tradeKeyFree = free;

        int title;
        int titleColor;
        int text;

        if(free){
            title = R.string.deposit_setting_title_trade_key_free;
            titleColor = R.color.dr4_0_c6;
            text = R.string.deposit_setting_button_cancel_authorize;
        }else{
            title = R.string.deposit_setting_title_trade_key_free_none;
            titleColor = R.color.dr4_0_c8;
            text = R.string.deposit_setting_button_authorize;
        }

        tradeKeyTitle.setText(title);
        tradeKeyButton.setTextColor(ContextCompat.getColor(this, titleColor));
        tradeKeyButton.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two fields registered as click targets in
        // onCreate.
        if(view == tradeKeyItem){
            AnalyticsTracker.trackClick("B1257", "P1062");
            new DelayDismissDialog(this).show(this::openChangeTradeKey);
        }else if(view == tradeKeyButton){
            if(tradeKeyFree){
                AnalyticsTracker.trackClick("B1258", "P1062");
                // In this dialog the negative button performs the cancellation and the positive
                // button keeps the authorization.
                AlertDialog2 dialog = new AlertDialog2.Builder(this)
                        .setMessage(R.string.deposit_setting_cancel_authorize_dialog_content)
                        .setNegativeButton(R.string.deposit_setting_button_cancel_authorize, this::onCancelConfirm)
                        .setPositiveButton(R.string.deposit_setting_button_deny, DepositSettingActivity::onCancelDenied)
                        .build();

                // The negative button is recoloured after build and before show. The instanceof
                // check skips the recolour if the view is missing or is not a TextView.
                View negativeButton = dialog.findViewById(R.id.negative);
                if(negativeButton instanceof TextView){
                    ((TextView) negativeButton).setTextColor(ContextCompat.getColor(this, R.color.dr4_0_c6));
                }

                dialog.show();
            }else{
                AnalyticsTracker.trackClick("B1259", "P1062");
                new DelayDismissDialog(this).show(this::openTradeKeyFree);
            }
        }
    }

    private void openChangeTradeKey(){
        startActivity(new Intent(this, ChangeTradeKeyActivity.class));
    }

    private void openTradeKeyFree(){
        // Request code 1 is the one onActivityResult checks to update the authorization state.
        startActivityForResult(new Intent(this, TradeKeyFreeActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){
            // Only RESULT_OK counts as authorized, so returning with any other result, such as a
            // back press, reads as not free. The UI is redrawn only when this differs from the
            // current flag.
            boolean freeNow = resultCode == RESULT_OK;
            if(tradeKeyFree != freeNow){
                setTradeKeyFree(freeNow);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onCancelConfirm(DialogInterface dialog, int which){
        AnalyticsTracker.trackClick("B1264", "P1066");

        // Runs the cancellation call in the same background pattern as the initial load.
        getBinder().setWork(this::showEmpty)
                .setResultCallback(this::onCancelSucceeded)
                .setErrorHandler(this::onCancelFailed)
                .runDefault();
    }

    /**
     * Static because it only records the click; the dialog closes without a request.
     */
    private static void onCancelDenied(DialogInterface dialog, int which){
        AnalyticsTracker.trackClick("B1265", "P1066");
    }

    private TradeKeyFreeResultEntity showEmpty(){
        return ServiceLocator.instance.repositories.getDepositRepository2().getTradeKeyFreeResult();
    }

    /**
     * The returned entity is not read; success alone sets the state to not authorized.
     */
    private void onCancelSucceeded(TradeKeyFreeResultEntity entity){
        setTradeKeyFree(false);
        ToastHelper.showSuccess(this, R.string.deposit_setting_toast_success);

        AnalyticsTracker.trackLoad("B1267", "P1068");
    }

    private boolean onCancelFailed(Throwable error){
        // One specific error code gets a dialog that cannot be cancelled, while any other error
        // shows nothing here. false is returned in every case.
        if(error instanceof ErrorMessage && "19710089".equals(((ErrorMessage)error).getErrorCode())){
            AlertDialog2 dialog = new AlertDialog2.Builder(this)
                    .setTitle(R.string.deposit_setting_cancel_failed_dialog_title)
                    .setMessage(R.string.deposit_setting_cancel_failed_dialog_content)
                    .setPositiveButton(R.string.deposit_setting_button_confirm, (dialogInterface, i) -> AnalyticsTracker.trackClick("B1266", "P1067"))
                    .build();

            dialog.setCancelable(false);
            dialog.show();
        }

        return false;
    }

    /**
     * Spans cover only the newly appended range: appending five characters to a builder of length
     * 10 sets spans on [10, 15). SPAN_INCLUSIVE_EXCLUSIVE extends them over text inserted at the
     * start but not at the end. Only spans[0] and spans[1] are applied.
     */
    private static void appendSpannedText(SpannableStringBuilder builder,
                                          CharSequence text,
                                          Object... spans){
        int start = builder.length();
        builder.append(text);
        int end = builder.length();

        for(int i = 0; i < 2; ++i){
            builder.setSpan(spans[i], start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
