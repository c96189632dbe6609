/*
 * Starts two named HandlerThreads when the class loads, one for loop work and one for writing
 * block reports, and hands out a Handler bound to each thread's Looper. LooperPrinter posts block
 * callbacks through the writer handler.
 */
package com.jd.sentry.performance.block.looper;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 线程构造器
 */
public final class ThreadHandlers {

    private static  WorkerThread2 loopThread = new WorkerThread2("loop");

    private static  WorkerThread2 writerThread = new WorkerThread2("writer");


    public static Handler getLoopHandler() {

        return loopThread.getHandler();
    }


    public static Handler getWriterHandler() {

        return writerThread.getHandler();
    }


    //内部类
    private static class WorkerThread2 {
        private Handler handler = null;


        public WorkerThread2(String threadName) {
            HandlerThread thread = new HandlerThread("BlockSentry-" + threadName);
            thread.start();
            // getLooper waits until the thread's Looper exists, so the handler is usable as soon
            // as the constructor returns.
            handler = new Handler(thread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }


    }


}
