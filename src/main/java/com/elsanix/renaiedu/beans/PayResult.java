/*
 * Copies the three entries out of a raw result map once, at construction, so later changes to the
 * map do not reach these fields.
 */
package com.elsanix.renaiedu.beans;

import java.util.Map;

/**
 * 支付宝 payV2 的结果: resultStatus 9000 是成功, result 和 memo 是说明
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
