package unnamed;

import com.solmero.lender.net.api.content.GetPaymentCalendarByMonthContent;

/**
 * The repayment calendar of the month holding a time (epoch milliseconds).
 * <p>GET api/v2/user/loans/paymentcalendar.
 */
public final class PaymentCalendarRequest extends ApiRequest2<GetPaymentCalendarByMonthContent> {

    public PaymentCalendarRequest(long time) {
        super(GET, "api/v2/user/loans/paymentcalendar", GetPaymentCalendarByMonthContent.class);
        addParam("time", time);
    }
}
