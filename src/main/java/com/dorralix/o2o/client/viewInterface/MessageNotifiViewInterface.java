package com.dorralix.o2o.client.viewInterface;

/**
 * The notice list screen, as MessageNotifiPresenter drives it.
 */
public interface MessageNotifiViewInterface {

    void hideLoadMore();

    void showLoadMore();

    void xListStopRefresh();
}
