/*
 * Reads hardware details from Android APIs, sysfs and procfs files, and the hidden
 * SystemProperties class. Each static method stands alone and closes its own readers. After
 * logging a checked I/O or reflection error, a method returns a default such as 0, 1 or an empty
 * string. Runtime parsing errors are not caught here; they reach SafeHardwareInfo, which supplies
 * its own fallbacks.
 */
package logo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class HardwareInfo {

    /**
     * Size of the data partition in MiB, from block size times block count. For example, 4096-byte
     * blocks times 2,000,000 blocks is 8,192,000,000 bytes, and the two integer divisions turn
     * that into 7812.
     */
    static long getTotalDiskSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory()
                .getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        return blockSize * totalBlocks / 1024 / 1024;
    }

    /**
     * Counts the entries in the cpu sysfs directory named cpu plus digits, so cpu0 to cpu7 give 8
     * while cpufreq and cpuidle are skipped. If listFiles returns null, reading its length throws,
     * the catch logs it and the default 1 is returned.
     */
    static int getCpuCoreCount() {
        int corecount = 1;

        try {
            // get the number of cores
            File dir = new File("/sys/devices/system/cpu/");

            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by one or more digits
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }

            });
            corecount = files.length;
        }
        catch (Exception e) {
            AppLog.error("HardwareInfo", e);
        }
        return corecount;
    }

    static String getKernelVersion() {
        StringBuilder kernelVersion = new StringBuilder();
        FileInputStream versionFileStream = null;
        BufferedReader bufferedReader = null;
        try {
            versionFileStream = new FileInputStream("/proc/version");
            bufferedReader = new BufferedReader(new InputStreamReader(
                    versionFileStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                kernelVersion.append(line);
            }

            if (kernelVersion.toString().equals(""))
                return "";
            else {
                // Takes the text after the first "version " up to the next space, so "Linux
                // version 4.14.117-perf (...)" yields "4.14.117-perf". If no space follows,
                // substring(0, -1) throws StringIndexOutOfBoundsException, which is not caught
                // here.
                String kernelStr = kernelVersion.substring(kernelVersion
                        .indexOf("version ")
                        + "version ".length());
                int end = kernelStr.indexOf(" ");
                return kernelStr.substring(0, end);
            }
        }
        catch (FileNotFoundException e) {
            AppLog.info("HardwareInfo", e.getMessage());
            return "";
        }
        catch (IOException e) {
            AppLog.info("HardwareInfo", e.getMessage());
            return "";
        }
        finally {
            IoUtil.closeQuietly(bufferedReader);
            IoUtil.closeQuietly(versionFileStream);
        }
    }

    /**
     * Returns cpu0's maximum frequency as the number written in the file; a missing file gives 0.
     */
    static long getMaxCpuFreq() {
        File file = new File(
                "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        int result = 0;
        FileInputStream fis = null;

        if (file.exists()) {
            try {
                byte[] buffer = new byte[128];
                fis = new FileInputStream(file);
                fis.read(buffer);
                // take the leading decimal digits only
                int end = 0;
                // The loop stops at the newline or the first zero byte, so "1804800\n" parses as
                // 1804800. If the first byte is not a digit, the empty string makes parseInt throw
                // NumberFormatException, which is not caught here.
                while (end < buffer.length && buffer[end] >= '0' && buffer[end] <= '9') {
                    end++;
                }
                String str = new String(buffer, 0, end);
                result = Integer.parseInt(str);
            }
            catch (IOException e) {
                AppLog.error("HardwareInfo", e);
            }
            finally {
                IoUtil.closeQuietly(fis);
            }
        }
        return result;
    }

    /**
     * The total comes back in two formats. On API 16 and later it is ActivityManager's byte count
     * as plain digits; otherwise it is the MemTotal number and its unit joined from /proc/meminfo.
     */
    static String getTotalMemory(Context context) {
        if (Build.VERSION.SDK_INT>=16) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                manager.getMemoryInfo(memInfo);
                if (memInfo.totalMem > 0) {
                    return String.valueOf(memInfo.totalMem);
                }
            }
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        String unit = "";
        String initialMem;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 4 * 1024);
            String buffer;
            while ((buffer = bufferedReader.readLine()) != null) {
                // The loop leaves buffer on the first line containing MemTotal, or null when there
                // is none; the check below turns null into an empty result.
                if (buffer.contains("MemTotal")) {
                    break;
                }
            }
            String[] items = new String[0];
            if (buffer != null) {
                // A line "MemTotal:  3809284 kB" splits into "MemTotal:", "3809284" and "kB",
                // giving "3809284kB". Fewer than three parts return an empty string.
                items = buffer.split("\\s+");
            }
            if (items.length > 2) {
                initialMem = items[1];
                unit = items[2];
                initialMem += unit;
            }
            else {
                return "";
            }
        }
        catch (FileNotFoundException e) {
            AppLog.error("HardwareInfo",e);
            return "";
        }
        catch (IOException e) {
            AppLog.error("HardwareInfo", e);
            return "";
        }
        finally {
            IoUtil.closeQuietly(bufferedReader);
            IoUtil.closeQuietly(fileReader);
        }
        return initialMem;
    }

    /**
     * Scans /proc/cpuinfo for the first line whose key starts with "model name" and returns the
     * text after the colon and its whitespace, or an empty string if no such line exists.
     */
    static String getCpuModelName() {
        FileReader frCpu = null;
        BufferedReader brCpu = null;

        try {
            frCpu = new FileReader("/proc/cpuinfo");
            brCpu = new BufferedReader(frCpu);
            String aline = null;
            while ( (aline = brCpu.readLine()) != null ) {
                // The limit of 2 keeps any later colons inside the value, so "model name\t: ARMv7
                // Processor rev 10 (v7l)" splits into "model name\t" and "ARMv7 Processor rev 10
                // (v7l)". A line with no colon followed by whitespace yields one part and is
                // skipped.
                final String keyValues[] = aline.split(":\\s+", 2);
                if ( keyValues.length <= 1 )
                    continue;
                if ( keyValues[0].startsWith("model name") )
                    return keyValues[1];
            }

            return "";

        }
        catch (FileNotFoundException e) {
            AppLog.error("HardwareInfo", e);
            return "";
        } catch (IOException e) {
            AppLog.error("HardwareInfo", e);
            return "";
        } finally {
            IoUtil.closeQuietly(brCpu);
            IoUtil.closeQuietly(frCpu);
        }
    }

    /**
     * Returns 1 when the Bluetooth JNI library file exists under /system/lib, else 0.
     */
    static int hasBluetoothJni() {
        File libFile = new File("/system/lib/libbluetooth_jni.so");
        return libFile.exists() ? 1 : 0;
    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection, with null as the
     * receiver, to read ro.board.platform. Any reflection failure is logged and leaves the empty
     * string.
     */
    static String getBoardPlatform() {
        String result = "";
        try {
            String className = "android.os.SystemProperties";
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method method;
            method = Class.forName(className).
                    getDeclaredMethod("get", typeArgs);
            result = (String) method.invoke(null, "ro.board.platform");
        }
        catch (ClassNotFoundException e) {
            AppLog.error("HardwareInfo", e);
        }
        catch (InvocationTargetException e) {
            AppLog.error("HardwareInfo", e);
        }
        catch (NoSuchMethodException e) {
            AppLog.error("HardwareInfo", e);
        }
        catch (IllegalAccessException e) {
            AppLog.error("HardwareInfo", e);
        }
        return result;
    }
}
