package com.dorralix.o2o.client.viewInterface;

/**
 * The coupon list screen, as MyCouponPresenter drives it.
 */
public interface CouponSelectInterface {

    void xlistStopRefresh();

    void hideLoadMore();

    void showHaveMore();
}
