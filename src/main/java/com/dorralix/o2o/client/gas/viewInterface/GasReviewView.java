package com.dorralix.o2o.client.gas.viewInterface;

import com.dorralix.o2o.client.viewInterface.BaseViewInterface;

/**
 * The gas order rating screen, as GasReviewPresenter drives it; finishActivity (from
 * BaseViewInterface) closes it after the review is stored.
 */
public interface GasReviewView extends BaseViewInterface {

    void showMsg(String msg);

    /**
     * Shown before the review is sent. dismissLoading follows every reply, including failures.
     */
    void loading();

    void dismissLoading();
}
