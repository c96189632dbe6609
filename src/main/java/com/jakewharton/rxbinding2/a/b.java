/*
 * Observable that emits Notification.INSTANCE for each click of one view. Subscribing on the main
 * thread installs a listener that forwards clicks until it is disposed. Disposal clears the view's
 * click listener.
 */
package com.jakewharton.rxbinding2.a;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class b extends Observable<Object> {
  private final View a;

  b(View view) {
    this.a = view;
  }

  @Override protected void subscribeActual(Observer<? super Object> observer) {
    // Subscription continues only when checkMainThread returns true.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(a, observer);
    // onSubscribe comes before the listener is set, so the observer holds its disposable before
    // any click.
    observer.onSubscribe(listener);
    a.setOnClickListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnClickListener {
    private final View a;
    private final Observer<? super Object> b;

    a_2(View view, Observer<? super Object> observer) {
      this.a = view;
      this.b = observer;
    }

    @Override public void onClick(View v) {
      // Clicks after disposal are dropped.
      if (!isDisposed()) {
        b.onNext(Notification.INSTANCE);
      }
    }

    @Override protected void onDispose() {
      // Disposal removes the view's click listener.
      a.setOnClickListener(null);
    }
  }
}
