/*
 * Retrofit endpoint that POSTs a multipart body to the relative path "file" and parses the reply
 * as a FileUploadResponse.
 */
package com.tools.app.net;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileUploadApi {
    @POST("file")
    Call<FileUploadResponse> uploadFile(@Body @NotNull MultipartBody multipartBody);
}
