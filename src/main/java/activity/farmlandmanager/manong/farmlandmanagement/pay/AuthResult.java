/*
 * Turns a raw authorization result map into three string fields, all filled once in the
 * constructor and read through getters.
 */
package activity.farmlandmanager.manong.farmlandmanagement.pay;

import java.util.Map;

/**
 * Result of the Alipay AuthTask.authV2 call: resultStatus from the map, result_code and auth_code
 * from its result text ("key=value&key=value"). removeBrackets strips quotes around the values.
 */
public class AuthResult {

    /**
     * All three stay null when the map, its result entry or the matching key is missing.
     */
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map gives an object whose getters all return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Example: with removeBrackets, result_code="200"&auth_code="abc" gives resultCode 200 and
        // authCode abc.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' is skipped; a pair with several '=' splits at the first one, so
            // the rest stays in the value.
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Quotes are removed only when the value has at least two characters and quotes at
            // both ends, so a lone quote is kept.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
