/*
 * Base for Gson-mapped responses, holding the optional "message" status object that subclasses
 * read.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class BaseResponse {
    @SerializedName(value = "message")
    @Nullable
    private Message message;

    @Nullable
    public final Message getMessage() {
        return message;
    }

}
