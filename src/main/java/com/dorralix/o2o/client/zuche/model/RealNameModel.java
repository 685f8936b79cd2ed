package com.dorralix.o2o.client.zuche.model;

import com.dorralix.o2o.client.http.RxSchedulers;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.contract.RealNameContract;
import com.dorralix.o2o.client.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    /**
     * The request runs on whatever thread subscribes and is not passed through sTransformer. The
     * public overload sets the schedulers.
     */
    private Observable<PhotoResult> uploadFile(File file) {
        RequestBody appkey = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        // Every file is sent as image/jpg whatever its real format.
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), photo);
        return Api.getInstance().photoService.uploadFile(appkey, body);

    }

    @Override
    public Observable<PhotoResult> uploadFile(File front, File back, File driver) {
        // These calls only build the requests; nothing is uploaded until the concatenated stream
        // is subscribed to.
        // concat uploads front, back and driver one after another in that order, so emissions
        // arrive in the same order. The first failure stops the remaining uploads.
        return Observable.concat(uploadFile(front), uploadFile(back), uploadFile(driver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String account, String name, String idCard, String driveCard,
                                       String frontUrl, String backUrl, String driveUrl) {

        // The three URLs are expected to be the results of the uploads, in the same front, back
        // and driver order.
        return Api.getInstance().zuCheService.insertInforMation(account, name, idCard, driveCard,
                frontUrl, backUrl, driveUrl, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
