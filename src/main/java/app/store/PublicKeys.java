/*
 * Holds an RSA public key in text form as a public static field that is not final.
 */
package app.store;

public class PublicKeys {

    // RSA 公钥
    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5Bag4i5DK7n1XFIRycPZTdP/08fvvMOO+PcYjiYJh93L2vDgCt2WTLspqIyemsXthStXR+XmIMXKV6vxspa2V3q9W2YToBDonugGubh4dH8hua9/wWGYXhWaq//Uo3UqqGDw6YF+jXV6Mnd8FE0p+zdkJWg/JKNBq0d3Quwo+9wIDAQAB";

}
