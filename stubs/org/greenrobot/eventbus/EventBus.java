/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus), whose callers here use obfuscated names no served jar
 * has: a() = getDefault(), a(o) = register, b(o) = unregister, c(event) = post.
 * register finds the subscriber's one-argument methods marked @Subscribe (or @i, its shrunk name); post
 * calls every registered method whose argument type takes the event, on the thread its mode asks for.
 */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Handler mainHandler;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus a() {
        return getDefault();
    }

    public void register(Object subscriber) {
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                ThreadMode mode = modeOf(method);
                if (mode != null && method.getParameterTypes().length == 1 && !overridden(found, method)) {
                    method.setAccessible(true);
                    found.add(new Subscription(subscriber, method, mode));
                }
            }
        }
        synchronized (subscriptions) {
            if (isRegistered(subscriber)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
            }
            subscriptions.addAll(found);
        }
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return true;
                }
            }
            return false;
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int n = subscriptions.size() - 1; n >= 0; n--) {
                if (subscriptions.get(n).subscriber == subscriber) {
                    subscriptions.remove(n).active = false;
                }
            }
        }
    }

    public void b(Object subscriber) {
        unregister(subscriber);
    }

    public void post(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.method.getParameterTypes()[0].isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription s : targets) {
            switch (s.mode) {
                case MAIN:
                    if (onMain) {
                        s.invoke(event);
                    } else {
                        mainHandler().post(() -> s.invoke(event));
                    }
                    break;
                case BACKGROUND:
                    if (onMain) {
                        executor.execute(() -> s.invoke(event));
                    } else {
                        s.invoke(event);
                    }
                    break;
                case ASYNC:
                    executor.execute(() -> s.invoke(event));
                    break;
                default:
                    s.invoke(event);
            }
        }
    }

    public void c(Object event) {
        post(event);
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static ThreadMode modeOf(Method method) {
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        if (subscribe != null) {
            return subscribe.threadMode();
        }
        i shrunk = method.getAnnotation(i.class);
        return shrunk != null ? shrunk.a() : null;
    }

    private static boolean overridden(List<Subscription> found, Method method) {
        for (Subscription s : found) {
            if (s.method.getName().equals(method.getName())
                    && s.method.getParameterTypes()[0] == method.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                throw new EventBusException("Invoking subscriber failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new EventBusException("Invoking subscriber failed", e);
            }
        }
    }
}
