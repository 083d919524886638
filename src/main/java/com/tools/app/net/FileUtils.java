/*
 * Reads a whole file into memory. It copies 1024-byte chunks from a buffered stream into a
 * ByteArrayOutputStream that is presized to the file length. The input stream is closed on both
 * the success path and the failure path; errors during close are only printed.
 */
package com.tools.app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing path fails at once, with the path as the exception message.
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }

        // The length serves only as the initial capacity, because the output stream grows as
        // needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        byte[] bytes;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len;
            // read returns -1 at end of stream. A chunk can be shorter than 1024, so only len
            // bytes are written each time.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            bytes = bos.toByteArray();
        } catch (Throwable e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            bos.close();
            throw e;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bos.close();
        return bytes;
    }
}
