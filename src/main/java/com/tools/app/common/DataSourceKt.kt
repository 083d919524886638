/*
 * Maps feature type codes to guide preference keys and camera tip strings, and checks a code
 * against the code lists in OcrHomeConfig.accessor.
 */
package com.tools.app.common

import android.content.Context
import com.hnlyr.scanner.champain.R
import com.tools.app.factory.isSupported

val OCR_TABLE: String by lazy { "bgwz_c" }

//文档转表格类型
val DOC_CONVERT2: String by lazy { "excel_c" }

fun getDocConvert2() = DOC_CONVERT2

fun getOcrTable() = OCR_TABLE

/**
 * isSupported is checked first, so a supported code gets "guide_count" even if it also equals a
 * later literal; an unmatched code gives an empty string.
 */
fun getGuideKey(type: String): String {
    return if (isSupported(type)) {
        "guide_count"
    } else if (type == "wz") {
        "guide_convert"
    } else if (type == DOC_CONVERT2) {
        "guide_excel"
    } else if (type == "pzfy") {
        "guide_pic_translate"
    } else if (type == "tysb") {
        "guide_general"
    } else {
        ""
    }
}

/**
 * Matching is by exact string equality against the accessor's current list, so an empty list gives
 * false for every code.
 */
fun isDocScanType(type: String) = OcrHomeConfig.accessor.docCodes.any { it == type }

fun isOcrType(type: String) = OcrHomeConfig.accessor.ocrCodes.any { it == type }

fun isImageRecogType(type: String) = OcrHomeConfig.accessor.imageRecogCodes.any { it == type }

/**
 * Only these five codes have a tip; any other code returns an empty string rather than null.
 */
fun getCameraTips(context: Context, type: String): String {
    return when (type) {
        "sfzsb" -> context.getString(R.string.idcard_recog_camera_tips)
        "xsz" -> context.getString(R.string.vehicle_license_recog_camera_tips) //"车辆识别类型：行驶证"
        "yhk" -> context.getString(R.string.bankcard_recog_camera_tips) //"银行卡识别类型：银行卡"
        "yz" -> context.getString(R.string.seal_recog_camera_tips) //印章识别类型
        "sz" -> context.getString(R.string.number_recog_camera_tips)
        else -> ""
    }
}
