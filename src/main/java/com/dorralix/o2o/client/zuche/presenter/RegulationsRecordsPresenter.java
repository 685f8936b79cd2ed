/*
 * Loads a passenger's rent records for the view. Loading is shown before the request and dismissed
 * on either an error, which shows the ExceptionUtil message, or an emitted list.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.RegulationsRecordsContract;
import com.dorralix.o2o.client.zuche.entry.RentRecord;

import java.util.List;

import rx.Observer;

public class RegulationsRecordsPresenter extends RegulationsRecordsContract.Presenter {
  @Override public void onStart() {

  }

  @Override public void queryRentRecords(long passengerId) {
    mView.showLoading();
    mRxManager.add(
      mModel.queryRentRecords(passengerId)
        .subscribe(new Observer<List<RentRecord>>() {
          @Override public void onCompleted() {

          }

          // onCompleted does nothing, so loading is dismissed only here or in onNext; a stream
          // that completes without emitting leaves it showing.
          @Override public void onError(Throwable e) {
            mView.dismissLoading();
            mView.showMsg(ExceptionUtil.message(e));
          }

          // Each emitted list replaces what the view shows.
          @Override public void onNext(List<RentRecord> rentRecordses) {
            mView.dismissLoading();
            mView.showRentRecords(
              rentRecordses);
          }
        }));
  }
}
