/*
 * Stand-in for io.reactivex.k, the name RxJava 2's Observable has in a ProGuard-shrunk build; the app's
 * Retrofit interfaces return it. It is an Observable that hands each subscriber on to the source it wraps.
 */
package io.reactivex;

public final class k<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public k(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
