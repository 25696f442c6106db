/*
 * Declares one Retrofit form POST that sends a course payment order as six string fields and
 * returns the response body as a String Observable.
 */
package dy.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The String result needs a converter on the Retrofit instance that can turn the body into a plain
 * string.
 */
public interface PayApi {

    /**
     * 课程支付
     */
    @FormUrlEncoded
    @POST("Order/pay_course")
    Observable<String> payCourse(@Field("pay_type") String payType,
                                 @Field("app_id") String appId,
                                 @Field("token") String token,
                                 @Field("uid") String uid,
                                 @Field("coupon_id") String couponId,
                                 @Field("target_id") String target_id);

}
