/*
 * Static stream and file helpers: quiet closing, reading a stream fully into a byte array, and
 * copying a file or a stream into a file. The copy methods print the stack trace and return false
 * on failure, while toByteArray lets its IOException reach the caller.
 */
package com.fentavex.app.common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * IO操作
 * 
 * 
 */
public class IOUtil {

	/**
	 * 关闭流
	 * 
	 * @param c
	 */
	public static void closeStream(Closeable c) {
		// Null is ignored and an IOException from close is only printed, so this can run in
		// finally blocks without replacing an earlier exception.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 输入流转为bytes
	 * 
	 * @param instream
	 * @return
	 * @throws IOException
	 */
	public static byte[] toByteArray(InputStream instream) throws IOException {

		// Reads to the end of the stream; a read error is thrown to the caller. The stream is
		// always closed.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] temp = new byte[8192];
		int readed;
		try {
			while ((readed = instream.read(temp)) != -1) {
				out.write(temp, 0, readed);
			}
		} finally {
			instream.close();
		}
		return out.toByteArray();
	}
	
	 /**
	  * Copies with one channel transferTo from position 0, and returns false on any IOException
	  * while creating, opening or copying.
	  */
	 public static boolean copyFile(File source, File dst) {
		boolean bIsSucc = true;
		FileChannel source_channel = null;
		FileChannel dst_channel = null;
		 try{
			if (!dst.exists()) {
				dst.createNewFile();
			}
			source_channel = new FileInputStream(source).getChannel();
			dst_channel = new FileOutputStream(dst).getChannel();
			source_channel.transferTo(0, source_channel.size(), dst_channel);
		}catch(IOException e){
			e.printStackTrace();
			bIsSucc = false;
		} finally {
			try {
				if (source_channel != null) {
					source_channel.close();
				}
				if (dst_channel != null) {
					dst_channel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bIsSucc;
	}

	/**
	 * Writes source to dst in 8196-byte chunks; source is not closed here and stays owned by the
	 * caller.
	 */
	public static boolean copyFile(InputStream source, File dst) {
		FileOutputStream  fos = null;
		try {
			if (!dst.exists()) {
				dst.createNewFile();
			}

			fos = new FileOutputStream(dst);
			byte[] buf = new byte[8196];
			int len;
			while ((len = source.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeStream(fos);
		}

		return true;
	}
}
