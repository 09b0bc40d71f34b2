/*
 * Declares two calls. One is a multipart upload whose parts the caller builds, and it is answered
 * with a list of UpLoadImage paths. The other is a form post that reports the runner's longitude
 * and latitude as doubles.
 */
package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.UpLoadImage;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Image upload and position report.
 */
public interface CommonService {

    @Multipart
    @POST("common/uploadImages")
    Call<BaseBean<List<UpLoadImage>>> uploadImages(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST("runner/sendLogLat")
    Call<BaseBean> sendLogLat(@Field("lng") double lng, @Field("lat") double lat);
}
