package com.dorralix.o2o.client.viewInterface;

/**
 * The account record screen, as MyAccountPresenter drives it.
 */
public interface MyAccountViewInterface {

    void xlistStopRefresh();

    void showLoadMore();

    void hideLoadMore();
}
