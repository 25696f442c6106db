package dy.mvvm.base;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;

import dy.util.SharedPreferenceUtil;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * Base of the app's view models. toastLive carries a message for the screen to toast, loadingLive
 * whether the loading dialog shows (AppActivity/AppFragment observe both). It also reads the
 * signed-in account (company or user id, role) and caches the company's VIP state.
 * <p>
 * Java, not Kotlin: Kotlin callers use both the accessor calls (getCompanyId(), isVip()) and the
 * property forms (companyId, vipEndTime), which only a Java class offers together.
 */
public class AppViewModel extends BaseViewModel {
    /** SPUtils key of the VIP flag (1 = VIP), also read by RecruitPreviewActivity. */
    private static final String KEY_IS_VIP = "is_vip";
    private static final String KEY_VIP_END_TIME = "vip_end_time";

    private final SingleLiveEvent<String> toastLive = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> loadingLive = new SingleLiveEvent<>();

    public AppViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<String> getToastLive() {
        return toastLive;
    }

    public SingleLiveEvent<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public void showLoading() {
        loadingLive.setValue(true);
    }

    public void hideLoading() {
        loadingLive.setValue(false);
    }

    /** The signed-in company's id (session key "companyid"). */
    public String getCompanyId() {
        return SharedPreferenceUtil.getInfoString(getApplication(), "companyid");
    }

    /** The signed-in job seeker's id (session key "userId"). */
    public String getUserId() {
        return SharedPreferenceUtil.getInfoString(getApplication(), "userId");
    }

    /** Whether the app runs in the company (employer) role (session key "is_dz"). */
    public boolean isCompanyRole() {
        return SharedPreferenceUtil.getInfoBoolean(getApplication(), "is_dz", false);
    }

    public void cacheVip(int isVip) {
        SPUtils.getInstance().put(KEY_IS_VIP, isVip);
    }

    public boolean isVip() {
        return SPUtils.getInstance().getInt(KEY_IS_VIP) == 1;
    }

    public void cacheVipEndTime(String vipEndTime) {
        SPUtils.getInstance().put(KEY_VIP_END_TIME, vipEndTime == null ? "" : vipEndTime);
    }

    public String getVipEndTime() {
        return SPUtils.getInstance().getString(KEY_VIP_END_TIME);
    }
}
