/*
 * Shows which banks can fund an automatic termly plan and each bank's per-transaction and per-day
 * limits, next to tips about the user's card. onInit reads the card state from the intent and
 * takes one of three branches: new card, valid bound card, or invalid bound card shown dimmed. It
 * then shows a loading dialog and sends a forced-refresh request. The page root stays hidden until
 * showBanks rebuilds the bank rows and makes it visible.
 */
package com.solmero.lender.ui.termlyplan;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;

import java.util.List;

import unnamed.AgreementClickSpan;
import unnamed.AutoDeductCallback;
import unnamed.AutoDeductRequest;
import unnamed.BankIconMapper;
import unnamed.BankListCallback2;
import unnamed.BankListRequest;
import unnamed.LinkMovementHelper;
import unnamed.MoneyFormatter;

public class TermlyPlanBankListActivity extends BaseFragmentActivity {
    @Res(R.id.view_root)
    private View layoutRoot;
    @Res(R.id.text_other_product_tips)
    private TextView txtOtherProductTips;
    @Res(R.id.ly_bound_card)
    private View layoutBoundCard;
    @Res(R.id.ly_card_info)
    private View layoutCardInfo;
    @Res(R.id.ly_bank_list)
    private LinearLayout layoutBankList;
    @Res(R.id.text_bank_card_tips)
    private TextView txtBankCardTips;
    @Res(R.id.txt_bounded_card_bank)
    private TextView txtBoundedCardBankName;
    @Res(R.id.bounded_bank_icon)
    private ImageView imgBoundedCardIcon;
    @Res(R.id.txt_card_number)
    private TextView txtBoundedCardNumber;
    @Res(R.id.phone_number)
    private TextView txtPhoneNumber;
    @Res(R.id.wechat_number)
    private TextView txtWechat;


    private boolean isNewCard;
    private boolean isCardValid;
    /**
     * Shared by both bound-card tip texts. It is built once with this activity and only gets taps
     * because txtBankCardTips is given a link movement method in onInit.
     */
    ClickableSpan clickSpan = new AgreementClickSpan(this);


    public List<BankAmountLimit.Data> bankLimits;


    public TermlyPlanBankListActivity() {
    }

