/*
 * Holds directory path constants and a depth-first delete helper.
 */
package com.obsarix.bdcodehelper.util;

import java.io.File;

public class FileUtils {

    private static String TAG = "FileUtil";

    private static String imageDir = "/jmworkstation/image";// 图片保存位置
    private static String launchImageDir = "/jmworkstation/image/launch";// 启动图存放位置
    private static String logDir = "/jmworkstation2/log"; // 程序运行日志位置
    private static String crashDir = "/jmworkstation/crash"; // crash记录存放位置
    private static String pluginDebugDir = "/jmworkstation/plugin_debug";   // 插件调试目录
    private static String pluginDebugLogDir = "/jmworkstation/plugin_debug/log";   // 插件调试日志目录
    private static String expressDir = "/jmworkstation/express";

    private static String pluginsDirName = "plugins";    // 插件目录

    /**
     * Each child is emptied first; a subdirectory is then deleted only if nothing is left in it,
     * while a plain file child is deleted by the recursive call itself. The directory passed in
     * stays, with only its contents removed; a plain file argument is deleted directly, and null
     * does nothing.
     */
    public static void deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            } else {
                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null) {
                        deleteRecursive(children[i]);
                        if (children[i].listFiles() == null || children[i].listFiles().length == 0) {
                            children[i].delete();
                        }
                    }
                }
            }
        } else {
            if (file != null) {
                file.delete();
            }
        }
    }

}
