/*
 * Loads data for the rental screen: the rental settings when the presenter is built, and the shop
 * nearest a chosen site on request. Each request comes from a new EModel and is added to one
 * RxManager, which onDestroy clears. Results go into the RentData singleton and on to the view,
 * and errors are shown as toasts.
 */
package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.widget.TextView;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.rxmvp.RxManager;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.viewInterface.RentViewInterface;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.model.EModel;

import rx.Observer;

/**
 *
 * 租车Presenter
 */

public class RentPresenter {

    private RentViewInterface viewInterface;
    private Context mContext;
    private RxManager rxManager = new RxManager();

    public RentPresenter(Context mContext, RentViewInterface rentViewInterface){
        this.mContext = mContext;
        this.viewInterface = rentViewInterface;
        // The settings request starts here, so the view must already be able to take
        // setRentConfig.
        getRentSetting();
    }

    /**
     * Drops the settings and shop requests still running, so none reaches a destroyed screen.
     */
    public void onDestroy() {
        rxManager.clear();
    }

    /**
     * 获取租车业务信息
     */
    private void getRentSetting() {
        EModel eModel = new EModel();
        rxManager.add(eModel.getRentSetting().subscribe(new Observer<RentConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(mContext, ExceptionUtil.message(e));
            }

            @Override
            public void onNext(RentConfig rentConfig) {
                if (rentConfig == null) {
                    ToastUtil.showMessage(mContext, "数据异常");
                } else {
                    // The singleton holds this same object, so the scaling below also shows in
                    // RentData.
                    RentData.getInstance().config = rentConfig;
                    // Both times are scaled by 1000, so a start of 3600 becomes 3600000 before it
                    // is formatted, logged and passed to the view.
                    rentConfig.serviceStartTime *= 1000;
                    rentConfig.serviceEndTime *= 1000;
                    LogUtil.e("TAG", rentConfig.serviceStartTime + "," + SysUtil.dateFormat(rentConfig.serviceStartTime, "yyyy-MM-dd HH:mm"));
                    LogUtil.e("TAG", rentConfig.serviceEndTime + "," + SysUtil.dateFormat(rentConfig.serviceEndTime, "yyyy-MM-dd HH:mm"));

                    viewInterface.setRentConfig(rentConfig);
                }
            }
        }));
    }

    public void queryNearShop(final boolean isBook, final Site site, final TextView tvCity, final TextView tvAddress){
        // A null site returns at once, with no loading shown and no request made.
        if(site!=null) {
            double lat = site.latitude;
            double lng = site.longitude;
            String cityName = site.cityName;
            viewInterface.rentShowLoading();
            EModel eModel = new EModel();
            rxManager.add(eModel.queryRentShop(lat,lng,cityName).subscribe(new Observer<RentStore>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Loading is dismissed on both error and result, since onCompleted does
                    // nothing.
                    viewInterface.rentDismissLoading();
                    ToastUtil.showMessage(mContext, ExceptionUtil.message(e));
                }

                @Override
                public void onNext(RentStore rentStore) {
                    viewInterface.rentDismissLoading();
                    if (rentStore == null) {
                        // isBook is passed on so the view knows which side found no shop.
                        viewInterface.noNearShop(isBook);
                    } else {
                        // For the book side only the site is recorded; the back side records both
                        // the site and the store that was found.
                        if (isBook) {
                            RentData.getInstance().setBookSite(site);
                        } else {
                            RentData.getInstance().setBackSite(site);
                            RentData.getInstance().setNearBackStore(rentStore);
                        }
                        // The text views change only when a shop was found, and show the site's
                        // city and name.
                        tvCity.setText(site.cityName);
                        tvAddress.setText(site.name);
                    }
                }
            }));
        }
    }
}
