/*
 * Base for screens that load one typed payload T. init runs initView, initListener, initData and
 * initRequest in that order, so subclasses find their views before any data arrives. initRequest
 * subscribes to the subclass's doRequest observable, unwraps the JobResponse on the main thread,
 * stores the list in mData and hands it to showData, while failures go to showError. Every
 * subscription is kept in one lazily created CompositeDisposable that onDestroy disposes, and the
 * activity is registered with TaskManager on create and removed from it on destroy.
 */
package dy.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;
import dy.job.BaseActivity;
import dy.util.StatusBarUtils;
import dy.util.TaskManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public abstract class MyBaseActivity<T> extends BaseActivity implements View.OnClickListener, NavigationListener {
    /**
     * Created on first use by getCompositeDisposable and holds every subscription passed to
     * addDisposable.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Last list unwrapped by initRequest; it is written even when the response reports failure.
     */
    protected T mData;
    protected NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager.getInstance().addActivity(this);
    }

    @Override
    public void init() {
        initView();
        initListener();
        initData();
        initRequest();
    }

    @Override
    public void loadViewLayout() {
        setContentView(setBaseView());
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Once onDestroy has disposed the container, RxJava disposes anything added later straight
        // away, so late subscriptions cannot deliver to a destroyed screen.
        getCompositeDisposable().add(disposable);
    }

    protected void initView() {
        // The navigation bar is optional; layouts without R.id.navigation leave navigationView
        // null, and initStausBar then passes no color.
        navigationView = findViewById(R.id.navigation);
        if (navigationView != null) {
            navigationView.setOnNavigationListener(this);
        }
    }

    public void initStausBar() {
        // Zero means no color to initStatusBar: only fits-system-windows and translucency are
        // applied.
        initStatusBar(navigationView != null ? navigationView.getmBackgroundColor() : 0);
    }

    public void initStatusBar(int color) {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        // 设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        if (color != 0) {
            // On opaque white the status bar icons are switched to dark to stay readable.
            if (color == Color.WHITE) {
                StatusBarUtils.setStatusBarDarkTheme(this, true);
            }
            StatusBarUtils.setStatusBarColor(this, color);
        }
    }

    public void initStatuBarFitsWindows() {
        // Here the root does not fit system windows, so content extends under the transparent
        // status bar.
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        // 设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    protected void initData() {
    }

    protected void initListener() {

    }

    private void initRequest() {
        // If doRequest returns null the chained call throws, the catch swallows it, and no
        // subscription is made.
        try {
            // The mapper runs on the main thread. A response whose success is not 1 shows an error
            // but its list is still passed on to showData. If getList() is null, RxJava rejects
            // the null result and the NetErrorAction error path runs instead of showData.
            addDisposable(doRequest().observeOn(AndroidSchedulers.mainThread()).map((Function<JobResponse<T>, T>) tJobResponse -> {
                if (tJobResponse.getSuccess() != 1) {
                    HttpError error = new HttpError();
                    error.setCode(String.valueOf(tJobResponse.getSuccess()));
                    error.setMessage(tJobResponse.getError());
                    showError(error);
                }
                mData = tJobResponse.getList();
                return tJobResponse.getList();
            }).subscribe(this::showData, new NetErrorAction(this::showError)));
        } catch (Exception ignore) {
        }
    }

    protected abstract Observable<JobResponse<T>> doRequest();

    protected void showError(HttpError error) {
        toast(getString(R.string.icon_error), error.getMessage());
    }

    protected abstract void showData(T data);

    protected abstract int setBaseView();

    protected void toast(String icon, String message) {
        ToastUtil.showToast(this, icon, message, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick() {
        // The back arrow on the navigation bar closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRightSecondClick() {

    }

    @Override
    public void onTitleClick() {

    }

    public void hideSoftWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or an inactive input method leaves the keyboard untouched; the view only
        // supplies the window token.
        if (view != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops every subscription, so no callback touches views after destruction;
        // going through the getter keeps this call working even if nothing was ever added.
        getCompositeDisposable().dispose();
        TaskManager.getInstance().finshActivity(this);
    }
}
