/*
 * Charges an order through the backend API on the calling thread and reports the outcome to
 * PayController by message once the post returns.
 */
package com.lanrevan.sdk.util;

import com.lanrevan.data.ConfigUrls;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;
import com.lanrevan.payflow.PayController;

import java.util.HashMap;
import java.util.Map;

public class WifiChargeClient {
    /**
     * Sends the order to the backend's charge API and reports its reply: 200 as success
     * (message 3), anything else or an exception as a failure (message 4).
     */
    public static void charge(PayOrder order) {
        Map params = new HashMap();
        params.put("transactionId", order.getTransactionId());
        params.put("customerId", order.getCustomerId());
        // The price goes in as an int; card orders from LanreVan carry 0 here.
        params.put("price", order.getPrice());
        params.put("chargeNumber", order.getChargeNumber());
        params.put("publisher", order.getPublisher());
        params.put("propsName", order.getPropsName());
        int code;
        try {
            code = ChargeClient.post(ConfigUrls.getChargeApiUrl(), params);
        } catch (Exception e) {
            // The exception's message becomes the description, with code 500.
            PayController.sendOrderMessage(4, 500, 0, e.getMessage(), order);
            return;
        }
        if (code == 200) {
            PayController.sendOrderMessage(3, 200, 0, Texts.get((byte) 18), order);
        } else {
            // The description puts the code after the failure text, for example Payment failed:
            // 402.
            PayController.sendOrderMessage(4, code, 0, Texts.get((byte) 15) + ": " + code, order);
        }
    }
}
