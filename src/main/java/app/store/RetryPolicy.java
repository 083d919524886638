/*
 * Reports whether a failure count has reached the fixed threshold of three.
 */
package app.store;

public class RetryPolicy {

    public static boolean isThresholdReached(int failureCount) {
        return failureCount >= 3;
    }
}
