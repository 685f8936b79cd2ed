package com.dorralix.o2o.client.rxmvp;

/**
 * What every MVP screen offers its presenter; the loading calls are declared by each contract.
 */
public interface BaseView {

    /**
     * MorePresenter calls this after a failed load, with the error text.
     */
    void showMsg(String msg);
}
