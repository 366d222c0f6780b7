/*
 * Wraps zip4j to extract archives, optionally with a password, and to build zip archives from a
 * file or folder. The extractFiles overloads all lead to the File version, which validates the
 * archive, extracts everything and returns the extracted regular files. The zipFile overloads fill
 * in defaults and end in zipFileWithOptions, which picks the archive path through resolveZipPath
 * and ensureParentDir before adding content.
 */
package com.syvarix.project.a3ewordandroid.utils.get7z;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ZipUtils2 {

    public static File[] extractFiles(String zipFile, String dest, String password) throws ZipException {
        return extractFiles(new File(zipFile), dest, password);
    }

    /**
     * Extracts into the folder that holds the archive itself.
     */
    public static File[] extractFiles(String zipFile, String password) throws ZipException {
        File zc = new File(zipFile);
        return extractFiles(zc, zc.getParentFile().getAbsolutePath(), password);
    }

    public static File[] extractFiles(File zipCrypt, String dest, String password) throws ZipException {
        net.lingala.zip4j.core.ZipFile zc = new net.lingala.zip4j.core.ZipFile(zipCrypt);
        zc.setFileNameCharset("");
        // A file that zip4j can't read as a zip fails here with a ZipException, before anything is
        // written.
        if (!zc.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destFile = new File(dest);
        if (destFile.isDirectory() && !destFile.exists()) {
            destFile.mkdir();
        }
        // The password is applied only when the archive is encrypted, so it must be non-null in
        // that case and is ignored otherwise.
        if (zc.isEncrypted()) {
            zc.setPassword(password.toCharArray());
        }
        zc.extractAll(dest);
        List headerList = zc.getFileHeaders();
        List extractedFileList = new ArrayList();
        // The result lists only file entries, in header order, as paths under dest; directory
        // entries are skipped.
        for (Iterator iter = headerList.iterator(); iter.hasNext(); ) {
            FileHeader fileHeader = (FileHeader) iter.next();
            if (!fileHeader.isDirectory()) {
                extractedFileList.add(new File(destFile, fileHeader.getFileName()));
            }
        }
        File[] extractedFiles = new File[extractedFileList.size()];
        extractedFileList.toArray(extractedFiles);
        return extractedFiles;
    }

    /**
     * Uses no password and a destination derived from the source name.
     */
    public static String zipFile(String windowsZipfileStr) {
        return zipFile(windowsZipfileStr, null);
    }

    public static String zipFile(String srcFileStr, String zipfileStr) {
        return zipFile(srcFileStr, null, zipfileStr);
    }

    /**
     * includeParent is true here, so a source folder appears as the top entry in the archive.
     */
    public static String zipFile(String srcFileStr, String password, String zipfileStr) {
        return zipFileWithOptions(srcFileStr, password, true, zipfileStr);

    }

    public static String zipFileWithOptions(String srcFileStr, String password, boolean includeParent,
                                            String zipfileStr) {
        File srcFile = new File(srcFileStr);

        // 创建Zip文件名称
        zipfileStr = resolveZipPath(srcFile, zipfileStr);

        // 创建压缩参数
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); //压缩方式
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL); // 压缩级别
        // A null password leaves the archive unencrypted; any non-null password turns on standard
        // zip encryption.
        if (password != null) {
            parameters.setEncryptFiles(true);                         // 加密
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password.toCharArray());             // 加密密码
        }


        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipfileStr);

            // 递归创建ZIP文件
            if (srcFile.isDirectory()) {
                // Without the parent, each direct child of the folder is added on its own, so the
                // children sit at the archive root; addFolder keeps the folder name as the root.
                if (!includeParent) {
                    File[] files = srcFile.listFiles();
                    ArrayList<File> fileList = new ArrayList<>();
                    Collections.addAll(fileList, files);
                    zipFile.addFiles(fileList, parameters);
                } else {
                    zipFile.addFolder(srcFile, parameters);
                }
            } else {
                zipFile.addFile(srcFile, parameters);
            }
            // Returns the archive path on success and null when zip4j throws a ZipException.
            return zipfileStr;
        } catch (ZipException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * With no target, the archive goes beside the source. Folder "/sd/docs" gives "/sd/docs.zip",
     * and file "/sd/a.b.txt" drops the text after the last dot to give "/sd/a.b.zip". A target
     * ending in the separator is treated as a folder and gets the same derived name appended; any
     * other target is used as given.
     */
    private static String resolveZipPath(File srcFile, String zipfileStr) {
        if (zipfileStr == null) {
            if (srcFile.isDirectory()) {
                zipfileStr = srcFile.getParent() + File.separator + srcFile.getName() + ".zip";
            } else {
                String fileName = !srcFile.getName().contains(".") ? srcFile.getName() : srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
                zipfileStr = srcFile.getParent() + File.separator + fileName + ".zip";
            }
        } else {
            ensureParentDir(zipfileStr);
            if (zipfileStr.endsWith(File.separator)) {
                String fileName = srcFile.isDirectory() || !srcFile.getName().contains(".") ? srcFile.getName() : srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
                zipfileStr = zipfileStr + fileName + ".zip";
            }
        }

        return zipfileStr;
    }

    /**
     * Creates the folder the archive will live in. That is the whole path when it ends in the
     * separator, otherwise the part before the last separator, so "/sd/out/x.zip" creates
     * "/sd/out". Expects the path to contain a separator.
     */
    private static void ensureParentDir(String zipfileStr) {
        File parent;
        if (zipfileStr.endsWith(File.separator)) {
            parent = new File(zipfileStr);
        } else {
            parent = new File(zipfileStr.substring(0, zipfileStr.lastIndexOf(File.separator)));
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

}
