/*
 * Builds and prepares directories under the app's working directory, which is a package-named
 * folder on external storage when it is mounted and the internal files directory otherwise.
 * getLogDir goes through createDir, which appends a subfolder to getWorkingDirectory's path and
 * creates both levels if missing. Returned paths end with a separator, so file names can be
 * appended directly. clearDirectory deletes the direct children of a directory and logs failures
 * instead of throwing.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件常用工具类
 */
public class FileUtils
{

	/** 日志输出标志 */
	private static final String LOG_TAG = "FileUtils";

	/**
	 * 清空缓冲目录
	 * 
	 * @param dir
	 */
	public static void clearDirectory(File dir)
	{
		LogUtils logger = LogUtils.getInstance();
		// File.delete does not recurse, so only plain files and empty subdirectories are removed;
		// each failure is logged and the loop continues.
		if (dir == null || !dir.exists() || !dir.isDirectory()) { return; }

		for (File file : dir.listFiles())
		{
			boolean okay = file.delete();
			if (!okay)
			{
				logger.e(LOG_TAG, "file delete failed");
			}
		}
	}

	/**
	 * 创建文件目录
	 * 
	 * @param dirName
	 *            目录名称
	 * @return 目录路径
	 */
	private static String createDir(Context mContext, String dirName)
	{
		// getWorkingDirectory already ends with a separator, so plain concatenation gives, for
		// example, ".../files/logcat".
		File sdDir = new File(getWorkingDirectory(mContext) + dirName);
		if (!sdDir.exists())
		{
			boolean okay = sdDir.mkdirs();
			if (!okay)
			{
				LogUtils.getInstance().e(LOG_TAG, "create file failed");
			}
		}

		String parentPah = sdDir.getPath();
		// getPath drops any trailing separator, so one is added back for callers.
		if (!parentPah.endsWith("/"))
		{
			parentPah = parentPah+"/";
		}
		return parentPah;
	}

	/**
	 * 导出日志文件目录
	 * 
	 * @return
	 */
	public static String getLogDir(Context mContext)
	{
		return createDir(mContext, "logcat");
	}

	/**
	 * 获取当前工作文件路径
	 *
	 * @return
	 */
	public static String getWorkingDirectory(Context mContext)
	{
		String path;
		if (isSDCardMounted())
		{
			// For example "/storage/emulated/0/com.example.app" before the separator is appended.
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mContext.getPackageName();
		}
		else
		{
			path = mContext.getFilesDir().getAbsolutePath();
		}
		if (!path.endsWith(File.separator))
		{
			path = path + File.separator;
		}

		File sdDir = new File(path);
		if (sdDir.exists())
		{
			return path;
		}
		// A failed mkdirs is only logged; the path is returned either way, so callers may get a
		// directory that does not exist.
		boolean okay = sdDir.mkdirs();
		if (!okay)
		{
			LogUtils.getInstance().e(LOG_TAG, "create file failed");
		}
		return path;
	}

	/**
	 * SDCard是否已加载
	 * 
	 * @return
	 */
	public static boolean isSDCardMounted()
	{
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only storage is treated as unmounted and the internal
		// files directory is used.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

}
