/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): a_2 is TimePickerView's name in a ProGuard-shrunk
 * build, with a_3 its Builder and b its OnTimeSelectListener (a(date, view) = onTimeSelect).
 */
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.Date;

public class a_2 extends TimePickerView {

    a_2(Builder builder) {
        super(builder);
    }

    public interface b extends OnTimeSelectListener {

        void a(Date date, android.view.View v);

        @Override
        default void onTimeSelect(Date date, android.view.View v) {
            a(date, v);
        }
    }

    public static class a_3 extends Builder {

        public a_3(Context context, b listener) {
            super(context, listener);
        }
    }
}
