/*
 * Gson-mapped food recognition entry: a name, a probability, an optional encyclopedia entry, a
 * calorie figure and a flag telling whether that figure was supplied.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CalorieResult {
    @SerializedName("calorie")
    private int calorie;
    /**
     * Reads as 0.0 when the key is absent.
     */
    @SerializedName("probability")
    private float probability;
    /**
     * Null when the JSON has no encyclopedia entry, so callers must check it before reading its
     * description.
     */
    @SerializedName("baike_info")
    @Nullable
    private BaikeInfo baikeInfo;
    /**
     * A calorie of 0 may mean no data rather than zero calories.
     */
    @SerializedName("has_calorie")
    private boolean hasCalorie;
    @SerializedName("name")
    @NotNull
    private String name = "";

    @Nullable
    public final BaikeInfo getBaikeInfo() {
        return baikeInfo;
    }

    public final float getProbability() {
        return probability;
    }

    public final int getCalorie() {
        return calorie;
    }

    public final boolean getHasCalorie() {
        return hasCalorie;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }
}
