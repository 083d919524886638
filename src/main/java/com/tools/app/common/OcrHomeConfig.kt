/*
 * Holds the fixed catalogue behind the OCR home screens. It covers a theme color chosen from the
 * current skin, banner drawables, grids of OcrHomeItem entries, tab titles with their item groups,
 * ScanItem presets for card scanning, and plain lists of language, scene and mode codes. Every
 * value is a read-only list or Int built once in the companion object, and nothing here changes it
 * afterwards. Items are linked only by their code strings, such as "dwsb" or "OCR_MULTI", which
 * recur across several lists. Horizontal and vertical lists carry the same codes in the same order
 * and differ only in their drawables.
 */
package com.tools.app.common

import android.graphics.Color
import com.hnlyr.scanner.champain.R
import com.tools.app.entity.OcrHomeItem
import com.tools.app.entity.ScanItem

/**
 * The class declares no members of its own, and all data sits in the companion, so nothing here
 * needs an instance. The orientation pairs hold equal counts in matching order: bannerImages and
 * bannerImagesVertical hold three each, ocrHomeItems and ocrHomeItemsVertical seventeen, and
 * imageRecogItems and imageRecogItemsVertical seven. A position in one list therefore names the
 * same entry in its partner. In the OCR pair, the OCR_MULTI entry uses ic_ocr_more3_v rather than
 * a plain _v form of its horizontal icon. allOcrItems holds ten entries: "MEASURE", "SCAN_COUNT",
 * "pzfy", then the seven recognition codes.
 */
class OcrHomeConfig {

