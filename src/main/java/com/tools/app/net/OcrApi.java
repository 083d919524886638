/*
 * Retrofit declarations for remote OCR, image classification and translation endpoints. Each
 * method POSTs a ready-built body to a path relative to the Retrofit base URL and returns an
 * unexecuted Call. The generic envelope type decides which JSON keys hold the payload and how
 * success is read. If the envelope does not match the JSON an endpoint returns, Gson leaves the
 * fields at their defaults instead of failing.
 */
package com.tools.app.net;

import java.util.List;

import app.ocr.model.BankCardResult;
import app.ocr.model.CalorieResult;
import app.ocr.model.ClassificationResult;
import app.ocr.model.CurrencyInfo;
import app.ocr.model.ImageClassResult;
import app.ocr.model.InvoiceResponse;
import app.ocr.model.LandmarkInfo;
import app.ocr.model.MedicalInvoice;
import app.ocr.model.OcrTaskResult;
import app.ocr.model.PasteRecord;
import app.ocr.model.TranslationResult;
import app.ocr.model.WineInfo;
import app.ocr.model.WordResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OcrApi {

    /**
     * The recognized lines arrive as a list under words_result. Check isSuccess first, because
     * getWordsResult may be null.
     */
    @POST("rest/2.0/ocr/v1/accurate_basic")
    Call<OcrResponse<List<WordResult>>> recognizeAccurateBasic(@Body @NotNull RequestBody requestBody);

    /**
     * This call and the detail call below share the MedicalInvoice model, so one parser handles
     * both replies.
     */
    @POST("rest/2.0/ocr/v1/medical_invoice")
    Call<OcrResponse<MedicalInvoice>> recognizeMedicalInvoice(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/medical_detail")
    Call<OcrResponse<MedicalInvoice>> recognizeMedicalDetail(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/multiple_invoice")
    Call<OcrResponse<List<InvoiceResponse>>> recognizeMultipleInvoice(@Body @NotNull RequestBody requestBody);

    /**
     * Submitting the conversion and fetching its result both parse into OcrTaskResult.
     */
    @POST("rest/2.0/ocr/v1/doc_convert/request")
    Call<ApiResponse2<OcrTaskResult>> requestDocConvert(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/doc_convert/get_request_result")
    Call<ApiResponse2<OcrTaskResult>> getDocConvertResult(@Body @NotNull RequestBody requestBody);

    /**
     * Seal recognition yields a list of ClassificationResult, even though it sits among the OCR
     * endpoints.
     */
    @POST("rest/2.0/ocr/v1/seal")
    Call<ApiResponse2<List<ClassificationResult>>> recognizeSeal(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/remove_handwriting")
    Call<OcrImageResponse<String>> removeHandwriting(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/ocr/v1/bankcard")
    Call<ApiResponse2<BankCardResult>> recognizeBankCard(@Body @NotNull RequestBody requestBody);

    /**
     * Unlike the other calls, the table reply maps straight onto TableResult instead of a generic
     * envelope. Its output is read through getExcelFile.
     */
    @POST("rest/2.0/ocr/v1/table")
    Call<TableResult> recognizeTable(@Body @NotNull RequestBody requestBody);

    // Image classification
    @POST("rest/2.0/image-classify/v1/animal")
    Call<ApiResponse2<List<ImageClassResult>>> recognizeAnimal(@Body @NotNull RequestBody requestBody);

    /**
     * Currency, red wine and landmark each return a single object, while the other classifiers
     * return lists.
     */
    @POST("rest/2.0/image-classify/v1/currency")
    Call<ApiResponse2<CurrencyInfo>> recognizeCurrency(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/classify/ingredient")
    Call<ApiResponse2<List<ImageClassResult>>> recognizeIngredient(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/plant")
    Call<ApiResponse2<List<ImageClassResult>>> recognizePlant(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/redwine")
    Call<ApiResponse2<WineInfo>> recognizeRedWine(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/image-classify/v2/advanced_general")
    Call<ApiResponse2<List<ImageClassResult>>> classifyGeneral(@Body @NotNull RequestBody requestBody);

    @POST("rest/2.0/image-classify/v1/landmark")
    Call<ApiResponse2<LandmarkInfo>> recognizeLandmark(@Body @NotNull RequestBody requestBody);

    /**
     * Dish classification returns CalorieResult entries instead of the ImageClassResult used by
     * the other classifiers.
     */
    @POST("rest/2.0/image-classify/v2/dish")
    Call<ApiResponse2<List<CalorieResult>>> classifyDish(@Body @NotNull RequestBody requestBody);

    /**
     * Picture translation is the only call here that sends a MultipartBody. Its DataResponse
     * carries the payload under "data" and judges success by error_code.
     */
    @POST("file/2.0/mt/pictrans/v1")
    Call<DataResponse<PasteRecord>> translatePicture(@Body @NotNull MultipartBody multipartBody);

    /**
     * Text translation sends a plain RequestBody, unlike picture translation.
     */
    @POST("rpc/2.0/mt/texttrans/v1")
    Call<ApiResponse2<TranslationResult>> translateText(@Body @NotNull RequestBody requestBody);

}
