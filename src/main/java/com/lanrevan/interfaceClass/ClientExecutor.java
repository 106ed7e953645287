/*
 * Set-up plus the mobile and wifi charge of one order; the charges may fail with SdkException.
 */
package com.lanrevan.interfaceClass;

import com.lanrevan.data.PayOrder;
import com.lanrevan.sdk.exception.SdkException;

public interface ClientExecutor {
    void onMobileActive(PayOrder param) throws SdkException;

    void onWifiActive(PayOrder param) throws SdkException;

    void InitSDK(PayOrder param);
}
