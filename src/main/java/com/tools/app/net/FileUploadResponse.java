/*
 * Gson model of an upload reply. Only content is exposed; the flags, message and code are mapped
 * but have no getters. When "content" is absent, getContent returns null.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileUploadResponse {
    @SerializedName(value = "failure")
    private boolean failure = true;
    @SerializedName(value = "success")
    private boolean success = true;
    @SerializedName(value = "msg")
    @NotNull
    private String msg = "";
    @SerializedName(value = "content")
    @Nullable
    private FileUploadContent content;
    @SerializedName(value = "code")
    private int code;

    @Nullable
    public final FileUploadContent getContent() {
        return content;
    }

    /**
     * Gson matches JSON keys exactly, so sourceUrl is filled only from a key spelled "sourceURl"
     * with that casing. If the key is missing, the getter returns an empty string instead of null.
     */
    public static final class FileUploadContent {
        @SerializedName(value = "sourceURl")
        @NotNull
        private String sourceUrl = "";

        @NotNull
        public final String getSourceUrl() {
            return this.sourceUrl;
        }
    }

}
