/*
 * One callback shared by three screens, each constructor filling one target. For withdrawal it
 * collects the supported bank names and then queries the bound card. For adding a card it shows
 * the profile's real name as the holder. For binding a card it accepts the bank typed on the form
 * only if the answered bank list contains it, and then submits the form.
 */
package unnamed;

import java.util.List;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.bank.AddBankCardActivity;
import com.solmero.lender.ui.settings.SettingBindBankActivity;

/**
 * The answer a bank card screen waits for before going on: on the add-card screen the user's
 * profile (its real name is shown as the card holder); on the bind-card screen the banks a card
 * can be bound with: a card of one of them is bound, another bank is refused.
 */
public final class BankListCallback<T extends JSONDeserializable> implements ResponseCallback<T> {

    /** The withdrawal: the banks it can go to. */
    private WithdrawActivity withdraw;

    /**
     * Only this constructor sets withdraw; the other two leave it null, so onResponse goes past
     * the withdrawal branch for them.
     */
    public BankListCallback(WithdrawActivity activity) {
        this.addCard = null;
        this.bindBank = null;
        this.withdraw = activity;
    }

    private final AddBankCardActivity addCard;
    private final SettingBindBankActivity bindBank;

    public BankListCallback(AddBankCardActivity activity) {
        this.addCard = activity;
        this.bindBank = null;
    }

    public BankListCallback(SettingBindBankActivity activity) {
        this.addCard = null;
        this.bindBank = activity;
    }

    @Override
    public void onResponse(APIResponse<T> response) {
        // The withdrawal branch returns early, so it never reaches the add-card or bind-card
        // handling below.
        if (withdraw != null) {
        withdraw.dismissLoading(true);
        // Data of any other type gives null banks, which leaves the earlier options unchanged.
        List<BankAmountLimit.Data> banks = response.getData() instanceof BankAmountLimit ? ((BankAmountLimit) response.getData()).getData() : null;
        // Options are replaced only by a non-empty list; for example, banks A and B give
        // {"A","B"}, while an empty list keeps the old options.
        if (banks != null && !banks.isEmpty()) {
            String[] names = new String[banks.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = banks.get(i).getBankName();
            }
            withdraw.bankOptions = names;
        }
        // Runs even when no banks came back, so the withdrawal flow always goes on to the bound
        // card query.
        withdraw.queryBankBindInfo();
            return;
        }
        Object data = response.getData();
        // The instanceof checks choose the handling by both the target screen and the answer type;
        // a mismatched pair does nothing.
        if (addCard != null && data instanceof GetProfileContent) {
            AddBankCardActivity.showRealName(addCard, ((GetProfileContent) data).getRealName());
        } else if (bindBank != null && data instanceof BankAmountLimit) {
            bindBank.hideLoading();
            String bank = SettingBindBankActivity.getBankView(bindBank).getText().toString();
            boolean supported = false;
            if (((BankAmountLimit) data).getData() != null) {
                for (BankAmountLimit.Data item : ((BankAmountLimit) data).getData()) {
                    // The match is exact: case, spacing and full name must equal the list entry,
                    // so "ABC" does not match "ABC Bank".
                    supported |= bank.equals(item.getBankName());
                }
            }
            if (!supported) {
                ToastUtils2.show(bindBank, R.string.error_bank_info_not_support);
                // A refused bank leaves the form as typed, with loading already hidden.
                return;
            }
            // Spaces are stripped from the card number, so "6222 0000 1111" is sent as
            // "622200001111"; the holder and branch are trimmed by text.
            SettingBindBankActivity.bindBankCard(bindBank,
                    text(R.id.bind_bank_card_number).replace(" ", ""), bank, text(R.id.bind_bank_holder),
                    SettingBindBankActivity.getProvinceView(bindBank).getText().toString(),
                    SettingBindBankActivity.getCityView(bindBank).getText().toString(),
                    text(R.id.bind_bank_branch));
        }
    }

    /**
     * Only called on the bind-card path, where bindBank is set.
     */
    private String text(int id) {
        TextView view = (TextView) bindBank.findViewById(id);
        // A missing view gives "", so the submission sends an empty field instead of failing.
        return view == null ? "" : view.getText().toString().trim();
    }
}
