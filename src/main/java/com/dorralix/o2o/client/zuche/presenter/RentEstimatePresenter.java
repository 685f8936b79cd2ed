/*
 * Sends a star rating and review text for an order. Loading stays visible until the request either
 * fails, which shows the ExceptionUtil message, or emits, which calls rateSucceed.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.RentEstimateContract;

import rx.Observer;

public class RentEstimatePresenter extends RentEstimateContract.Presenter {

  @Override public void onStart() {

  }

  @Override public void rate(long orderId, double starCount, String evaluateContent) {
    mView.showLoading();
    mRxManager.add(mModel.rate(orderId,
      starCount,
      evaluateContent).subscribe(new Observer<Object>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        mView.dismissLoading();
        mView.showMsg(ExceptionUtil.message(e));
      }

      // Any emitted value counts as success; its content is ignored.
      @Override public void onNext(Object o) {
        mView.dismissLoading();
        mView.rateSucceed();
      }
    }));
  }
}
