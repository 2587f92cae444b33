package paymentgateway;

/**
 * Stand-in for the payment gateway behind the app's payment screen (Water.MainActivityQ), a
 * billing service that can't be had here. It takes no money: every payment is answered unpaid
 * (no payment id, state "failed") unless code among the tests sets {@link #paid}; then it is
 * answered "captured" with a new payment id.
 */
public final class PaymentGateway {
    /** Set only by tests. */
    public static boolean paid;
    private static int count;

    private PaymentGateway() {
    }

    /** Returns the payment id ("" when unpaid) and the payment's state. */
    public static synchronized String[] pay(String amount) {
        if (!paid) {
            return new String[]{"", "failed"};
        }
        count++;
        return new String[]{"pay_" + count, "captured"};
    }
}
