/*
 * Wine recognition details with Chinese and English variants of most fields, turned into a display
 * map of six Chinese-side fields that appear only when they hold text. The map lists name,
 * country, region, winery, sugar type and description in that order, so the display order follows
 * the order of the put calls.
 */
package app.ocr.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

public final class WineInfo extends DisplayableInfo {
    /**
     * Parsed from the JSON but not used when building the display map.
     */
    @SerializedName("hasdetail")
    private int hasDetail;
    @SerializedName("wineNameCn")
    @NotNull
    private String wineNameCn = "";
    /**
     * This field, color, taste temperature, grape, subregion and every English variant are parsed
     * but never shown in the display map.
     */
    @SerializedName("classifyByColor")
    @NotNull
    private String classifyByColor = "";
    @SerializedName("subRegionCn")
    @NotNull
    private String subRegionCn = "";
    @SerializedName("subRegionEn")
    @NotNull
    private String subRegionEn = "";
    @SerializedName("regionEn")
    @NotNull
    private String regionEn = "";
    @SerializedName("color")
    @NotNull
    private String color = "";
    @SerializedName("wineNameEn")
    @NotNull
    private String wineNameEn = "";
    @SerializedName("wineryCn")
    @NotNull
    private String wineryCn = "";
    @SerializedName("classifyBySugar")
    @NotNull
    private String classifyBySugar = "";
    @SerializedName("tasteTemperature")
    @NotNull
    private String tasteTemperature = "";
    @SerializedName("regionCn")
    @NotNull
    private String regionCn = "";
    @SerializedName("wineryEn")
    @NotNull
    private String wineryEn = "";
    @SerializedName("grapeCn")
    @NotNull
    private String grapeCn = "";
    @SerializedName("grapeEn")
    @NotNull
    private String grapeEn = "";
    @SerializedName("countryCn")
    @NotNull
    private String countryCn = "";
    @SerializedName("countryEn")
    @NotNull
    private String countryEn = "";
    @SerializedName("description")
    @NotNull
    private String description = "";

    @NotNull
    @Override
    public LinkedMap<String, String> getDisplayFields() {
        // A new map is built on each call, so edits to it do not change this object.
        LinkedMap<String, String> wineLinkedMap = new LinkedMap<>();
        // Example: with only a name and a description set, the map holds two entries, the name
        // first and the description second.
        if (!TextUtils.isEmpty(wineNameCn)) {
            wineLinkedMap.put("名称", wineNameCn);
        }
        if (!TextUtils.isEmpty(countryCn)) {
            wineLinkedMap.put("国家", countryCn);
        }
        if (!TextUtils.isEmpty(regionCn)) {
            wineLinkedMap.put("产区", regionCn);
        }
        if (!TextUtils.isEmpty(wineryCn)) {
            wineLinkedMap.put("酒庄", wineryCn);
        }
        if (!TextUtils.isEmpty(classifyBySugar)) {
            wineLinkedMap.put("糖分类型", classifyBySugar);
        }
        if (!TextUtils.isEmpty(description)) {
            wineLinkedMap.put("酒品描述", description);
        }
        return wineLinkedMap;
    }
}
