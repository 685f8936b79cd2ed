package com.dorralix.o2o.stub;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask.pay(orderInfo)), which the
 * rent payment hands its signed order string to. Alipay is a billing service, so this stand-in
 * never takes money: it always answers resultStatus "6001" (the user left without paying).
 */
public class AlipayStandIn {

    /** resultStatus of a completed payment in the Alipay SDK. */
    public static final String PAID = "9000";

    /**
     * orderInfo is ignored and no payment screen opens, unlike PayTask.
     */
    public static String pay(Activity activity, String orderInfo) {
        return "6001";
    }
}
