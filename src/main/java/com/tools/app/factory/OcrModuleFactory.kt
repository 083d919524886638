/*
 * Maps a module tag string to the OcrModule subclass that handles it, passing the same tag and
 * context to the constructor. Selection is a single when expression on the tag, and each call
 * returns a new module instance.
 */
package com.tools.app.factory

import android.content.Context
import com.tools.app.common.getDocConvert2
import com.tools.app.common.getOcrTable

class OcrModuleFactory {
    companion object {
        fun createModule(context: Context, tag: String): OcrModule {
            // Branches are tested top to bottom and the first match wins. Any tag that matches
            // none, including an unknown or empty string, falls to the final ScanCountModule
            // branch.
            return when (tag) {
                "GENERAL_TEXT" -> GeneralBasicModule(tag, context)
                "tp_pdf" -> TextResultModule(tag, context)
                "wltp" -> OcrWebimageModule(tag, context)
                "ewm" -> OcrQRCodeModule(tag, context)
                "sxsb" -> HandwritingModule(tag, context)
                "sz" -> OcrNumberModule(tag, context)
                "yhk" -> OcrBankCardModule(tag, context)
                "sfzsb" -> IdCardModule(tag, context)
                "xsz" -> OcrVehicleLicenseModule(tag, context)
                "cp" -> LicensePlateModule(tag, context)
                "pzfy" -> OcrPicTranslateModule(tag, context)
                "hwremove" -> OcrHandwritingRemoveModule(tag, context)
                "yz" -> OcrSealModule(tag, context)
                "wz_c", "pdf_c", "excel_c" -> OcrConvertModule(
                    tag,
                    context
                )

                "bgwz_c" -> OcrTableModule(
                    tag,
                    context
                )

                // The value returned by getOcrTable() is compared by equality here, so it only
                // selects OcrTableModule when it differs from every literal tag listed above.
                getOcrTable() -> OcrTableModule(tag, context)
                "wz", "pdf" -> OcrOfficeModule(tag, context)
                // "wz" and "pdf" are already matched by the branch just above, which also yields
                // OcrOfficeModule.
                getDocConvert2() -> OcrConvertModule(tag, context)
                "OCR_MULTI", "wz", "pdf", "bgwd", "excel", "bgwz" -> OcrOfficeModule(
                    tag,
                    context
                )

                "fymx" -> OcrMedicalDetailModule(tag, context)
                "ylfp" -> OcrMedicalInvoiceModule(tag, context)
                "cwpj" -> OcrMultiInvoiceModule(tag, context)
                "tysb" -> OcrImageGeneralModule(tag, context)
                "dwsb" -> OcrImageAnimalModule(tag, context)
                "zwsb" -> OcrImagePlantModule(tag, context)
                "gssb" -> OcrImageIngredientModule(tag, context)
                "cpsb" -> OcrImageDishModule(tag, context)
                "hjsb" -> OcrImageWineModule(tag, context)
                "hbsb" -> OcrImageCurrencyModule(tag, context)
                "dbsb" -> OcrImageLandmarkModule(tag, context)
                else -> ScanCountModule(tag, context)
            }
        }
    }
}
