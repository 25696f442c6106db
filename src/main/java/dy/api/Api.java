/*
 * Builds and sends the app's network requests through one lazily created singleton that holds four
 * service proxies, each made by ApiFactory for its own base URL. Most methods start from
 * obtainParams, which assembles a common form map: channel constants, a per-action token from
 * CommonDao, the current account's ids chosen by the stored is_dz flag, an AES-encrypted company
 * id and the last stored coordinates. They then add their own fields and hand the map to jobApi or
 * javaApi. Upload methods build an OkHttp multipart form by hand, reading ids and token from
 * SharedPreferenceUtil directly, and pass its parts list. The remaining methods forward a
 * caller-built JSONObject or map unchanged and return the service's Observable.
 */
package dy.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.util.StringUtil;
import com.peldavik.base.util.Util;

import dy.activity.MyApplication;
import dy.activity.audio.AudioDetailBean;
import dy.activity.audio.ClassIndexBean;
import dy.bean.CompanyCoupon;
import dy.bean.Coupon;
import dy.bean.DzPositionData;
import dy.bean.FastCompanyInfoData;
import dy.bean.JavaBaseBean;
import dy.bean.JobListItem;
import dy.bean.JobListResponse;
import dy.bean.JobResponse;
import dy.bean.PositionConfigItem;
import dy.bean.RegisterStepBean;
import dy.bean.applyResume.PublishJobData;
import dy.dao.CommonDao;
import dy.mvvm.company.coupons.AvailableCouponResp;
import dy.mvvm.company.coupons.CouponCountResp;
import dy.mvvm.company.coupons.CouponsResp;
import dy.mvvm.data.CompanyAddressData;
import dy.mvvm.data.CompanyInfoData;
import dy.mvvm.data.CompanyPersonInfoData;
import dy.mvvm.data.CompanyProduct;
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
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.SharedPreferenceUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Single access point for these calls; get it through getInstance, since the constructor is
 * private and builds the service proxies.
 */
public class Api {

    /**
     * Sent as app_id in every map built by obtainParams.
     */
    public static final String APP_ID = "10006";
    /**
     * Sent as channel in every map built by obtainParams.
     */
    public static final String CHANNEL = "DRJP_MK_XM";
    /**
     * Together with CHANNEL_TYPE_VALUE, forms a key/value pair that obtainParams adds to every
     * common map.
     */
    public static final String CHANNEL_TYPE_KEY = "channel_type";
    public static final String CHANNEL_TYPE_VALUE = "chengpin";

    private static final String TAG = "Api";

    /**
     * Set once by getInstance and then returned on every later call.
     */
    private static Api mApi;
    /**
     * Proxy for the first base URL; most form-encoded and multipart calls in this class go through
     * it.
     */
    private final JobApi jobApi;
    /**
     * Same JobApi interface as jobApi but bound to a different base URL, so whether a method calls
     * jobApi or javaApi decides which server receives the request.
     */
    private final JobApi javaApi;
    /**
     * Used only by payCourse.
     */
    private final PayApi payApi;
    /**
     * Used by getClassIndex and getAudioDetail, and handed out by getAudioApi.
     */
    private final AudioApi audioApi;


    /**
     * The four proxies are built here, so they are created once, when getInstance first runs.
     */
    private Api() {
        jobApi = ApiFactory.createService("https://php-api.example/", JobApi.class);
        javaApi = ApiFactory.createService("https://rest-api.example/", JobApi.class);
        payApi = ApiFactory.createService("https://pay.example/Api/", PayApi.class);
        audioApi = ApiFactory.createService("https://audio.example/api/", AudioApi.class);

    }


    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test under the lock stops two threads that both saw null from each building an
     * Api.
     */
    public static Api getInstance() {
        if (null == mApi) {
            synchronized (Api.class) {
                if (null == mApi) {
                    mApi = new Api();
                }
            }
        }
        return mApi;
    }

    /**
     * Exposes the jobApi proxy for calls not wrapped here; javaApi and payApi have no getter.
     */
    public JobApi getDefaultApi() {
        return jobApi;
    }

    public AudioApi getAudioApi() {
        return audioApi;
    }


