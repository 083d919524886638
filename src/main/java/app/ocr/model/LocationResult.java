/*
 * Gson-mapped detection result that pairs a name and a score with an optional integer box given by
 * its left and top edges plus width and height.
 */
package app.ocr.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationResult {
    /**
     * Parsed, but only the location has a getter.
     */
    @SerializedName("score")
    private float score;
    /**
     * Null when the JSON has no location object.
     */
    @SerializedName("location")
    @Nullable
    private LocationResult.Rect2 location;
    @SerializedName("name")
    @NotNull
    private String name = "";

    @Nullable
    public final Rect2 getLocation() {
        return location;
    }

    /**
     * Box fields read as 0 when their keys are absent, since they are primitives with no
     * initializer.
     */
    public static final class Rect2 {
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("top")
        private int top;
        @SerializedName("left")
        private int left;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        public final int getLeft() {
            return left;
        }

        public final int getTop() {
            return top;
        }
    }
}
