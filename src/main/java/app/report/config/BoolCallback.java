/*
 * Callback that reports a single success or failure flag.
 */
package app.report.config;

public interface BoolCallback {
    void onResult(boolean isSuccess);
}
