package com.dorralix.o2o.client.rxmvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps a presenter's subscriptions so they can be dropped together when its screen goes away.
 */
public class RxManager {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * Unsubscribes everything added so far; the manager can be used again afterwards.
     */
    public void clear() {
        // clear, unlike unsubscribe, leaves the composite usable, so subscriptions added later are
        // not ended at once.
        mSubscriptions.clear();
    }
}