    companion object accessor {

        /**
         * 主题主色调，按当前皮肤取值
         */
        val primaryColor: Int = when {
            // Evaluated once when the companion initializes, and every later read returns that
            // cached Int, so a skin switched afterwards is not reflected while the process lives.
            // isSkinII() is tested before isSkinIV(), so if both returned true the first color
            // would win. Color.parseColor turns a "#RRGGBB" string into an opaque ARGB Int, for
            // example "#ABA9FF" becomes 0xFFABA9FF. A malformed string makes it throw
            // IllegalArgumentException, which would abort the whole companion initialization.
            isSkinII() -> Color.parseColor("#ABA9FF")
            // Reached only when isSkinII() returned false. Any skin matching neither check falls
            // through to the default "#2E76FE", which parses to 0xFF2E76FE. A new skin branch must
            // go above else, and where it is placed sets its precedence against the two existing
            // checks.
            isSkinIV() -> Color.parseColor("#19BCAB")
            else -> Color.parseColor("#2E76FE")
        }

        // ========================================================
        // Banner 配置
        // ========================================================

        /**
         * Banner 图片资源列表
         */
        val bannerImages: List<Int> = listOf(
            R.drawable.img_banner1,
            R.drawable.img_banner2,
            R.drawable.img_banner3
        )

        /**
         * 竖版 Banner 图片资源列表
         */
        val bannerImagesVertical: List<Int> = listOf(
            R.drawable.img_banner1_v,
            R.drawable.img_banner2_v,
            R.drawable.img_banner3_v
        )

        // ========================================================
        // OCR 首页功能配置
        // ========================================================

        /**
         * OCR 首页主要功能宫格项（顶部快捷入口）
         */
        val ocrHomeItems: List<OcrHomeItem> = listOf(
            OcrHomeItem(R.string.title_more_0, R.drawable.ic_ocr_more0, "pzfy"),

            OcrHomeItem(R.string.title_more_1, R.drawable.ic_ocr_more1, "tp_pdf"),

            OcrHomeItem(R.string.title_more_multi, R.drawable.ic_ocr_more_multi, "OCR_MULTI"),

            OcrHomeItem(R.string.title_more_4, R.drawable.ic_ocr_more4, "bgwd"),

            OcrHomeItem(R.string.title_more_5, R.drawable.ic_ocr_more5, OCR_TABLE),

            OcrHomeItem(R.string.title_more_6, R.drawable.ic_ocr_more6, "sxsb"),

            OcrHomeItem(R.string.title_more_7, R.drawable.ic_ocr_more7, "sfzsb"),

            OcrHomeItem(R.string.title_more_8, R.drawable.ic_ocr_more8, "ewm"),

            OcrHomeItem(R.string.title_more_9, R.drawable.ic_ocr_more9, "yhk"),

            OcrHomeItem(R.string.title_more_10, R.drawable.ic_ocr_more10, "xsz"),

            OcrHomeItem(R.string.title_more_11, R.drawable.ic_ocr_more11, "cp"),

            OcrHomeItem(R.string.title_more_12, R.drawable.ic_ocr_more12, "yz"),

            OcrHomeItem(R.string.title_more_13, R.drawable.ic_ocr_more13, "sz"),

            OcrHomeItem(R.string.title_more_15, R.drawable.ic_ocr_more15, "cwpj"),

            OcrHomeItem(R.string.title_more_16, R.drawable.ic_ocr_more16, "wltp"),

            OcrHomeItem(R.string.title_more_17, R.drawable.ic_ocr_more17, "ylfp"),

            OcrHomeItem(R.string.title_more_18, R.drawable.ic_ocr_more18, "fymx"),
        )

        /**
         * 竖版宫格数据
         */
        val ocrHomeItemsVertical: List<OcrHomeItem> = listOf(
            OcrHomeItem(R.string.title_more_0, R.drawable.ic_ocr_more0_v, "pzfy"),

            OcrHomeItem(R.string.title_more_1, R.drawable.ic_ocr_more1_v, "tp_pdf"),

            OcrHomeItem(R.string.title_more_multi, R.drawable.ic_ocr_more3_v, "OCR_MULTI"),

            OcrHomeItem(R.string.title_more_4, R.drawable.ic_ocr_more4_v, "bgwd"),

            OcrHomeItem(R.string.title_more_5, R.drawable.ic_ocr_more5_v, OCR_TABLE),

            OcrHomeItem(R.string.title_more_6, R.drawable.ic_ocr_more6_v, "sxsb"),

            OcrHomeItem(R.string.title_more_7, R.drawable.ic_ocr_more7_v, "sfzsb"),

            OcrHomeItem(R.string.title_more_8, R.drawable.ic_ocr_more8_v, "ewm"),

            OcrHomeItem(R.string.title_more_9, R.drawable.ic_ocr_more9_v, "yhk"),

            OcrHomeItem(R.string.title_more_10, R.drawable.ic_ocr_more10_v, "xsz"),

            OcrHomeItem(R.string.title_more_11, R.drawable.ic_ocr_more11_v, "cp"),

            OcrHomeItem(R.string.title_more_12, R.drawable.ic_ocr_more12_v, "yz"),

            OcrHomeItem(R.string.title_more_13, R.drawable.ic_ocr_more13_v, "sz"),

            OcrHomeItem(R.string.title_more_15, R.drawable.ic_ocr_more15_v, "cwpj"),

            OcrHomeItem(R.string.title_more_16, R.drawable.ic_ocr_more16_v, "wltp"),

            OcrHomeItem(R.string.title_more_17, R.drawable.ic_ocr_more17_v, "ylfp"),

            OcrHomeItem(R.string.title_more_18, R.drawable.ic_ocr_more18_v, "fymx"),
        )

        /**
         * 所有OCR检测项
         */
        val allOcrItems: List<OcrHomeItem> = listOf(
            OcrHomeItem(
                R.string.ocr_ar_title,
                R.drawable.ic_all_ar,
                "MEASURE",
                R.string.ocr_ar_desc
            ),

            OcrHomeItem(
                R.string.ocr_count_title,
                R.drawable.ic_all_count,
                "SCAN_COUNT",
                R.string.ocr_count_desc
            ),

            OcrHomeItem(
                R.string.title_more_0, R.drawable.ic_all_trans, "pzfy",
                R.string.ocr_all_subtitle_trans
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_1,
                R.drawable.ic_all_animal, "dwsb",
                R.string.ocr_all_subtitle_animal
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_2,
                R.drawable.ic_all_plants, "zwsb",
                R.string.ocr_all_subtitle_plants
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_3,
                R.drawable.ic_all_fruits, "gssb",
                R.string.ocr_all_subtitle_fruits
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_4,
                R.drawable.ic_all_dish, "cpsb",
                R.string.ocr_all_subtitle_dish
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_5,
                R.drawable.ic_all_wine, "hjsb",
                R.string.ocr_all_subtitle_wine
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_6,
                R.drawable.ic_all_currency, "hbsb",
                R.string.ocr_all_subtitle_currency
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_7,
                R.drawable.ic_all_landmark, "dbsb",
                R.string.ocr_all_subtitle_landmark
            ),
        )

        /**
         * 图像识别宫格项
         */
        val imageRecogItems: List<OcrHomeItem> = listOf(
            OcrHomeItem(R.string.title_image_recog_more_1, R.drawable.ic_image_more1, "dwsb"),

            OcrHomeItem(R.string.title_image_recog_more_2, R.drawable.ic_image_more2, "zwsb"),

            OcrHomeItem(R.string.title_image_recog_more_3, R.drawable.ic_image_more3, "gssb"),

            OcrHomeItem(R.string.title_image_recog_more_4, R.drawable.ic_image_more4, "cpsb"),

            OcrHomeItem(R.string.title_image_recog_more_5, R.drawable.ic_image_more5, "hjsb"),

            OcrHomeItem(R.string.title_image_recog_more_6, R.drawable.ic_image_more6, "hbsb"),

            OcrHomeItem(R.string.title_image_recog_more_7, R.drawable.ic_image_more7, "dbsb"),
        )

        /**
         * 竖版图像识别列表
         */
        val imageRecogItemsVertical: List<OcrHomeItem> = listOf(
            OcrHomeItem(
                R.string.title_image_recog_more_1,
                R.drawable.ic_image_more1_v,
                "dwsb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_2,
                R.drawable.ic_image_more2_v,
                "zwsb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_3,
                R.drawable.ic_image_more3_v,
                "gssb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_4,
                R.drawable.ic_image_more4_v,
                "cpsb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_5,
                R.drawable.ic_image_more5_v,
                "hjsb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_6,
                R.drawable.ic_image_more6_v,
                "hbsb"
            ),

            OcrHomeItem(
                R.string.title_image_recog_more_7,
                R.drawable.ic_image_more7_v,
                "dbsb"
            ),
        )

        /**
         * Four tab title string resources, the same count as the inner lists of ocrHomeGroups.
         * Keeping a title and its group at the same index keeps them aligned for any code that
         * pairs them by position. Adding a tab without a group, or a group without a tab, leaves
         * the two lists of unequal length.
         */
        val homeTabTitles: List<Int> = listOf(
            R.string.home_tab_title_1,
            R.string.home_tab_title_2,
            R.string.home_tab_title_3,
            R.string.home_tab_title_4
        )

        /**
         * One inner list per tab slot, four in all. The first holds fifteen OCR entries: the
         * ocrHomeItems set without "pzfy" and "tp_pdf", reordered so that "OCR_MULTI", "sxsb",
         * "bgwd" and OCR_TABLE lead. The second holds eight recognition entries starting with
         * "tysb", in the same codes and order as imageRecogCodes, using ic_all_ icons. The third
         * and fourth each hold a single item, "pzfy" and "tp_pdf". Items here pass three
         * arguments, whereas allOcrItems and ocrSubtitleItems add a fourth string resource.
         */
        val ocrHomeGroups: List<List<OcrHomeItem>> = listOf(
            listOf(
                OcrHomeItem(
                    R.string.title_more_multi,
                    R.drawable.ic_ocr_more_multi,
                    "OCR_MULTI"
                ),

                OcrHomeItem(
                    R.string.title_more_6,
                    R.drawable.ic_ocr_more6, "sxsb"
                ),

                OcrHomeItem(
                    R.string.title_more_4,
                    R.drawable.ic_ocr_more4, "bgwd"
                ),

                OcrHomeItem(
                    R.string.title_more_5,
                    R.drawable.ic_ocr_more5, OCR_TABLE
                ),

                OcrHomeItem(
                    R.string.title_more_7,
                    R.drawable.ic_ocr_more7, "sfzsb"
                ),

                OcrHomeItem(
                    R.string.title_more_8,
                    R.drawable.ic_ocr_more8, "ewm"
                ),

                OcrHomeItem(
                    R.string.title_more_9,
                    R.drawable.ic_ocr_more9, "yhk"
                ),

                OcrHomeItem(
                    R.string.title_more_10,
                    R.drawable.ic_ocr_more10, "xsz"
                ),

                OcrHomeItem(
                    R.string.title_more_11,
                    R.drawable.ic_ocr_more11, "cp"
                ),

                OcrHomeItem(
                    R.string.title_more_12,
                    R.drawable.ic_ocr_more12, "yz"
                ),

                OcrHomeItem(
                    R.string.title_more_13,
                    R.drawable.ic_ocr_more13, "sz"
                ),

                OcrHomeItem(
                    R.string.title_more_15,
                    R.drawable.ic_ocr_more15, "cwpj"
                ),

                OcrHomeItem(
                    R.string.title_more_16,
                    R.drawable.ic_ocr_more16, "wltp"
                ),

                OcrHomeItem(
                    R.string.title_more_17,
                    R.drawable.ic_ocr_more17, "ylfp"
                ),

                OcrHomeItem(
                    R.string.title_more_18,
                    R.drawable.ic_ocr_more18, "fymx"
                ),
            ),

            listOf(
                OcrHomeItem(
                    R.string.image_recognition_title,
                    R.drawable.img_home_image_recog,
                    "tysb"
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_1,
                    R.drawable.ic_all_animal,
                    "dwsb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_2,
                    R.drawable.ic_all_plants,
                    "zwsb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_3,
                    R.drawable.ic_all_fruits,
                    "gssb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_4,
                    R.drawable.ic_all_dish,
                    "cpsb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_5,
                    R.drawable.ic_all_wine,
                    "hjsb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_6,
                    R.drawable.ic_all_currency,
                    "hbsb",
                ),

                OcrHomeItem(
                    R.string.title_image_recog_more_7,
                    R.drawable.ic_all_landmark,
                    "dbsb",
                ),
            ),

            listOf(
                OcrHomeItem(R.string.title_more_0, R.drawable.ic_ocr_more0, "pzfy")
            ),

            listOf(
                OcrHomeItem(R.string.title_more_1, R.drawable.ic_ocr_more1, "tp_pdf")
            ),

            )

        /**
         * Twenty entries, each with a fourth string resource: "tysb", "MEASURE" and "SCAN_COUNT"
         * come first, followed by the seventeen ocrHomeItems codes in the same order. It reuses
         * the horizontal ic_ocr_more icons, so "pzfy" shows ic_ocr_more0 here but ic_all_trans in
         * allOcrItems. Likewise, "tysb" uses ic_all_general here while ocrHomeGroups uses
         * img_home_image_recog. Further down, languageCodes holds twenty-one codes with "auto"
         * first, and imageRecogCodes holds eight. ocrCodes holds fourteen: the DOC_CONVERT2 and
         * OCR_TABLE constants plus twelve literals. docCodes holds four codes, and
         * vehicleLicenseFields holds eleven field-name strings.
         */
        val ocrSubtitleItems: List<OcrHomeItem> = listOf(
            OcrHomeItem(
                R.string.image_recognition_title,
                R.drawable.ic_all_general,
                "tysb",
                R.string.image_recognition_desc
            ),

            OcrHomeItem(
                R.string.ocr_ar_title,
                R.drawable.ic_all_ar,
                "MEASURE",
                R.string.ocr_ar_desc
            ),

            OcrHomeItem(
                R.string.ocr_count_title,
                R.drawable.ic_all_count,
                "SCAN_COUNT",
                R.string.ocr_count_desc
            ),

            OcrHomeItem(
                R.string.title_more_0,
                R.drawable.ic_ocr_more0,
                "pzfy",
                R.string.ocr_all_subtitle_trans
            ),

            OcrHomeItem(
                R.string.title_more_1,
                R.drawable.ic_ocr_more1,
                "tp_pdf",
                R.string.subtitle_more_1
            ),

            OcrHomeItem(
                R.string.title_more_multi,
                R.drawable.ic_ocr_more_multi,
                "OCR_MULTI",
                R.string.subtitle_more_multi
            ),

            OcrHomeItem(
                R.string.title_more_4,
                R.drawable.ic_ocr_more4,
                "bgwd",
                R.string.subtitle_more_4
            ),

            OcrHomeItem(
                R.string.title_more_5,
                R.drawable.ic_ocr_more5,
                OCR_TABLE,
                R.string.subtitle_more_5
            ),

            OcrHomeItem(
                R.string.title_more_6,
                R.drawable.ic_ocr_more6,
                "sxsb",
                R.string.subtitle_more_6
            ),

            OcrHomeItem(
                R.string.title_more_7,
                R.drawable.ic_ocr_more7,
                "sfzsb",
                R.string.subtitle_more_7
            ),

            OcrHomeItem(
                R.string.title_more_8,
                R.drawable.ic_ocr_more8,
                "ewm",
                R.string.subtitle_more_8
            ),

            OcrHomeItem(
                R.string.title_more_9,
                R.drawable.ic_ocr_more9,
                "yhk",
                R.string.subtitle_more_9
            ),

            OcrHomeItem(
                R.string.title_more_10,
                R.drawable.ic_ocr_more10,
                "xsz",
                R.string.subtitle_more_10
            ),

            OcrHomeItem(
                R.string.title_more_11,
                R.drawable.ic_ocr_more11,
                "cp",
                R.string.subtitle_more_11
            ),

            OcrHomeItem(
                R.string.title_more_12,
                R.drawable.ic_ocr_more12,
                "yz",
                R.string.subtitle_more_12
            ),

            OcrHomeItem(
                R.string.title_more_13,
                R.drawable.ic_ocr_more13,
                "sz",
                R.string.subtitle_more_13
            ),

            OcrHomeItem(
                R.string.title_more_15,
                R.drawable.ic_ocr_more15,
                "cwpj",
                R.string.subtitle_more_15
            ),

            OcrHomeItem(
                R.string.title_more_16,
                R.drawable.ic_ocr_more16,
                "wltp",
                R.string.subtitle_more_16
            ),

            OcrHomeItem(
                R.string.title_more_17,
                R.drawable.ic_ocr_more17,
                "ylfp",
                R.string.subtitle_more_17
            ),

            OcrHomeItem(
                R.string.title_more_18,
                R.drawable.ic_ocr_more18,
                "fymx",
                R.string.subtitle_more_18
            ),
        )

        // ========================================================
        // 扫描卡证配置
        // ========================================================

        /**
         * 扫描卡证列表项（含样本图、标题、预设裁切尺寸）
         */
        val scanItems: List<ScanItem> = listOf(
            ScanItem(
                "",
                R.drawable.ic_scan_idcard_1,
                R.string.scan_1_1,
                forceCropW = 856,
                forceCropH = 540,
                forceCrop = 32
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_idcard,
                R.string.scan_1,
                forceCropW = 856,
                forceCropH = 540,
                forceCrop = 32,
                pageMode = 2,
                firstPageAssetName = "img_idcard_front.png",
                secondPageAssetName = "img_idcard_back.png",
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_bankcard,
                R.string.scan_2,
                forceCropW = 856,
                forceCropH = 540,
                forceCrop = 32
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_household_register,
                R.string.scan_3,
                forceCropW = 1430,
                forceCropH = 1050,
                pageMode = 2,
            ),

            ScanItem("", R.drawable.ic_scan_passport, R.string.scan_4, 880, 1250),

            ScanItem(
                "",
                R.drawable.ic_scan_driving_license,
                R.string.scan_5,
                forceCropW = 950,
                forceCropH = 650,
                pageMode = 2
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_vehicle_license,
                R.string.scan_6,
                forceCropW = 880,
                forceCropH = 600,
                pageMode = 2
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_house,
                R.string.scan_7,
                forceCropW = 2897,
                forceCropH = 2079,
                pageMode = 1,
                showPageSelection = false
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_business_license,
                R.string.scan_8,
                forceCropW = 2940,
                forceCropH = 2079,
                pageMode = 1,
                showPageSelection = false
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_gradiuation_certificate,
                R.string.scan_9,
                forceCropW = 2350,
                forceCropH = 1650,
                pageMode = 1,
                showPageSelection = false
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_degree_certificate,
                R.string.scan_10,
                forceCropW = 2350,
                forceCropH = 1650,
                pageMode = 1,
                showPageSelection = false
            ),

            ScanItem(
                "",
                R.drawable.ic_scan_common,
                R.string.scan_0,
                2100,
                2970
            ),
        )

        // =========================================================================
        // 语言 / 场景码列表
        // =========================================================================

        /** 支持的多语言列表 */
        val languageCodes: List<String> =
            listOf(
                "auto", "en", "zh", "jp", "kor", "pt", "fra", "de", "it", "spa", "ru",
                "nl", "may", "dan", "swe", "id", "pl", "rom", "tr", "el", "hu"
            )

        /** 综合图像识别场景码列表 */
        val imageRecogCodes: List<String> =
            listOf("tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb")

        /** OCR 扫描模式码列表 */
        val ocrCodes: List<String> = listOf(
            DOC_CONVERT2,
            "bgwd",
            OCR_TABLE,
            "sfzsb", "ewm", "yhk", "xsz", "cp", "yz", "sz", "wltp", "cwpj", "ylfp", "fymx"
        )

        /** 文档扫描模式码列表 */
        val docCodes: List<String> = listOf(
            "wz",
            "pdf",
            "sxsb",
            "OCR_MULTI"
        )

        /** 车辆证件字段名列表 */
        val vehicleLicenseFields: List<String> = listOf(
            "车辆识别代号", "住址", "发证单位", "车辆类型", "品牌型号",
            "发证日期", "所有人", "号牌号码", "使用性质", "发动机号码", "注册日期"
        )
    }
}
