/*
 * Declares Retrofit endpoints for company tenants, job posting, step registration, coupons, props
 * and rights, greetings, messages and config, each returning an RxJava Observable that sends the
 * request when subscribed. Requests use four encodings: @FormUrlEncoded with @Field or @FieldMap,
 * @Multipart with a caller-built list of MultipartBody.Part, @Body objects serialized by the
 * Retrofit instance's converter (some with a JSON Content-Type header), and one @HeaderMap for
 * caller-supplied headers. Paths starting with "/" resolve from the host root and skip any path in
 * the base URL; the others are appended to it.
 */
package dy.api;

import com.alibaba.fastjson.JSONObject;

import dy.bean.CompanyCoupon;
import dy.bean.Coupon;
import dy.bean.DouPinConfigBean;
import dy.bean.DzPositionData;
import dy.bean.FastCompanyInfoData;
import dy.bean.JavaBaseBean;
import dy.bean.JobListItem;
import dy.bean.JobListResponse;
import dy.bean.JobResponse;
import dy.bean.PositionConfigItem;
import dy.bean.RegisterStepBean;
import dy.bean.applyResume.PublishJobData;
import dy.mvvm.company.coupons.AvailableCouponResp;
import dy.mvvm.company.coupons.CouponCountResp;
import dy.mvvm.company.coupons.CouponsResp;
import dy.mvvm.data.CompanyInfoData;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.mvvm.data.CreateCompanyData;
import dy.mvvm.data.FaqData;
import dy.mvvm.data.NewsListData;
import dy.mvvm.data.PackageDetailResp;
import dy.mvvm.data.PushResp;
import dy.mvvm.data.ShowReadAllResp;
import dy.mvvm.data.UnReadCountResp;
import dy.mvvm.data.UserPropListResp;
import dy.settings.bean.GreetingListResp;
import dy.settings.bean.GreetingUseResp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface JobApi {
    /**
     * Parameterless GET that returns a config bean; the matching POST below sends its settings as
     * form fields.
     */
    @GET("System/get_syn_doupin_info")
    Observable<JobResponse<DouPinConfigBean>> getSyncDouPinInfo();

    @FormUrlEncoded
    @POST("System/syn_doupin")
    Observable<JobResponse<String>> syncDouPin(@FieldMap HashMap<String, String> map);

    /**
     * The leading slash resolves against the host root, unlike the relative paths around it. The
     * parameter named clientData is sent as the channelType field.
     */
    @FormUrlEncoded
    @POST("/login/getMobile")
    Observable<JobResponse<String>> getUserMobile(@Field("token") String token,
                                                  @Field("platform") String platform,
                                                  @Field("channelType") String clientData);

    /**
     * The caller builds every part, including names and file bodies, and Retrofit writes them in
     * list order.
     */
    @Multipart
    @POST("CompanyTenant/savePersonInfo")
    Observable<JobResponse<String>> saveCompanyPersonInfo(@Part List<MultipartBody.Part> list);

    /**
     * Annotation order does not matter to Retrofit; this is multipart like saveCompanyPersonInfo
     * and returns the created company data.
     */
    @POST("CompanyTenant/createCompanyTenant")
    @Multipart
    Observable<JobResponse<CreateCompanyData>> createCompanyTenant(@Part List<MultipartBody.Part> list);

    /**
     * The data comes back as a generic fastjson JSONObject rather than a bean, so callers read
     * fields by key.
     */
    @FormUrlEncoded
    @POST("CompanyTenant/addCompanyTenantAddress")
    Observable<JobResponse<JSONObject>> addCompanyTenantAddress(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("CompanyTenant/delCompanyTenantAddress")
    Observable<JobResponse<String>> delCompanyTenantAddress(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("CompanyTenant/getCompanyTenantInfo")
    Observable<JobResponse<CompanyInfoData>> getCompanyTenantInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("CompanyTenant/delCompanyTenant")
    Observable<JobResponse<String>> delCompanyTenant(@FieldMap HashMap<String, String> map);

    /**
     * This list endpoint wraps its results in JobListResponse instead of JobResponse.
     */
    @FormUrlEncoded
    @POST("CompanyTenant/queryCompanyList")
    Observable<JobListResponse<CompanyInfoData>> queryCompanyList(@FieldMap HashMap<String, String> map);

    /**
     * Takes any Map, unlike the HashMap-only signatures around it.
     */
    @FormUrlEncoded
    @POST("System/get_industry_position")
    Observable<JobResponse<DzPositionData>> getIndustryPosition(@FieldMap Map<String, String> map);

    @POST("CompanyTenant/updateCompanyTenant")
    @Multipart
    Observable<JobResponse<String>> updateCompanyTenant(@Part List<MultipartBody.Part> list);

    @POST("CompanyTenant/uploadImage")
    @Multipart
    Observable<JobResponse<String>> uploadImage(@Part List<MultipartBody.Part> list);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("greet/createGreet")
    Observable<JavaBaseBean> createGreet(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("greet/getUseGreet")
    Observable<GreetingUseResp> getUseGreeting(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("greet/getGreetList")
    Observable<GreetingListResp> getGreetingList(@Body JSONObject json);

    @FormUrlEncoded
    @POST("news/getPageList")
    Observable<JobResponse<NewsListData>> getPageList(@FieldMap HashMap<String, String> map);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("updateUserInfo")
    Observable<JavaBaseBean> updateUserInfo(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("updateNotice")
    Observable<JavaBaseBean> updateNotice(@Body JSONObject json);

    @Multipart
    @POST("System/upload_android_error_log")
    Observable<JobResponse<String>> uploadErrorLog(@Part List<MultipartBody.Part> list);

    @POST("config/faq/searchAnswer")
    Observable<JobListResponse<FaqData>> searchAnswer(@Body HashMap<String, String> map);

    /**
     * Root-relative path, with a JSON body and a Boolean result.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/updateWish")
    Observable<JobResponse<Boolean>> updateWish(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMessage/updateIsRead")
    Observable<JavaBaseBean> updateIsRead(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMessage/createVisitor")
    Observable<JavaBaseBean> createVisitor(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMessage/getUnread")
    Observable<UnReadCountResp> getUnReadCount(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMessage/getPageList")
    Observable<PushResp> getPushMsgList(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMsg/untieRegId")
    Observable<JavaBaseBean> unRegisterPushRegId(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userCoupon/availableCouponList")
    Observable<AvailableCouponResp> getAvailableCouponList(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userCoupon/buyAction")
    Observable<JavaBaseBean> buyAction(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userCoupon/userCouponList")
    Observable<CouponsResp> getUserCouponList(@Body JSONObject json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userMessage/isShowAllRead")
    Observable<ShowReadAllResp> isShowAllRead(@Body JSONObject json);

    /**
     * Form-encoded, unlike the JSON coupon calls above, and returns CouponCountResp directly.
     */
    @FormUrlEncoded
    @POST("userCoupon/getAvailableCount")
    Observable<CouponCountResp> getAvailableCouponCount(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("prop/getPropsPackageDetail")
    Observable<PackageDetailResp> getPackageDetail(@FieldMap HashMap<String, String> map);

    /**
     * The prop calls mix encodings: buyProps and the rights calls send a converter-serialized body
     * map, while the count, package and list queries are form-encoded.
     */
    @POST("prop/buyProps")
    Observable<JobResponse<String>> buyProps(@Body HashMap<String, String> map);

    @FormUrlEncoded
    @POST("prop/getAvailablePropsCount")
    Observable<JobResponse<Integer>> getAvailablePropsCount(@FieldMap HashMap<String, String> map);

    @POST("prop/useJobRights")
    Observable<JobResponse<String>> useJobRights(@Body HashMap<String, String> json);

    @POST("prop/useRights")
    Observable<JobResponse<String>> useRights(@Body HashMap<String, String> json);

    /**
     * Root-relative path, so it ignores any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/prop/userPropsList")
    Observable<UserPropListResp> userPropsList(@FieldMap HashMap<String, String> map);

    @POST("prop/userRightsRecord")
    Observable<JobResponse<JSONObject>> userRightsRecord(@Body HashMap<String, String> json);

    @POST("prop/returnRights")
    Observable<JobResponse<String>> returnRights(@Body HashMap<String, String> json);

    @POST("config/workTime/checkTransToManual")
    Observable<JobResponse<JSONObject>> checkTransToManual(@Body HashMap<String, String> json);

    /**
     * A raw JobResponse with no type argument, so its data is untyped for callers.
     */
    @FormUrlEncoded
    @POST("CompanyTenant/checkName")
    Observable<JobResponse> checkName(@FieldMap HashMap<String, String> json);

    @FormUrlEncoded
    @POST("CompanyTenant/getPersonInfo")
    Observable<JobResponse<CompanyPersonInfoData>> getPersonInfo(@FieldMap HashMap<String, String> json);

    @FormUrlEncoded
    @POST("CompanyTenant/checkCompanyName")
    Observable<JobResponse<JSONObject>> checkCompanyName(@FieldMap HashMap<String, String> json);

    @FormUrlEncoded
    @POST("CompanyJob/postJob")
    Observable<JobResponse<PublishJobData>> postJob(@FieldMap Map<String, String> json);

    /**
     * Shares its endpoint with the multipart overload below. This one sends plain form fields and
     * returns JSONObject data, the other sends parts and returns a String, and the argument type
     * picks the overload.
     */
    @FormUrlEncoded
    @POST("UserV3/register_by_step")
    Observable<JobResponse<JSONObject>> registerByStep(@FieldMap Map<String, String> json);

    @Multipart
    @POST("UserV3/register_by_step")
    Observable<JobResponse<String>> registerByStep(@Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("UserV3/get_step_resume")
    Observable<JobResponse<RegisterStepBean>> getStepResume(@FieldMap Map<String, String> json);

    @FormUrlEncoded
    @POST("UserV3/update_intention")
    Observable<JobResponse<String>> updateIntention(@FieldMap Map<String, String> json);

    /**
     * Returns the whole response as a JSONObject, with no JobResponse wrapper.
     */
    @Multipart
    @POST("User/addResumePhoto")
    Observable<JSONObject> addResumePhoto(@Part List<MultipartBody.Part> list);

    @Multipart
    @POST("FastRecruit/set_company_link_info")
    Observable<JobResponse<String>> setCompanyLinkInfo(@Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("FastRecruit/getFastCompanyInfo")
    Observable<JobResponse<FastCompanyInfoData>> getFastCompanyInfo(@FieldMap Map<String, String> json);

    /**
     * JSON body with a raw, untyped JobResponse result.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("banner/getActivityList")
    Observable<JobResponse> getActivityList(@Body JSONObject json);

    @FormUrlEncoded
    @POST("UCenter/set_fast_recruit")
    Observable<JobResponse<String>> setFastRecruit(@FieldMap Map<String, String> json);

    @FormUrlEncoded
    @POST("UserV3/get_fast_recruit_list")
    Observable<JobListResponse<JobListItem>> getFastRecruitList(@FieldMap Map<String, String> json);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("activity/share")
    Observable<JavaBaseBean> activityShare(@Body HashMap<String, String> map);

    @FormUrlEncoded
    @POST("CompanyJob/get_position_config")
    Observable<JobResponse<PositionConfigItem>> getPositionConfig(@FieldMap Map<String, String> map);

    /**
     * isUpdateWish and checkIntentionNeedRefresh both post only resumeId, but the second path
     * starts with "/" and so resolves from the host root.
     */
    @FormUrlEncoded
    @POST("isUpdateWish")
    Observable<JobResponse<Boolean>> isUpdateWish(@Field("resumeId") String resumeId);

    @FormUrlEncoded
    @POST("/isPromptUpdateWish")
    Observable<JobResponse<Boolean>> checkIntentionNeedRefresh(@Field("resumeId") String resumeId);

    @FormUrlEncoded
    @POST("UCenter/gift_coupon")
    Observable<JobResponse<Coupon>> giftCoupon(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("UCenter/company_coupon")
    Observable<JobListResponse<CompanyCoupon>> getCompanyCoupon(@FieldMap Map<String, String> map);

    @POST("member/memberRecharge")
    Observable<JobResponse<JSONObject>> memberRecharge(@HeaderMap HashMap<String, String> map, @Body HashMap<String, String> body);
}
