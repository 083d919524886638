/*
 * Gson-mapped piece of recognized text that stays null when the words key is absent.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class WordResult {
    @SerializedName("words")
    @Nullable
    private String words;

    @Nullable
    public final String getWords() {
        return words;
    }
}
