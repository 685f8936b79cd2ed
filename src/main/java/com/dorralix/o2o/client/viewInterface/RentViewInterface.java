package com.dorralix.o2o.client.viewInterface;

import com.dorralix.o2o.client.zuche.entry.RentConfig;

/**
 * The rental home screen, as RentPresenter drives it.
 */
public interface RentViewInterface {

    /**
     * @param config the rent settings, service times already in milliseconds
     */
    void setRentConfig(RentConfig config);

    void rentShowLoading();

    void rentDismissLoading();

    /**
     * No store serves the picked place; isBook tells the pickup side from the return side.
     */
    void noNearShop(boolean isBook);
}
