package unnamed;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import android.view.View;

import com.solmero.lender.net.api.content.CashBalanceContent;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * The "max" label of an amount field: fills in the most that can be put in. For a purchase that
 * is the plan's open amount, capped by its per-user maximum and, when the balance is used, by the
 * balance; for an appointment the plan's largest appointment, capped by the balance when used.
 */
public class RightLabelClickListener implements View.OnClickListener {

    /** The withdrawal: the most that can be withdrawn (the balance, less the fee). */
    private WithdrawActivity withdraw;

    public RightLabelClickListener(WithdrawActivity activity) {
        this.withdraw = activity;
    }


    private InvestmentActivity investment;
    private PlanAppointmentActivity appointment;

    public RightLabelClickListener(InvestmentActivity activity) {
        this.investment = activity;
    }

    public RightLabelClickListener(PlanAppointmentActivity activity) {
        this.appointment = activity;
    }

    @Override
    public void onClick(View v) {
        if (withdraw != null) {
            withdraw.fillMaxAmount();
            return;
        }
        if (investment != null) {
            PlanDetail plan = investment.getPlan();
            if (plan == null) {
                return;
            }
            double max = plan.getOpenAmount();
            if (plan.getMaxInvestAmount() > 0) {
                max = Math.min(max, plan.getMaxInvestAmount());
            }
            CashBalanceContent balance = investment.getCashBalance();
            if (investment.getCbUseBalance().isChecked() && balance != null) {
                max = Math.min(max, balance.getCashBalance());
            }
            investment.getEdtAmount().setText(MoneyFormatter.formatPlainAmount(Math.max(0, Math.floor(max))));
            investment.validateAmount();
        } else if (appointment != null) {
            PlanDetail plan = PlanAppointmentActivity.getPlanDetail(appointment);
            if (plan == null) {
                return;
            }
            double max = plan.getMaxWaitingListInvestAmount();
            Double balance = PlanAppointmentActivity.getCacheBalance(appointment);
            if (PlanAppointmentActivity.getCbUseBalance(appointment).isChecked() && balance != null
                    && (max <= 0 || balance < max)) {
                max = balance;
            }
            PlanAppointmentActivity.getEdtInvest(appointment)
                    .setText(MoneyFormatter.formatPlainAmount(Math.max(0, Math.floor(max))));
            PlanAppointmentActivity.getBtnSubmit(appointment).setEnabled(PlanAppointmentActivity.validateInput(appointment));
        }
    }
}
