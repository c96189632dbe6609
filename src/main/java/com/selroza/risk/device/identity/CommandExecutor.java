/*
 * Runs shell commands and a few reflection helpers. For a command, the process starts off the main
 * thread, its stdin is closed, its stdout is drained by an OutputReader task on the
 * BiometricManager executor, and the output is taken only if the process ends in time. Every path
 * returns an empty string instead of throwing, and the process is always destroyed in finally.
 */
package com.selroza.risk.device.identity;

import android.os.Build;
import android.os.Looper;

import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.util.biometric.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * 命令执行器
 */
public class CommandExecutor {
    /**
     * Initialization-on-demand holder: INSTANCE is built only when getInstance first touches
     * Holder, and class loading makes that thread-safe.
     */
    private static class Holder {
        private static final CommandExecutor INSTANCE = new CommandExecutor();
    }

    private CommandExecutor() {
    }

    /**
     * Looks up the field on the enclosing class of the object's class, not on the object's own
     * class. So iFace must be an instance of a nested or anonymous class whose outer class
     * declares an Integer field with this name.
     */
    public static int readIntField(Object iFace, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class enumClass = iFace.getClass().getEnclosingClass();
        Field field = enumClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return (Integer) field.get(iFace);
    }

    public final static CommandExecutor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calls a getInterfaceDescriptor method declared directly on the runtime class; inherited
     * methods are not found by getDeclaredMethod.
     */
    public static String getInterfaceDescriptor(Object instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method getInterfaceDescriptor = instance.getClass().getDeclaredMethod("getInterfaceDescriptor");
        return (String) getInterfaceDescriptor.invoke(instance);
    }

    /**
     * On the main thread nothing runs and "" is returned. Otherwise the output is returned only if
     * the process finished within 2 seconds (API 26+) or, on older versions, exited with code 0.
     */
    public static String execCommand(String command, boolean noBusyboxWait) {
        String result = "";
        Process process = null;
        try {
            //判断非UI线程
            if (Looper.myLooper() != Looper.getMainLooper()) {
                process = Runtime.getRuntime().exec(command);
                // Closing stdin at once gives the command end-of-input, so it cannot block waiting
                // for input.
                process.getOutputStream().close();//关闭流
                //读输出流
                OutputReader inputConsumer = new OutputReader(process.getInputStream(), noBusyboxWait);
                // Stdout is read on a separate executor thread so that the waitFor below runs
                // while the output is being drained.
                BiometricManager.getInstance().getExecutor().submit(inputConsumer);
                if (Build.VERSION.SDK_INT >= 26) {
                    // Timed wait exists only from API 26. On timeout the result stays "", and
                    // finally kills the process.
                    if (process.waitFor(2, TimeUnit.SECONDS)) {
                        result = inputConsumer.getOutput();
                    }
                } else {
                    // Older versions use an untimed wait, so a command that hangs blocks this
                    // thread. A nonzero exit code discards any output.
                    if (process.waitFor() == 0) {
                        result = inputConsumer.getOutput();
                    }
                }
            }
        } catch (Throwable tr) {
            Logger.error(tr);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Same flow as execCommand, but the argument array is passed as-is to ProcessBuilder, the
     * OutputReader takes no busybox flag, and exceptions are swallowed without logging.
     */
    public static String execCommandArgs(String[] cmd) {
        String result = "";
        Process process = null;
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ProcessBuilder processBuilder = new ProcessBuilder(cmd);
                process = processBuilder.start();
                process.getOutputStream().close();
                OutputReader inputConsumer = new OutputReader(process.getInputStream());
                BiometricManager.getInstance().getExecutor().submit(inputConsumer);
                // 当前API 26为Android 8.0
                if (Build.VERSION.SDK_INT >= 26) {
                    if (process.waitFor(2, TimeUnit.SECONDS)) {
                        result = inputConsumer.getOutput();
                    }
                } else {
                    if (process.waitFor() == 0) {
                        result = inputConsumer.getOutput();
                    }
                }
            }
        } catch (Throwable tr) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static String execSimpleCommand(String command) {
        return execCommand(command, false);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. It returns
     * null, not "", when the reflection fails or the result is null.
     */
    public String getSystemProperty(String propName) {
        String value = null;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object object = method.invoke(null, propName);
            if (object != null) {
                value = (String) object;
            }
        } catch (Throwable e) {
        }
        return value;
    }
}
