/*
 * Retrofit declarations for the runner's calls: login by password or SMS code, password and avatar
 * changes, withdrawals and their records, profile, counts, online status, comments, shared common
 * data, and the takeaway order flow. Paths resolve against the base url that RetrofitUtils sets,
 * and its interceptor adds the token header to every call. Replies are BaseBean envelopes. Calls
 * typed with a raw BaseBean fit NoDataCallBack, which reports only success or failure and ignores
 * the data.
 */
package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.bean.AboutUsBean;
import com.cyvinex.takeoutrunner.bean.AreaCodeBean;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.EvaluationBean;
import com.cyvinex.takeoutrunner.bean.NumBean;
import com.cyvinex.takeoutrunner.bean.OrderBean;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.bean.SettleBean;
import com.cyvinex.takeoutrunner.bean.UserBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Runner account, settlement and takeaway order calls.
 */
public interface ApiService {

    /**
     * The returned UserBean carries the token that later calls send in their header. cityID is
     * passed through as given.
     */
    @FormUrlEncoded
    @POST("runner/loginPwd")
    Call<BaseBean<UserBean>> loginPwd(@Field("phone") String phone, @Field("pwd") String pwd,
                                      @Field("cityID") String cityID);

    @FormUrlEncoded
    @POST("runner/sendCode")
    Call<BaseBean> sendCode(@Field("prefix_mobile") String prefix_mobile, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("runner/loginPhone")
    Call<BaseBean<UserBean>> loginPhone(@Field("prefix_mobile") String prefix_mobile,
                                        @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("runner/updatePwd")
    Call<BaseBean> updatePwd(@Field("account") String account, @Field("o_pwd") String o_pwd,
                             @Field("n_pwd") String n_pwd);

    /**
     * The amount goes as a string form field, so the caller and the server handle its format and
     * validation.
     */
    @FormUrlEncoded
    @POST("runner/withDraw")
    Call<BaseBean> withDraw(@Field("amount") String amount, @Field("bank_name") String bank_name,
                            @Field("bank_number") String bank_number);

    @GET("runner/getInfo")
    Call<BaseBean<RunnerInfoBean>> getInfo();

    @GET("runner/getNum")
    Call<BaseBean<NumBean>> getNum();

    /**
     * Status is sent as an int form field.
     */
    @FormUrlEncoded
    @POST("runner/saveRunnerStatus")
    Call<BaseBean> saveRunnerStatus(@Field("status") int status);

    @POST("runner/logout")
    Call<BaseBean> logout();

    /**
     * The reply carries a RunnerInfoBean and not a raw BaseBean.
     */
    @FormUrlEncoded
    @POST("runner/saveAvatar")
    Call<BaseBean<RunnerInfoBean>> saveAvatar(@Field("avatar") String avatar);

    @GET("common/aboutUs")
    Call<BaseBean<AboutUsBean>> aboutUs();

    @GET("common/getAreaCodeList")
    Call<BaseBean<List<AreaCodeBean>>> getAreaCodeList();

    /**
     * start is sent as a query parameter on this GET. withDrawRecord below takes it the same way.
     */
    @GET("runner/comment")
    Call<BaseBean<List<EvaluationBean>>> comment(@Query("start") int start);

    @GET("runner/withDrawRecord")
    Call<BaseBean<List<SettleBean>>> withDrawRecord(@Query("start") int start);

    @GET("order/newTasks")
    Call<BaseBean<List<OrderBean>>> orderNewTasks();

    @FormUrlEncoded
    @POST("order/list")
    Call<BaseBean<List<OrderBean>>> orderList(@Field("status") String status,
                                              @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/grab")
    Call<BaseBean> grabOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("order/pickedUp")
    Call<BaseBean> pickedUp(@Field("id") String id);

    @FormUrlEncoded
    @POST("order/delivered")
    Call<BaseBean> delivered(@Field("id") String id);
}
