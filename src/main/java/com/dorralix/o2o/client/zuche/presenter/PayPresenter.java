/*
 * Loads a rent order and then pays it by the route that pay picks from its type. queryOrderById
 * must run first, because it stores the order id that every payment sends to the model.
 * setActivity must be called before a WeChat or Alipay payment, since both use the activity for
 * preferences, strings and the SDK. A balance payment ends with the server's answer. WeChat gets a
 * request built from the server's fields, and its result is handled by another screen. Alipay runs
 * the SDK once the server returns an APay and judges the payment by the status it returns.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.zuche.contract.PayContract;
import com.dorralix.o2o.client.zuche.entry.APay;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.dorralix.o2o.stub.AlipayStandIn;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Pays a rent order: 1 WeChat, 2 Alipay, 3 the member's balance.
 */
public class PayPresenter extends PayContract.Presenter {

  private BaseActivity activity;
  private long orderId;

  @Override public void onStart() {

  }

  public void setActivity(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void queryOrderById(long id) {
    // Stored before the query answers, so a later pay uses this id even if loading the order
    // fails.
    orderId = id;
    mView.showLoading();
    mRxManager.add(mModel.queryRentOrderById(id)
      .subscribe(new Observer<RentOrder>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(RentOrder rentOrder) {
          mView.dismissLoading();
          mView.setOrderInfo(rentOrder);
        }
      }));
  }

  /**
   * Any type other than 1, 2 or 3 does nothing and shows no message.
   */
  @Override public void pay(int type, double payed) {
    if (type == 3) {
      balancePay(payed);
    } else if (type == 1) {
      wxPay(payed);
    } else if (type == 2) {
      aliPay(payed);
    }
  }

  private void balancePay(double payed) {
    mView.showLoading();
    mRxManager.add(mModel.payment(orderId, payed)
      .subscribe(new Observer<Object>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        // Success here comes only from the server's answer to the balance payment of the given
        // amount.
        @Override public void onNext(Object o) {
          mView.dismissLoading();
          mView.paySucceed();
        }
      }));
  }

  /**
   * WXPayEntryActivity reads "wxPayFrom" when WeChat reports the result, and then closes the rent
   * screens itself.
   */
  private void wxPay(double payed) {
    // Written before the server call, so the marker is in place whatever the call returns; apply
    // saves it in the background.
    activity.getMyPreferences().edit().putString("wxPayFrom", "PayRentActivity").apply();
    mView.showLoading();
    mRxManager.add(mModel.wxPay(orderId, payed)
      .subscribe(new Observer<JSONObject>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(JSONObject json) {
          mView.dismissLoading();
          // A null body carries no prepay fields, so no request is built.
          if (json == null) {
            mView.showMsg(activity.getString(R.string.data_error));
            return;
          }
          PayReq req = new PayReq();
          // optString does not throw on a missing key, so any field the server leaves out is sent
          // to WeChat as an empty value.
          req.appId = json.optString("appid");
          req.partnerId = json.optString("partnerid");
          req.prepayId = json.optString("prepayid");
          req.nonceStr = json.optString("noncestr");
          req.timeStamp = json.optString("timestamp");
          req.packageValue = json.optString("package");
          req.sign = json.optString("sign");
          // The API is created and registered with the appId the server sent, again for every
          // payment.
          IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
          api.registerApp(req.appId);
          // sendReq is false when WeChat is not there to take the request
          if (!api.sendReq(req)) {
            mView.showMsg(activity.getString(R.string.orders_pay_not_done));
          }
        }
      }));
  }

  /**
   * The Alipay SDK blocks until the user leaves its screen, so it runs on a worker thread.
   */
  private void aliPay(double payed) {
    mView.showLoading();
    mRxManager.add(mModel.alipay(orderId, payed)
      .flatMap(new Func1<APay, Observable<String>>() {
        @Override public Observable<String> call(final APay aPay) {
          return Observable.fromCallable(new Callable<String>() {
            @Override public String call() {
              return AlipayStandIn.pay(activity, aPay.url);
            }
          }).subscribeOn(Schedulers.io());
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<String>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          // Errors from either the server call or the SDK call end up here.
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(String resultStatus) {
          mView.dismissLoading();
          // Any status other than AlipayStandIn.PAID counts as not paid and shows the not-done
          // message.
          if (AlipayStandIn.PAID.equals(resultStatus)) {
            mView.paySucceed();
          } else {
            mView.showMsg(activity.getString(R.string.orders_pay_not_done));
          }
        }
      }));
  }
}
