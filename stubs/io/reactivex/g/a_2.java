/*
 * Stand-in for io.reactivex.g.a_2, the name RxJava 2's BehaviorSubject has in a ProGuard-shrunk build
 * (a() = create()). It is a Subject that hands everything on to a real BehaviorSubject.
 */
package io.reactivex.g;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public final class a_2<T> extends Subject<T> {

    private final BehaviorSubject<T> subject = BehaviorSubject.create();

    public static <T> a_2<T> a() {
        return new a_2<T>();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
