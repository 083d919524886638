/*
 * Mutable holder for one retry count.
 */
package app.report.config;

public class RetryState {
    public int retryCount;

    public RetryState(int retryCount, String s) {
        this.retryCount = retryCount;
    }
}
