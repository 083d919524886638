/*
 * Wraps DeviceUtils.getSystemProperty so an empty value and a failed lookup both return null.
 */
package app.report.config;

import android.text.TextUtils;

public class SystemPropertyUtils {

    public static String getSystemPropertyOrNull(String key) {
        String value = DeviceUtils.getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            value = null;
        }
        return value;
    }
}
