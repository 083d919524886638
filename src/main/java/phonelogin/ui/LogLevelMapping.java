package phonelogin.ui;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志级别映射
 */
public abstract class LogLevelMapping {
    /**
     * Maps each HttpLoggingInterceptor.Level ordinal to a switch case; only BODY is mapped (to 1),
     * and every other level stays 0.
     */
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levelMap = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            // A BODY constant missing at run time raises NoSuchFieldError, which leaves the table
            // all zeros.
            levelMap[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // level not present in this okhttp version
        }
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levelMap;
    }
}
