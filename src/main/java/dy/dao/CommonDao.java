/*
 * Sends the app's HTTP requests and parses each JSON reply with the shared Gson into the caller's
 * class. The public entry points fill a LinkedHashMap with common fields: uid, channel, app id,
 * the stored location, and, for the "Ak" variants, an encrypted user or company id plus a
 * timestamp and its digest. A private sender then turns the map into multipart string parts, adds
 * a token from getToken, runs the request on LiteHttpInstance and logs it. Most calls block the
 * calling thread. postAsync instead hands the parsed result to an AsyncEvent callback. The methods
 * change the caller's map in place.
 */
package dy.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.log.HttpLog;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.zenroro.xiaomei.cp.R;

import dy.bean.UploadImageInfo;
import dy.controller.LiteHttpInstance;
import dy.util.AESUtilNew;
import dy.util.AKUtil;
import dy.util.Common;
import dy.util.MD5;
import dy.util.SharedPreferenceUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 公用的请求类
 */
public class CommonDao implements BaseDao {

    /**
     * Blocking POST that adds uid, channel and app fields and fills in location only if the caller
     * left it out, then delegates to postRequest. For example, a map that holds only "page"="1" is
     * sent with uid, the channel fields, app_id and the stored lat/lng.
     */
    public static <T> T post(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {

        // A null map is replaced so that the common fields can still be added; a map the caller
        // passed is changed in place.
        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
        }

        // The uid key is written only when an id exists, so a logged-out call sends no uid part at
        // all.
        String uidString = Common.getUID(context);
        if (!TextUtils.isEmpty(uidString)) {
            paramMap.put("uid", uidString);
        }


        // Both spellings of the key carry the same resource value.
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));
        paramMap.put("channel", Common.getChanel(context));

        // A key the caller already set is kept, even if its value is empty. Empty values are later
        // dropped by postRequest rather than sent.
        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }


        return postRequest(url, paramMap, context, clazz);
    }

    /**
     * Same fields as post except uid, and here the map must not be null because put is called on
     * it straight away. postRequest still appends a token part.
     */
    public static <T> T postNoToken(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {

        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));
        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }
        paramMap.put("channel", Common.getChanel(context));

        return postRequest(url, paramMap, context, clazz);
    }

    /**
     * Builds the request token by taking an MD5 of an id, the stored checkcode, the last path
     * segment of url and a fixed suffix. For example, url ".../api/getList" with userId "123",
     * is_dz false and no stored checkcode hashes "123" + "000000" + "getList" + "X520".
     */
    public static String getToken(String url, Context context) {
        ReentrantLock lock = new ReentrantLock();
        lock.lock();
        String urlName;
        String md5String = null;
        // String.split drops trailing empty strings, so "a/b/" gives "b" rather than an empty
        // name. A url with no slash uses the whole string.
        String[] splictStrings = url.split("/");
        urlName = splictStrings[(splictStrings.length - 1)];

        String uidString = SharedPreferenceUtil.getInfoString(context, "userId");
        String companyid = SharedPreferenceUtil.getInfoString(context, "companyid");
        String checkcode = SharedPreferenceUtil.getInfoString(context, "checkcode");

        // The stored is_dz flag picks the id that goes into the digest: companyid when the flag is
        // set, userId otherwise. Each empty id is replaced with the same default.
        if (SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false)) {
            if (TextUtils.isEmpty(companyid)) {
                companyid = "088888";
            }
            if (TextUtils.isEmpty(checkcode)) {
                checkcode = "000000";
            } else if (checkcode.equals("9")) {
                checkcode = "";
            }
            md5String = companyid + checkcode + urlName + "X520";
        } else {
            if (TextUtils.isEmpty(uidString)) {
                uidString = "088888";
            }
            if (TextUtils.isEmpty(checkcode)) {
                checkcode = "000000";
            } else if (checkcode.equals("9")) {
                checkcode = "";
            }
            md5String = uidString + checkcode + urlName + "X520";
        }

        md5String = MD5.getMD5(md5String);

        lock.unlock();
        return md5String;
    }

    /**
     * Same digest as the two-argument form, but the caller's flag picks the id in place of the
     * stored one. False hashes companyid and true hashes userId.
     */
    public static String getToken(String url, Context context, boolean isDZ) {
        ReentrantLock lock = new ReentrantLock();
        lock.lock();
        String urlName;
        String md5String = null;
        String[] splictStrings = url.split("/");
        urlName = splictStrings[(splictStrings.length - 1)];

        String uidString = SharedPreferenceUtil.getInfoString(context, "userId");
        String companyid = SharedPreferenceUtil.getInfoString(context, "companyid");
        String checkcode = SharedPreferenceUtil.getInfoString(context, "checkcode");

        if (!isDZ) {
            if (TextUtils.isEmpty(companyid)) {
                companyid = "088888";
            }
            if (TextUtils.isEmpty(checkcode)) {
                checkcode = "000000";
            } else if (checkcode.equals("9")) {
                checkcode = "";
            }
            md5String = companyid + checkcode + urlName + "X520";
        } else {
            if (TextUtils.isEmpty(uidString)) {
                uidString = "088888";
            }
            if (TextUtils.isEmpty(checkcode)) {
                checkcode = "000000";
            } else if (checkcode.equals("9")) {
                checkcode = "";
            }
            md5String = uidString + checkcode + urlName + "X520";
        }

        md5String = MD5.getMD5(md5String);

        lock.unlock();
        return md5String;
    }


    /**
     * Shared blocking sender for post and postNoToken. Each non-empty pair becomes a multipart
     * string part, and a slash-joined "key/value" string is built only for the log line.
     */
    private static <T> T postRequest(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {
        MultipartBody body = new MultipartBody();
        StringRequest stringRequest = new StringRequest(url);
        String name = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                // An empty or null value is skipped in both the log string and the body, so the
                // server never sees that key.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = key + "/" + paramMap.get(key);
                } else {
                    name = name + "/" + key + "/" + paramMap.get(key);
                }
                if (!TextUtils.isEmpty(value)) {
                    body.addPart(new StringPart(key, value));
                }
            }
        }

        // The token is added after the caller's pairs. getToken is called again for the log, so
        // the logged value is computed separately from the one sent.
        body.addPart(new StringPart("token", getToken(url, context)));
        HttpLog.i("dy", url + "/" + name + "/token/" + getToken(url, context));

        stringRequest.setMethod(HttpMethods.Post).setHttpBody(body);

        String result = null;
        try {
            // Any exception is printed and leaves result null. Gson returns null for null input,
            // so the caller gets null instead of an exception.
            result = LiteHttpInstance.getInstance(context).perform(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpLog.i("dy", result);
        return gson.fromJson(result, clazz);
    }

    /**
     * GET sender used by getWithAk. The non-empty pairs are joined as "k=v&k=v" onto the URL and
     * are also added as body parts.
     */
    private static <T> T getRequestWithJson(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {
        MultipartBody body = new MultipartBody();
        String name = null;
        String result = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = key + "=" + paramMap.get(key);
                } else {
                    name = name + "&" + key + "=" + paramMap.get(key);
                }
                if (!TextUtils.isEmpty(value)) {
                    body.addPart(new StringPart(key, value));
                }
            }
        }

        // Values are appended without URL encoding. The token goes only into the body part and the
        // log, not into this query string.
        StringRequest stringRequest = new StringRequest(url + "?" + name);

        body.addPart(new StringPart("token", getToken(url, context)));
        HttpLog.i("dy", url + "?" + name + "&token=" + getToken(url, context));

        stringRequest.setMethod(HttpMethods.Get).setHttpBody(body);

        try {
            result = LiteHttpInstance.getInstance(context).perform(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpLog.i("dy", result);
        return gson.fromJson(result, clazz);
    }

    /**
     * POST twin of getRequestWithJson, used by the "Ak" post methods. The pairs go both in the
     * query string and in the multipart body.
     */
    private static <T> T postRequestWithJson(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {
        MultipartBody body = new MultipartBody();
        String name = null;
        String result = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = key + "=" + paramMap.get(key);
                } else {
                    name = name + "&" + key + "=" + paramMap.get(key);
                }
                if (!TextUtils.isEmpty(value)) {
                    body.addPart(new StringPart(key, value));
                }
            }
        }

        // For pairs "a"="1" and "b"="2" this requests url + "?a=1&b=2".
        StringRequest stringRequest = new StringRequest(url + "?" + name);

        body.addPart(new StringPart("token", getToken(url, context)));
        HttpLog.i("dy", url + "?" + name + "&token=" + getToken(url, context));

        stringRequest.setMethod(HttpMethods.Post).setHttpBody(body);

        try {
            result = LiteHttpInstance.getInstance(context).perform(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpLog.i("dy", result);
        return gson.fromJson(result, clazz);
    }


    /**
     * Uploads images in one multipart POST. Token and uid travel in the URL path rather than in
     * body parts.
     */
    public static <T> T LiteHttp(String url, Context context, List<UploadImageInfo> uploadImageList, Class<T> clazz) {
        String uidString = Common.getUID(context);
        String token = getToken(url, context);

        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("token", token);
        paramMap.put("uid", uidString);
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));
        // For uid "7" the request URL is url + "/token/<digest>/uid/7".
        StringRequest RequestSX = new StringRequest(url + "/" + "token/" + token + "/uid/" + uidString);

        MultipartBody body = new MultipartBody();
        // Each image becomes a file part named by its imageName and typed image/jpeg, whatever the
        // file's real format. The list must not be null.
        for (int i = 0; i < uploadImageList.size(); i++) {
            body.addPart(new FilePart(uploadImageList.get(i).imageName,
                    new File(uploadImageList.get(i).imagePath), "image/jpeg"));
        }

        RequestSX.setMethod(HttpMethods.Post).setHttpBody(body);
        // Unlike the private senders, this call is not wrapped in a try, so request failures reach
        // the caller.
        String result = LiteHttpInstance.getInstance(context).perform(RequestSX);

        HttpLog.i("dy", result);
        return gson.fromJson(result, clazz);
    }

    /**
     * GET with encrypted ids, location, channel fields and a timestamp-based ak, sent through
     * getRequestWithJson.
     */
    public static <T> T getWithAk(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {
        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
        }
        // The check looks for "user_id", but the key written is "userId". A map that already holds
        // "userId" without "user_id" therefore has it overwritten.
        if (!paramMap.containsKey("user_id")) {
            String uidString = SharedPreferenceUtil.getInfoString(context, "userId");
            Log.i("aab", "uidString = " + uidString);
            if (TextUtils.isEmpty(uidString)) {
                uidString = "088888";
            }
            // If encryption throws, the exception is printed and the key is simply not added, so
            // the request goes out without it.
            try {
                paramMap.put("userId", AESUtilNew.encrypt(uidString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Here company_id is always replaced with the encrypted stored value, even if the caller
        // supplied one.
        String company_id = SharedPreferenceUtil.getInfoString(context, "companyid");
        try {
            paramMap.put("company_id", AESUtilNew.encrypt(company_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }

        paramMap.put("channel", Common.getChanel(context));
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));

        if (!paramMap.containsKey("app_id")) {
            paramMap.put("app_id", context.getResources().getString(R.string.app_type));
        }

        // The ak sent with a request is derived from that request's own timestamp, so both are
        // written together, and the caller's values for these keys are always overwritten.
        long timestamp = System.currentTimeMillis();

        paramMap.put("timestamp", timestamp + "");
        paramMap.put("ak", getAK(timestamp));

        LogUtils.e(paramMap.toString());

        return getRequestWithJson(url, paramMap, context, clazz);
    }

    /**
     * Same field set as getWithAk, sent as POST through postRequestWithJson. A company_id the
     * caller supplied is kept here instead of being replaced.
     */
    public static <T> T postWithAk(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {
        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
        }
        if (!paramMap.containsKey("user_id")) {
            String uidString = SharedPreferenceUtil.getInfoString(context, "userId");
            Log.i("aab", "uidString = " + uidString);
            if (TextUtils.isEmpty(uidString)) {
                uidString = "088888";
            }
            try {
                paramMap.put("userId", AESUtilNew.encrypt(uidString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!paramMap.containsKey("company_id")) {
            String company_id = SharedPreferenceUtil.getInfoString(context, "companyid");
            try {
                paramMap.put("company_id", AESUtilNew.encrypt(company_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }

        paramMap.put("channel", Common.getChanel(context));
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));

        if (!paramMap.containsKey("app_id")) {
            paramMap.put("app_id", context.getResources().getString(R.string.app_type));
        }


        long timestamp = System.currentTimeMillis();
        paramMap.put("timestamp", timestamp + "");
        paramMap.put("ak", getAK(timestamp));

        LogUtils.e(paramMap.toString());
        return postRequestWithJson(url, paramMap, context, clazz);
    }

    /**
     * Sends an encrypted company_id instead of a user id. An empty stored companyid falls back to
     * "088888" before encryption, and app_id is always overwritten.
     */
    public static <T> T postCompanyIdWithAk(String url, LinkedHashMap<String, String> paramMap, Context context, Class<T> clazz) {

        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
        }
        if (!paramMap.containsKey("company_id")) {
            String uidString = SharedPreferenceUtil.getInfoString(context, "companyid");
            Log.i("aab", "company_id = " + uidString);
            if (TextUtils.isEmpty(uidString)) {
                uidString = "088888";
            }
            try {
                paramMap.put("company_id", AESUtilNew.encrypt(uidString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }

        paramMap.put("channel", Common.getChanel(context));
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));

        long timestamp = System.currentTimeMillis();
        paramMap.put("timestamp", timestamp + "");
        paramMap.put("ak", getAK(timestamp));
        return postRequestWithJson(url, paramMap, context, clazz);
    }


    /**
     * Posts string fields and images together in one multipart body, with token and uid also
     * placed in the URL path as in LiteHttp.
     */
    public static <T> T postTopic(String url, Context context, List<UploadImageInfo> uploadImageList, LinkedHashMap<String, String> paramMap, Class<T> clazz) {

        String uidString = Common.getUID(context);
        String token = getToken(url, context);
        StringRequest RequestSX = new StringRequest(url + "/" + "token/" + token + "/uid/" + uidString);

        // paramMap must not be null because it is written to here, before the later null check.
        // The token also ends up as a body part, because it is added to the map.
        paramMap.put("token", token);
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));

        // A user_id from the caller wins; otherwise the current uid is used, even if it is empty.
        if (!paramMap.containsKey("user_id")) {
            paramMap.put("user_id", uidString);
        }

        MultipartBody body = new MultipartBody();

        String name = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                // Unlike the other senders, an empty value still appears in the log string, but it
                // is not added to the body.
                if (TextUtils.isEmpty(name)) {
                    name = key + "/" + paramMap.get(key);
                } else {
                    name = name + "/" + key + "/" + paramMap.get(key);
                }
                String value = paramMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    body.addPart(new StringPart(key, value));
                }
            }

        }
        // The image parts follow the string parts, in list order.
        for (int i = 0; i < uploadImageList.size(); i++) {
            body.addPart(new FilePart(uploadImageList.get(i).imageName,
                    new File(uploadImageList.get(i).imagePath), "image/jpeg"));
        }
        RequestSX.setMethod(HttpMethods.Post).setHttpBody(body);
        HttpLog.i("dy", url + "/" + name + "/token/" + getToken(url, context));
        String result = LiteHttpInstance.getInstance(context).perform(RequestSX);

        HttpLog.i("dy", result);
        return gson.fromJson(result, clazz);
    }


    /**
     * Digest of a fixed prefix plus the millisecond timestamp in decimal. For example, timestamp
     * 1000 hashes "3jpkey1000".
     */
    private static String getAK(long timestamp) {
        String md5String = "3jpkey" + timestamp;
        return AKUtil.md5(md5String);
    }


    /**
     * Non-blocking POST. It fills the map like post, adds timestamp and ak, and delivers the
     * parsed reply to asyncEvent on the executor's callback.
     */
    public static <T> T postAsync(String url, LinkedHashMap<String, String> paramMap,
                                  Context context, final Class<T> clazz, final CommonDao.AsyncEvent asyncEvent) {

        if (paramMap == null) {
            paramMap = new LinkedHashMap<>();
        }

        String uidString = Common.getUID(context);

        // uid is put even when empty; the loop below then skips it, so an empty uid is never sent.
        paramMap.put("uid", uidString);

        if (!paramMap.containsKey("lat")) {
            String lat = SharedPreferenceUtil.getInfoString(context, "curLat");
            paramMap.put("lat", lat);
        }
        if (!paramMap.containsKey("lng")) {
            String lng = SharedPreferenceUtil.getInfoString(context, "curLng");
            paramMap.put("lng", lng);
        }

        paramMap.put("channel", Common.getChanel(context));
        paramMap.put("channel_type", context.getResources().getString(R.string.chanel_type));
        paramMap.put("channelType", context.getResources().getString(R.string.chanel_type));
        paramMap.put("app_id", context.getResources().getString(R.string.app_type));


        long timestamp = System.currentTimeMillis();
        paramMap.put("timestamp", timestamp + "");
        paramMap.put("ak", getAK(timestamp));

        // The URL carries no query or path parameters; every field goes in the multipart body.
        StringRequest stringRequest = new StringRequest(url);
        T returnClass = null;

        MultipartBody body = new MultipartBody();

        String name = null;
        if (paramMap != null && !paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);

                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    name = key + "/" + paramMap.get(key);
                } else {
                    name = name + "/" + key + "/" + paramMap.get(key);
                }

                if (!TextUtils.isEmpty(value)) {
                    body.addPart(new StringPart(key, value));
                }
            }
        }

        // Two separate getToken calls produce the logged token and the sent token.
        HttpLog.i("dy", url + "/" + name + "/token/" + getToken(url, context));
        body.addPart(new StringPart("token", getToken(url, context)));

        stringRequest.setMethod(HttpMethods.Post).setHttpBody(body);

        // Only onSuccess is overridden, so asyncEvent is called only on a successful response. The
        // parsed object may still be null if the body is empty.
        LiteHttpInstance.getInstance(context).executeAsync(stringRequest.setHttpListener(new HttpListener<String>() {

            @Override
            public void onSuccess(String t, Response<String> r) {
                super.onSuccess(t, r);
                String resultString = r.getResult();
                T result = gson.fromJson(resultString, clazz);
                asyncEvent.eventType(result);
            }
        }));
        // This is always null, because the request has only been queued at this point and the
        // result arrives through asyncEvent.
        return returnClass;
    }

    /**
     * Receives the parsed reply typed as Object, so the implementer must cast it to the class
     * passed to postAsync.
     */
    public interface AsyncEvent {
        void eventType(Object object);
    }
}
