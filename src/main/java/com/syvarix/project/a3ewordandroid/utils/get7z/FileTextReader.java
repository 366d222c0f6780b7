/*
 * Reads a whole file into memory and decodes it as UTF-8 text.
 */
package com.syvarix.project.a3ewordandroid.utils.get7z;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTextReader {

    /** The whole file as UTF-8 text; "" when it cannot be read. */
    public static String readText(String path) {
        // try-with-resources closes the stream on every path, including a read error.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
