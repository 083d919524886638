/*
 * Base type for recognition results that present themselves as ordered label-to-value pairs.
 */
package app.ocr.model;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

public abstract class DisplayableInfo {
    @NotNull
    abstract public LinkedMap<String, String> getDisplayFields();
}
