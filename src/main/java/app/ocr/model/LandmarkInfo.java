/*
 * Landmark recognition turned into a display map that always holds exactly one entry under the
 * landmark label.
 */
package app.ocr.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

public final class LandmarkInfo extends DisplayableInfo {
    @SerializedName("landmark")
    @NotNull
    private String landmark = "";

    @NotNull
    @Override
    public LinkedMap<String, String> getDisplayFields() {
        LinkedMap<String, String> landmarkLinkedMap = new LinkedMap<>();
        if (!TextUtils.isEmpty(landmark)) {
            landmarkLinkedMap.put("地标名称", landmark);
        } else {
            // An empty or missing landmark still yields an entry, holding a fixed fallback text in
            // place of a blank value.
            landmarkLinkedMap.put("地标名称", "无法识别");
        }
        return landmarkLinkedMap;
    }
}
