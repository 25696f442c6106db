/*
 * Declares Retrofit endpoints for the audio class section, each returning an RxJava Observable
 * that sends its request when subscribed. Form-encoded POSTs send their @Field arguments as body
 * fields, while the GETs use the query string or no arguments. Results come wrapped in JobResponse
 * or JobListResponse. The class index GET carries a fixed user id segment inside its path, so it
 * takes no argument.
 */
package dy.api;

import dy.activity.audio.AudioDetailBean;
import dy.activity.audio.ClassIndexBean;
import dy.activity.audio.ClassRecommendListBean;
import dy.bean.JobListResponse;
import dy.bean.JobResponse;
import dy.bean.ShareList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AudioApi {
    /**
     * Sends only user_id; searchAudio shares the ClassRecommendListBean result type and adds the
     * page_id and key_word fields.
     */
    @FormUrlEncoded
    @POST("Audio/audio_list_recommend")
    Observable<JobResponse<ClassRecommendListBean>> getAudioListRecommend(@Field("user_id") String userId);

    /*
     * 课堂搜索
     * */
    @FormUrlEncoded
    @POST("Audio/search_audio")
    Observable<JobResponse<ClassRecommendListBean>> searchAudio(@Field("user_id") String userId, @Field("page_id") String pageId, @Field("key_word") String keyword);

    /*
     * 获取课堂首页信息
     * */
    @GET("Audio/index/user_id/1")
    Observable<JobResponse<ClassIndexBean>> getClassIndex();

    /*
     * 每日一课
     *
     * */
    @GET("Audio/day_audio_list")
    Observable<JobListResponse<AudioDetailBean.AudioChapter>> getDayAudioList(@Query("user_id") String userId);

    /*
     * 获取课程详情
     * */
    @FormUrlEncoded
    @POST("Audio/audio_detail")
    Observable<JobResponse<AudioDetailBean>> getAudioDetail(@Field("user_id") String userId, @Field("audio_id") String audioId);

    /*
     * 获取分享内容
     * */
    @FormUrlEncoded
    @POST("Audio/get_share_info")
    Observable<JobResponse<ShareList>> getAudioShareInfo(@Field("type") String type, @Field("target") String target, @Field("link_id") String linkId);

}
