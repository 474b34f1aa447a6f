package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * The tests' side of the payment gateways (UnionPay, quick pay, QR): the bank reporting a payment
 * paid. The stand-in's gateways leave every payment unpaid; only a test reports one paid, here.
 */
public final class Gateway {

    private Gateway() {
    }

    /** Reports the user's latest payment paid; returns its order code. */
    public static String payLatest(String mobile) throws IOException {
        Store store = StubServer.shared().store;
        synchronized (store) {
            Store.User u = store.users.get(mobile);
            JSONObject payment = u.list(Store.PAYMENTS).get(0);
            Money.paid(store, u, payment);
            return payment.getString("ordercode");
        }
    }
}
