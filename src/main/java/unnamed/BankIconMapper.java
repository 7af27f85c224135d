package unnamed;

import com.solmero.lender.R;

/**
 * The logo of a bank, found by its name; the plain bank logo when the bank has none of its own.
 */
public final class BankIconMapper {

    private BankIconMapper() {
    }

    public static int getIconRes(String bankName) {
        int icon = BankIcons.getIconRes(bankName);
        return icon != 0 ? icon : R.drawable.bank_default;
    }

    public static int getIconResId(String bankName) {
        return getIconRes(bankName);
    }

    public static int getIcon(String bankName) {
        return getIconRes(bankName);
    }
}
