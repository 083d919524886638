/*
 * Static table of 29 selectable languages, built once when the class loads. Each row holds a
 * display name written in that language, a language code, and a third value that only the two "zh"
 * rows fill, with "cn" and "tw", so those two rows differ only there.
 */
package phonelogin.ui;

public abstract class LanguageCodes {
    /**
     * Both the outer array and each row are public and mutable, so a change made by any caller is
     * seen by all others.
     */
    public static final String[][] languages;

    static {
        String[][] strArr = new String[29][];
        strArr[0] = new String[]{"Azərbaycan", "az", ""};
        strArr[1] = new String[]{"Bahasa Indonesia", "in", ""};
        strArr[2] = new String[]{"Bahasa Melayu", "ms", ""};
        strArr[3] = new String[]{"čeština", "cs", ""};
        strArr[4] = new String[]{"Deutsch", "de", ""};
        strArr[5] = new String[]{"English", "en", ""};
        strArr[6] = new String[]{"Español", "es", ""};
        strArr[7] = new String[]{"Filipino", "fil", ""};
        strArr[8] = new String[]{"Français", "fr", ""};
        strArr[9] = new String[]{"Italiano", "it", ""};
        strArr[10] = new String[]{"Magyar", "hu", ""};
        strArr[11] = new String[]{"Nederlands", "nl", ""};
        strArr[12] = new String[]{"Polski", "pl", ""};
        strArr[13] = new String[]{"Português", "pt", ""};
        strArr[14] = new String[]{"Română", "ro", ""};
        strArr[15] = new String[]{"Tiếng Việt", "vi", ""};
        strArr[16] = new String[]{"Türkçe", "tr", ""};
        strArr[17] = new String[]{"Ελληνικά", "el", ""};
        strArr[18] = new String[]{"ру\u0301сский", "ru", ""};
        strArr[19] = new String[]{"українська", "uk", ""};
        strArr[20] = new String[]{"فارسی", "fa", ""};
        strArr[21] = new String[]{"हिन्दी", "hi", ""};
        strArr[22] = new String[]{"ภาษาไทย", "th", ""};
        strArr[23] = new String[]{"বাংলা", "bn", ""};
        strArr[24] = new String[]{"العربية", "ar", ""};
        strArr[25] = new String[]{"한국어", "ko", ""};
        strArr[26] = new String[]{"日本語", "ja", ""};
        // The code alone cannot tell this row from the next; a lookup must match the third value
        // too.
        strArr[27] = new String[]{"简体中文", "zh", "cn"};
        strArr[28] = new String[]{"繁體中文", "zh", "tw"};
        languages = strArr;
    }
}
