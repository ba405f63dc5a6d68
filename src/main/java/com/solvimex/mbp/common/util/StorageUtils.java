/*
 * Checks whether external storage is mounted, and tests for or creates directories under its root.
 * Only isStorageAvailable is static; the path methods need an instance.
 */
package com.solvimex.mbp.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储目录工具
 */
public class StorageUtils {

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储根目录 */
    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 根目录下的目录是否存在 */
    public boolean dirExists(String dirName) {
        return new File(getRootPath(), dirName).isDirectory();
    }

    public boolean createDir(String dirName) {
        // mkdirs also creates missing parent directories. It returns false both when the directory
        // already exists and on failure, so use dirExists to tell the two apart.
        return new File(getRootPath(), dirName).mkdirs();
    }
}
