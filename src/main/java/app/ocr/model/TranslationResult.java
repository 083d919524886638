/*
 * Gson-mapped translation response holding the source and target language codes and a list of
 * source and translated text pairs, of which only the list is exposed.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TranslationResult {
    @SerializedName("from")
    @NotNull
    private String from = "";
    @SerializedName("to")
    @NotNull
    private String to = "";
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("trans_result")
    @Nullable
    private List<TranslationItem> transResult;

    @Nullable
    public final List<TranslationResult.TranslationItem> getTransResult() {
        return transResult;
    }

    /**
     * Holds one source and translated pair, but only the translated side has a getter.
     */
    public static final class TranslationItem {
        @SerializedName("dst")
        @NotNull
        private String dst = "";
        @SerializedName("src")
        @NotNull
        private String src = "";

        @NotNull
        public final String getDst() {
            return this.dst;
        }
    }
}
