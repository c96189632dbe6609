/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus): i is @Subscribe's name in a ProGuard-shrunk build,
 * with a = threadMode.
 */
package org.greenrobot.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface i {
    ThreadMode a() default ThreadMode.POSTING;
}
