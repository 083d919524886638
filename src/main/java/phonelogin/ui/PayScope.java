/*
 * Adds i to the string's hash code, then multiplies by i2; int overflow wraps.
 */
package phonelogin.ui;

public abstract class PayScope {
    public static int combineHash(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }
}
