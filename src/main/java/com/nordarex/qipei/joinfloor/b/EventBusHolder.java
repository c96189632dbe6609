/*
 * Lazily creates one EventBus shared by all callers; the method is synchronized, so concurrent
 * first calls still get a single instance.
 */
package com.nordarex.qipei.joinfloor.b;

import de.greenrobot.event.EventBus;

/**
 * 供楼层使用的EventBus单例
 */
public class EventBusHolder {
    static volatile EventBus instance = null;
    public static synchronized EventBus getInstance(){
        if(instance == null){
            instance = new EventBus();
        }
        return instance;
    }

}