    /**
     * 组装公共请求参数
     */
    private HashMap<String, String> obtainParams(String actionName) {
        // A fresh map is built on every call, so callers may add keys or overwrite common ones;
        // whichever put runs last wins.
        HashMap<String, String> map = new HashMap<>();
        map.put(CHANNEL_TYPE_KEY, CHANNEL_TYPE_VALUE);
        map.put("app_id", APP_ID);
        map.put("channel", CHANNEL);

        String token = "";
        String uid = "";
        String user_id = "";

        // CommonDao derives the token from actionName, so the action name a method passes decides
        // which token is sent.
        token = CommonDao.getToken(actionName, Util.getContext());
        // is_dz selects the identity: when true, the dz_uid and companyid entries become uid and
        // user_id, otherwise the uid and userId entries do. Example: is_dz true, dz_uid "7",
        // companyid "42" gives uid=7 and user_id=42.
        boolean is_dz = SharedPreferenceUtil.getInfoBoolean(Util.getContext(), "is_dz", false);
        if (is_dz) {
            uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid");
            user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid");
        } else {
            uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "uid");
            user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "userId");
        }

        // company_id is read from companyid whatever is_dz says.
        String company_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid");
        String lat = SharedPreferenceUtil.getInfoString(Util.getContext(), "curLat");
        String lng = SharedPreferenceUtil.getInfoString(Util.getContext(), "curLng");

            map.put("token", token);
            map.put("uid", uid);
            map.put("user_id", user_id);

        try {
            // Only company_id is encrypted. If AESUtilNew.encrypt throws, the stack trace is
            // printed and the map simply lacks a company_id key, while every other common field is
            // still returned.
            map.put("company_id", AESUtilNew.encrypt(company_id));

        } catch (Exception e) {
            e.printStackTrace();

        }
        // These are the last stored coordinates, not a fresh location fix.
        map.put("lat", lat);
        map.put("lng", lng);
        return map;
    }

    /**
     * Merges caller fields over the common map. Null values in paramsMap are first replaced by
     * empty strings, which writes into the caller's own map. putAll then lets caller keys
     * overwrite common ones such as company_id.
     */
    private HashMap<String, String> obtainParams(String actionName, Map<String, String> paramsMap) {
        HashMap<String, String> params = obtainParams(actionName);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                paramsMap.put(key, "");
            }
        }

        params.putAll(paramsMap);
        return params;
    }

    /**
     * Returns the SHA-1 of user_id, time and a fixed salt concatenated in that order; is_company
     * picks companyid instead of userId as the id. Example: userId "5", time "1000", is_company
     * false hashes "51000" followed by the salt.
     */
    public String generateUserToken(String time, boolean is_company) {
        SharedPreferenceUtil.getInfoBoolean(Util.getContext(), "is_dz", false);
        String user_id = is_company ? SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid") : SharedPreferenceUtil.getInfoString(Util.getContext(), "userId");
        return StringUtil.encryptToSHA1(user_id + time + "YOUR_TOKEN_SALT");
    }



    /**
     * 注册，添加简历信息
     *
     * @param step
     * @param params
     * @return
     */
    public Observable<JobResponse<JSONObject>> registerByStep(String step, Map<String, String> params) {
        // Starts from the common map but then forces uid and user_id to the job-seeker entries,
        // even when is_dz would have chosen the company ones.
        Map<String, String> tempMap = obtainParams("register_by_step");
        tempMap.put("step", step);
        String user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "userId");
        String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "uid");
        tempMap.put("user_id", user_id);
        tempMap.put("uid", uid);
        // Caller params are added last, so any key they share with the common map, step included,
        // replaces it.
        tempMap.putAll(params);
        return jobApi.registerByStep(tempMap);
    }

    /**
     * 注册，添加简历信息 带图片类型
     *
     * @param step   第几步
     * @param params 参数
     * @param photo  图片地址
     * @return
     */
    public Observable<JobResponse<String>> registerByStep(String step, Map<String, String> params, String photo) {
        // The file at photo is read as the logo part. The other fields are taken from params by
        // fixed keys, so any other keys in params are not sent.
        File file = new File(photo);
        // This form is built by hand rather than with obtainParams. Channel constants and
        // coordinates are therefore absent, and company_id is whatever params holds, unencrypted.
        // The token comes from CommonDao with the same action name as the map overload.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "uid"))
                .addFormDataPart("step", step)
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "userId"))
                .addFormDataPart("type", "province")
                .addFormDataPart("true_name", params.get("true_name"))
                .addFormDataPart("gender", params.get("gender"))
                .addFormDataPart("birthday", params.get("birthday"))
                .addFormDataPart("first_job_time", params.get("first_job_time"))
                .addFormDataPart("present_address", params.get("present_address"))
                .addFormDataPart("province_id", params.get("province_id"))
                .addFormDataPart("city_id", params.get("city_id"))
                .addFormDataPart("email", params.get("email"))
                .addFormDataPart("company_id", params.get("company_id"))
                .addFormDataPart("token", CommonDao.getToken("register_by_step", Util.getContext()));
        // The part is labelled multipart/form-data, and the file's name on disk becomes the part's
        // filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("logo", file.getName(), requestBody);
        // Only the list of parts is handed to the service, not the built body with its form type.
        return jobApi.registerByStep(builder.build().parts());
    }

    /**
     * 上传错误log
     *
     * @param file 日志文件
     * @return
     */
    public Observable<JobResponse<String>> uploadErrorLog(File file) {
        // setType is never called, so the builder keeps OkHttp's default mixed type. addPart
        // attaches the file without a form-data name, unlike the named parts in the other uploads.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The whole log file becomes a single octet-stream part; no ids or token are sent with it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addPart(requestBody);
        return jobApi.uploadErrorLog(builder.build().parts());
    }

    /**
     * 上传简历照片接口
     *
     * @param filePath 图片地址
     * @return
     */
    public Observable<JSONObject> addResumePhoto(String filePath) {
        // Same hand-built identity fields as the photo overload of registerByStep, but the image
        // part is named logo_1 and no profile fields are sent.
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "userId"))
                .addFormDataPart("type", "province")
                .addFormDataPart("token", CommonDao.getToken("addResumePhoto", Util.getContext()));
        //创建RequestBody，封装file
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("logo_1", file.getName(), requestBody); //添加图片信息的参数
        return jobApi.addResumePhoto(builder.build().parts());
    }

    /**
     * 获取配置的职位以及行业
     *
     * @return
     */
    public Observable<JobResponse<DzPositionData>> getIndustryPosition() {
        // Only the common parameters are sent.
        Map<String, String> params = obtainParams("get_industry_position");
        return jobApi.getIndustryPosition(params);
    }

    /**
     * 获取注册简历状态接口
     *
     * @return
     */
    public Observable<JobResponse<RegisterStepBean>> getStepResume() {
        // After obtainParams, uid and user_id are forced to the job-seeker entries regardless of
        // is_dz. The token is replaced with the one from the three-argument getToken overload for
        // the same action name.
        Map<String, String> map = obtainParams("get_step_resume");
        String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "uid");
        String user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "userId");
        map.put("uid", uid);
        map.put("user_id", user_id);
        map.put("token", CommonDao.getToken("get_step_resume", Util.getContext(), true));
        return jobApi.getStepResume(map);
    }


    /**
     * 获取快速招聘的公司信息 id name
     *
     * @return
     */
    public Observable<JobResponse<FastCompanyInfoData>> getFastCompanyInfo() {
        // Builds the same uid, user_id and token as getStepResume, including the same action name.
        Map<String, String> params = obtainParams("get_step_resume");
        String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "uid");
        String user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "userId");
        params.put("uid", uid);
        params.put("user_id", user_id);
        params.put("token", CommonDao.getToken("get_step_resume", Util.getContext(), true));
        // Overwrites the encrypted company_id from obtainParams with the stored plain value.
        params.put("company_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"));
        return jobApi.getFastCompanyInfo(params);
    }

    /**
     * 获取职位配置
     *
     * @return
     */
    public Observable<JobResponse<PositionConfigItem>> getPositionConfig(String industry_id, String position_id) {
        // industry_id and position_id are added as given, with no checks.
        HashMap<String, String> params = obtainParams("get_position_config");
        params.put("industry_id", industry_id);
        params.put("position_id", position_id);
        return jobApi.getPositionConfig(params);
    }

    /**
     * 发布职位
     *
     * @return
     */
    public Observable<JobResponse<PublishJobData>> postJob(Map<String, String> params) {
        // Writes the plain companyid into the caller's map. Because the two-argument obtainParams
        // applies caller keys last, this value replaces the encrypted one. Example: common
        // company_id=<encrypted>, params company_id=42, so the request sends company_id=42.
        params.put("company_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"));
        return jobApi.postJob(obtainParams("postJob", params));
    }

    /**
     * 获取公司优惠券
     *
     * @param index
     * @param page_size
     * @return
     */
    public Observable<JobListResponse<CompanyCoupon>> getCompanyCoupon(int index, int page_size, String amount) {
        HashMap<String, String> params = obtainParams("company_coupon");
        // Plain companyid replaces the encrypted company_id from obtainParams.
        params.put("company_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"));
        params.put("page_id", String.valueOf(page_size));
        params.put("type", String.valueOf(index));
        // pay_price is added only when amount is not blank, so a null or empty amount leaves the
        // field out.
        if (StringUtil.isNotBlank(amount)) {
            params.put("pay_price", amount);
        }
        return jobApi.getCompanyCoupon(params);
    }

    /**
     * 领取优惠券
     *
     * @return
     */
    public Observable<JobResponse<Coupon>> giftCoupon() {
        HashMap<String, String> params = obtainParams("gift_coupon");
        // Plain companyid replaces the encrypted company_id from obtainParams.
        params.put("company_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"));
        return jobApi.giftCoupon(params);
    }

    /**
     * 提交意向
     *
     * @param params 参数
     * @return
     */
    public Observable<JobResponse<String>> updateIntention(Map<String, String> params) {
        // Caller params overwrite common keys. Unlike the two-argument obtainParams, null values
        // are copied through as null rather than turned into empty strings.
        HashMap<String, String> tempMap = obtainParams("update_intention");
        tempMap.putAll(params);
        return jobApi.updateIntention(tempMap);
    }

    /**
     * 获取急速招聘列表
     *
     * @param page_id ;
     * @return
     */
    public Observable<JobListResponse<JobListItem>> getFastRecruitList(int page_id) {
        // The city comes from the stored selectCityId. The stored coordinates are sent twice: as
        // lat/lng from the common map and again as user_lat/user_lng.
        HashMap<String, String> params = obtainParams("get_fast_recruit_list");
        String city_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "selectCityId");
        String lat = SharedPreferenceUtil.getInfoString(Util.getContext(), "curLat");
        String lng = SharedPreferenceUtil.getInfoString(Util.getContext(), "curLng");
        params.put("city_id", city_id);
        params.put("pageId", String.valueOf(page_id));
        params.put("user_lat", lat);
        params.put("user_lng", lng);
        return jobApi.getFastRecruitList(params);
    }

    /**
     * 设置快捷入口
     *
     * @param title   标题
     * @param link    链接url
     * @param logo    本地图片地址
     * @param link_id 入口id，不为空时上传
     * @return
     */
    public Observable<JobResponse<String>> setCompanyLinkInfo(String title, String link, String logo, String link_id) {
        File file;
        // logo must be a local file path; it is always uploaded as the logo file part.
        file = new File(logo);
        // Sends the company identity (dz_uid as uid, companyid as user_id) whatever is_dz says,
        // with no common parameters.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"))
                .addFormDataPart("token", CommonDao.getToken("set_company_link_info", Util.getContext()))
                .addFormDataPart("title", title)
                .addFormDataPart("url", link);
        // link_id is optional: it is added only when not blank, so a null or empty value leaves it
        // out of the form.
        if (StringUtil.isNotBlank(link_id)) {
            builder.addFormDataPart("link_id", link_id);
        }
        //创建RequestBody，封装file
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("logo", file.getName(), requestBody); //添加图片信息的参数
        return jobApi.setCompanyLinkInfo(builder.build().parts());
    }

    /**
     * 设置快速招聘
     *
     * @param is_fast_recruit 是否是快速招聘
     * @return
     */
    public Observable<JobResponse<String>> setFastRecruit(boolean is_fast_recruit) {
        Map<String, String> params = obtainParams("set_fast_recruit");
        String company_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid");
        // Plain companyid replaces the encrypted company_id from obtainParams.
        params.put("company_id", company_id);
        // The flag is sent as "1" for true and "0" for false.
        params.put("is_fast_recruit", is_fast_recruit ? "1" : "0");
        return jobApi.setFastRecruit(params);
    }


    /**
     * 获取音频分类首页数据
     *
     * @return
     */
    public Observable<JobResponse<ClassIndexBean>> getClassIndex() {
        // Calls audioApi directly, with no common parameters or token.
        return audioApi.getClassIndex();
    }


    /**
     * Both arguments go straight to audioApi with no common parameters.
     */
    public Observable<JobResponse<AudioDetailBean>> getAudioDetail(String course_id, String price_condition) {
        return audioApi.getAudioDetail(course_id, price_condition);
    }

    /**
     * 支付音频课程
     *
     * @param course_id
     * @param total_price
     * @param price_condition
     * @return
     */
    public Observable<String> payCourse(String course_id, String total_price, String price_condition) {
        // Takes its context from MyApplication rather than Util.getContext and reads app_type from
        // string resources. uid comes from Common.getUID.
        Context mContext = MyApplication.getInstance().getApplicationContext();
        String appType = mContext.getResources().getString(R.string.app_type);
        String uid = Common.getUID(mContext);
        String token = CommonDao.getToken("pay_course", mContext);
        // Arguments are passed by position, so their order must match the PayApi method's
        // parameter order.
        return payApi.payCourse(course_id, appType, token, uid, total_price, price_condition);
    }

    public Observable<JobResponse<String>> syncDouPin() {
        // Sends only the common parameters.
        HashMap<String, String> params = obtainParams("syn_doupin");
        return jobApi.syncDouPin(params);
    }

    /**
     * name is added unchanged to the common map.
     */
    public Observable<JobListResponse<CompanyInfoData>> queryCompanyList(String name) {
        HashMap<String, String> params = obtainParams("queryCompanyList");
        params.put("name", name);
        return jobApi.queryCompanyList(params);
    }

    public Observable<JobResponse<CompanyInfoData>> getCompanyTenantInfo(String company_tenant_id) {
        HashMap<String, String> params = obtainParams("getCompanyTenantInfo");
        params.put("company_tenant_id", company_tenant_id);
        return jobApi.getCompanyTenantInfo(params);
    }
    /**
     * Same as the one-argument overload, except that the given uid overwrites the one chosen by
     * obtainParams.
     */
    public Observable<JobResponse<CompanyInfoData>> getCompanyTenantInfo(String company_tenant_id, String uid) {
        HashMap<String, String> params = obtainParams("getCompanyTenantInfo");
        params.put("company_tenant_id", company_tenant_id);
        params.put("uid", uid);
        return jobApi.getCompanyTenantInfo(params);
    }

    public Observable<JobResponse<String>> delCompanyTenant(String company_tenant_id) {
        HashMap<String, String> params = obtainParams("getCompanyTenantInfo");
        params.put("company_tenant_id", company_tenant_id);
        return jobApi.delCompanyTenant(params);
    }

    /**
     * uid and user_id are forced to the company entries, dz_uid and companyid, whatever is_dz
     * says.
     */
    public Observable<JobResponse<CompanyPersonInfoData>> getPersonInfo() {
        HashMap<String, String> params = obtainParams("getPersonInfo");
        String uid = SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid");
        String user_id = SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid");
        params.put("uid", uid);
        params.put("user_id", user_id);
        return jobApi.getPersonInfo(params);
    }

    /**
     * Returns the raw JobResponse type, so the caller receives no typed data field.
     */
    public Observable<JobResponse> checkName(String name, String id_card_no) {
        HashMap<String, String> params = obtainParams("checkName");
        params.put("name", name);
        params.put("id_card_no", id_card_no);
        return jobApi.checkName(params);
    }

    public Observable<JobResponse<JSONObject>> checkCompanyName(String name) {
        HashMap<String, String> params = obtainParams("checkCompanyName");
        params.put("name", name);
        return jobApi.checkCompanyName(params);
    }

    public Observable<JobResponse<CreateCompanyData>> createCompanyTenant(String name,
                                                                          String shortName,
                                                                          String introduction,
                                                                          String industryId,
                                                                          String taxNumber,
                                                                          List<String> biz_license) {
        // Built by hand with the company identity and no common parameters; each biz_license entry
        // is named by its list position.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"))
                .addFormDataPart("token", CommonDao.getToken("createCompanyTenant", Util.getContext()))
                .addFormDataPart("name", name)
                .addFormDataPart("short_name", shortName)
                .addFormDataPart("introduction", introduction)
                .addFormDataPart("industry_id", industryId)
                .addFormDataPart("tax_number", taxNumber);

        // biz_license must not be null. An entry starting with http is sent as a plain text field,
        // and any other entry is read from disk as a file part. Example: [a remote URL,
        // /sdcard/a.jpg] gives biz_license[0] as text and biz_license[1] as the file a.jpg.
        for (int index = 0; index < biz_license.size(); index++) {
            String imgePath = biz_license.get(index);
            if (!imgePath.startsWith("http")) {
                File file = new File(imgePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("biz_license[" + index + "]", file.getName(), requestBody);
            } else {
                builder.addFormDataPart("biz_license[" + index + "]", imgePath);
            }
        }
        return jobApi.createCompanyTenant(builder.build().parts());
    }

    public Observable<JobResponse<String>> saveCompanyPersonInfo(String truename,
                                                                 String idCardNo,
                                                                 String companyTenantId,
                                                                 String positionId,
                                                                 String logo,
                                                                 List<String> working_photos) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"))
                .addFormDataPart("token", CommonDao.getToken("savePersonInfo", Util.getContext()))
                .addFormDataPart("true_name", truename)
                .addFormDataPart("id_card_no", idCardNo)
                .addFormDataPart("company_tenant_id", companyTenantId)
                .addFormDataPart("position_id", positionId);

        RequestBody requestBody;
        // logo must not be null. A value starting with http adds no part at all, so only a new
        // local image changes the logo.
        if (!logo.startsWith("http")) {
            File file = new File(logo);
            // The logo part is labelled image/jpg, while the photo parts below use
            // multipart/form-data.
            requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("logo", file.getName(), requestBody);
        }

        // Remote photos are skipped, but names still use list positions, so the sent indices can
        // have gaps. Example: [remote, local] sends only working_photos[1].
        for (int index = 0; index < working_photos.size(); index++) {
            String imgePath = working_photos.get(index);
            if (!imgePath.startsWith("http")) {
                File file = new File(imgePath);
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("working_photos[" + index + "]", file.getName(), requestBody);
            }
        }

        return jobApi.saveCompanyPersonInfo(builder.build().parts());
    }

    public Observable<JobResponse<String>> updateCompanyTenant(String companyTenantId, String name, String shortName,
                                                               String introduction, String industryId, String logo,
                                                               List<String> company_album, List<CompanyAddressData> companyAddressData,
                                                               List<CompanyProduct> companyProductList) {
        // Built by hand with the company identity and no common parameters; the text fields are
        // always sent and the lists below are optional.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"))
                .addFormDataPart("token", CommonDao.getToken("updateCompanyTenant", Util.getContext()))
                .addFormDataPart("company_tenant_id", companyTenantId)
                .addFormDataPart("name", name)
                .addFormDataPart("short_name", shortName)
                .addFormDataPart("industry_id", industryId)
                .addFormDataPart("introduction", introduction);

        // The logo is optional here: a blank or remote value adds no logo part.
        if (StringUtil.isNotBlank(logo) && !logo.startsWith("http")) {
            File file = new File(logo);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("logo", file.getName(), requestBody);
        }

        // Album entries are sent as plain text values, not files. A null list is allowed and adds
        // nothing.
        if (company_album != null) {
            for (int i = 0; i < company_album.size(); i++) {
                String albumId = company_album.get(i);
                builder.addFormDataPart("company_album[" + i + "]", albumId);
            }
        }

        // Each address adds four bracketed fields at its index, for example address_list[0][lat];
        // a null list adds none.
        if (companyAddressData != null) {
            for (int i = 0; i < companyAddressData.size(); i++) {
                CompanyAddressData companyAddress = companyAddressData.get(i);
                builder.addFormDataPart("address_list[" + i + "][merchant_id]", companyAddress.getMerchant_id());//商圈id
                builder.addFormDataPart("address_list[" + i + "][lat]", companyAddress.getLat());//纬度
                builder.addFormDataPart("address_list[" + i + "][lng]", companyAddress.getLng());//经度
                builder.addFormDataPart("address_list[" + i + "][address]", companyAddress.getAddress());//地址
            }
        }

        // Each product adds four bracketed text fields, its logo included as text rather than a
        // file; a null list adds none.
        if (companyProductList != null) {
            for (int i = 0; i < companyProductList.size(); i++) {
                CompanyProduct companyProduct = companyProductList.get(i);
                builder.addFormDataPart("product_list[" + i + "][link_id]", companyProduct.getLink_id());
                builder.addFormDataPart("product_list[" + i + "][title]", companyProduct.getTitle());
                builder.addFormDataPart("product_list[" + i + "][desc]", companyProduct.getDesc());
                builder.addFormDataPart("product_list[" + i + "][logo]", companyProduct.getLogo());
            }
        }

        return jobApi.updateCompanyTenant(builder.build().parts());
    }

    public Observable<JobResponse<String>> uploadImage(String imagePath) {
        // Sends one local image as the logo part, with only the company identity and token
        // alongside it.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", SharedPreferenceUtil.getInfoString(Util.getContext(), "dz_uid"))
                .addFormDataPart("user_id", SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid"))
                .addFormDataPart("token", CommonDao.getToken("uploadImage", Util.getContext()));

        File file = new File(imagePath);
        //创建RequestBody，封装file
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("logo", file.getName(), requestBody);
        return jobApi.uploadImage(builder.build().parts());
    }

    public Observable<JobResponse<JSONObject>> memberRecharge(String order_id, String accountType, String memberType, String userCouponId) {
        // Skips obtainParams, so only these payment fields are sent, with no ids or token.
        // couponId is added only when userCouponId is non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", order_id);
        params.put("account_type", accountType);
        params.put("memberType", memberType);
        if (!TextUtils.isEmpty(userCouponId)) {
            params.put("couponId", userCouponId);
        }
        return javaApi.memberRecharge(params, params);
    }

    public Observable<JobResponse<JSONObject>> userRightsRecord(int index, String rightsType) {
        HashMap<String, String> params = obtainParams("userRightsRecord");
        // currentPage is index turned into text, and pageSize is fixed at 20 for every call.
        params.put("currentPage", index + "");
        params.put("pageSize", "20");
        params.put("rightsType", rightsType);
        return javaApi.userRightsRecord(params);
    }

    public Observable<JobListResponse<FaqData>> searchAnswer(String categoryCode, String faceTo) {
        HashMap<String, String> params = obtainParams("searchAnswer");
        params.put("category", categoryCode);
        params.put("faceTo", faceTo);
        // isRandom and pickNum are fixed at 1 and 15 on every call.
        params.put("isRandom", "1");
        params.put("pickNum", "15");
        return javaApi.searchAnswer(params);
    }

    /**
     * The caller's map is sent as given, with no common parameters added.
     */
    public Observable<JobResponse<String>> buyProps(HashMap<String, String> hashMap) {
        return javaApi.buyProps(hashMap);
    }

    public Observable<JobResponse<String>> returnRights(Map<String, String> data) {
        // Common parameters first, then caller data overwrites any shared keys.
        HashMap<String, String> params = obtainParams("returnRights");
        params.putAll(data);
        return javaApi.returnRights(params);
    }

    public Observable<JobResponse<String>> useRights(Map<String, String> data) {
        // Common parameters first, then caller data overwrites any shared keys.
        HashMap<String, String> params = obtainParams("useRights");
        params.putAll(data);
        return javaApi.useRights(params);
    }

    public Observable<JobResponse<String>> useJobRights(HashMap<String, String> data) {
        // The caller's map is sent as given, with no common parameters added.
        return javaApi.useJobRights(data);
    }

    /**
     * 获取消息列表
     *
     * @return
     */
    public Observable<PushResp> getPushMsgList(JSONObject request) {
        // Like most methods from here on, it passes a caller-built JSONObject to javaApi
        // unchanged, so the caller must supply any ids or token itself.
        return javaApi.getPushMsgList(request);
    }

    /**
     * 修改标记已读状态
     *
     * @return
     */
    public Observable<JavaBaseBean> updateIsRead(JSONObject request) {
        return javaApi.updateIsRead(request);
    }

    /**
     * 解除推送绑定状态
     *
     * @return
     */
    public Observable<JavaBaseBean> unRegisterPushRegId(JSONObject request) {
        return javaApi.unRegisterPushRegId(request);
    }

    /**
     * 获取未读消息数量
     *
     * @return
     */
    public Observable<UnReadCountResp> getUnReadCount(JSONObject request) {
        return javaApi.getUnReadCount(request);
    }

    /**
     * 查询是否显示全部已读
     *
     * @return
     */
    public Observable<ShowReadAllResp> isShowAllRead(JSONObject request) {
        return javaApi.isShowAllRead(request);
    }

    /**
     * 状态更改推送
     *
     * @return
     */
    public Observable<JavaBaseBean> updateNotice(JSONObject request) {
        return javaApi.updateNotice(request);
    }

    /**
     * 更新用户信息
     *
     * @return
     */
    public Observable<JavaBaseBean> updateUserInfo(JSONObject request) {
        return javaApi.updateUserInfo(request);
    }

    /**
     * 修改短信接收状态
     *
     * @return
     */
    public Observable<JavaBaseBean> changeSmsState(JSONObject request) {
        // Forwards the request to the same javaApi call as updateNotice.
        return javaApi.updateNotice(request);
    }


    public Observable<JobResponse<com.alibaba.fastjson.JSONObject>> addCompanyTenantAddress(Map<String, String> map) {
        // Common parameters first, then the caller's map overwrites any shared keys before going
        // to jobApi.
        HashMap<String, String> params = obtainParams("addCompanyTenantAddress");
        params.putAll(map);
        return jobApi.addCompanyTenantAddress(params);
    }

    public Observable<JobResponse<String>> delCompanyTenantAddress(Map<String, String> map) {
        // Common parameters first, then the caller's map overwrites any shared keys before going
        // to jobApi.
        HashMap<String, String> params = obtainParams("delCompanyTenantAddress");
        params.putAll(map);
        return jobApi.delCompanyTenantAddress(params);
    }

    public Observable<JobResponse<NewsListData>> getPageList(Map<String, String> map) {
        // Common parameters merged with the caller's map, but sent through javaApi rather than
        // jobApi.
        HashMap<String, String> params = obtainParams("getPageList");
        params.putAll(map);
        return javaApi.getPageList(params);
    }

    /**
     * 获取使用问候语
     *
     * @return
     */
    public Observable<GreetingUseResp> getUseGreeting(JSONObject request) {
        return javaApi.getUseGreeting(request);
    }

    /**
     * 获取问候语列表
     *
     * @return
     */
    public Observable<GreetingListResp> getGreetingList(JSONObject request) {
        return javaApi.getGreetingList(request);
    }

    /**
     * 创建问候语
     *
     * @return
     */
    public Observable<JavaBaseBean> createGreet(JSONObject request) {
        return javaApi.createGreet(request);
    }


    /**
     * 创建访客记录
     *
     * @return
     */
    public Observable<JavaBaseBean> createVisitor(JSONObject request) {
        return javaApi.createVisitor(request);
    }

    /**
     * 检查是否转人工
     *
     * @return
     */
    public Observable<JobResponse<com.alibaba.fastjson.JSONObject>> checkTransToManual() {
        // Sends only the common parameters, through javaApi.
        HashMap<String, String> params = obtainParams("checkTransToManual");
        return javaApi.checkTransToManual(params);
    }

    public Observable<JobResponse> getNewBanner(JSONObject jsonObject) {
        // Forwards the JSONObject to javaApi's activity-list call and returns the raw JobResponse
        // type.
        return javaApi.getActivityList(jsonObject);
    }

    public Observable<JavaBaseBean> activityShare(Map<String, String> map) {
        // Common parameters first, then the caller's map overwrites any shared keys.
        HashMap<String, String> params = obtainParams("activityShare");
        params.putAll(map);
        return javaApi.activityShare(params);
    }

    public Observable<JobResponse<String>> getUserMobile(String userId, String uid, String token) {
        // All credentials are passed in by the caller rather than read from preferences.
        return javaApi.getUserMobile(userId, uid, token);
    }

    //查询意向是否有修改
    public Observable<JobResponse<Boolean>> checkIntentionNeedRefresh(String userId) {
        // Only the given user id is sent; no token or common parameters are added.
        return javaApi.checkIntentionNeedRefresh(userId);
    }

    //查询个性招聘是否有修改
    public Observable<JobResponse<Boolean>> isUpdateWish(String userId) {
        return javaApi.isUpdateWish(userId);
    }

    //修改个性招聘状态
    public Observable<JobResponse<Boolean>> updateWish(JSONObject request) {
        return javaApi.updateWish(request);
    }

    //查询当前用户道具卡列表
    public Observable<UserPropListResp> userPropsList(HashMap<String, String> params) {
        // The caller's map is sent as given, with no common parameters added.
        return javaApi.userPropsList(params);
    }

    //查询当前用户可用道具卡数量
    public Observable<JobResponse<Integer>> getAvailablePropsCount(HashMap<String, String> params) {
        // The caller's map is sent as given, with no common parameters added.
        return javaApi.getAvailablePropsCount(params);
    }

    //查询当前用户可使用优惠卡列表
    public Observable<AvailableCouponResp> getAvailableCouponList(JSONObject request) {
        return javaApi.getAvailableCouponList(request);
    }

    //获取套餐详情
    public Observable<PackageDetailResp> getPackageDetail(HashMap<String, String> params) {
        // The caller's map is sent as given, with no common parameters added.
        return javaApi.getPackageDetail(params);
    }

    //下单
    public Observable<JavaBaseBean> buyAction(JSONObject request) {
        return javaApi.buyAction(request);
    }

    /**
     * The caller's map is sent as given, with no common parameters added.
     */
    public Observable<CouponCountResp> getAvailableCouponCount(HashMap<String, String> params) {
        return javaApi.getAvailableCouponCount(params);
    }

    //查询当前用户优惠券列表
    public Observable<CouponsResp> getUserCouponList(JSONObject request) {
        // Forwards the caller's JSONObject unchanged, so paging or filter fields must already be
        // in it.
        return javaApi.getUserCouponList(request);
    }

}
