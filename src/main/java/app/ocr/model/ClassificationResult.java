/*
 * Gson-mapped classification result with one major item, a list of minor items and a type string;
 * each item carries words and a probability.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassificationResult {
    @SerializedName("major")
    @Nullable
    private ClassificationItem major;
    /**
     * Null, not an empty list, when the key is absent, so callers must guard before iterating.
     */
    @SerializedName("minor")
    @Nullable
    private List<ClassificationItem> minor;
    @SerializedName("type")
    @NotNull
    private String type = "";

    @Nullable
    public final ClassificationItem getMajor() {
        return major;
    }

    @Nullable
    public final List<ClassificationItem> getMinor() {
        return minor;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    /**
     * Shared shape for the major item and each minor item.
     */
    public static final class ClassificationItem {
        /**
         * Filled by Gson, but no getter exposes it, so only the words reach callers.
         */
        @SerializedName("probability")
        private float probability;
        @SerializedName("words")
        @NotNull
        private String words = "";

        @NotNull
        public final String getWords() {
            return words;
        }
    }
}
