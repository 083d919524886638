/*
 * Retrofit endpoint that POSTs a prepared body to the item count path. Its success is judged by
 * CountResponse's ret code, and the result is a list of CountInfo.
 */
package com.tools.app.net;

import java.util.List;

import app.ocr.model.CountInfo;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ItemCountApi {
    @POST("scanner/api/item/count")
    Call<CountResponse<List<CountInfo>>> getItemCount(@Body @NotNull RequestBody requestBody);
}
