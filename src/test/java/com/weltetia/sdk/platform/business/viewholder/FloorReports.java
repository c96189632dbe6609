/*
 * Puts a recording engine into the ReportCollector singleton and registers on the default
 * EventBus. listen saves the previous engine and the collectEnabled flag, and stop has to be
 * called to put both back and unregister. Otherwise the changed globals carry into later tests.
 */
package com.weltetia.sdk.platform.business.viewholder;

import android.content.Context;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdma.collector.ReportCollector;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.engine.ReportEngineImpl;
import com.weltetia.jdma.minterface.MaInitCommonInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/** What the floor page hears: the analytics records the floors send, and their events on the bus; stop puts the analytics engine back. */
public class FloorReports {
    /**
     * Each record as it was handed to addRecord, in order. The path argument is dropped.
     */
    public final List<HashMap<String, String>> records = new ArrayList<>();
    /**
     * Each bus event, written as its type and the bundle's manageKey joined by a space.
     */
    public final List<String> events = new ArrayList<>();
    private boolean collectEnabled;
    private ReportEngineImpl engine;

    public FloorReports listen(Context context) throws ReflectiveOperationException {
        collectEnabled = GlobalConfig.collectEnabled;
        // The engine field is private, so it is read by reflection before being replaced, and stop
        // can restore it.
        engine = (ReportEngineImpl) engineField().get(ReportCollector.getInstance());
        // Set to true while listening. Its old value was saved just above.
        GlobalConfig.collectEnabled = true;
        ReportCollector.getInstance().setEngine(new ReportEngineImpl(context, new MaInitCommonInfo()) {
            @Override
            public void addRecord(HashMap<String, String> record, String path) {
                records.add(record);
            }
        });
        // Registering makes EventBus call onEvent for each BaseEvent posted on the default bus.
        EventBus.getDefault().register(this);
        return this;
    }

    public void onEvent(BaseEvent event) {
        events.add(event.getType() + " " + event.getBundle().getString("manageKey"));
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        ReportCollector.getInstance().setEngine(engine);
        GlobalConfig.collectEnabled = collectEnabled;
    }

    /**
     * Looks up the field on ReportCollector itself and makes the private field readable and
     * writable.
     */
    private static Field engineField() throws NoSuchFieldException {
        Field field = ReportCollector.class.getDeclaredField("engine");
        field.setAccessible(true);
        return field;
    }
}
