/*
 * Defines the order list screen: view and presenter add nothing to MoreView and MorePresenter,
 * which carry the paging, and getOrders matches ZuCheService.queryRentOrders without the app key
 * or EmResult wrapper.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.MorePresenter;
import com.dorralix.o2o.client.rxmvp.MoreView;
import com.dorralix.o2o.client.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {

    interface OrderMangeModel extends BaseModel{

        Observable<Page<RentOrder>> getOrders(String plateNoOrPassengerPhone,long passengerId, int page, int rows);

    }

    interface OrderMangeView extends MoreView<RentOrder>{


    }

    abstract class Presenter extends MorePresenter<OrderMangeModel, OrderMangeView>{


    }

}
