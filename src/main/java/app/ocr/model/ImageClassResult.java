/*
 * Gson-mapped image recognition entry with a score, a name, a keyword, a root string and an
 * optional encyclopedia entry.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageClassResult {
    @SerializedName("score")
    private float score;
    /**
     * Null when the response has no encyclopedia entry.
     */
    @SerializedName("baike_info")
    @Nullable
    private BaikeInfo baikeInfo;
    @SerializedName("name")
    @NotNull
    private String name = "";
    /**
     * Parsed but has no getter, so callers cannot read it.
     */
    @SerializedName("root")
    @NotNull
    private String root = "";
    @SerializedName("keyword")
    @NotNull
    private String keyword = "";

    @Nullable
    public final BaikeInfo getBaikeInfo() {
        return baikeInfo;
    }

    public final float getScore() {
        return score;
    }

    @NotNull
    public final String getKeyword() {
        return keyword;
    }

    @NotNull
    public final String getName() {
        return name;
    }
}
