package dy.activity;

import android.text.TextUtils;
import android.view.View;

import com.peldavik.base.ui.toast.ToastUtil;
import com.zenroro.xiaomei.cp.R;

import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * What syncing the employer's jobs to 抖聘 means, with the button that syncs them
 * (System/syn_doupin). Opened from the position detail's sync button and from the recruit home's
 * "doupin" banner.
 */
public class DouPinAboutUsActivity extends MyBaseActivity {

    @Override
    protected int setBaseView() {
        return R.layout.doupin_about_us_activity;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tvSync).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvSync) {
            sync();
        }
    }

    /**
     * The button stays off while the request runs; only success 1 counts as synced.
     */
    private void sync() {
        final View button = findViewById(R.id.tvSync);
        button.setEnabled(false);
        ToastUtil.showToastLoading(this, "同步中");
        addDisposable(Api.getInstance().syncDouPin()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ToastUtil.hideToast();
                    button.setEnabled(true);
                    if (response.getSuccess() == 1) {
                        String message = response.getList();
                        toast(getString(R.string.icon_my_save_right), TextUtils.isEmpty(message) ? "同步成功" : message);
                    } else {
                        showError(new HttpError(response.getError()));
                    }
                }, new NetErrorAction(e -> {
                    ToastUtil.hideToast();
                    button.setEnabled(true);
                    showError(e);
                })));
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
