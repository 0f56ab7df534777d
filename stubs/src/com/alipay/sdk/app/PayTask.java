// Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app.PayTask), a billing service that
// is not rebuilt: every payment answers "not paid" (6001). Only a test's own call to setResult may
// set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String result = "resultStatus={6001};memo={用户取消支付，未付款};result={}";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResult(String payResult) {
        result = payResult;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
