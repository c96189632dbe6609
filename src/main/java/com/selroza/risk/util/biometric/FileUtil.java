/*
 * Small static helpers for files: creating directories and files, and writing or reading whole
 * files as bytes, with a string reader built on the byte reader. Failures become return values
 * (false, null or an empty string) rather than thrown exceptions.
 */
package com.selroza.risk.util.biometric;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

	/**
	 * Absolute path of the external storage directory with a trailing slash, so a relative name
	 * such as "a/b.txt" can be appended directly.
	 */
	public final static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	private static String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEM"};

	/**
	 * 创建目录，如目录存在不执行动作
	 * @param path
	 *            要创建的目录
	 * @return true：目录存在或者创建成功
	 */
	public static boolean ensureDirectory(String path) {
		File file = new File(path);
		boolean canWrite = true;

		// A path that exists as a plain file fails the isDirectory check, and mkdirs then returns
		// false, so the method reports failure.
		if (!file.isDirectory() || !file.exists()) {
			canWrite = false;

			try {
				canWrite = file.mkdirs();
			} catch (Exception e) {
			}
		}
		return canWrite;
	}
	
	/**
	 * 向一个文件中写入字节流，在错误发生时返回false
	 * @param filePath
	 *        目标文件
	 * @param contents
	 *        字节流
	 * @return 是否写入成功
	 */
	public static boolean writeBytes(String filePath, byte[] contents) {
		boolean isOK = false;
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			fos.write(contents);
			fos.flush();
			fos.close();
			isOK = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isOK;
	}

	
	/**
	 * 创建一个文件
	 * @param path
	 *            要创建的文件
	 * @return true：文件存在或者创建成功
	 */
	public static boolean createFile(String path) {
		File file = new File(path);
		boolean canWrite = true;

		if (!file.exists()) {
			canWrite = false;

			try {
				// createNewFile returns false if the file appeared between the exists check and
				// this call.
				canWrite = file.createNewFile();
			} catch (Exception e) {
			}
		}
		return canWrite;
	}

	/**
	 * 从一个文件中读取字节流，在错误发生时返回null
	 * @param filePath
	 *        指定文件路径
	 * @return 文件中的字节流
	 */
	public static byte[] readBytes(String filePath) {
		byte[] retVal = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
			retVal = new byte[fis.available()];
			fis.read(retVal);
			fis.close();
		} catch (Exception e) {
			retVal = null;
		}
		return retVal;
	}

	/**
	 * 从文件读取字符串
	 * @param filePath
	 *        文件路径
	 * @return 文本内容
	 */
	public static String readString(String filePath) {
		String retval = "";
		try {
			byte[] content = readBytes(filePath);
			// An empty file and an unreadable one both yield the empty string, never null.
			if (null != content && content.length > 0) {
				retval = new String(content);
			}
		} catch (Exception e) {
		}
		return retval;
	}

}
