/*
 * Carries the type and stored row ids of one batch, so the sender knows which rows to remove after
 * a send.
 */
package com.weltetia.jdma.report;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of stored records of a type, with their row ids.
 */
public class SendTask {
    private final int type;
    private final List<Long> ids;

    public SendTask(int type, List<Long> ids) {
        this.type = type;
        // Null becomes an empty list, so getRecordCount gives 0; a list that is passed in is kept
        // as is, not copied.
        this.ids = ids != null ? ids : new ArrayList<Long>();
    }

    public int getType() {
        return type;
    }

    public List<Long> getIds() {
        return ids;
    }

    public int getRecordCount() {
        return ids.size();
    }
}
