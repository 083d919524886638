/*
 * Debug logging under the FunReportSdk tag, silent unless ReportSdk.isDebug() is true. logAll adds
 * a space after each argument, so ("a", 1) logs "a 1 ".
 */
package app.report.config;

import android.util.Log;

import com.fun.report.sdk.ReportSdk;

public class SdkLog {

    public static void d(String msg) {
        if (ReportSdk.isDebug()) {
            Log.d("FunReportSdk", msg);
        }
    }

    public static void logAll(Object... msg) {
        if (ReportSdk.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object o : msg) {
                stringBuilder.append(o).append(" ");
            }
            Log.d("FunReportSdk", stringBuilder.toString());
        }
    }
}
