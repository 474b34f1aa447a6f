package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * For the order tests only: the shipper's choice of a carrier's quotation (the quotations screen's
 * job) made at the stand-in directly, so that an order reaches transport without that screen.
 */
public final class OrderSetup {

    private OrderSetup() {
    }

    /** The user's order id goes into transport with its quotation at that index. */
    public static void choose(String mobile, String orderId, int quotation) throws IOException {
        Store st = StubServer.shared().store;
        synchronized (st) {
            Store.User u = st.users.get(mobile);
            JSONObject o = Orders.find(u, orderId);
            Orders.choose(st, u, o, o.getJSONArray("quotations").getJSONObject(quotation));
        }
    }
}
