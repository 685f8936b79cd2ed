/*
 * Submits real-name verification in two steps: it uploads three photo files, then sends the
 * returned photo URLs together with the text fields in a second request. The public realName
 * gathers upload results in the shared resultList and calls the private overload once three have
 * arrived. Loading is shown before the upload. It is dismissed when either request fails or when
 * the second request succeeds.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.RealNameContract;
import com.dorralix.o2o.client.zuche.entry.PhotoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class RealNamePresenter extends RealNameContract.Presenter {
  /**
   * Cleared at the start of each submission. Results are appended in emission order, so indexes 0,
   * 1 and 2 become the front ID card, back ID card and driver photo URLs.
   */
  List<PhotoResult> resultList = new ArrayList<>();
  @Override public void onStart() {

  }

  @Override public void realName(
    File idCardPositiveFile,
    File idCardBackFile,
    File driverFile,
    final String phone,
    final String name,
    final String idcard,
    final String drivernumber,
    final String address,
    final String bank,
    final String bankAccount) {
    // If any of the three files is null, nothing is sent and the view gets no loading indicator or
    // message.
    if (idCardPositiveFile != null && idCardBackFile != null && driverFile != null){
      resultList.clear();
      mView.showLoading();
      mRxManager.add(mModel.uploadFile(idCardPositiveFile,idCardBackFile,driverFile)
      .subscribe(new Observer<PhotoResult>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(PhotoResult photoResult) {
          resultList.add(photoResult);
          // Only the third arrival starts the second request; a fourth result would not start it
          // again.
          if (resultList.size() == 3) {
            String idCardPositivePhoto = resultList.get(0).url;
            String idCardBackPhoto = resultList.get(1).url;
            String driverUrl = resultList.get(2).url;
            realName(phone, name, idcard, drivernumber, idCardPositivePhoto, idCardBackPhoto, driverUrl);
          }
        }
      }));
    }
  }

  private void realName(String phone,
    String name,
    String idcard,
    String drivernumber,
    String idcardpositivephoto,
    String idcardbackphoto,
    String driverphoto) {
    mRxManager.add(mModel
      .realName(phone,name,idcard,drivernumber,idcardpositivephoto,idcardbackphoto,driverphoto)
      .subscribe(new Observer<Object>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(Object o) {
          mView.dismissLoading();
          mView.uploadSucceed();
        }
      }));
  }
}
