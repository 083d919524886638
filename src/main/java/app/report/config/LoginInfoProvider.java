/*
 * Supplies device and install identifiers, each possibly null; ReportUrlBuilder reads operator,
 * IMEI, MAC and installer.
 */
package app.report.config;

import androidx.annotation.Nullable;

public interface LoginInfoProvider {
    @Nullable
    String getImei();

    @Nullable
    String getMacAddress();

    @Nullable
    String getOaid();

    @Nullable
    String getAnid();

    @Nullable
    String getOperator();

    @Nullable
    String getInstaller();
}
