package com.hyphenate.easeui.api;

import com.hyphenate.easeui.api.interceptor.DownloadProgressInterceptor;
import dy.api.interceptor.LocalServerInterceptor;
import com.hyphenate.easeui.chat.data.SimpleMsgResp;
import com.hyphenate.easeui.chat.data.WordListResp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server calls of the chat's common words (常用语). Each request runs on an io thread, so callers
 * get their answer there.
 */
public class Api {
    private static final String BASE_URL = "https://php-api.example/";

    private static volatile Api instance;
    private final WordService wordService;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadProgressInterceptor())
                .addInterceptor(new LocalServerInterceptor())
                .build();
        wordService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(WordService.class);
    }

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    /**
     * One page (page_id) of the words of a job seeker (type dy, user_id) or a company (type dz,
     * company_id).
     */
    public Observable<WordListResp> getCommonWordList(HashMap<String, String> params) {
        return wordService.getCommonWordList(params);
    }

    /**
     * Asks the server to give the account its default words.
     */
    public Observable<WordListResp> createCommonWordList(HashMap<String, String> params) {
        return wordService.createCommonWordList(params);
    }

    public Observable<SimpleMsgResp> addWord(HashMap<String, String> params) {
        return wordService.addWord(params);
    }

    /**
     * Changes a word (talk_id, talk), or the order of all words (sort: the talk ids joined by commas).
     */
    public Observable<SimpleMsgResp> editWord(HashMap<String, String> params) {
        return wordService.editWord(params);
    }

    public Observable<SimpleMsgResp> deleteWord(HashMap<String, String> params) {
        return wordService.deleteWord(params);
    }

    interface WordService {
        @FormUrlEncoded
        @POST("FastRecruit/getCommonWordList")
        Observable<WordListResp> getCommonWordList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("FastRecruit/createCommonWordList")
        Observable<WordListResp> createCommonWordList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("FastRecruit/addWord")
        Observable<SimpleMsgResp> addWord(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("FastRecruit/editWord")
        Observable<SimpleMsgResp> editWord(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("FastRecruit/deleteWord")
        Observable<SimpleMsgResp> deleteWord(@FieldMap Map<String, String> params);
    }
}
