/*
 * Samples CPU usage periodically and keeps only the latest few results as RecyclableRecords keyed
 * by capture time. On Android O and later it runs "top -n 1" and takes this process's %CPU column.
 * On earlier versions it reads the first line of /proc/stat and of /proc/<pid>/stat and derives
 * ratios from the growth since the previous reading, which is held in the last* fields. getRecords
 * turns the records inside a time window into CpuReport objects, mapping label to total CPU, note
 * to app CPU, value to user, extra to system and summary to I/O wait.
 */
package com.jd.sentry.performance.block.sampler;

import android.os.Build;
import android.text.TextUtils;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.block.report.CpuReport;
import com.jd.sentry.performance.block.report.RecyclableRecord;
import com.jd.sentry.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CPU检测
 */
public class CpuSampler extends Sampler {

    /**
     * Static, so the cap is shared by every instance; addRecord drops the oldest record once the
     * map grows past it.
     */
    private static int maxRecords = 5;
    /**
     * Insertion order equals capture order, so the first entry is always the oldest; the map
     * itself is the lock for every read and write.
     */
    private final LinkedHashMap<Long, RecyclableRecord> records = new LinkedHashMap<>();
    /**
     * These fields hold the cumulative jiffy counters from the previous /proc sample; a
     * lastTotalTime of 0 means there is no baseline yet.
     */
    private long lastUserTime = 0L;
    private long lastSystemTime = 0L;
    private long lastIdleTime = 0L;
    private long lastIoWaitTime = 0L;
    private long lastTotalTime = 0L;
    private long lastProcessTime = 0L;
    private final int capacity;
    /**
     * Filled in on the first /proc sample; 0 means it has not been read yet.
     */
    private int pid = 0;

    public CpuSampler(long interval) {
        super(interval);
        this.capacity = (int) (1.2f * getInterval());
    }

