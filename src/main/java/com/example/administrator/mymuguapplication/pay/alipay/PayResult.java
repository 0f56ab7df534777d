/*
 * Parses a raw Alipay result string into its status, memo and result fields once, at construction,
 * each looked up by getValue. A key that is absent leaves its field null, and toString rebuilds
 * the raw format from the three fields.
 */
package com.example.administrator.mymuguapplication.pay.alipay;

/**
 * 支付宝支付结果，原始格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    //取 key={...} 花括号中的内容；只在下一个 "resultStatus={"、"memo={"、"result={" 前的分号处切分，值里可以有分号
    private static String getValue(String rawResult, String key) {
        // The lookahead splits only at a semicolon followed by one of the three keys, so
        // "resultStatus={9000};memo={a;b};result={x}" yields three parts, and memo keeps "a;b".
        for (String param : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (param.startsWith(key + "={")) {
                // The value runs from after "key={" to the last "}", so braces inside the value
                // survive. A part with no closing brace makes lastIndexOf return -1, and substring
                // then throws.
                return param.substring(key.length() + 2, param.lastIndexOf("}"));
            }
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
