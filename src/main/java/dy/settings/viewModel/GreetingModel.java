/*
 * Creates a new, non-default greeting on the server for the current account and publishes the
 * reply through a LiveData that screens observe. The is_dz preference decides whether the request
 * carries companyId with type dz or userId with type dy. Ids are sent as stored, without the
 * encryption used for notice updates. A failed request posts nothing, so observers hear only of
 * non-null replies.
 */
package dy.settings.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.alibaba.fastjson.JSONObject;

import dy.api.Api;
import dy.bean.JavaBaseBean;
import dy.util.SharedPreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class GreetingModel extends AndroidViewModel {

    /**
     * Each non-null reply replaces the previous value. postValue delivers on the main thread, and
     * values posted in quick succession can merge into the last one.
     */
    private MediatorLiveData<JavaBaseBean> liveData = new MediatorLiveData<>();

    public GreetingModel(@NonNull Application application) {
        super(application);
    }

    public void createGreeting(String content){
        JSONObject params = new JSONObject();
        if (SharedPreferenceUtil.getInfoBoolean(getApplication(),"is_dz",false)){
            try {
                params.put("companyId",SharedPreferenceUtil.getInfoString(getApplication(),"companyid"));
            }catch (Exception e){
                throw new RuntimeException(e);
            }
            params.put("type","dz");
        }else {
            try {
                params.put("userId",SharedPreferenceUtil.getInfoString(getApplication(),"userId"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            params.put("type","dy");
        }
        // Every greeting created here is flagged non-default.
        params.put("isDefault","0");
        params.put("content",content);
        Api.getInstance().createGreet(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JavaBaseBean>() {
                    @Override
                    public void accept(JavaBaseBean data) throws Exception {
                        if (data != null) {
                            // The whole reply is posted, so observers must check its code
                            // themselves to tell success from a server-side refusal.
                            liveData.postValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Shared by every createGreeting call on this model, so an observer sees the latest reply and
     * cannot tell which call produced it.
     */
    public MediatorLiveData<JavaBaseBean> getLiveData() {
        return liveData;
    }
}