    /**
     * Shows the loading dialog before sending, so whatever handles the result has to dismiss it,
     * as showBanks does.
     */
    private void loadBankList() {
        showLoadingDialog();
        sendRequest(new BankListRequest(), new BankListCallback2(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_termly_plan_bank_list;
    }

    @Override
    protected void onInit(Bundle bundle) {
        // Missing extras default to an existing, valid card, so a launch without extras takes the
        // valid-card branch below.
        isNewCard = getIntent().getBooleanExtra("isNewCard", false);
        isCardValid = getIntent().getBooleanExtra("isCardValid", true);
        setTitle(R.string.term_plan_bank_list);
        // Hidden so the page does not appear half-built before showBanks fills the list and
        // reveals it.
        layoutRoot.setVisibility(View.GONE);
        // A ClickableSpan only reacts to taps when its TextView has a movement method; without
        // this the highlighted part of the tips could not be tapped.
        txtBankCardTips.setMovementMethod(LinkMovementHelper.getInstance());
        // The contact strings are parsed as HTML, so markup in the resources renders as styled
        // text.
        txtPhoneNumber.setText(Html.fromHtml(getString(R.string.customer_service_phone)));
        txtWechat.setText(Html.fromHtml(getString(R.string.customer_service_wechat_no)));
        if (isNewCard) {
            layoutCardInfo.setVisibility(View.GONE);
            txtOtherProductTips.setVisibility(View.VISIBLE);
        } else {
            int color = getResources().getColor(R.color.tl_color_nullable_default);
            txtOtherProductTips.setVisibility(View.GONE);
            if (isCardValid) {
                String tips = getString(R.string.term_plan_bank_card_tips_valid);
                String highlightText = getString(R.string.term_plan_bank_card_tips_highlight);
                // The valid and invalid branches differ only in the tips string; both make the
                // same highlight phrase clickable in the default color.
                SpannableString ss = TermlyRegularBindActivity.applyClickableSpan(tips, highlightText, color,
                        clickSpan);
                txtBankCardTips.setText(ss);
                layoutBoundCard.setVisibility(View.GONE);
            } else {
                String tips = getString(R.string.term_plan_bank_card_tips_invalid);
                String highlightText = getString(R.string.term_plan_bank_card_tips_highlight);
                SpannableString ss = TermlyRegularBindActivity.applyClickableSpan(tips, highlightText, color,
                        clickSpan);
                txtBankCardTips.setText(ss);
                // The dimmed card row needs both extras; if either is missing, the row is hidden
                // rather than showing partial details.
                String bankName = getIntent().getStringExtra("bankName");
                String cardNumber = getIntent().getStringExtra("cardNumber");
                if (bankName != null && cardNumber != null) {
                    TermlyRegularBindActivity.setImageByName(imgBoundedCardIcon, bankName);
                    txtBoundedCardBankName.setText(bankName);
                    txtBoundedCardNumber.setText(cardNumber);
                    // Half opacity sets the invalid card apart while keeping its bank and number
                    // readable.
                    layoutBoundCard.setAlpha(0.5f);
                } else {
                    layoutBoundCard.setVisibility(View.GONE);
                }
            }
        }
        loadAutoDeductRule();
        // Set after the branch logic, this replaces the title set at the start of onInit.
        String pageName = getString(R.string.auto_invest_bank_card_title);
        setTitle(pageName);
    }

    public void addBankItem(LayoutInflater inflator, ViewGroup layoutBankList, BankAmountLimit.Data data) {
        // Inflated with attachToRoot false and then added explicitly, so the row gets the list's
        // layout params and inflate returns the row itself.
        View itemView = inflator.inflate(R.layout.bank_item, layoutBankList, false);
        layoutBankList.addView(itemView);
        // findViewById returns null when the row layout lacks an id, so every update below is
        // guarded.
        ImageView bankIcon = (ImageView) itemView.findViewById(R.id.img_bank_icon);
        TextView bankNameText = (TextView) itemView.findViewById(R.id.text_bank_name);
        TextView amountText = (TextView) itemView.findViewById(R.id.text_limit_amount);
        int amountLimitPerTransaction = data.getMaxSingleAmount();
        int amountLimitPerDay = data.getMaxDayAmount();
        int amountLimitPerMonth = data.getMaxMonthAmount();
        // the monthly limit is read but not displayed
        if (amountLimitPerMonth == 0) {
        }
        if (bankNameText != null) {
            bankNameText.setText(data.getBankName());
        }
        if (bankIcon != null) {
            bankIcon.setImageResource(BankIconMapper.getIconRes(data.getBankName()));
        }
        if (amountText != null) {
            // Fills the format with the per-transaction limit and then the per-day limit, each
            // widened to double; e.g. maxSingleAmount 5000 and maxDayAmount 20000 pass 5000.0 and
            // 20000.0 in that order.
            String limitAmountInfo = getString(R.string.limit_amount_info_no_card,
                    MoneyFormatter.formatLimit((double) amountLimitPerTransaction),
                    MoneyFormatter.formatLimit((double) amountLimitPerDay));
            amountText.setText(limitAmountInfo);
        }
    }

    protected void loadAutoDeductRule() {
        showLoadingDialog();
        // Forces a refresh so the rule is not taken from a cached response; the loading dialog
        // shown here is one that showBanks dismisses.
        AutoDeductRequest request = new AutoDeductRequest("HFB", "AUTO_DEDUCT");
        request.setForceRefresh(true);
        sendRequest(request, new AutoDeductCallback(this));
    }

    /** Lets the bank list callback show one row per bank and the page. */
    public static void showBanks(TermlyPlanBankListActivity activity, List<BankAmountLimit.Data> banks) {
        // Clearing the rows first means repeated calls replace the list instead of appending
        // duplicates. A null list leaves it empty, but the page is still revealed.
        activity.dismissLoading(true);
        activity.layoutBankList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (banks != null) {
            for (BankAmountLimit.Data bank : banks) {
                activity.addBankItem(inflater, activity.layoutBankList, bank);
            }
        }
        activity.layoutRoot.setVisibility(View.VISIBLE);
    }
}
