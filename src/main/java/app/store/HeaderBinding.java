/*
 * Reports a fixed version string through one static getter.
 */
package app.store;

public class HeaderBinding {
    public static String getVersion() {
        return "hw-1.2.0";
    }
}
