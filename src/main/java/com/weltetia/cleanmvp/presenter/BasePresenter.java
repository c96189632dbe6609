/*
 * Presenter base that ties a view of type V to the default EventBus for as long as it is attached.
 * attachUI registers only when not already registered, so repeated attaches leave one
 * registration, then calls onAttach; detachUI unregisters before onDetach. Subclasses supply both
 * event handlers.
 */
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * A presenter bound to its view: attaching registers it on the event bus, where it hears BaseEvents on the
 * posting thread (onEvent) and on the main thread (onEventMainThread); detaching unregisters it.
 */
public abstract class BasePresenter<V> {
    public void attachUI(V ui) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    public void detachUI(V ui) {
        EventBus.getDefault().unregister(this);
        onDetach(ui);
    }

    protected abstract V createNullObject();

    protected abstract void onAttach(V ui);

    protected abstract void onSuspend();

    protected abstract void onDetach(V ui);

    public abstract void onEvent(BaseEvent baseEvent);

    public abstract void onEventMainThread(BaseEvent baseEvent);
}
