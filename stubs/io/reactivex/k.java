/*
 * Stand-in for RxJava 2's Observable under the obfuscated name io.reactivex.k that the app's Retrofit interfaces
 * return. It adds nothing to Observable; the network layer's call adapter hands back a k.
 */
package io.reactivex;

public abstract class k<T> extends Observable<T> {
}