    /**
     * Returns the index of the first whitespace-separated token that contains "CPU", or -1 for
     * non-header lines; for "PID USER PR NI VIRT RES SHR S %CPU %MEM" it returns 8.
     */
    private int findCpuColumn(String line) {
        if (line.contains("CPU")) {
            String splits[] = line.split("\\s+");
            for (int i = 0; i < splits.length; i++) {
                if (splits[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 增加RecyclableRecord，超出最大数量时回收最早的一条
     */
    private void addRecord(long now, RecyclableRecord object) {
        synchronized (records) {
            records.put(now, object);
            if (records.size() > maxRecords) {
                // Only the first entry is taken, which is the oldest; the loop breaks right after
                // the removal, so the iterator is never advanced over the changed map.
                for (Map.Entry<Long, RecyclableRecord> entry : records.entrySet()) {
                    Long key = entry.getKey();
                    RecyclableRecord value = records.remove(key);
                    if (value != null) {
                        value.recycle();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 解析CPU状态
     *
     * @param cpuStat  /proc/stat的首行
     * @param procStat /proc/[pid]/stat的首行
     */
    private void parseCpuStat(String cpuStat, String procStat) {
        // The aggregate line starts "cpu" followed by two spaces, so splitting on single spaces
        // leaves an empty token at index 1; user, nice, system, idle, iowait, irq and softirq then
        // sit at indices 2 to 8, which is why at least 9 tokens are required.
        String sumCpuStats[] = cpuStat.split(" ");
        if (sumCpuStats.length >= 9) {
            long user = Long.parseLong(sumCpuStats[2]);
            long nice =  Long.parseLong(sumCpuStats[3]);
            long system = Long.parseLong(sumCpuStats[4]);
            long idle = Long.parseLong(sumCpuStats[5]);
            long ioWait = Long.parseLong(sumCpuStats[6]);
            long irq = Long.parseLong(sumCpuStats[7]);
            long softirq = Long.parseLong(sumCpuStats[8]);

            long totalTime = user + nice + system + idle + ioWait + irq + softirq;

            String procStats[] = procStat.split(" ");

            // Tokens 13 to 16 are utime, stime, cutime and cstime; this indexing relies on the
            // parenthesised process name containing no space.
            if (procStats.length >= 17) {
                long appCpuTime = Long.parseLong(procStats[13]) + Long.parseLong(procStats[14]) + Long.parseLong(procStats[15]) + Long.parseLong(procStats[16]);
                // The first sample after a reset only seeds the baseline, so records are produced
                // from the second sample on.
                if (lastTotalTime != 0) {
                    RecyclableRecord object = RecyclableRecord.obtain();

                    long idleTime = idle - lastIdleTime;
                    long totalTimeDiff = totalTime - lastTotalTime;
                    // Each ratio is a counter's growth divided by the total growth: if the total
                    // grows by 1000 jiffies, idle by 600 and the app by 50, the label is
                    // (1000-600)/1000 = 40% and the note is 5%.
                    double myCpuRatio = (double) (appCpuTime - lastProcessTime) / (double) totalTimeDiff;
                    double userCpuRatio = (double) (user - lastUserTime) / (double) totalTimeDiff;
                    double systemCpuRatio = (double) (system - lastSystemTime) / (double) totalTimeDiff;
                    double ioWaitCpuRatio = (double) (ioWait - lastIoWaitTime) / (double) totalTimeDiff;

                    long now = System.currentTimeMillis();

                    object.timestamp = now;
                    // The percent format multiplies by 100 and keeps at most two fraction digits,
                    // so 0.0525 becomes "5.25%" in the default locale.
                    NumberFormat format = NumberFormat.getPercentInstance();
                    format.setMaximumFractionDigits(2);
                    object.label = format.format((double) (totalTimeDiff - idleTime) / (double) totalTimeDiff);
                    object.note = format.format(myCpuRatio);
                    object.value = format.format(userCpuRatio);
                    object.extra = format.format(systemCpuRatio);
                    object.summary = format.format(ioWaitCpuRatio);
                    addRecord(now, object);
                }

                // The baseline is updated on every parsed sample, including the first, so the next
                // call has values to diff against.
                lastUserTime = user;
                lastSystemTime = system;
                lastIdleTime = idle;
                lastIoWaitTime = ioWait;
                lastTotalTime = totalTime;
                lastProcessTime = appCpuTime;
            }
        }
    }

    /**
     * 通过/proc/stat获取CPU
     */
    private void sampleProcStat() {
        BufferedReader cpuReader = null;
        BufferedReader pidReader = null;

        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String cpuRate = cpuReader.readLine();
            // An empty line splits into a single token, so it fails the length checks in
            // parseCpuStat and the sample is skipped.
            if (cpuRate == null) {
                cpuRate = "";
            }

            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            pidReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String pidCpuRate = pidReader.readLine();
            if (pidCpuRate == null) {
                pidCpuRate = "";
            }

            parseCpuStat(cpuRate, pidCpuRate);
        } catch (Throwable e) {
            if (Log.LOGSWITCH) {
                Log.e("CpuSampler", "doSample: ", e);
            }

        } finally {
            try {
                if (cpuReader != null) {
                    cpuReader.close();
                }
                if (pidReader != null) {
                    pidReader.close();
                }
            } catch (IOException e) {
                if (Log.LOGSWITCH) {
                    Log.e("CpuSampler", "doSample: ", e);
                }
            }
        }
    }

    /**
     * Zeroing lastTotalTime makes the next parseCpuStat treat its reading as a fresh baseline.
     */
    private void reset() {
        lastUserTime = 0L;
        lastSystemTime = 0L;
        lastIdleTime = 0L;
        lastIoWaitTime = 0L;
        lastTotalTime = 0L;
        lastProcessTime = 0L;
    }

    /**
     * 通过命令top获取cpu
     */
    private void sampleTop() {
        // One record is filled per call and is added only when a row for this process follows a
        // header line.
        RecyclableRecord object = RecyclableRecord.obtain();
        Process exec = null;
        try {
            exec = Runtime.getRuntime().exec("top -n 1");

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            int myPid = android.os.Process.myPid();
            String line;
            int cpuColumn = -1;

            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // The header check runs on every line, so a later header updates cpuColumn; rows
                // are parsed only after some header has been seen.
                int column = findCpuColumn(line);
                if (column != -1) {
                    cpuColumn = column;
                } else if (line.startsWith(String.valueOf(myPid)) && cpuColumn != -1) {
                    String[] splits = line.split("\\s+");
                    if (splits.length > cpuColumn) {
                        String cpu = splits[cpuColumn];

                        if (cpu.endsWith("%")) {
                            cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                        }

                        long now = System.currentTimeMillis();
                        // The parsed %CPU value is divided by 100 and by the processor count before
                        // being formatted as a percent.
                        float rate = Float.parseFloat(cpu) / 100f / Runtime.getRuntime().availableProcessors();
                        // Example: top reports "50%" on a 4-core device, so rate = 50 / 100 / 4 =
                        // 0.125 and note becomes "12.5%"; the other fields are "0%" because top
                        // gives only this process's share here.
                        NumberFormat format = NumberFormat.getPercentInstance();
                        format.setMaximumFractionDigits(2);
                        object.timestamp = now;
                        object.note = format.format(rate);
                        object.label = format.format(0);
                        object.value = format.format(0);
                        object.extra = format.format(0);
                        object.summary = format.format(0);
                        addRecord(now, object);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process ends top whether or not its output was fully read.
            if (exec != null) {
                exec.destroy();
            }
        }
    }

    /**
     * Both bounds are exclusive, and only the at most maxRecords retained entries can be returned.
     */
    public List<CpuReport> getRecords(String sessionId, long startTime, long endTime) {
        ArrayList<CpuReport> results = new ArrayList<>();
        synchronized (records) {
            for (Long key : records.keySet()) {
                if (startTime < key && key < endTime) {
                    CpuReport entry = new CpuReport();
                    entry.sessionId = sessionId;
                    entry.occurTime = records.get(key).timestamp;
                    entry.cpu = records.get(key).label;
                    entry.ioWait = records.get(key).summary;
                    entry.appCpu = records.get(key).note;
                    entry.system = records.get(key).extra;
                    entry.user = records.get(key).value;
                    results.add(entry);
                }
            }
        }
        return results;
    }

    @Override
    public void start() {
        super.start();
        reset();
    }


    @Override
    long getInterval() {
        // Read from the config on every reschedule, so a changed interval applies from the next
        // tick.
        return Sentry.getSentryConfig().getBlockContext().getCpuSampleInterval();
    }

    @Override
    protected void doSample() {
        Log.d("block", "CpuSamper doSample");
        // The version check picks the source for each sample; only the /proc path uses or updates
        // the baseline fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sampleTop();
        } else {
            sampleProcStat();
        }
    }

}
