/*
 * Backs the rent order details screen with two model calls. One fetches the shop's phone into the
 * public shopPhone field without telling the view. The other cancels an order behind a loading
 * indicator and reports either success or the error message.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.ZuOrderDetailsContract;
import com.dorralix.o2o.client.zuche.entry.RentStore;

import rx.Observer;

public class OrderDetailsPresenter extends ZuOrderDetailsContract.Presenter {

  /**
   * The shop's phone, mobile first and the landline otherwise; null until queryPhone answers.
   */
  public String shopPhone;

  @Override public void onStart() {

  }

  @Override public void queryPhone(long shopId) {
    mRxManager.add(mModel.queryPhone(shopId)
      .subscribe(new Observer<RentStore>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(RentStore rentStore) {
          // A null answer leaves shopPhone unchanged; a null or empty mobile falls back to
          // telephone, which may be empty too.
          if (rentStore != null) {
            shopPhone = rentStore.phone != null && !rentStore.phone.isEmpty() ? rentStore.phone : rentStore.telephone;
          }
        }
      }));
  }

  @Override public void cancelRentOrder(long orderId) {
    mView.showLoading();
    mRxManager.add(mModel.cancelRentOrder(orderId)
      .subscribe(new Observer<Object>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        // Success is taken from onNext, so the cancel call has to emit an item; completion alone
        // would leave the loading indicator showing.
        @Override public void onNext(Object o) {
          mView.dismissLoading();
          mView.cancelSucceed();
        }
      }));
  }
}
