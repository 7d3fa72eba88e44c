/*
 * Static file helpers for cache storage: finding and creating named folders, measuring or wiping a
 * folder tree, reading and writing text, copying streams and files, and downloading a URL to a
 * file. Folder paths come from getDirector, which builds on StorageUtil. The recursive walkers
 * computeSize and doFolder back computeDirectorSize and clearDirector. On failure, copy,
 * write(InputStream, String) and saveToFile print the stack trace and return false, and read
 * returns null, while copyFile throws IOException instead.
 */
package com.fentavex.app.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

/**
 * 文件操作
 * 
 * 
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();
	
	/**
	 * Read buffer length in bytes, used only by saveToFile.
	 */
	private static int BUFFER_SIZE = 8096;
	
	/**
	 * Folder names passed to getDirector; STANDBY and CITIES take a different cache-directory
	 * lookup there.
	 */
	public interface Dir {
		String ROOT = "";// 根目录
		String TMP = "tmp";// 临时文件夹
		String THUMB = "thumb";// 拍照图片文件夹
		String CAMERA = "camera";
		String PATCH = "patch";
		String STANDBY = "standby"; // 强制存储路径
		String IMAGE = "uil-images"; // 图片下载
		String CITIES = "cities"; // 强制存储路径
		String VOICE = "voice";
		String LOG = "log";
	}

	// 清空文件
	public static boolean clearDirector(String path) {
		// A null or empty path returns false without touching the disk.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		// Removes the given folder itself along with everything inside it, not only its contents.
		return doFolder(file);
	}
	
	public static long computeDirectorSize(String path) {
		if (TextUtils.isEmpty(path)) {
			// -1 marks an empty path, while a path that does not exist yields 0 from computeSize,
			// so callers can tell the two apart.
			return -1;
		}
		File file = new File(path);
		return computeSize(file);
	}

	/* 以下方法从指定目录下删除文件夹 */
	private static boolean doFolder(File file) {
		boolean rsl = false;
		if (file == null || !file.exists()) {
			return rsl;
		}

		// Children go first, depth-first, because File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			File[] cfs = file.listFiles();
			if (cfs != null && cfs.length > 0) {
				for (File cf : cfs)
					doFolder(cf);
			}
		}

		// The result of delete is ignored, so true only means the file existed when the walk
		// reached it.
		file.delete();
		rsl = true;
		return rsl;
	}

	/**
	 * Sums file lengths recursively, and a directory adds nothing itself. Example: a folder
	 * holding files of 100 and 250 bytes and an empty subfolder gives 100 + 250 + 0 = 350.
	 */
	private static long computeSize(File file) {
		long rsl = 0;
		if (file == null || !file.exists()) {
			return rsl;
		}

		if (file.isDirectory()) {
			// listFiles can return null on an I/O error, and that subtree then counts as 0.
			File[] cfs = file.listFiles();
			if (cfs != null && cfs.length > 0) {
				for (File cf : cfs) {
					rsl += computeSize(cf);
				}
			}
		} else {
			rsl = file.length();
		}
		return rsl;
	}

	/**
	 * 获取文件夹
	 * 
	 * @param name
	 *            文件夹名称
	 * @return
	 */
	public static File getDirector(String name, Context context) {
		File dir = null;
		// A null or empty name returns the cache directory itself and creates nothing; any other
		// name gets a subfolder, made with mkdirs if it is missing.
		if (TextUtils.isEmpty(name)) {
			dir = StorageUtil.getCacheDirectory(context);
		} else if(Dir.STANDBY.equals(name) || Dir.CITIES.equals(name)) {
			// STANDBY and CITIES use the two-argument StorageUtil lookup with false; all other
			// names use the one-argument form.
			dir = new File(StorageUtil.getCacheDirectory(context, false), name);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			dir = new File(StorageUtil.getCacheDirectory(context), name);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	/**
	 * copy file
	 * 
	 * @param input
	 * @param out
	 * @return false when a read or write fails
	 */
	public static boolean copy(InputStream input, OutputStream out) {
		try {
			// Copies in 10240-byte chunks (1024 * 10) until the end of the stream.
			byte[] buffer = new byte[1024 * 10];
			int len;
			while ((len = input.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// Both streams are closed, on failure too, so callers must not use them afterwards.
			input.close();
			out.close();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			IOUtil.closeStream(input);
			IOUtil.closeStream(out);
		}
	}

	/**
	 * Returns null when the file is missing or reading fails. Otherwise each line is followed by
	 * the platform line separator, so a file "a\nb" becomes "a" + sep + "b" + sep, and a file
	 * without a final newline still ends with one.
	 */
	public static String read(File src) {
		String result = null;
		if (src.exists()) {
			StringBuilder builder = new StringBuilder();
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new FileReader(src));
				String lineRead = bufferedReader.readLine();
				while (lineRead != null) {
					builder.append(lineRead);
					builder.append(System.getProperty("line.separator"));
					lineRead = bufferedReader.readLine();
				}
				if (lineRead != null) {
					builder.append(lineRead);
					builder.append(System.getProperty("line.separator"));
				}
				bufferedReader.close();
				result = builder.toString();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IOUtil.closeStream(bufferedReader);
			}
		}

		return result;
	}

	/**
	 * 将输入流写到filename指定的文件中
	 * 
	 * @param input
	 * @param filename
	 * @return false when the file can't be opened or a read or write fails
	 */
	public static boolean write(InputStream input, String filename) {
		int nread = -1;
		byte[] buffer = new byte[1024];
		File destinationFile = new File(filename);
		// Parent folders are created first so FileOutputStream can open the file.
		if (destinationFile.getParentFile() != null) {
			destinationFile.getParentFile().mkdirs();
		}

		OutputStream destination = null;
		try {
			destination = new FileOutputStream(destinationFile);

			while ((nread = input.read(buffer)) != -1) {
				// A zero-length read falls back to the single-byte read, which blocks for one byte
				// or returns -1 at the end, so the loop keeps making progress.
				if (nread == 0) {
					nread = input.read();
					if (nread < 0)
						break;
					destination.write(nread);
					continue;
				}
				destination.write(buffer, 0, nread);
			}
			destination.flush();
			destination.close();
			// Returns true only after flush and close succeed; input is left open for the caller.
			return true;

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeStream(destination);
		}
		return false;
	}

	/**
	 * Overwrites dst with val in the default charset; failures are only printed, and the caller
	 * gets no signal.
	 */
	public static void write(String val, File dst) {
		FileWriter fileWriter;
		try {
			fileWriter = new FileWriter(dst);
			fileWriter.write(val);
			fileWriter.flush();
			fileWriter.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * copy 文件
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
		// Copies the whole source in one transferTo call from position 0; an IOException reaches
		// the caller, and the channels are closed in finally.
		FileChannel source = null;
		FileChannel destination = null;
		try {
			if (!destFile.exists()) {
				destFile.createNewFile();
			}
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			source.transferTo(0, source.size(), destination);
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}
	
	/**
	 * 下载网络文件并保存到本地
	 * @param destUrl
	 * @param fileName
	 * @return
	 */
	public static boolean saveToFile(String destUrl, String fileName) {
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        HttpURLConnection httpUrl = null;
        URL url = null;
        byte[] buf = new byte[BUFFER_SIZE];
        int size = 0;

        try {
			url = new URL(destUrl);
			// Parsing the URL, connecting, reading and opening fileName all fall under the catch.
			// A bad URL, a network error or a missing parent folder yields false, because unlike
			// write(InputStream, String) this method does not create folders.
			httpUrl = (HttpURLConnection) url.openConnection();
			httpUrl.connect();
			bis = new BufferedInputStream(httpUrl.getInputStream());
			fos = new FileOutputStream(fileName);
			while ((size = bis.read(buf)) != -1) {
				fos.write(buf, 0, size);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			IOUtil.closeStream(fos);
			IOUtil.closeStream(bis);
			// The connection is released on both paths, after the streams are closed.
			if (httpUrl != null)
				httpUrl.disconnect();
		}
		
        return true;
    }
}
