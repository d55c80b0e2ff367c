/*
 * File-system helpers: recursive delete and size measurement of directories (also applied to the
 * app cache directory), directory creation, building a download task's local mp3 path, and writing
 * a byte array to a file. Sizes are returned in megabytes as doubles.
 */
package com.calvetia.reducefat.util;

import android.content.Context;

import com.hzlh.sdk.util.YLog;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.components.download.DownloadTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 * 
 */
public class FileUtils {
	// 删除指定目录下文件及目录
	public static boolean deleteDir(File dir) {
		// Children are deleted depth-first before the directory itself, because File.delete fails
		// on a non-empty directory. The first failure stops the walk and returns false, leaving
		// the remaining entries in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// list() returns null when the directory cannot be read. That case counts as success,
			// and the directory itself is not deleted.
			if (children == null)
				return true;
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public static boolean deleteDir(String path) {
		File dir = new File(path);
		return deleteDir(dir);
	}

	// 删除缓存文件
	public static boolean deleteCache(Context ctx) {
		// Deletes the cache directory itself along with its contents, not just the contents.
		return deleteDir(getCacheDir(ctx));
	}

	// 获取目录文件大小
	public static double getDirSize(File dir) {
		double dirSize = 0.0;
		// A missing path counts as 0 MB, and a plain file is measured on its own.
		if (!dir.exists())
			return dirSize;
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					dirSize += getDirSize(file);
				} else {
					// Each file is converted from bytes separately; for example, 1,572,864 bytes
					// adds 1.5 MB.
					dirSize += (double) file.length() / 1024 / 1024;
				}
			}
		} else {
			dirSize += (double) dir.length() / 1024 / 1024;
		}
		return dirSize;
	}

	/**
	 * 根据文件路径删除文件
	 * 
	 * @param filepath
	 * @return
	 */
	public static boolean deleteFile(String filepath) {
		File f = new File(filepath);
		// Only regular files are deleted; a directory or a missing path returns false.
		if (f.isFile() && f.exists()) {
			return f.delete();
		}
		return false;
	}

	public static double getDirSize(String path) {
		File dir = new File(path);
		return getDirSize(dir);
	}

	// 获取缓存路径
	public static String getCacheDir(Context ctx) {
		return ctx.getCacheDir().getPath() + File.separator;
	}

	public static void initStorage(String path) {
		File outputFile = new File(path);
		if (!outputFile.exists()) {
			outputFile.mkdirs();
		}
	}

	// 计算缓存文件大小（单位M）
	public static double getCacheSize(Context ctx) {
		return getDirSize(getCacheDir(ctx));
	}

	public static String getTaskPath(DownloadTask task) {
		StringBuffer sb = new StringBuffer();
		// The parts are joined with no separators: base path, column id, name, song id, then
		// ".mp3".
		sb.append(Constants.filePath);
		sb.append(task.getColumnId());
		sb.append(task.getName());
		sb.append(task.getSongId());
		sb.append(".mp3");
		String taskpath = sb.toString();
		YLog.i("taskpath = " + taskpath);
		return taskpath;
	}

	/**
	 * 
	 * @param b
	 *            ：文件二进制
	 * @param outputFile
	 *            ：文件路径
	 * @return
	 */
	public static File getFileFromBytes(byte[] b, String outputFile) {
		BufferedOutputStream stream = null;
		File file = null;
		try {
			file = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(file);
			stream = new BufferedOutputStream(fstream);
			// Any failure while creating or writing returns null instead of the File. An existing
			// file at that path is overwritten.
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failure while closing also yields null, because the buffered bytes may not
					// have reached the file.
					file = null;
				}
			}
		}
		return file;
	}
}
