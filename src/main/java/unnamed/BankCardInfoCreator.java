/*
 * The Parcelable creator that rebuilds PaymentMethodsProviderDialog.BankCardInfo objects from a
 * Parcel when card data is passed to the payment method chooser.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;

/**
 * Rebuilds the card data handed to the payment method chooser.
 */
public class BankCardInfoCreator implements Parcelable.Creator<PaymentMethodsProviderDialog.BankCardInfo> {

    @Override
    public PaymentMethodsProviderDialog.BankCardInfo createFromParcel(Parcel in) {
        // The Parcel constructor must read fields in the same order the writing side wrote them.
        return new PaymentMethodsProviderDialog.BankCardInfo(in);
    }

    @Override
    public PaymentMethodsProviderDialog.BankCardInfo[] newArray(int size) {
        // The returned array holds only nulls; the framework fills it.
        return new PaymentMethodsProviderDialog.BankCardInfo[size];
    }
}
