/*
 * Connects the car list screen to ZuCheService: the model's two calls mirror queryRentCar and
 * queryRealName without the app key or EmResult wrapper, so its implementation supplies the key
 * and unwraps. Paging comes from MoreView and MorePresenter.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.MorePresenter;
import com.dorralix.o2o.client.rxmvp.MoreView;
import com.dorralix.o2o.client.zuche.entry.RealNameResult;
import com.dorralix.o2o.client.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {

    interface CarModel extends BaseModel{

        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId,
                                               Long price, Long seat, int page, int rows,
                                               Long shopId, Double lat, Double lon);

        Observable<RealNameResult> queryRealName(String phone);

    }

    interface CarView extends MoreView<RentCar>{

        /**
         * Takes an int status, so the presenter reduces the RealNameResult to a number before
         * calling it.
         */
        void realNameResult(int status);

        void showLoading();

        void dismissLoading();
    }

    abstract class Presenter extends MorePresenter<CarModel, CarView>{

        public abstract void queryRealName(String phone);

    }

}
