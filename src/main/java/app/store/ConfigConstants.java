/*
 * Holds one mutable static build code, 123199, for other code.
 */
package app.store;

public class ConfigConstants {
    public static int buildCode = 123199;
}
