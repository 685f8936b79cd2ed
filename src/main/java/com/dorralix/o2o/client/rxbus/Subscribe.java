package com.dorralix.o2o.client.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method of a registered object as a receiver of RxBus posts of
 * this code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

    /**
     * Compared with == against the code passed to post.
     */
    int code();

    /**
     * RxBus never reads this; it always delivers on the main thread.
     */
    ThreadMode threadMode();
}
