/*
 * Mutable holder of block detection settings, each field starting at a Configuration default so a
 * caller sets only what it wants to change; the setters take any value without range checks, so a
 * zero or negative interval is kept as given.
 */
package com.jd.sentry.performance.block;

import com.jd.sentry.Configuration;

import java.util.List;

/**
 * Block detection settings: the block threshold, the stack and CPU sampling intervals, the delay
 * before sampling starts (all in ms) and the process names whose frames mark a stack's own line.
 */
public class BlockContext {
    private long threshold = Configuration.DEFAULT_BLOCK_THRESHOLD_MILLIS;
    private long stackSampleInterval = Configuration.STACK_DEFAULT_SAMPLE_INTERVAL;
    private long cpuSampleInterval = Configuration.CPU_DEFAULT_SAMPLE_INTERVAL;
    private long sampleStartDelay = Configuration.DEAULT_SAMPLER_DELAY_TIME;
    /**
     * Null until setProcessNames is called, since there is no Configuration default for it; the
     * getter returns the same list reference that was passed in, not a copy.
     */
    private List<String> processNames;

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getStackSampleInterval() {
        return stackSampleInterval;
    }

    public void setStackSampleInterval(long stackSampleInterval) {
        this.stackSampleInterval = stackSampleInterval;
    }

    public long getCpuSampleInterval() {
        return cpuSampleInterval;
    }

    public void setCpuSampleInterval(long cpuSampleInterval) {
        this.cpuSampleInterval = cpuSampleInterval;
    }

    public long getSampleStartDelay() {
        return sampleStartDelay;
    }

    public void setSampleStartDelay(long sampleStartDelay) {
        this.sampleStartDelay = sampleStartDelay;
    }

    public List<String> getProcessNames() {
        return processNames;
    }

    public void setProcessNames(List<String> processNames) {
        this.processNames = processNames;
    }
}
