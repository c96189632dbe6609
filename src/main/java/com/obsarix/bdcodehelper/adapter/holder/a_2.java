/*
 * Fills annotated fields by reflection, walking from the runtime class up to but not including
 * a_2, so fields of every subclass level are set.
 */
package com.obsarix.bdcodehelper.adapter.holder;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Holder whose fields marked {@link c_2} are set to the views of the cell with those ids.
 */
public abstract class a_2 extends b {

    public a_2(View itemView) {
        super(itemView);
    }

    @Override
    protected void a() {
        for (Class<?> type = getClass(); type != null && type != a_2.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                c_2 id = field.getAnnotation(c_2.class);
                if (id == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // Runs inside b's constructor, before subclass field initializers, so an
                    // annotated field must have no initializer or that initializer overwrites the
                    // view.
                    field.set(this, itemView.findViewById(id.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
