/*
 * Holds the result and the iss issue code parsed from JSON, each 0 when absent;
 * AdPrefs.getIbuConfig rebuilds it from stored JSON.
 */
package app.report.config;

import org.json.JSONObject;

public class IbuConfig {
    public int result;

    public int issueCode;

    public static IbuConfig fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        IbuConfig config = new IbuConfig();
        config.result = json.optInt("result", 0);
        config.issueCode = json.optInt("iss", 0);
        return config;
    }
}
