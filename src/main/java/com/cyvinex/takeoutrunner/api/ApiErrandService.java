/*
 * Retrofit declarations for errand orders that mirror the takeaway order calls in ApiService:
 * fetch new tasks, list by status with extra form fields, then grab, mark picked up and mark
 * delivered by order id. Each call returns the BaseBean envelope, and the three state changes
 * carry no typed data.
 */
package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.OrderErrandBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Errand (help buy / help send) order calls.
 */
public interface ApiErrandService {

    @GET("errand/newTasks")
    Call<BaseBean<List<OrderErrandBean>>> orderNewTasks();

    @FormUrlEncoded
    @POST("errand/list")
    Call<BaseBean<List<OrderErrandBean>>> orderList(@Field("status") String status,
                                                    @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("errand/grab")
    Call<BaseBean> grabOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("errand/pickedUp")
    Call<BaseBean> pickedUp(@Field("id") String id);

    @FormUrlEncoded
    @POST("errand/delivered")
    Call<BaseBean> delivered(@Field("id") String id);
}
