package app.store;

public class BuildConfig {

    public static String getBaseUrl() {
        String env = DebugConfig.environment;

        if ("prod".equals(env)) {
            return PublicKeys.rsaPublicKey;
        } else if ("test".equals(env)) {
            return DevKeys.url;
        } else if ("dev".equals(env)) {
            return DevKeys.url;
        } else {
            return PublicKeys.rsaPublicKey;
        }
    }

    public static char[] getKeyChars() {
        return "REPLACE_WITH_KEY".toCharArray();
    }
}
