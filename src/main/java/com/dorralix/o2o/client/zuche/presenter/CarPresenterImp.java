package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.zuche.contract.CarContract;
import com.dorralix.o2o.client.zuche.entry.RealNameResult;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.Screen;
import com.dorralix.o2o.client.zuche.entry.Site;

import rx.Observable;
import rx.Observer;

/**
 * Pages the cars near the booked pickup place: the booked store's shop, or the booked site's
 * position. A filter from the screen picker and the price order narrow and sort the pages; each
 * change starts again from page 1.
 */
public class CarPresenterImp extends CarContract.Presenter {

    /**
     * Never null: an empty Screen means no filter, and queryByScreen swaps a null screen for an
     * empty one.
     */
    private Screen mScreen = new Screen();
    /**
     * 1 ascending, 0 descending, null leaves the server's order.
     */
    private Long mPrice;

    @Override
    protected Observable<Page<RentCar>> queryPage(int page, int rows) {
        // Either the shop or the position is sent, never both. With neither a store nor a site
        // booked, all three stay null.
        Long shopId = null;
        Double lat = null, lng = null;
        if (RentData.getInstance().isBookStore()) {
            shopId = RentData.getInstance().getBookStore().id;
        } else {
            Site site = RentData.getInstance().getBookSite();
            if (site != null) {
                lat = site.latitude;
                lng = site.longitude;
            }
        }
        return mModel.queryRentCar(mScreen.getTypeId(), mScreen.getBrandId(), mScreen.getDisplacementId(),
                mScreen.getTransmissionId(), mPrice, mScreen.getSeat(), page, rows, shopId, lat, lng);
    }

    /**
     * A null screen clears the filter.
     */
    public void queryByScreen(Screen screen) {
        mScreen = screen == null ? new Screen() : screen;
        refreshData();
    }

    public void setPrice(int price) {
        // The int is used as given. Once set, mPrice never returns to null in this class, so the
        // server's own order is not restored.
        mPrice = (long) price;
        refreshData();
    }

    @Override
    public void queryRealName(String phone) {
        // The loading indicator is dismissed on both success and error.
        mView.showLoading();
        mRxManager.add(mModel.queryRealName(phone).subscribe(new Observer<RealNameResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(RealNameResult result) {
                mView.dismissLoading();
                mView.realNameResult(realNameStatus(result));
            }
        }));
    }

    /**
     * Each of the three checks is 1 passed, 0 under review, or 2 refused. No record, or any check
     * refused, gives 1 (verify again); else any still under review gives 2; all passed gives 3.
     */
    private static int realNameStatus(RealNameResult r) {
        if (r == null) {
            return 1;
        }
        // For example, {1, 0, 1} gives 2, {1, 2, 0} gives 1 and {1, 1, 1} gives 3. Any value other
        // than 1 or 2 counts as under review.
        int[] results = {r.driverresult, r.idcardpositiveresult, r.idcardbackresult};
        int status = 3;
        for (int result : results) {
            if (result == 2) {
                // A refusal returns at once, so later checks are not looked at.
                return 1;
            } else if (result != 1) {
                status = 2;
            }
        }
        return status;
    }
}
