// Stand-in for p7zip (com.hu.p7zip): unpacks a password-protected 7z archive with commons-compress instead of the native 7z tool.
package com.hu.p7zip;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ZipUtils {

    /** Unpacks archive into dest; like 7z, failures are reported in the log only. */
    public static void a(Context context, String archive, String dest, String password) {
        try (SevenZFile zip = new SevenZFile(new File(archive), password.toCharArray())) {
            String root = new File(dest).getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // 7z does not write outside the target folder either
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
