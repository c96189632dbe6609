/*
 * Runtime retention lets the holder read the id by reflection.
 */
package com.obsarix.bdcodehelper.adapter.holder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of an {@link a_2} holder with the id of the view it holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    /**
     * The view id looked up with findViewById.
     */
    int a();
}
