/*
 * Wraps Alipay's raw result map; both fields are read once in the constructor and are null when
 * the map or its entry is missing.
 */
package com.elmedex.fentavex.ui.base;

import java.util.Map;

/**
 * Alipay's result map: resultStatus "9000" is a payment made.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
