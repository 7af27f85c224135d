package unnamed;

import android.content.Context;

import com.solmero.android.common.AppContext;
import com.solmero.lender.common.v3.BankIconUtils;

/**
 * The logo of a bank, found by its name; 0 when the bank has none.
 */
public final class BankIcons {

    private BankIcons() {
    }

    public static int getIconRes(String bankName) {
        Context context = AppContext.getContext();
        if (context == null || bankName == null) {
            return 0;
        }
        return BankIconUtils.getBankIconRes(context.getResources(), bankName);
    }
}
