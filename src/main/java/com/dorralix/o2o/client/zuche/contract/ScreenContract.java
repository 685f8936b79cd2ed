/*
 * Defines a two-level filter picker: the presenter's queryScreenGroup loads the property groups
 * and queryRentScreen loads the entries for one pid, matching ZuCheService's queryAllProperty and
 * queryRentScreen without the app key.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.RentProperty;
import com.dorralix.o2o.client.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {

    interface ScreenModel extends BaseModel{
        /**
         * Both model calls return plain lists while the service replies with EmResult2, so the
         * implementation unwraps them.
         */
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long pid);
    }

    interface ScreenView extends BaseView{

        void setScreenGroup(List<RentProperty> list);

        void setRentScreen(List<RentScreen> screens, RentScreen rentScreen);

        void showLoading();

        void dismissLoading();

    }

    abstract class Presenter extends BasePresenter<ScreenModel, ScreenView>{

        public abstract void queryScreenGroup();

        public abstract void queryRentScreen(long pid);

    }

}
