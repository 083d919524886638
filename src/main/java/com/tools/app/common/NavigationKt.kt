/*
 * Picks the screen or pager page that matches the active skin variant and starts it. Each launcher
 * is a Context extension that checks the skin flags at the end of the file in a fixed order. It
 * passes its arguments unchanged to the matching activity's start, or to the default activity when
 * no listed skin applies. createFragment and getTabPositions supply the home pager's pages and
 * tabs, and startMain swaps tab names a skin cannot show for "OCR". In this build only isSkinIII
 * returns true, so every check for another skin is false.
 */
package com.tools.app.common

import android.content.Context
import com.tools.app.base.BaseFragment
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.CaptureResultSkinIIActivity
import com.tools.app.ui.CaptureResultSkinIVActivity
import com.tools.app.ui.DocumentFragment
import com.tools.app.ui.DocumentSkinIIFragment
import com.tools.app.ui.DocumentSkinIIIFragment
import com.tools.app.ui.DocumentVFragment
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.GeneralResultSkinIIActivity
import com.tools.app.ui.ImageRecogFragment
import com.tools.app.ui.ImageRecogVFragment
import com.tools.app.ui.MainActivity
import com.tools.app.ui.MainIIActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MainIVActivity
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.MeFragment
import com.tools.app.ui.MeVFragment
import com.tools.app.ui.OcrFragment
import com.tools.app.ui.OcrHomeSkinIIIFragment
import com.tools.app.ui.OcrSkinIIFragment
import com.tools.app.ui.OcrVFragment
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.ui.PicTranslateResultSkinIIActivity
import com.tools.app.ui.PicTranslateResultSkinIIIActivity
import com.tools.app.ui.ScanCountResultActivity
import com.tools.app.ui.ScanCountResultSkinIIActivity
import com.tools.app.ui.ScanEditActivity
import com.tools.app.ui.ScanEditSkinIIActivity
import com.tools.app.ui.TranslateActivity
import com.tools.app.ui.TranslateSkinIIActivity

/**
 * Skin III has no capture-result branch of its own, so it reaches CaptureResultActivity. The
 * source language defaults to "auto" and the target to "zh".
 */
fun Context.startCaptureResult(uri: ArrayList<String>, type: String, needTranslate: Boolean = false, src: String = "auto", dst: String = "zh") {
    if (isSkinII()) {
        CaptureResultSkinIIActivity.start(this, uri, type, needTranslate, src, dst)
    } else if (isSkinIV()) {
        CaptureResultSkinIVActivity.start(this, uri, type, needTranslate, src, dst)
    } else {
        CaptureResultActivity.start(this, uri, type, needTranslate, src, dst)
    }
}

/**
 * Builds a new fragment for a pager position. The valid range depends on the skin: 0..1 for skin
 * III, 0..2 for skin II and 0..3 otherwise. Any other position throws IllegalArgumentException.
 * Skin III, the one on in this build, has no image-recognition page and no Me page.
 */
fun createFragment(position: Int): BaseFragment {
    if (isSkinII()) {
        return when (position) {
            0 -> OcrSkinIIFragment()
            1 -> DocumentSkinIIFragment()
            2 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    } else if (isSkinIII()) {
        return when (position) {
            0 -> OcrHomeSkinIIIFragment()
            1 -> DocumentSkinIIIFragment()
            else -> throw IllegalArgumentException()
        }
    } else if (isSkinV()) {
        return when (position) {
            0 -> OcrVFragment()
            1 -> ImageRecogVFragment()
            2 -> DocumentVFragment()
            3 -> MeVFragment()
            else -> throw IllegalArgumentException()
        }
    } else {
        return when (position) {
            0 -> OcrFragment()
            1 -> ImageRecogFragment()
            2 -> DocumentFragment()
            3 -> MeFragment()
            else -> throw IllegalArgumentException()
        }
    }
}

fun Context.startPicTranslateResult(doc: Document, from: String = "auto", to: String = "zh") {
    if (isSkinII()) {
        PicTranslateResultSkinIIActivity.start(this, doc, from, to)
    } else if (isSkinIII()) {
        PicTranslateResultSkinIIIActivity.start(this, doc, from, to)
    } else {
        PicTranslateResultActivity.start(this, doc, from, to)
    }
}

/**
 * Returns bannerImages or a subList view of it, not a copy. Skin VI on home takes indices 1 and 2,
 * so the list needs at least three entries. Skin II on home takes index 1, and skin II elsewhere
 * takes indices 0 and 1. Every other skin, skin III included, gets the whole list.
 */
fun getTabPositions(isHome: Boolean): List<Int> {
    return when {
        isSkinVI() -> if (isHome) OcrHomeConfig.accessor.bannerImages.subList(1, 3) else OcrHomeConfig.accessor.bannerImages
        isSkinII() -> if (isHome) OcrHomeConfig.accessor.bannerImages.subList(1, 2) else OcrHomeConfig.accessor.bannerImages.subList(0, 2)
        else -> OcrHomeConfig.accessor.bannerImages
    }
}

fun Context.startGeneralResult(doc: Document, openFilePicker: Boolean = false) {
    if (isSkinII()) {
        GeneralResultSkinIIActivity.start(this, doc, openFilePicker)
    } else {
        GeneralResultActivity.start(this, doc, openFilePicker)
    }
}

fun Context.startScanCountResult(doc: Document) {
    if (isSkinII()) {
        ScanCountResultSkinIIActivity.start(this, doc)
    } else {
        ScanCountResultActivity.start(this, doc)
    }
}

/**
 * A null fragment is passed through as is. "IMAGE" becomes "OCR" for skins II, IV and V, and skin
 * III also maps "ME" to "OCR", matching the two pages createFragment builds for it. For example,
 * startMain("ME") under skin III opens MainIIIActivity with "OCR".
 */
fun Context.startMain(fragment: String? = null) {
    if (isSkinII()) {
        MainIIActivity.start(this, if (fragment == "IMAGE") "OCR" else fragment)
    } else if (isSkinIII()) {
        MainIIIActivity.start(this, if (fragment == "IMAGE" || fragment == "ME") "OCR" else fragment)
    } else if (isSkinIV()) {
        MainIVActivity.start(this, if (fragment == "IMAGE") "OCR" else fragment)
    } else if (isSkinV()) {
        MainVActivity.start(this, if (fragment == "IMAGE") "OCR" else fragment)
    } else {
        MainActivity.start(this, fragment)
    }
}

fun Context.startTranslate(text: String) {
    if (isSkinII()) {
        TranslateSkinIIActivity.start(this, text)
    } else {
        TranslateActivity.start(this, text)
    }
}

fun Context.startScanEdit(uri: ArrayList<String>, source: Int) {
    if (isSkinII()) {
        ScanEditSkinIIActivity.start(this, uri, source)
    } else {
        ScanEditActivity.start(this, uri, source)
    }
}

// Skin variant flags of this build
fun isSkinVI(): Boolean = false

fun isSkinI(): Boolean = false

fun isSkinII(): Boolean = false

fun isSkinV(): Boolean = false

fun isSkinIV(): Boolean = false

fun isSkinVII(): Boolean = false

/**
 * This is the only flag that returns true, so each launcher above takes its skin III branch where
 * one exists and its default branch otherwise.
 */
fun isSkinIII(): Boolean = true
