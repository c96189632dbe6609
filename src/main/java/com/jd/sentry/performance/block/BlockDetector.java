/*
 * Installs the LoopMonitor's printer as the main Looper's message logging, and switches it and the
 * monitor's components on and off from activity and app lifecycle callbacks. Going to the
 * foreground calls start, which resumes the report sender and installs the printer. Going to the
 * background calls stop, which clears the logging and stops the thread monitor, the CPU sampler
 * and the sender. Each activity creation re-installs the printer when the current logger is not a
 * LooperPrinter. Each resume records the activity's class name for getCurrentPageName.
 */
package com.jd.sentry.performance.block;

import android.app.Activity;
import android.os.Looper;

import com.jd.sentry.Sentry;
import com.jd.sentry.lifecycle.ActivityLifecycleBase;
import com.jd.sentry.performance.block.looper.LooperPrinter;
import com.jd.sentry.performance.block.looper.LoopMonitor;
import com.jd.sentry.util.Log;

import java.lang.reflect.Field;

/**
 * 大卡顿检测
 */
public final class BlockDetector extends ActivityLifecycleBase {

    private static BlockDetector sInstance = null;

    private LoopMonitor mBlockDetectorCore;
    /**
     * Makes start and stop no-ops when repeated, until the state flips.
     */
    private boolean mMonitorStarted = false;
    /**
     * Holds the class name of the last resumed activity and stays null until the first resume,
     * which getCurrentPageName maps to an empty string.
     */
    private String currentPageName;

    private BlockDetector() {
        mBlockDetectorCore = LoopMonitor.getInstance();
    }

    /**
     * 单例模式，全局访问
     *
     * @return BlockDetector单例
     */
    public static BlockDetector getInstance() {
        if (sInstance == null) {
            synchronized (BlockDetector.class) {
                if (sInstance == null) {
                    sInstance = new BlockDetector();
                }
            }
        }
        return sInstance;
    }

    /**
     * 通过反射获取主线程Looper当前的MessageLogging
     *
     * @return 原有的主线程的MessageLogging
     */
    private static Object getOldPrinter() {
        Object oldPrinter = null;
        try {
            // Looper has no public getter for its logger, so the private field is read directly;
            // any failure is printed and null is returned, which resetMessageLogging treats as not
            // yet replaced.
            Field mLogging = Looper.class.getDeclaredField("mLogging");
            mLogging.setAccessible(true);
            oldPrinter = mLogging.get(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldPrinter;
    }

    public String getCurrentPageName(){
        return currentPageName == null ? "" : currentPageName;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // If other code has swapped the main Looper's logger, this puts the monitor's printer back
        // on every activity creation.
        BlockDetector.getInstance().resetMessageLogging();
    }

    @Override
    public void onActivityResume(Activity activity) {
        currentPageName = activity.getComponentName().getClassName();
    }

    @Override
    public void onAppBackground() {
        BlockDetector.getInstance().stop();
    }

    @Override
    public void onAppForeground() {
        BlockDetector.getInstance().start();
    }

    public void resetMessageLogging() {
        //如果开启了大卡顿检测功能就需要替换主线程的MessageLogging
        if (Sentry.getSentryConfig().isEnableBlockDetect()) {
            //检测如果当前的MessageLogging没有被替换过，其实就是判断MessageLogging是否是系统的
            if (!(getOldPrinter() instanceof LooperPrinter)) {
                //替换当前主线程的MessageLogging
                Looper.getMainLooper().setMessageLogging(mBlockDetectorCore.looperPrinter);
            }
        }
    }

    public void start() {
        if (Sentry.getSentryConfig().isEnableBlockDetect()) {
            if (!mMonitorStarted) {
                Log.d("block", "BlockDetector start sample ====> ");
                mMonitorStarted = true;

                mBlockDetectorCore.reportSender.resume();
                //设置主线程的MessageLogging
                Looper.getMainLooper().setMessageLogging(mBlockDetectorCore.looperPrinter);
            }
        }
    }

    /**
     * Unlike start, this does not check the config flag, so it can tear down a monitor that was
     * started earlier.
     */
    public void stop() {
        if (mMonitorStarted) {
            Log.d("block", "BlockDetector stop sample ====> ");
            mMonitorStarted = false;

            //主线程MessageLogging置空
            Looper.getMainLooper().setMessageLogging(null);
            mBlockDetectorCore.threadMonitor.stop();
            mBlockDetectorCore.cpuSampler.stop();
            mBlockDetectorCore.reportSender.pause();
        }
    }

}
