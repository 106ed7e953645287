/*
 * Charges an order once a network is up. On mobile data with SdkState.useAoc set, it posts a
 * signed charge request itself; otherwise it hands the order to WifiChargeClient. The AOC path
 * reports back to PayController only through handler messages. A bad price or a failed post sends
 * type 4 with code 500. While a payment is busy, a good post sends type 3 with code 200 when no
 * query rounds are set, or type 2 to start result querying.
 */
package com.lanrevan.payflow;

import com.lanrevan.data.ConfigUrls;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.PriceNode;
import com.lanrevan.data.Texts;
import com.lanrevan.interfaceClass.ClientExecutor;
import com.lanrevan.pay.Client;
import com.lanrevan.sdk.exception.SdkException;
import com.lanrevan.sdk.util.ChargeClient;
import com.lanrevan.sdk.util.Encryptor;
import com.lanrevan.sdk.util.WifiChargeClient;

import java.util.HashMap;
import java.util.Map;

class ChargeExecutor implements ClientExecutor {
    private static final String LOG_TAG = "ClientAOC";

    /**
     * The price is used as a string key into the charge list; for example, price 3500 looks up
     * "3500".
     */
    private void processCharge(PayOrder param) {

        String paramVal = param.getPrice() + "";
        // Prices without a configured node are rejected before any network work, and the lookup of
        // dest below relies on this check.
        if (!Client.m_hashChargeList.containsKey(paramVal)) {
            PayController.sendOrderMessage(4,
                    500, 0, "PRICE IS ERROR! " + param.getPrice(),
                    param);
            return;
        }

        // The loading text appears only while a payment is in progress and the order asked for it.
        if (PayController.isBusy() && param.isShowLoading()) {
            PayController.showProgress(param.getActivity(), true, Texts.get((byte) 11));
        }

        String chargeApiUrl = ConfigUrls.getChargeApiUrl();
        String transactionId = param.getTransactionId();
        String referenceId = param.getReferenceGenerator().generate(transactionId);
        String msisdn = param.getMsisdn();
        String deviceId = Client.getUid();
        int smsId = param.getSmsId();

        PriceNode dest = Client.m_hashChargeList.get(param.getPrice() + "");
        String chargeDest = dest.getUpNum();
        // The signature covers referenceId, transactionId, msisdn, deviceId and smsId in that
        // order; dest is sent but is not part of it.
        String encryptStr = Encryptor.encrypt(referenceId, transactionId, msisdn, deviceId, String.valueOf(smsId));
        Map parameters = new HashMap();
        parameters.put("referenceId", referenceId);
        parameters.put("transactionId", transactionId);
        parameters.put("msisdn", msisdn);
        parameters.put("deviceId", deviceId);
        parameters.put("smsId", smsId);
        parameters.put("dest", chargeDest);
        parameters.put("encrypt", encryptStr);

        // A failed post ends the order as code 500, with the exception text as its description.
        try {
            ChargeClient.post(chargeApiUrl, parameters);
        } catch (Exception e) {
            PayController.sendOrderMessage(4,
                    500, 0, e.getMessage(), param);
            return;
        }

        if (PayController.isBusy()) {
            // A query count under 1 treats the post alone as success; otherwise message 2 starts
            // polling through UiUtils.queryResult.
            if (param.getQueryCount() < 1) {
                PayController.sendOrderMessage(3,
                        200, 0, Texts.get((byte) 18), param);
            } else {
                PayController.sendMessageWithObject(2, 0, 0, param);
            }
        }
    }

    @Override
    public void onMobileActive(PayOrder param) throws SdkException {
        if (SdkState.useAoc) {
            processCharge(param);
        } else {
            WifiChargeClient.charge(param);
        }
    }

    @Override
    public void onWifiActive(PayOrder param) throws SdkException {
        WifiChargeClient.charge(param);
    }

    @Override
    public void InitSDK(PayOrder param) {
    }
}
