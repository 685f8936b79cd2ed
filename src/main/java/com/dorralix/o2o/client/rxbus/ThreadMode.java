package com.dorralix.o2o.client.rxbus;

/**
 * The thread a @Subscribe method is called on.
 */
public enum ThreadMode {
    /**
     * The Android main thread.
     */
    MAIN
}
