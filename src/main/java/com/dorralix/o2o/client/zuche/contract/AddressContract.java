/*
 * Defines the roles for picking a site: the presenter reverse-geocodes a coordinate or searches a
 * city by a tip, and the view receives matches through showSites. The model adds nothing to
 * BaseModel.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.Site;

import java.util.List;

public interface AddressContract {

    interface CSCModel extends BaseModel{

    }

    interface CSCView extends BaseView{

        void showSites(List<Site> sites);

        void showSearching();

    }

    abstract class Presenter extends BasePresenter<CSCModel, CSCView>{

        public abstract void startReverseGeoCode(double lat, double lng);

        public abstract void searchInCity(String city, String tip);

        public abstract void recoverReverse();

    }

}
