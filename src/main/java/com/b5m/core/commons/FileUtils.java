/*
 * Manages files under a b5m_korea folder on external storage, or under the download cache
 * directory when external storage is not mounted. unzipFile and unzipAsset extract archives and
 * skip entries with absolute or parent-directory names. unzipFile routes each file through
 * getRealFileName, which creates the parent folders and records a unit's package and unit versions
 * in FileCache. moveToDirectory and moveReplacing relocate files or folder trees, and deleteFile
 * and deleteRecursively remove them.
 */
package com.b5m.core.commons;

import android.os.Environment;
import android.util.Log;

import com.b5m.core.activity.CoreApplication;
import com.b5m.core.modem.FileInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtils {

	// 缓存目录
	public static final File downloadCacheDir = Environment
			.getDownloadCacheDirectory();
	public static final File externalStorageDir = Environment
			.getExternalStorageDirectory();

	/**
	 * Both roots end with a slash so getCachePath can append a relative path directly.
	 */
	public static final String cacheRootPath = downloadCacheDir + "/b5m_korea/";
	public static final String externalRootPath = externalStorageDir
			+ "/b5m_korea/";

	/**
	 * 根据外部存储是否挂载返回基础目录
	 * 
	 * @return
	 */
	public static File getBaseDir() {
		// Returns the external dir when external storage is mounted and the download cache dir
		// otherwise, matching getCachePath.
		return isExternalStorageMounted() ? externalStorageDir : downloadCacheDir;
	}

	/**
	 * zip包中文件解压后的路径，并记录name同名目录下的单元版本信息
	 * path根路径 fileName zip中的文件名 name 单元名
	 * 
	 * @return
	 */
	public static File getRealFileName(String path, String fileName, String name) {
		// Example: path /x/, fileName pkg1/home/2/a.js and name home create /x/pkg1/,
		// /x/pkg1/home/ and /x/pkg1/home/2/. They record unit_version 2, package_version pkg1 and
		// path /x/pkg1/home/2, and the method returns /x/pkg1/home/2/a.js.
		String[] dirs = fileName.split("/");
		File file;
		StringBuilder sb = new StringBuilder(path);
		int cnt = dirs.length;
		if (cnt > 1) {
			for (int i = 0; i < cnt - 1; i++) {
				sb.append(dirs[i] + "/");

				File dir = new File(sb.toString());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// dirs[i + 1] exists here because i stops before the last segment, which is the
				// file name.
				if (name.equals(dirs[i])) {
					FileInfo info = new FileInfo();
					info.name = name;
					info.path = sb.toString() + dirs[i + 1];
					info.unit_version = dirs[i + 1];
					// A unit folder at the top level has no package folder above it, so
					// package_version is left unassigned.
					if (i > 0) {
						info.package_version = dirs[i - 1];
					}
					// The record goes beside the unpacked files, so it moves with them into the package folder.
					String key = path;
					FileInfo cached = (FileInfo) FileCache.getInstance().readObject(key, name);
					Log.i("copyUnitToDirectory4", "create dir2 =============== " + cached);
					// 没有记录或包版本更高时更新记录
					if (cached == null || name.equals(cached.name)
							&& FileCache.compareVersion(info.package_version, cached.package_version) > 0) {
						// && binds tighter than ||, so the record is written when nothing is
						// cached, or when the cached record has the same name and compareVersion
						// finds the new package version greater.
						String newKey = path;
						FileCache.getInstance().writeObject(newKey, name, info);
						Log.i("copyUnitToDirectory4", "create dir3 = " + info);
					}
				}
				Log.d("getRealFileName3", "create dir = " + name + "=======" + dirs[i]);
			}

			file = new File(sb.toString(), dirs[cnt - 1]);

		} else {
			// A name with no slash goes directly under path, with no version record.
			file = new File(path, fileName);
		}

		return file;
	}

	/**
	 * 检查文件是否过期
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileExpired(File file, long limitTime) {
		Date now = new Date();
		// limitTime is in milliseconds, and a missing file never counts as expired.
		if (file.exists() && (now.getTime() - file.lastModified()) > limitTime) {
			return true;
		}
		return false;
	}

	/**
	 * 解压zip文件
	 * 
	 * @param filePath
	 *            压缩文件全路径
	 * @param unzipPath
	 *            解压的基础路径
	 * @param fileName
	 *            单元名
	 */
	@SuppressWarnings("resource")
	public static boolean unzipFile(String filePath, String unzipPath,
			String fileName) {

		try {
			BufferedInputStream bi;

			// Entries are handled in archive order. A directory entry makes one folder level with
			// mkdir, while a file entry gets all its parents from getRealFileName.
			ZipFile zf = new ZipFile(filePath);
			Enumeration<?> zes = zf.entries();
			ZipEntry zj;
			byte[] readContent = new byte[1024];
			while (zes.hasMoreElements()) {
				zj = (ZipEntry) zes.nextElement();

				// Skips absolute names and names with a .. segment so nothing is written outside
				// unzipPath.
				if (!isRelativeEntryName(zj.getName())) {
					Log.w("upZipFile", "skip entry = " + zj.getName());
					continue;
				}

				if (zj.isDirectory()) {

					Log.d("upZipFile", "ze.getName() = " + zj.getName());
					String dirstr = unzipPath + zj.getName();
					// Reinterprets the name's ISO-8859-1 bytes as GB2312 text; this applies only
					// to directory entries.
					dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
					Log.d("upZipFile", "str = " + dirstr);
					File f = new File(dirstr);
					f.mkdir();
					continue;
				}

				Log.d("upZipFile", "upZipFile " + unzipPath);
				BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(
						getRealFileName(unzipPath, zj.getName(), fileName)));
				bi = new BufferedInputStream(zf.getInputStream(zj));
				int readLen = 0;
				while ((readLen = bi.read(readContent, 0, 1024)) != -1) {
					os.write(readContent, 0, readLen);
				}
				os.flush();
				bi.close();
				os.close();
			}
			zf.close();
			Log.d("upZipFile", "finish " + fileName);
			// Returns true only after every entry is handled. An IOException or
			// ArrayIndexOutOfBoundsException on any entry gives false and leaves the entries
			// already written in place.
			return true;
		} catch (IOException e) {
			e.printStackTrace();

		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * zip条目名是否为不含上级目录的相对路径
	 * 
	 * @param entryName
	 * @return
	 */
	private static boolean isRelativeEntryName(String entryName) {
		if (entryName.startsWith("/") || entryName.startsWith("\\")) {
			return false;
		}
		// Splits on both slash kinds, so a/../b is rejected but a/b..c passes because b..c is not
		// exactly two dots.
		for (String part : entryName.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}

	public static boolean moveReplacing(String from, String to) {
		// The delete result is ignored, so a missing target does not stop the move.
		deleteFile(to);
		return moveToDirectory(from, to);
	}

	public static boolean isExternalStorageMounted() {
		final String state = Environment.getExternalStorageState();
		// A read-only mount reports a different state and counts as not mounted.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	// 递归删除文件夹下面的所有文件，包括文件夹
	public static boolean deleteRecursively(File f) {
		boolean result = true;
		// Expects a directory, since listFiles returns null for a plain file. Deletion goes on
		// after a failed child, but the folder itself is deleted only when every child was
		// removed.
		for (File child : f.listFiles()) {
			if (child.isDirectory()) {
				result = deleteRecursively(child) && result;
			} else {
				result = child.delete() && result;
			}
		}
		return result && f.delete();
	}

	public static boolean ensureDirectory(File f) {
		// An existing directory returns true and a missing path is made into a directory. For an
		// existing file, only its parent folder is ensured.
		if (f.isDirectory()) {
			if (!f.exists()) {
				return f.mkdirs();
			}

		} else if (!f.exists()) {
			return f.mkdirs();

		} else {
			File dir = f.getParentFile();
			if (!dir.exists()) {
				return dir.mkdirs();
			}
		}

		return true;
	}

	/**
	 * 把文件或文件夹移动到目标目录，zip文件不移动
	 * 
	 * @param from
	 * @param to
	 * @return
	 */

	public static boolean moveToDirectory(String from, String to) {
		boolean result = true;
		File resFile = new File(from);
		File desFile = new File(to);
		if (!desFile.exists()) {
			desFile.mkdirs();
		}
		byte[] readContent = new byte[2048];

		String filename = null;
		// Nothing is moved unless the destination is a writable directory, and result then stays
		// true.
		if (desFile.isDirectory() && desFile.canWrite()) {

			// 判断是文件还是文件夹
			if (resFile.isFile()) {
				// The name keeps its leading slash, so from /a/b.txt and to /c give /c/b.txt. Zip
				// files stay in place and count as success.
				filename = from.substring(from.lastIndexOf("/"), from.length());
				if (filename.endsWith(".zip")) {
					return result;
				}
				desFile = new File(to + filename);
				Log.d("copyToDirectory1", "create dir = " + desFile.getPath());
				try {
					BufferedInputStream bi;
					BufferedOutputStream os = new BufferedOutputStream(
							new FileOutputStream(desFile));
					bi = new BufferedInputStream(
							new FileInputStream(resFile));
					// 读取的字节长度(可用长度)
					int readLen = 0;
					while ((readLen = bi.read(readContent, 0, 2048)) != -1) {
						os.write(readContent, 0, readLen);
					}
					os.flush();

					bi.close();
					os.close();

					// The source is deleted only after a full copy; a copy error leaves it in
					// place and returns false.
					resFile.delete();
					Log.d("copyToDirectory2", "delete dir = "
							+ resFile.getPath());
				} catch (FileNotFoundException e) {
					Log.e("FileNotFoundException", e.getMessage());
					result = false;

				} catch (IOException e) {
					Log.e("IOException", e.getMessage());
					result = false;
				}

			} else if (resFile.isDirectory()) {
				// 文件夹
				String[] strs = resFile.list();
				// Example: from /x/unit and to /y make /y/unit and move each child into it. The
				// folder delete after each child succeeds only once the folder is empty, and child
				// results do not change result.
				filename = to
						+ from.substring(from.lastIndexOf("/"), from.length());

				for (String str : strs) {
					Log.d("copyToDirectory3", "create dir = " + filename);
					moveToDirectory(from + "/" + str, filename);
					resFile.delete();
					Log.d("copyToDirectory4", "delete dir = "
							+ resFile.getPath());
				}
			}
		}
		return result;
	}

	/**
	 * 解压assets的zip文件到指定的路径
	 * 
	 * @param zipFileString
	 *            zip名字
	 * @param outPathString
	 *            要解压缩路径
	 * @return
	 */
	public static boolean unzipAsset(String zipFileString, String outPathString) {
		boolean result = false;
		int size;
		byte[] buffer = new byte[1024];

		File dir = new File(outPathString);
		if (!dir.exists()) {
			// 创建路径
			dir.mkdirs();
		}

		try {
			ZipInputStream zipIn = new ZipInputStream(CoreApplication.getInstance()
					.getAssets().open(zipFileString));

			ZipEntry zipEntry = zipIn.getNextEntry();

			while (zipEntry != null) {
				if (!isRelativeEntryName(zipEntry.getName())) {
					Log.w("unzipAsset", "skip entry = " + zipEntry.getName());
				} else if (!zipEntry.isDirectory()) {
					String fileName = zipEntry.getName();
					File file = new File(outPathString + File.separator
							+ fileName);
					// createNewFile needs the parent folder, so files in subfolders rely on their
					// directory entries coming earlier in the archive.
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					// read returns -1 at the end of the current entry, which ends the copy for
					// that file.
					while ((size = zipIn.read(buffer)) > 0) {
						out.write(buffer, 0, size);
					}
					out.close();
				} else {
					// 创建目录
					File file = new File(outPathString + File.separator
							+ zipEntry.getName());
					file.mkdir();
				}
				zipEntry = zipIn.getNextEntry();
			}
			zipIn.close();
			result = true;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 保证缓存目录存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean ensureCacheDir(String path) {
		// For example, img gives <external>/b5m_korea/img, or the cache root when external storage
		// is not mounted.
		String cacheDir = getCachePath(path);
		Log.d("path", cacheDir);
		File f = new File(cacheDir);
		return ensureDirectory(f);
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 * @return
	 */

	public static boolean deleteFile(String path) {

		boolean result = false;
		SecurityManager checker = new SecurityManager();
		File f = new File(path);
		// checkDelete runs before the existence test. False is returned for a missing path and for
		// any failure caught below.
		checker.checkDelete(path);
		if (f.exists()) {
			try {
				if (f.isDirectory()) {
					result = deleteRecursively(f);
				} else {
					result = f.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getCachePath(String localPath) {
		// Picks the root on every call, so the result follows the current mount state.
		return (isExternalStorageMounted() ? externalRootPath : cacheRootPath)
				+ localPath;
	}

}
