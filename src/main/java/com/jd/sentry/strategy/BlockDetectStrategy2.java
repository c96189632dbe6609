/*
 * Keeps the block detector's settings in one BlockContext that each rule updates. When the rule
 * changes after Sentry is initialized, it starts or stops the shared BlockDetector.
 */
package com.jd.sentry.strategy;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.block.BlockContext;
import com.jd.sentry.performance.block.BlockDetector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread block detection. Its param sets the BlockContext (threshold, stackInterval,
 * cpuInterval, startDelay in ms; processNames); a new rule starts or stops the detector.
 */
public class BlockDetectStrategy2 extends BlockDetectStrategy {
    /**
     * getBlockContext fills this during the superclass constructor; the field has no initializer,
     * so that object is kept.
     */
    private BlockContext blockContext;

    public BlockDetectStrategy2() {
        super(Configuration.MODULE_BLOCK, Configuration.ITEM_BLOCK);
    }

    public BlockContext getBlockContext() {
        if (blockContext == null) {
            blockContext = new BlockContext();
        }
        return blockContext;
    }

    @Override
    protected void applyParam(JSONObject param) {
        BlockContext context = getBlockContext();
        // Updates the same context in place, using each current value as the default. A key
        // missing from the param keeps the earlier setting; for example, a param holding only
        // threshold 500 changes just the threshold.
        context.setThreshold(param.optLong("threshold", context.getThreshold()));
        context.setStackSampleInterval(param.optLong("stackInterval", context.getStackSampleInterval()));
        context.setCpuSampleInterval(param.optLong("cpuInterval", context.getCpuSampleInterval()));
        context.setSampleStartDelay(param.optLong("startDelay", context.getSampleStartDelay()));
        JSONArray names = param.optJSONArray("processNames");
        // processNames is replaced only when the array is present; optString turns each entry into
        // text.
        if (names != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                list.add(names.optString(i));
            }
            context.setProcessNames(list);
        }
    }

    @Override
    public void notifyStrategyChange() {
        // The param is applied first so that a detector started below already sees the new
        // settings. Construction goes only through applyRule, so it never starts the detector.
        super.notifyStrategyChange();
        if (!Sentry.hasInitilize()) {
            return;
        }
        if (isEnabled()) {
            BlockDetector.getInstance().start();
        } else {
            BlockDetector.getInstance().stop();
        }
    }
}
