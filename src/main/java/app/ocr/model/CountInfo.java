/*
 * Gson-mapped counters, of which only the total count has a getter.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

public final class CountInfo {
    @SerializedName("count")
    private int count;
    @SerializedName("zhName")
    private int zhName;
    @SerializedName("enName")
    private int enName;

    public final int getCount() {
        return this.count;
    }
}
