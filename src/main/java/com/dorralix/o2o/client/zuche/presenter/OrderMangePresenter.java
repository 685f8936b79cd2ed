/*
 * Pages rent orders: the base presenter asks queryPage for each page, and it passes the stored
 * phone and member id to the model's getOrders.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.zuche.contract.OrderManageContract;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import rx.Observable;

/**
 * Pages the member's rent orders, found by the member's id and phone.
 */
public class OrderMangePresenter extends OrderManageContract.Presenter {

    private long memberId;
    private String phone;

    /**
     * Must be called before the first page loads; until then memberId is 0 and phone is null.
     */
    public void setIdAndPhone(long memberId, String phone) {
        this.memberId = memberId;
        this.phone = phone;
    }

    @Override
    protected Observable<Page<RentOrder>> queryPage(int page, int rows) {
        return mModel.getOrders(phone, memberId, page, rows);
    }
}
