/*
 * Table OCR reply mapped directly rather than through a generic envelope. Its usable output is the
 * excel_file string.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TableResult extends BaseResponse {
    @SerializedName("table_num")
    @Nullable
    private Integer tableNum = 0;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    /**
     * When the excel_file key is absent, the value stays an empty string, not null. Callers should
     * therefore test its length.
     */
    @SerializedName("excel_file")
    @NotNull
    private String excelFile = "";

    @NotNull
    public final String getExcelFile() {
        return this.excelFile;
    }
}
