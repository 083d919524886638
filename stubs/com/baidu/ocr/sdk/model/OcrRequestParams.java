// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** The image a recognition request sends. */
public class OcrRequestParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
