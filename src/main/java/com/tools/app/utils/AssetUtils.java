/*
 * Reads a text asset into one String, using the platform default charset. A null context or a null
 * or empty name gives an empty string, and a failed open or read gives whatever lines were
 * gathered, which may be none.
 */
package com.tools.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
    public static String readAsset(Context appContext, String fileName) {

        if (appContext == null || fileName == null || fileName.isEmpty()) return "";

        StringBuilder builder = new StringBuilder();

        // The reader and the asset stream are closed when the block exits.
        try (InputStream inp = appContext.getAssets().open(fileName);
             BufferedReader rd = new BufferedReader(new InputStreamReader(inp))) {
            String line;
            while ((line = rd.readLine()) != null) {
                // Every line, the last one included, ends with "\n", so line breaks are made
                // uniform and a trailing newline appears even when the asset has none.
                builder.append(line).append("\n");
            }
        } catch (IOException error) {
            error.printStackTrace();
        }
        return builder.toString();
    }
}
