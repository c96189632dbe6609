package com.nordarex.qipei.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The time bar: a type set from code is the one it reports. */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeBarTest {

    @Test
    public void aTypeSetFromCodeIsTheReportedDateType() {
        SelectTimeBar bar = new SelectTimeBar(RuntimeEnvironment.application);
        bar.setStatus("1");
        assertEquals("1", bar.getDateType());
    }
}
