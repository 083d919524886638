/*
 * log() writes to Logcat under the tag PaySdk only when enabled is set. appendToFile() adds raw
 * text to log/log.txt in the app's external files directory, and logError() writes a throwable's
 * stack trace at error level. debug(), info() and logObjects() go through print() and emit(),
 * whose bodies are empty, so they give no output.
 */
package com.tools.app.utils;

import android.util.Log;

import com.tools.app.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class Logger {

    /** Set from the pay SDK's config; log() prints only when it is on. */
    public static boolean enabled;

    public static void log(String msg) {
        if (enabled) Log.d("PaySdk", msg);
    }

    public static void appendToFile(String text) {
        info(text);
        try {
            // Create folder
            File pictureFolder = new File(AppGlobals.getAppContext().getExternalFilesDir(null), "log");
            if (!pictureFolder.exists()) {
                pictureFolder.mkdirs();
            }

            // write file
            File pictureFile = new File(pictureFolder, "log.txt");
            if(!pictureFile.exists()) {
                pictureFile.createNewFile();
            }
            // Append mode keeps earlier entries. No separator is added, so callers must supply
            // their own newline.
            FileOutputStream fos = new FileOutputStream(pictureFile, true);

            // write text
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            fos.write(bytes);
            fos.close();

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void logObjects(Object... arr) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : arr) {
            // Each argument is followed by a space and null prints as null, so ("a", null) gives
            // "a null ".
            sb.append(obj).append(" ");
        }
        Logger.emit("Hunter", sb.toString());
    }

    public static void debug(String msg) {
        print("Hunter", msg);
    }

    public static void info(String msg) {
        emit("Hunter", msg);
    }

    public static void print(String tag, String msg) {
        // No-op
    }

    public static void emit(String tag, String msg) {
        // No-op
    }

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }

}
