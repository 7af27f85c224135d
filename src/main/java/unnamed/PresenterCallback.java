package unnamed;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * The appointment screen as the buy helper sees it: its cached balance, and the appointment it
 * sends once the balance covers the amount.
 */
public class PresenterCallback implements BuyHelper.Host {

    private final PlanAppointmentActivity activity;

    public PresenterCallback(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public double getBalance() {
        Double balance = PlanAppointmentActivity.getCacheBalance(activity);
        return balance == null ? 0 : balance;
    }

    @Override
    public void proceed(double amount, long planId, String tradePassword) {
        PlanAppointmentActivity.submitAppointment(activity, null);
    }
}
