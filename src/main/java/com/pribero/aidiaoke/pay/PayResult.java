/*
 * Splits a raw result string into its resultStatus, memo and result values. The constructor first
 * finds where each key starts. It then cuts each value off at the nearest key that starts later,
 * so the keys may come in any order. The getters and toString only read the stored pieces.
 */
package com.pribero.aidiaoke.pay;

/**
 * 支付宝支付结果。解析形如 resultStatus={9000};memo={...};result={...} 的结果串；
 * 缺少的项为 null。
 */
public class PayResult {
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // starts holds each key's position in rawResult, or -1 when that key is absent.
        int[] starts = new int[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            starts[i] = findKey(rawResult, KEYS[i]);
        }
        for (int i = 0; i < KEYS.length; i++) {
            if (starts[i] < 0) {
                continue;
            }
            // Skips the key name and the two characters that follow it, '=' and '{'.
            int valueStart = starts[i] + KEYS[i].length() + 2;
            // 值到下一项的 ";" 为止（各项顺序不限）
            int end = rawResult.length();
            for (int j = 0; j < KEYS.length; j++) {
                // The value ends just before the ';' in front of the nearest later key. Example:
                // in resultStatus={9000};memo={};result={ok}, memo starts at 20, so resultStatus
                // ends at 19 and substring(14, 19) gives 9000} before the brace is trimmed.
                if (starts[j] > starts[i] && starts[j] - 1 < end) {
                    end = starts[j] - 1;
                }
            }
            // Math.max keeps substring from throwing if end falls before valueStart; such a value
            // comes out empty instead.
            String value = rawResult.substring(valueStart, Math.max(valueStart, end));
            // Only one trailing brace is removed, so a value whose own text ends in } keeps its
            // inner brace.
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            // The index in KEYS decides the field: 0 is resultStatus, 1 is memo, 2 is result.
            if (i == 0) {
                resultStatus = value;
            } else if (i == 1) {
                memo = value;
            } else {
                result = value;
            }
        }
    }

    /** 返回 key={ 在串首或紧跟 ";" 处的位置，找不到返回 -1。 */
    private static int findKey(String s, String key) {
        String token = key + "={";
        int from = 0;
        while (true) {
            int idx = s.indexOf(token, from);
            if (idx < 0) {
                return -1;
            }
            // A match counts only at the very start or right after ';'. A key name inside another
            // value, such as memo text containing result={, is therefore skipped.
            if (idx == 0 || s.charAt(idx - 1) == ';') {
                return idx;
            }
            // Resumes one past the rejected match so that indexOf moves on.
            from = idx + 1;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the raw form; any absent part prints as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
