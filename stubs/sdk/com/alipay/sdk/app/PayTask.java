// Stand-in for the Alipay SDK (a billing service, not rebuilt here): every payment answers unpaid,
// resultStatus 4000, the SDK's "order payment failed".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The activity is ignored; the real PayTask uses it to show the payment screen.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付失败");
        return result;
    }
}
