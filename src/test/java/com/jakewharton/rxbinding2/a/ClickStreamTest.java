/*
 * Subscribes through a_2.a to a plain view, clicks it twice and disposes, then checks the count
 * and that no click listener is left on the view.
 */
package com.jakewharton.rxbinding2.a;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ClickStreamTest {

    /** Each click reaches the subscriber; after dispose the view has no listener left. */
    @Test
    public void clicksReachSubscriberUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array, because the lambda can only capture effectively final locals.
        final int[] clicks = new int[1];
        Disposable d = a_2.a(view).subscribe(o -> clicks[0]++);
        view.performClick();
        view.performClick();
        d.dispose();
        assertEquals(2, clicks[0]);
        assertFalse(view.hasOnClickListeners());
    }
}
