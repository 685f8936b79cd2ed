/*
 * Queries stores for a city near a latitude and longitude and hands the page's rows to the view,
 * with loading shown during the request.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.zuche.contract.StoreContract;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observer;

public class StorePresenter extends StoreContract.Presenter {

  @Override public void onStart() {

  }

  @Override public void queryStore(String city, double latitude, double longitude) {
    mView.showLoading();
    mRxManager.add(mModel.queryStore(city, latitude, longitude)
      .subscribe(new Observer<Page<RentStore>>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        // Loading is dismissed first in every case. A null page or null rows shows a fixed error
        // message instead of the list. An empty rows list is still passed to showStore.
        @Override public void onNext(Page<RentStore> rentStorePage) {
          mView.dismissLoading();
          if (rentStorePage == null || rentStorePage.rows == null) {
            mView.showMsg("数据异常");
          } else {
            mView.showStore(rentStorePage.rows);
          }
        }
      }));
  }
}
