/*
 * Gson-mapped encyclopedia entry attached to recognition results; of its three fields only the
 * description has a getter.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BaikeInfo {
    @SerializedName("baike_url")
    @NotNull
    private String baikeUrl = "";
    @SerializedName("image_url")
    @NotNull
    private String imageUrl = "";
    /**
     * The empty default holds only when the key is absent, because a JSON null still leaves this
     * field null.
     */
    @SerializedName("description")
    @Nullable
    private String description = "";

    @Nullable
    public final String getDescription() {
        return description;
    }
}
