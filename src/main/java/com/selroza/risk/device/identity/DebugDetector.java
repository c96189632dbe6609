/*
 * Checks whether the current app process can be debugged or inspected. isTampered runs the checks
 * in a fixed order and stops at the first positive: the debuggable manifest flag, an attached Java
 * debugger, a successful loopback connection to port 5037, then a nonzero TracerPid. The
 * ADB-enabled setting is checked separately and is not part of isTampered.
 */
package com.selroza.risk.device.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class DebugDetector {
    private static boolean isDebuggable(Context context) {
        // True when the app's manifest sets android:debuggable.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isAdbEnabled(Context context) {
        boolean adb = false;
        try {
            // Reads ADB_ENABLED through Settings.Secure with a default of 0. Any value above 0
            // counts as enabled, and any failure leaves false.
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0) {
                adb = true;
            }
        } catch (Throwable e) {
        }
        return adb;
    }

    // 连接成功时返回true，连接失败（IOException）时返回false
    private static boolean isPortOpen(String ip, int port) {
        // The Socket constructor connects immediately, so success means something is listening.
        // The call blocks the calling thread until the connection succeeds or fails.
        boolean portOpen = false;
        try {
            InetAddress ipAddress = InetAddress.getByName(ip);
            Socket socket = new Socket(ipAddress, port);
            socket.close();
            portOpen = true;
        } catch (IOException e) {
            portOpen = false;
        } catch (Throwable th) {
            portOpen = false;
        }
        return portOpen;
    }

    private static boolean isTracerAttached() {
        boolean retVal = false;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/status"));
            String tracerPid = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Takes the text after the first colon of the first line containing TracerPid; for
                // "TracerPid:\t1234" the value is "1234".
                if (line.contains("TracerPid")) {
                    tracerPid = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }

            bufferedReader.close();

            // Anything other than exactly "0" counts as traced, including "" when no TracerPid
            // line was found. An exception while reading yields false instead.
            if (!TextUtils.equals("0", tracerPid)) {
                retVal = true;
            }
            return retVal;
        } catch (Exception e) {
        }
        return retVal;
    }

    /**
     * A null context returns false without running any check. The order puts the cheap flag and
     * debugger checks before the blocking socket and file reads.
     */
    public static boolean isTampered(Context context) {
        if (context == null) {
            return false;
        }
        boolean debuggable = isDebuggable(context);
        if (!debuggable) {
            debuggable = isDebuggerAttached();
        }
        if (!debuggable) {
            debuggable = isPortOpen("127.0.0.1", 5037);
        }
        if (!debuggable) {
            debuggable = isTracerAttached();
        }
        return debuggable;
    }
}
