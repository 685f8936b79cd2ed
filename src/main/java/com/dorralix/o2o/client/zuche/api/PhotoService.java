/*
 * Uploads one file as a multipart POST to the image host; the file part must carry its own form
 * name, since its Part annotation gives none.
 */
package com.dorralix.o2o.client.zuche.api;

import com.dorralix.o2o.client.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface PhotoService {

    @Multipart
    @POST("upload")
    Observable<PhotoResult> uploadFile (@Part("appKey") RequestBody appKey, @Part MultipartBody.Part file);

}
