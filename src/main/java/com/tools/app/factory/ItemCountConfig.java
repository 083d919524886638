/*
 * Holds three index-aligned static lists that describe 17 count types, grouped 8, 4 and 5: string
 * resource IDs for titles, request codes, and label strings. The public titleIds and jsCodes are
 * exposed both as fields and through getters. The lists are built once in the static initializer
 * and never change afterwards.
 */
package com.tools.app.factory;

import com.hnlyr.scanner.champain.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ItemCountConfig {
    @NotNull
    public static final List<String> jsCodes;
    @NotNull
    private static final List<String> characterLabels;
    @NotNull
    public static final List<Integer> titleIds;

    static {
        // Entry i of titleIds, jsCodes and characterLabels must refer to the same count type, so
        // any insert, removal or reorder has to be applied to all three lists at the same
        // position.
        List<Integer> _titleIds = CollectionsKt.listOf(
                R.string.title_count_type_0_1, R.string.title_count_type_0_2, R.string.title_count_type_0_3, R.string.title_count_type_0_4, R.string.title_count_type_0_5, R.string.title_count_type_0_6, R.string.title_count_type_0_7, R.string.title_count_type_0_8,
                R.string.title_count_type_1_1, R.string.title_count_type_1_2, R.string.title_count_type_1_3, R.string.title_count_type_1_4,
                R.string.title_count_type_2_1, R.string.title_count_type_2_2, R.string.title_count_type_2_3, R.string.title_count_type_2_4, R.string.title_count_type_2_5
        );
        titleIds = _titleIds;
        jsCodes = CollectionsKt.listOf(
                "js_gg", "js_fg", "js_tyg", "js_gj", "js_lk", "js_pk", "js_ym", "js_fm",
                "js_tyyx", "js_tyfx", "js_tykx", "js_tysx",
                "js_zz", "js_nk", "js_blj", "js_jn", "js_yw"
        );
        characterLabels = CollectionsKt.listOf(
                "根", "根", "根", "根", "根", "根", "根", "根",
                "根", "根", "根", "根",
                "颗", "颗", "卷", "颗", "颗"
        );
    }

    @NotNull
    public static final List<Integer> getTitleIds() {
        return titleIds;
    }

    @NotNull
    public static final List<String> getJsCodes() {
        return jsCodes;
    }
}
