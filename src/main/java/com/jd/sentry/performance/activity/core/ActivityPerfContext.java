/*
 * Holds the activity performance settings: sampling, the FPS period with its four frame-drop
 * limits, and the single-frame options. The nested Builder starts from fixed defaults, its setters
 * chain, and build copies every field into the context. Period setters only accept values that are
 * not smaller than the current value, so defaults act as lower bounds. ActivityPerfRecorder reads
 * isFpsEnabled from it through the Sentry configuration to decide whether to trace frames.
 */
package com.jd.sentry.performance.activity.core;

public class ActivityPerfContext {

    private final boolean sampleEnabled;

    private final int sampleInterval;

    private final boolean fpsEnabled;

    private final int fpsPeriod;

    private final int fpsDropFrozenLimit;

    private final int fpsDropHighLimit;

    private final int fpsDropMiddleLimit;

    private final int fpsDropNormalLimit;

    private final boolean singleFrameEnabled;

    private final int singleFramePeriod;

    /**
     * Copied from the builder, where negative inputs are already clamped to 0.
     */
    private int singleFrameDelay;

    public ActivityPerfContext(Builder builder) {
        this.sampleEnabled = builder.sampleEnabled;
        this.sampleInterval = builder.sampleInterval;

        this.singleFrameDelay = builder.singleFrameDelay;

        this.fpsEnabled = builder.fpsEnabled;
        this.fpsPeriod = builder.fpsPeriod;

        this.fpsDropFrozenLimit = builder.fpsDropFrozenLimit;
        this.fpsDropHighLimit = builder.fpsDropHighLimit;
        this.fpsDropMiddleLimit = builder.fpsDropMiddleLimit;
        this.fpsDropNormalLimit = builder.fpsDropNormalLimit;

        this.singleFrameEnabled = builder.singleFrameEnabled;
        this.singleFramePeriod = builder.singleFramePeriod;
    }

    public boolean isSampleEnabled() {
        return this.sampleEnabled;
    }

    /**
     * Stored in seconds, so the default of 3 gives 3000 ms.
     */
    public int getSampleIntervalMs() {
        return this.sampleInterval * 1000; // milliseconds
    }

    public int getSingleFrameDelay() {
        return this.singleFrameDelay;
    }

    public boolean isFpsEnabled(){
        return this.fpsEnabled;
    }

    /**
     * The default period of 2 seconds gives 2000 ms.
     */
    public int getFpsPeriodMs() {
        return fpsPeriod * 1000; // milliseconds
    }

    public int getFpsDropFrozenLimit() {
        return fpsDropFrozenLimit;
    }

    public int getFpsDropHighLimit() {
        return fpsDropHighLimit;
    }

    public int getFpsDropMiddleLimit() {
        return fpsDropMiddleLimit;
    }

    public int getFpsDropNormalLimit() {
        return fpsDropNormalLimit;
    }

    @Override
    public String toString() {
        return "ActivtyPerfContext{" +
                "sampleEnable=" + sampleEnabled +
                ", sampleInterval=" + sampleInterval +
                ", fpsEnable=" + fpsEnabled +
                ", fpsPeriod=" + fpsPeriod +
                ", fpsDropForzenLimit=" + fpsDropFrozenLimit +
                ", fpsDropHighLimit=" + fpsDropHighLimit +
                ", fpsDropMiddleLimit=" + fpsDropMiddleLimit +
                ", fpsDropNormalLimit=" + fpsDropNormalLimit +
                ", singleFrameEnable=" + singleFrameEnabled +
                ", singleFramePeriod=" + singleFramePeriod +
                '}';
    }

    /**
     * Mutable collector for the settings; each setter returns this so calls can be chained before
     * build.
     */
    public static class Builder {
        private boolean sampleEnabled;
        private int sampleInterval;

        private int singleFrameDelay;

        private boolean fpsEnabled;

        private int fpsPeriod;
        private int fpsDropFrozenLimit;
        private int fpsDropHighLimit;
        private int fpsDropMiddleLimit;
        private int fpsDropNormalLimit;

        private boolean singleFrameEnabled;

        private int singleFramePeriod;

        /**
         * The sampling, FPS and single-frame switches all start off, so a context built without
         * setters enables nothing.
         */
        public Builder() {
            // 默认值
            this.sampleEnabled = false;
            this.sampleInterval = 3; // seconds

            this.fpsEnabled = false;
            this.fpsPeriod = 2;
            this.fpsDropFrozenLimit = 42;
            this.fpsDropHighLimit = 24;
            this.fpsDropMiddleLimit = 9;
            this.fpsDropNormalLimit = 3;

            this.singleFrameEnabled = false;
            this.singleFramePeriod = 20;
            this.singleFrameDelay = 0;
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setSampleEnabled(boolean sampleEnabled) {
            this.sampleEnabled = sampleEnabled;
            return this;
        }

        /**
         * 采样周期间隔
         *
         * @param sampleInterval 采样间隔
         * @return Builder
         */
        public Builder setSampleInterval(int sampleInterval) {

            // Only equal or larger values are kept. With the default of 3, setSampleInterval(1)
            // leaves 3, and after setSampleInterval(5) a later setSampleInterval(4) leaves 5.
            if (sampleInterval >= this.sampleInterval) {
                this.sampleInterval = sampleInterval;
            }

            return this;
        }

        public Builder setSingleFrameDelay(int delay) {
            // Negative delays become 0, so the stored delay is never negative.
            if (delay >= 0) singleFrameDelay = delay;
            else singleFrameDelay = 0;
            return this;
        }

        public Builder setFpsEnabled(boolean enabled){
            this.fpsEnabled = enabled;
            return this;
        }

        public Builder setFpsPeriod(int period) {
            // Same rule as the sample interval: a value below the current period, starting at 2,
            // is ignored.
            if (period >= this.fpsPeriod) {
                this.fpsPeriod = period;
            }
            return this;
        }

        /**
         * The four limit setters store any value unchecked, including zero or negative numbers.
         */
        public Builder setFpsDropFrozenLimit(int limit) {
            this.fpsDropFrozenLimit = limit;
            return this;
        }

        public Builder setFpsDropHighLimit(int limit) {
            this.fpsDropHighLimit = limit;
            return this;
        }

        public Builder setFpsDropMiddleLimit(int limit) {
            this.fpsDropMiddleLimit = limit;
            return this;
        }

        public Builder setFpsDropNormalLimit(int limit) {
            this.fpsDropNormalLimit = limit;
            return this;
        }

        public Builder setSingleFrameEnabled(boolean enabled){
            this.singleFrameEnabled = enabled;
            return this;
        }

        public Builder setSingleFramePeriod(int period) {
            // Values below the current period, starting at 20, are ignored.
            if (period >= this.singleFramePeriod) {
                this.singleFramePeriod = period;
            }
            return this;
        }

        /**
         * Each call creates a new context from the builder's current values, so the builder can be
         * reused.
         */
        public ActivityPerfContext build() {
            return new ActivityPerfContext(this);
        }
    }
}
