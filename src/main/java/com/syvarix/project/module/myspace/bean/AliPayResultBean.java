/*
 * Copies the two keys it needs out of the raw result map, so callers compare the resultStatus
 * string instead of reading the map.
 */
package com.syvarix.project.module.myspace.bean;

import java.util.Map;

/**
 * The map Alipay's payV2 returns: resultStatus ("9000" paid, "6001" cancelled, ...) and result.
 */
public class AliPayResultBean {

    private String resultStatus;
    private String result;

    /**
     * A missing key leaves its field null. The map itself must not be null.
     */
    public AliPayResultBean(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
