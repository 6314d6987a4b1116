/*
 * Deletes a file or a whole directory tree depth-first: children go first because File.delete
 * fails on a non-empty directory, and listFiles gives null for a plain file.
 */
package com.umeng.socialize.utils;

import java.io.File;

/**
 * 文件工具。
 */
public class ResUtil {
    /** 删除文件, 目录连同其内容 */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
