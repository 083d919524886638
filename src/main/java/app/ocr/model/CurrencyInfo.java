/*
 * Currency recognition details turned into a display map that keeps only the fields with text,
 * under fixed labels and in a fixed order.
 */
package app.ocr.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CurrencyInfo extends DisplayableInfo {

    /**
     * Parsed from the JSON but not used when building the display map.
     */
    @SerializedName("hasdetail")
    private int hasDetail;
    @SerializedName("currencyName")
    @NotNull
    private String currencyName = "";
    @SerializedName("currencyCode")
    @NotNull
    private String currencyCode = "";
    @SerializedName("currencyDenomination")
    @NotNull
    private String currencyDenomination = "";
    /**
     * Declared nullable, and TextUtils.isEmpty treats null the same as empty text, so a null year
     * adds no entry.
     */
    @SerializedName("year")
    @Nullable
    private String year = "";

    @NotNull
    @Override
    public LinkedMap<String, String> getDisplayFields() {
        // Insertion order sets display order: name, code, denomination, then year.
        LinkedMap<String, String> currencyLinkedMap = new LinkedMap<>();
        // Example: a name with an empty code and denomination and a null year gives a map with
        // just the name entry.
        if (!TextUtils.isEmpty(currencyName)) {
            currencyLinkedMap.put("货币名称", currencyName);
        }
        if (!TextUtils.isEmpty(currencyCode)) {
            currencyLinkedMap.put("货币代码", currencyCode);
        }
        if (!TextUtils.isEmpty(currencyDenomination)) {
            currencyLinkedMap.put("面值", currencyDenomination);
        }
        if (!TextUtils.isEmpty(year)) {
            currencyLinkedMap.put("年份", String.valueOf(year));
        }
        return currencyLinkedMap;
    }
}
