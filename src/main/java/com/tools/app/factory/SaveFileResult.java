/*
 * Holds the outcome of saving a Word and an Excel export. The two paths can be replaced later
 * through setters, while the two links are fixed at construction. @Keep tells the shrinker to keep
 * this class and its members.
 */
package com.tools.app.factory;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public final class SaveFileResult {
    @Nullable
    private String wordPath;
    @Nullable
    private String excelPath;
    @Nullable
    private final String wordLink;
    @Nullable
    private final String excelLink;

    public SaveFileResult(@Nullable String wordPath, @Nullable String excelPath, @Nullable String wordLink, @Nullable String excelLink) {
        this.wordPath = wordPath;
        this.excelPath = excelPath;
        this.wordLink = wordLink;
        this.excelLink = excelLink;
    }

    @Nullable
    public final String getExcelLink() {
        return this.excelLink;
    }

    @Nullable
    public final String getExcelPath() {
        return this.excelPath;
    }

    @Nullable
    public final String getWordLink() {
        return this.wordLink;
    }

    @Nullable
    public final String getWordPath() {
        return this.wordPath;
    }

    /**
     * Availability depends only on the link, never on the path: a null or empty excelLink gives
     * false even when excelPath is set.
     */
    public final boolean hasExcel() {
        CharSequence excelLink = this.excelLink;
        return !(excelLink == null || excelLink.length() == 0);
    }

    public final boolean hasWord() {
        CharSequence wordLink = this.wordLink;
        return !(wordLink == null || wordLink.length() == 0);
    }

    public final void setExcelPath(@Nullable String excelPath) {
        this.excelPath = excelPath;
    }

    public final void setWordPath(@Nullable String wordPath) {
        this.wordPath = wordPath;
    }
}
