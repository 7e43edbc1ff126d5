/*
 * Keeps a URL-keyed file cache in a directory on external storage. Each URL maps to a file named
 * by the MD5 of the URL, which is either found there or fetched through FileDownloader.
 * getCachedFile reuses any existing file, while getOrDownloadFile also checks a supplied MD5 and
 * downloads again on mismatch. trimCache deletes the whole directory, and hasEnoughSpace checks
 * free external space. getCachedFile, getOrDownloadFile and trimCache are synchronized on the
 * class, so they never overlap.
 */
package net.evlara.android.ads;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.evlara.android.core.common.crypto.Md5Utils;
import net.evlara.android.core.common.log.Logger;
import net.evlara.android.core.common.text.StringUtils;
import net.evlara.android.core.common.util.FileUtils;
import net.evlara.android.core.protocol.cipher.StringCipher;

public class DiskCache {
	
	public static final String tag = LogTag.TAG;
	
	/**
	 * Resolved once at class load. If decryption throws, the name stays null.
	 */
	public static final String cacheDirName = getCacheDirName();

	/**
	 * Sums sizes recursively over a directory tree, reading each regular file's size through
	 * FileInputStream.available().
	 */
	private static long getFileSize(File f) throws IOException {
		long size = 0;
		if (f.isDirectory()) {
			for (File child : f.listFiles())
				size += getFileSize(child);
		} else if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
			fis.close();
		} else {
			f.createNewFile();
		}
		return size;
	}

	public static synchronized File getCachedFile(Context c, String url) {
		File resultFile = null;

		try {
			if (StringUtils.isEmpty(url))
				return null;

			// Avoid accessing the external storage if it does not exist.
			if (!isExternalStorageMounted())
				return null;

			// Hashing the URL gives a fixed-length file name, so the same URL always resolves to
			// the same local file.
			String localFileName = Md5Utils.md5(url);

			// Pre-check to see if the cache directory exists. If not, make one.
			String sdCardRoot = Environment.getExternalStorageDirectory().toString();
			File sdCacheDir = new File(sdCardRoot + File.separator + cacheDirName);
			if (!sdCacheDir.exists()) {
				sdCacheDir.mkdirs();
			}

			File localFile = new File(sdCardRoot + File.separator
					+ cacheDirName + localFileName);
			// An existing file is returned without any integrity check; only getOrDownloadFile
			// verifies content.
			if (localFile != null && localFile.exists()) {
				resultFile = localFile;
				return resultFile;
			} else {
				// No handler is passed, so a failed download sends no message.
				File downloadedFile = downloadFile(c, url, localFile, "", null);
				if (downloadedFile != null) {
					resultFile = downloadedFile;
				}
			}

		} catch (Throwable t) {
			Logger.error(tag, t);
		}

		return resultFile;
	}
	
	/**
	 * Downloads url into storeFile and returns that file only when download() reports status 0 and
	 * the MD5 condition below holds; otherwise it returns null. On any failure, a non-null handler
	 * receives message -1.
	 */
	public static File downloadFile(Context context, String url,
			File storeFile, String fileMd5, Handler handler) {
		File result = null;
		try {
			FileDownloader d = new FileDownloader(context, url, storeFile);
			int stat = d.download(handler);
			if (stat == 0) {
				if (fileMd5 == null || StringUtils.isEmpty(fileMd5) && fileMd5.length() != 32
						|| Md5Utils.verify(storeFile, fileMd5)) {
					result = storeFile;
				} else {
					// Deleting the file on mismatch keeps a bad download from being served later,
					// since both cache lookups return whatever file exists at the path.
					storeFile.delete();
					if (handler != null) {
						handler.sendEmptyMessage(-1);
					}
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(-1);
				}
			}
		} catch (Throwable e) {
			if (handler != null) {
				handler.sendEmptyMessage(-1);
			}
		}

		return result;
	}
	
	/**
	 * 如果有缓存且校验通过则直接返回缓存文件，否则同步下载该文件
	 * 
	 * @param handler
	 *            下载中的句柄
	 */
	public static synchronized File getOrDownloadFile(Context c, String url,
			String fileMd5, Handler handler) {
		File resultFile = null;

		try {
			if (StringUtils.isEmpty(url))
				return null;

			// Avoid accessing the external storage if it does not exist.
			if (!isExternalStorageMounted())
				return null;

			String localFileName = Md5Utils.md5(url);

			// Pre-check to see if the cache directory exists. If not, make one.
			String sdCardRoot = Environment.getExternalStorageDirectory()
					.toString();
			File sdCacheDir = new File(sdCardRoot + File.separator
					+ cacheDirName);
			if (!sdCacheDir.exists()) {
				sdCacheDir.mkdirs();
			}

			File localFile = new File(sdCardRoot + File.separator
					+ cacheDirName + localFileName);
			
			if (localFile != null && localFile.exists()) {
				if (fileMd5 == null || StringUtils.isEmpty(fileMd5) && fileMd5.length() != 32) {
					return localFile;
				}

				// A cached file that fails verification is deleted and then downloaded again into
				// the same path.
				if (Md5Utils.verify(localFile, fileMd5)) {
					return localFile;
				} else {
					localFile.delete();
				}
			}
			
			// Here the expected MD5 and the handler are passed through, so the new download is
			// verified and failures are reported.
			File downloadedFile = downloadFile(c, url, localFile, fileMd5,
					handler);
			if (downloadedFile != null) {
				resultFile = downloadedFile;
			}
		} catch (Throwable t) {
			Logger.error(tag, t);
		}

		return resultFile;
	}

	/**
	 * 清理缓存目录
	 */
	public static synchronized boolean trimCache() {
		// Defaults to true, so a missing directory or an exception still reports success. False is
		// returned only when the directory exists and measures 50 or less.
		boolean result = true;
		try {
			String sdCardRoot = Environment.getExternalStorageDirectory()
					.toString();

			File sdCache = new File(sdCardRoot + File.separator + cacheDirName);
			if (sdCache.exists() && sdCache.isDirectory()) {
				long size = getFileSize(sdCache);
				if (size > 50) {
					FileUtils.delete(sdCache);
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	public static boolean hasEnoughSpace() {
		// 只获取外部存储的空间大小
		if (isExternalStorageMounted()) {
			File f = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(f.getPath());
			long blockSize = statfs.getBlockSize();
			long availableBlocks = statfs.getAvailableBlocks();
			// Available bytes are blocks times block size, then converted to MiB by two divisions
			// by 1024. For example, 25600 blocks of 4096 bytes give 100 MiB, which is above the 50
			// MiB threshold.
			long availableMb = availableBlocks * blockSize / 1024 / 1024;

			long minAvailableMb = 50;
			if (availableMb > minAvailableMb)
				return true;
		}

		return false;
	}

	private static String getCacheDirName() {
		String dirName = null;
		try {
			dirName = StringCipher.decrypt("", "");
		} catch (Throwable t) {
		}
		return dirName;
	}
	
	private static boolean isExternalStorageMounted(){
		String state = Environment.getExternalStorageState();
		return state.equals("");
	}
}
