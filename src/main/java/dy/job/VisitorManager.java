/*
 * A singleton that reports a visitor to the server. It builds a JSON body from the stored company
 * id, encrypted with AESUtilNew, and the given user id, then sends it through Api.createVisitor.
 * Both the reply and any error are received and ignored.
 */
package dy.job;

import com.alibaba.fastjson.JSONObject;
import com.peldavik.base.util.Util;

import dy.api.Api;
import dy.bean.JavaBaseBean;
import dy.util.AESUtilNew;
import dy.util.SharedPreferenceUtil;

import io.reactivex.functions.Consumer;

public class VisitorManager {

    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile VisitorManager sInstance;

    public static VisitorManager getInstance(){
        if (sInstance == null){
            synchronized (VisitorManager.class){
                if (sInstance == null){
                    sInstance = new VisitorManager();
                }
            }
        }
        return sInstance;
    }

    public void sendVisitorData(String  userid){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid")));
        } catch (Exception e) {
            // An encryption failure surfaces to the caller as an unchecked exception, and no
            // request is sent.
            throw new RuntimeException(e);
        }
        jsonObject.put("userId", userid);
        // Giving an error consumer, even an empty one, keeps RxJava from reporting failures as
        // unhandled errors.
        Api.getInstance().createVisitor(jsonObject).subscribe(new Consumer<JavaBaseBean>() {
            @Override
            public void accept(JavaBaseBean javaBaseBean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
