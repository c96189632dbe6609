/*
 * Drives the push heartbeat with one-shot wake-up alarms that broadcast to this package's
 * message-center action. startHeart cancels any pending alarm and arms a new one. No repeating
 * alarm is used, so each further beat needs another startHeart call. openOrCloseHeartBeat sets the
 * open flag and either arms the first alarm or cancels the pending one, while setHeartStep
 * replaces the interval that later calls read. The mIsImmediately flag is true at start and after
 * a close, and makes only the first alarm after opening fire at once; the broadcast PendingIntent
 * is created once and reused for both setting and cancelling.
 */
package com.weltetia.jdpush_new.datahandle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.LogUtils;

import java.util.Calendar;

/**
 * 心跳管理类
 */
public class HeartbeatManager {
    private static final String TAG = HeartbeatManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile HeartbeatManager mInstance = null;
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    private boolean mIsOpenHeartBeat;
    /**
     * 为true时下次闹钟立即触发
     */
    private boolean mIsImmediately = true;
    /**
     * 默认心跳间隔(毫秒),登录后服务器会下发
     */
    private int JD_PUSH_HEART_BEAT_STEP = 70000;

    private LogUtils mLog = LogUtils.getInstance();

    private HeartbeatManager() {

    }

    public static HeartbeatManager getInstance() {
        if (mInstance == null) {
            synchronized (HeartbeatManager.class) {
                if (mInstance == null) mInstance = new HeartbeatManager();
            }
        }
        return mInstance;
    }

    /**
     * 设置下次闹钟开始时间
     */
    private long getNextStartTime() {
        // Reads and clears mIsImmediately, so only one call returns the current time; with the
        // default step and a clock at T, later calls return T + 70000.
        long nextStartTime;
        //立即开始心跳
        if (mIsImmediately) {
            mIsImmediately = false;
            nextStartTime = Calendar.getInstance().getTimeInMillis();
        } else {
            nextStartTime = Calendar.getInstance().getTimeInMillis() + JD_PUSH_HEART_BEAT_STEP;
        }
        return nextStartTime;
    }

    private PendingIntent getPendingIntent(Context context) {

        /**
         * 获取定时器的PendingIntent
         */
        try {
            // Built on first use only; later calls return the cached intent whatever context they
            // get, which also lets cancel match the alarm that was set.
            if (mPendingIntent == null) {
                // The action is the package name with the fixed suffix appended directly, with no
                // separator between them.
                Intent intent = new Intent(CommonUtil.getPackageName(context) + "com.weltetia.jdpush.MSG_CENTER");
                intent.putExtra("bc_center_action_type", 0);
                intent.putExtra("bc_center_action_packagename", CommonUtil.getPackageName(context));
                // The app id, parsed as an int, becomes the request code; if parsing throws, the
                // catch leaves mPendingIntent null and null is returned.
                int appid = Integer.parseInt(CommonUtil.getAppID(context));
                mPendingIntent = PendingIntent.getBroadcast(context, appid, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return mPendingIntent;
    }

    /**
     * 是否已经开启心跳
     */
    public boolean isOpenHeartBeat() {
        return mIsOpenHeartBeat;
    }

    /**
     * 打开或停止心跳
     */
    public void openOrCloseHeartBeat(Context context, boolean isOpen) {
        if (isOpen) {
            mIsOpenHeartBeat = true;
            startHeart(context);
            mIsImmediately = false;
        } else {
            mIsOpenHeartBeat = false;
            // mAlarmManager is set only by startHeart, so closing before any start just changes
            // the flags.
            if (mAlarmManager != null) {
                mAlarmManager.cancel(mPendingIntent);
            }
            mIsImmediately = true;//下次打开心跳时立即触发
        }
    }

    /**
     * 根据服务器下发的idleTime(秒)调节心跳间隔
     */
    public void setHeartStep(int heart) {
        // Values of 10 seconds or less are ignored and the old interval is kept; 30 becomes 30000
        // ms. Above 2147483 the int product overflows.
        if (heart > 10) {
            JD_PUSH_HEART_BEAT_STEP = heart * 1000;
            mLog.e(TAG, "设置心跳间隔时间=" + JD_PUSH_HEART_BEAT_STEP);
        }
    }

    public void startHeart(Context context) {
        if (mAlarmManager == null) {
            //noinspection ResourceType
            mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (mAlarmManager == null) {
            mLog.e(TAG, "ERROR:开启心跳定时器失败!AlarmManager为空!");
            return;
        }
        // Cancelling first keeps at most one heartbeat alarm pending for this intent.
        if (mPendingIntent != null) {
            mAlarmManager.cancel(mPendingIntent);
        }
        PendingIntent pi = getPendingIntent(context);
        // Picks the exact-alarm call each API level offers: from M the alarm may fire during Doze
        // idle, on L it is an alarm clock that uses the same intent as its show intent, on KitKat
        // it is setExact, and before that it is plain set, which is still exact on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, getNextStartTime(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0-5.1
            mAlarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(getNextStartTime(), pi), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, getNextStartTime(), pi);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, getNextStartTime(), pi);
        }

    }


}
