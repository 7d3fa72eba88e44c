/*
 * Singleton that appends timestamped lines to a log file in the LOG cache folder. init or open
 * must run first: open finds the folder through FileUtil.getDirector, creates the file, sets f and
 * logFilePath, and opens an append-mode writer. Each print method checks the file size and empties
 * the file through emptyFile once it passes the limit. It then writes "[tag]  yyyy-MM-dd HH:mm:ss
 * message", with [ERROR] after the tag for the error variants, and flushes. The print, open,
 * emptyFile, close and delete methods are synchronized on the one instance, which also keeps calls
 * to the shared date formatter from overlapping.
 */
package com.fentavex.app.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logging to file
 * <p/>
 * 
 * 
 */
public class LocalLogManager {
	private static final String TAG = LocalLogManager.class.getSimpleName();
	private static final LocalLogManager instance = new LocalLogManager();
	
	/**
	 * Null after close; the tagged print methods reopen it in append mode on demand, so f must
	 * already be set.
	 */
	private FileWriter mWriter;
	
	// 文件上限为4M
	private static final int SIZE_TO_DELETE = 1024*1024*4;
	
	private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private LocalLogManager() {
	}

	public static LocalLogManager getInstance() {
		return instance;
	}

	public String logFilePath = "";
	
	/**
	 * Set by open; every print method depends on it.
	 */
	File f;
	
	protected void init(Context context) {
		try {
			// If the file can't be created, only a Logcat error is written, and later prints fail
			// quietly.
			open("yibao.log", context);
		} catch (Exception e) {
			Log.e(TAG, "创建Log文件失败");
		}
	}
	
	protected synchronized void open(String filename, Context context) throws IOException {
		File logFolder = FileUtil.getDirector(FileUtil.Dir.LOG, context);
		f = new File(logFolder, filename);
		if (f != null) {
			if (!f.exists()) {
				f.createNewFile();
			}

			logFilePath = f.getAbsolutePath();

			// An existing writer is kept, so a second call to open does not reopen the stream.
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
		}
	}
	
	public synchronized void println(String tag, String message) {
		try {
			if(f!=null && f.exists()) {
				long size = f.length();
				// Size is checked before writing, so the file can grow past 4,194,304 bytes
				// (1024*1024*4) by one entry before the next call empties it.
				if(size>SIZE_TO_DELETE) {
					emptyFile();
				}
			}
			
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
			
			mWriter.write("[" + tag + "]  ");
			mWriter.write(TIMESTAMP_FMT.format(new Date()) + "  ");

			mWriter.write(message);
			mWriter.write('\n');
			mWriter.flush();
		} catch(Exception e) {
			Log.e(TAG, "写入数据失败");
		}
		
	}
	
	public synchronized void printError(String tag, String message) {
		try {
			if(f!=null && f.exists()) {
				long size = f.length();
				if(size>SIZE_TO_DELETE) {
					emptyFile();
				}
			}
			
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
			
			mWriter.write("[" + tag + "][ERROR]  ");
			mWriter.write(TIMESTAMP_FMT.format(new Date()) + "  ");
			
			mWriter.write(message);
			mWriter.write('\n');
			mWriter.flush();
		} catch(Exception e) {
			Log.e(TAG, "写入数据失败");
		}
	}
	
	public synchronized void printErrorDetail(String tag, Exception e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The full stack trace, with its own line breaks, becomes the message.
			e.printStackTrace(pw);
			String message = sw.toString();
			
			if(f!=null && f.exists()) {
				long size = f.length();
				if(size>SIZE_TO_DELETE) {
					emptyFile();
				}
			}
			
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
			
			mWriter.write("[" + tag + "][ERROR]  ");
			mWriter.write(TIMESTAMP_FMT.format(new Date()) + "  ");
			
			mWriter.write(message);
			mWriter.write('\n');
			mWriter.flush();
		} catch(Exception ex) {
			Log.e(TAG, "写入数据失败");
		}
	}
	
	public synchronized void printError(String tag, Error e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String message = sw.toString();
			
			if(f!=null && f.exists()) {
				long size = f.length();
				if(size>SIZE_TO_DELETE) {
					emptyFile();
				}
			}
			
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
			
			mWriter.write("[" + tag + "][ERROR]  ");
			mWriter.write(TIMESTAMP_FMT.format(new Date()) + "  ");
			
			mWriter.write(message);
			mWriter.write('\n');
			mWriter.flush();
		} catch(Exception ex) {
			Log.e(TAG, "写入数据失败");
		}
	}
	
	/**
	 * Writes no tag and, unlike the tagged variants, does not create mWriter, so open must have
	 * run with no close since.
	 */
	public synchronized void println(String message) {
		try {
			if(f!=null && f.exists()) {
				long size = f.length();
				if(size>SIZE_TO_DELETE) {
					emptyFile();
				}
			}
			
			mWriter.write(TIMESTAMP_FMT.format(new Date()) + "  ");

			mWriter.write(message);
			mWriter.write('\n');
			mWriter.flush();
		} catch(Exception e) {
			Log.e(TAG, "写入数据失败");
		}
		
	}
	/**
	 * Truncates by opening a non-append FileWriter on f, then closes it and reopens in append
	 * mode; any exception is swallowed.
	 */
	public synchronized void emptyFile() throws IOException {
		try {
			close();
			
			if (mWriter == null) {
				mWriter = new FileWriter(f, false);
				mWriter.write("");
				mWriter.flush();
			}
			
			close();
			if (mWriter == null) {
				mWriter = new FileWriter(f, true);
			}
		} catch (Exception e) {
			
		}
	}

	public synchronized void close() throws IOException {
		if (mWriter != null) {
			mWriter.flush();
			mWriter.close();
		}
		// Setting mWriter to null lets the tagged print methods reopen the file lazily.
		mWriter = null;
	}
	
	/**
	 * Replaces the file with an empty one, and only when the file already exists. The writer is
	 * reopened on the new file.
	 */
	public synchronized void delete() throws IOException {
		if (f != null && f.exists()) {
			close();
			f.delete();
			f.createNewFile();
			mWriter = new FileWriter(f, true);
		}
	}
}
