/*
 * Defines the screen listing a passenger's records: the presenter asks the model by passengerId
 * and passes the list to showRentRecords.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;

public interface RegulationsRecordsContract {

    interface RegulationRecordsModel extends BaseModel{

        /**
         * Returns a plain List, while the service's queryRegulationsRecords replies with EmResult2
         * and needs an app key, so the implementation bridges both.
         */
        Observable<List<RentRecord>> queryRentRecords(long passengerId);

    }

    interface RegulationRecordsView extends BaseView{

        void showRentRecords(List<RentRecord> records);

        void showLoading();

        void dismissLoading();

    }

    abstract class Presenter extends BasePresenter<RegulationRecordsModel, RegulationRecordsView>{

        public abstract void queryRentRecords(long passengerId);

    }

}
