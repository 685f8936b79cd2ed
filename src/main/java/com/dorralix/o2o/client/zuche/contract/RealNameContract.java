/*
 * Defines identity verification: the model uploads the three photos as files and submits the
 * details with the photos as strings, and the view hears back through uploadSucceed.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {

    interface RCModel extends BaseModel{

        Observable<PhotoResult> uploadFile(File idcardpositivephoto, File idcardbackphoto, File driverphoto);

        /**
         * Mirrors ZuCheService.insertInforMation without the app key; the photo arguments are
         * strings, so they come from the upload step, not directly from the files.
         */
        Observable<Object> realName(String phone, String name, String idcard, String drivernumber, String idcardpositivephoto, String idcardbackphoto, String driverphoto);

    }

    interface RCView extends BaseView{

        void showLoading();

        void dismissLoading();

        void uploadSucceed();

    }

    abstract class  Presenter extends BasePresenter<RCModel, RCView>{

        /**
         * address, bank and bankAccount have no counterpart in the model's realName, so they
         * cannot reach the server through it.
         */
        public abstract void realName(File idcardpositivephoto, File idcardbackphoto,
                                      File driverphoto, String phone, String name,
                                      String idcard, String drivernumber, String address,
                                      String bank, String bankAccount);

    }

}
