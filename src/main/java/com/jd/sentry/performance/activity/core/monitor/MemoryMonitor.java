/*
 * Measures the Java heap in use as total minus free from Runtime; native memory is not counted.
 */
package com.jd.sentry.performance.activity.core.monitor;

/**
 * Heap in use by this process, in bytes.
 */
public class MemoryMonitor {
    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
