/*
 * Defines the shop list: the model returns the service's Page of RentStore for a city and
 * position, while showStore takes a List, so the presenter pulls the list out of the page.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import java.util.List;

import rx.Observable;

public interface StoreContract {

    interface SCModel extends BaseModel{

        Observable<Page<RentStore>> queryStore(String city, double lat, double lng);

    }

    interface SCView extends BaseView{

        void showStore(List<RentStore> stores);

        void showLoading();

        void dismissLoading();
    }

    abstract class Presenter extends BasePresenter<SCModel, SCView>{

        public abstract void queryStore(String city, double lat, double lng);

    }

}
