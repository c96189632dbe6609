/*
 * Writes formatted log lines to Android logcat and appends text lines to files on a background
 * thread pool. Callers get the one shared instance from getInstance and call the level methods (d,
 * e, i, v, w), which put the current thread id in front of each message before handing it to
 * android.util.Log. writeToFile queues a WriteTask on a lazily created three-thread pool, and that
 * task appends the content plus CRLF to a .txt file under FileUtils.getLogDir. The single
 * mLogToLogCat switch turns off both logcat output and file writes.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志工具类
 *
 */
public class LogUtils {
    /**
     * Prefix pattern applied to every message: thread id 7 and message "hi" give "T[7]: hi".
     */
    private static final String THREAD_ID = "T[%d]: %s";
    private static final String TAG = LogUtils.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance under a lock on LogUtils.class.
     */
    private static LogUtils mInstance;
    /**
     * Pool shared by every writeToFile call; stays null until the first file write.
     */
    private ExecutorService mExecutorService;
    private boolean mLogToLogCat = true;

    /**
     * Private so that instances come only from getInstance.
     */
    private LogUtils() {
    }

    /**
     * Double-checked lazy creation under the class lock. With three worker threads, lines queued
     * by separate writeToFile calls may reach the file in a different order than they were queued.
     */
    private ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            synchronized (LogUtils.class) {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newFixedThreadPool(3);
                }
            }
        }
        return mExecutorService;
    }

    /**
     * A null message becomes the text "NULL", so logging a null still yields a line such as "T[7]:
     * NULL".
     */
    private String getFormattedMsg(Object msg) {
        if (msg == null) {
            msg = "NULL";
        }
        String result;
        long id = Thread.currentThread().getId();
        result = String.format(Locale.CHINESE, THREAD_ID, id, msg);

        return result;
    }

    /**
     * Formats in two passes. First the caller's format is passed as an argument to THREAD_ID, so
     * "%s=%d" becomes "T[7]: %s=%d" and its own % signs are left alone; then that result is
     * formatted with args. Null entries are replaced with "NULL" in the caller's own array.
     */
    private String getFormattedMsg(String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        try {
            long id = Thread.currentThread().getId();
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    args[i] = "NULL";
                }
            }
            format = String.format(Locale.CHINESE, THREAD_ID, id, format);
            builder = new StringBuilder(String.format(format, args));
        } catch (Exception e) {
            // Reached when the second pass throws, for example on a specifier that does not match
            // its argument. The builder is still the empty one from the start, so the output is
            // only the arguments, each followed by a comma: args "a", 1 give "a,1,", with no
            // thread prefix and no format text.
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    args[i] = "NULL";
                }
                builder.append(args[i]);
                if (i < args.length)
                    builder.append(",");
            }

        }
        return builder.toString();
    }

    /**
     * 单例模式
     *
     * @return 返回实例
     */
    public static LogUtils getInstance() {
        if (mInstance == null) {
            synchronized (LogUtils.class) {
                if (mInstance == null) {
                    mInstance = new LogUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * android D级别输出工具类
     *
     * @param tag
     *            调试标签
     * @param msg
     *            调试信息
     */
    public int d(String tag, Object msg) {
        // Returns what Log.d returns (the number of bytes written), or 0 when logcat output is
        // switched off; every level method below follows the same rule.
        if (mLogToLogCat) {
            return Log.d(tag, getFormattedMsg(msg));
        }
        return 0;
    }

    /**
     * Printf-style form; see getFormattedMsg(String, Object...) for the prefixing and the fallback
     * when formatting fails.
     */
    public int d(String tag, String format, Object... args) {
        if (mLogToLogCat) {
            return Log.d(tag, getFormattedMsg(format, args));
        }
        return 0;
    }

    /**
     * android E级别输出工具类
     *
     * @param tag
     *            调试标签
     * @param msg
     *            调试信息
     */
    public int e(String tag, Object msg) {
        if (mLogToLogCat) {
            return Log.e(tag, getFormattedMsg(msg));
        }
        return 0;
    }

    /**
     * A call such as e(tag, "x", throwable) binds to this overload rather than the varargs one, so
     * the stack trace goes to Log.e. The message is inserted as an argument, so any % in it is
     * printed as is.
     */
    public int e(String tag, String msg, Throwable tr) {
        int result = 0;
        if (mLogToLogCat) {
            long id = Thread.currentThread().getId();
            msg = String.format(Locale.CHINESE, THREAD_ID, id, msg);
            result = Log.e(tag, msg, tr);
        }
        return result;
    }

    public int e(String tag, String format, Object... args) {
        if (mLogToLogCat) {
            return Log.e(tag, getFormattedMsg(format, args));
        }
        return 0;
    }

    /**
     * android I级别输出工具类
     *
     * @param tag
     *            调试标签
     * @param msg
     *            调试信息
     */
    public int i(String tag, Object msg) {
        if (mLogToLogCat) {
            return Log.i(tag, getFormattedMsg(msg));
        }
        return 0;
    }

    public int i(String tag, String format, Object... args) {
        if (mLogToLogCat) {
            return Log.i(tag, getFormattedMsg(format, args));
        }
        return 0;
    }

    /**
     * One switch for every level method and for writeToFile; the default is on.
     */
    public void setLogToLogCat(boolean logToLogCat) {
        mLogToLogCat = logToLogCat;
    }

    /**
     * android V级别输出工具类
     *
     * @param tag
     *            调试标签
     * @param msg
     *            调试信息
     */
    public int v(String tag, Object msg) {
        if (mLogToLogCat) {
            return Log.v(tag, getFormattedMsg(msg));
        }
        return 0;
    }

    public int v(String tag, String format, Object... args) {
        if (mLogToLogCat) {
            return Log.v(tag, getFormattedMsg(format, args));
        }
        return 0;
    }

    /**
     * android W级别输出工具类
     *
     * @param tag
     *            调试标签
     * @param msg
     *            调试信息
     */
    public int w(String tag, Object msg) {
        if (mLogToLogCat) {
            return Log.w(tag, getFormattedMsg(msg));
        }
        return 0;
    }

    public int w(String tag, String format, Object... args) {
        if (mLogToLogCat) {
            return Log.w(tag, getFormattedMsg(format, args));
        }
        return 0;
    }

    /**
     * Returns at once: the write happens later on a pool thread, and nothing is queued while the
     * switch is off.
     */
    public void writeToFile(Context context, String logFileName, String content){
        if (mLogToLogCat){
            getExecutorService().execute(new WriteTask(context, content, logFileName));
        }
    }
    /**
     * Inner class, so its catch can call the enclosing instance's e(). The Context is held weakly,
     * so a task that is still queued does not keep it alive.
     */
    private class WriteTask implements Runnable {
        private String content;
        private String logFileName;
        private WeakReference<Context> mWeakReference;

        WriteTask(Context context, String content, String logFileName) {
            this.mWeakReference = new WeakReference<>(context);
            this.content = content;
            this.logFileName = logFileName;
        }

        private void write(String content, String logFileName){
            // The file name gets ".txt" appended to the directory from FileUtils: name "push"
            // gives "<logDir>push.txt".
            String logFilePath = FileUtils.getLogDir(mWeakReference.get()) + logFileName + ".txt";
            // Each call adds one CRLF-terminated line.
            content += "\r\n";
            RandomAccessFile log = null;
            try {
                File logFile = new File(logFilePath);
                // Missing parent directories and the file are created before opening.
                if (!logFile.exists()) {
                    logFile.getParentFile().mkdirs();
                    logFile.createNewFile();
                }
                // Mode "rwd" makes each content write reach storage before write returns; seeking
                // to the current length turns the write into an append.
                log = new RandomAccessFile(logFile, "rwd");
                log.seek(logFile.length());
                log.write(content.getBytes());
                log.close();
            } catch (Exception e) {
                // Failures are reported at error level through the same logger, which adds the
                // thread prefix.
                e(TAG, "Error on write File:" + e);
            }
        }

        @Override
        public void run() {
            // Any exception that escapes write is dropped here, so nothing reaches the pool
            // thread.
            try {
                write(content, logFileName);
            } catch (Exception e) {
            }
        }
    }
}
